/*
 * Runs doInBackground on one shared thread pool and posts the outcome to the main looper. There,
 * deliver calls onSuccess or onFail, then onComplete. Any Throwable from the work is caught and
 * reported as a failure, with a null result. cancel only sets a flag that deliver checks on the
 * main thread. A cancel that lands before delivery therefore silences every callback, even when
 * the work has already finished.
 */
package com.quanotra.core.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs doInBackground off the main thread, as AsyncTask does, and hands its outcome to the
 * TaskCallBack on the main thread: onSuccess or onFail, then onComplete. A cancelled task reports
 * nothing.
 */
public abstract class BaseTask<Report, Result> {
    /**
     * Shared by all tasks. A cached pool starts a thread whenever none is idle, so tasks never
     * queue behind each other; idle threads end after sixty seconds.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * Bound to the main looper whichever thread creates the task, so every callback runs on the
     * main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TaskCallBack<Report, Result> mCallback;
    private Future<?> mFuture;
    /**
     * volatile so a cancel made on any thread is seen by deliver on the main thread.
     */
    private volatile boolean mCancelled;

    protected abstract Result doInBackground(Void... params);

    public void setCallback(TaskCallBack<Report, Result> callback) {
        mCallback = callback;
    }

    public void execute() {
        // A second execute submits the work again and keeps only the newer Future for cancel.
        mFuture = EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                Result result = null;
                Throwable error = null;
                try {
                    result = doInBackground();
                } catch (Throwable e) {
                    error = e;
                }
                final Result finalResult = result;
                final Throwable finalError = error;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(finalResult, finalError);
                    }
                });
            }
        });
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        mCancelled = true;
        // Returns false if execute was never called or the work already ended. The flag set above
        // still stops a pending delivery.
        return mFuture != null && mFuture.cancel(mayInterruptIfRunning);
    }

    private void deliver(Result result, Throwable error) {
        // Checked here rather than in the worker, so a cancel between the end of the work and this
        // posted runnable still drops the outcome.
        if (mCancelled || mCallback == null) {
            return;
        }
        if (error != null) {
            mCallback.onFail(error);
        } else {
            mCallback.onSuccess(result);
        }
        // Runs after either outcome; after a failure result is null.
        mCallback.onComplete(result);
    }

    public static abstract class SimpleTask<Report, Result> extends BaseTask<Report, Result> {
        protected final Context mContext;

        public SimpleTask(Context context) {
            mContext = context;
        }
    }
}
