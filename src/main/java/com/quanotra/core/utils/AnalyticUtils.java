/*
 * Gets the GoogleAnalytics singleton once, in the constructor, and passes each activity straight
 * to its reportActivityStart or reportActivityStop.
 */
package com.quanotra.core.utils;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;

/**
 * Reports a screen's start and stop to the analytics service.
 */
public class AnalyticUtils {
    private final GoogleAnalytics mAnalytics;

    public AnalyticUtils(Context context) {
        mAnalytics = GoogleAnalytics.getInstance(context);
    }

    public void start(Activity activity) {
        mAnalytics.reportActivityStart(activity);
    }

    public void stop(Activity activity) {
        mAnalytics.reportActivityStop(activity);
    }
}
