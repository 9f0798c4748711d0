package com.quanotra.core.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import neither.piano.tiles2.R;

/**
 * Rows of background images from the assets; the selected row carries a mark.
 */
public class BackgroundImgAdapter extends RecyclerView.Adapter<BackgroundImgAdapter.ViewHolder> {
    private final LayoutInflater mInflater;
    private final Picasso mPicasso;
    private final List<String> mNames = new ArrayList<>();
    /**
     * NO_POSITION (-1) matches no row, so every mark stays hidden until a row is clicked or
     * updateSelectedPos is called.
     */
    private int mSelectedPos = RecyclerView.NO_POSITION;
    private OnItemClickListener mListener;

    public BackgroundImgAdapter(LayoutInflater inflater, Picasso picasso) {
        mInflater = inflater;
        mPicasso = picasso;
    }

    /**
     * position must lie between 0 and the current size, or ArrayList.addAll throws
     * IndexOutOfBoundsException. Only the inserted range is announced to the RecyclerView.
     */
    public void addAll(int position, List<String> names) {
        mNames.addAll(position, names);
        notifyItemRangeInserted(position, names.size());
    }

    public void updateSelectedPos(int pos) {
        mSelectedPos = pos;
        // Rebinds every row, which hides the mark on the previously selected row and shows it on
        // pos without tracking the old index.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_background, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        mPicasso.load("file:///android_asset/" + mNames.get(position)).into(holder.image);
        // Set on every bind because holders are recycled; a reused holder would otherwise keep the
        // mark from the row it showed before.
        holder.mark.setVisibility(position == mSelectedPos ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return mNames.size();
    }

    public interface OnItemClickListener {
        void onItemClicked(String name, ViewHolder holder, int pos, float touchedX, float touchedY);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnTouchListener, View.OnClickListener {
        final ImageView image;
        final View mark;
        private float touchedX;
        private float touchedY;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imgBackground);
            mark = itemView.findViewById(R.id.selectedMark);
            itemView.setOnTouchListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            touchedX = event.getX();
            touchedY = event.getY();
            // Returning false leaves the event unconsumed, so the click listener still fires. The
            // stored coordinates are relative to this row's view.
            return false;
        }

        @Override
        public void onClick(View v) {
            int pos = getAdapterPosition();
            // NO_POSITION appears when the holder is no longer bound to an adapter item; such a
            // click is ignored.
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            // mSelectedPos already equals pos when the listener runs, though the rebind happens on
            // a later layout pass.
            updateSelectedPos(pos);
            if (mListener != null) {
                mListener.onItemClicked(mNames.get(pos), this, pos, touchedX, touchedY);
            }
        }
    }
}
