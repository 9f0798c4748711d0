package com.quanotra.core.exception;

import android.content.Context;
import android.util.Log;

/**
 * Logs an uncaught exception and, when asked to, hands it on to the handler that was in place
 * before this one, so that the process ends as the platform ends it.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "ExceptionHandler";

    private final Thread.UncaughtExceptionHandler mDefaultHandler;
    private final boolean mHandOn;

    public ExceptionHandler(Context context, boolean handOn) {
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        mHandOn = handOn;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "Uncaught exception in thread " + thread.getName(), ex);
        if (mHandOn && mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
