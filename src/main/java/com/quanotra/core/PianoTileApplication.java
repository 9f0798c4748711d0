/*
 * Starts billing and analytics, unlocks songs once a purchase is recorded, installs a crash
 * handler, and hands out one shared resource loader. onCreate stores the application context in a
 * static field first, so getContext works for other classes. The billing restore callback records
 * a purchase through BillingUtils. Any later onCreate that sees that record sets the show flag of
 * every locked song.
 */
package com.quanotra.core;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.quanotra.core.dbhelper.Dbhelper;
import com.quanotra.core.exception.ExceptionHandler;
import com.quanotra.core.model.SongInfo;
import com.quanotra.core.utils.BillingUtils;
import com.quanotra.core.utils.ResourceLoader;

import java.util.List;

import neither.piano.tiles2.R;

public class PianoTileApplication extends Application {
    private ResourceLoader mResourceLoader;
    private ExceptionHandler mHandler;
    static Context mContext;
    BillingProcessor mBilling;

    private GoogleAnalytics ga;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();

        initBilling();

        ga = GoogleAnalytics.getInstance(this);
        ga.newTracker(R.xml.global_tracker);

        // A completed purchase unlocks every song that is still locked
        if (BillingUtils.isPurcharsed(PianoTileApplication.this)) {
            Dbhelper instance = Dbhelper.getInstance(PianoTileApplication.this);
            List<SongInfo> locks = instance.getAllLockSong();
            for (SongInfo si : locks) {
                si.setShowState(true);
                instance.updateShowFlag(si);
            }
        }

        mHandler = new ExceptionHandler(this, true);
        Thread.setDefaultUncaughtExceptionHandler(mHandler);

    }

    private void initBilling() {
        // A null key is passed as the second argument. Only the history-restore callback does any
        // work; the other three ignore their events.
        mBilling = new BillingProcessor(this, null, new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(String productId, TransactionDetails details) {

            }

            @Override
            public void onPurchaseHistoryRestored() {
                // Skips the scan when a purchase is already stored. Otherwise the first owned
                // product equal to the sku string resource is saved, and the loop stops there.
                if (!BillingUtils.isPurcharsed(getApplicationContext())) {
                    String desSku = getString(R.string.sku);
                    for (String sku : mBilling.listOwnedProducts()) {
                        if (sku.equals(desSku)) {
                            BillingUtils.setPurchaseStateSuccessfully(getApplicationContext(), sku);
                            return;
                        }
                    }
                }
            }

            @Override
            public void onBillingError(int i, Throwable throwable) {
            }

            @Override
            public void onBillingInitialized() {
            }
        });
    }

    public ResourceLoader loadResource(String jsonMap) {
        // Built on first use with the screen density. Later calls reuse the same loader and only
        // add the given JSON; an empty or null string just returns the loader.
        if (mResourceLoader == null) {
            mResourceLoader = new ResourceLoader(getApplicationContext(), getResources().getDisplayMetrics().density);
        }
        if (!TextUtils.isEmpty(jsonMap)) {
            mResourceLoader.loadJson(jsonMap);
        }
        return mResourceLoader;
    }

    public void dispose() {
        if (mResourceLoader != null) {
            mResourceLoader.dispose();
        }
    }

    /**
     * Returns null until loadResource has been called once.
     */
    public ResourceLoader getResourceLoader() {
        return mResourceLoader;
    }

    public static Context getContext() {
        return mContext;
    }
}
