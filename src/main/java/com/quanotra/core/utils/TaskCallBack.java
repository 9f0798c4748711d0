/*
 * Callbacks a BaseTask delivers on the main thread, in order.
 */
package com.quanotra.core.utils;

public interface TaskCallBack<Report, Result> {
    void onReport(Report report);

    void onSuccess(Result result);

    void onFail(Throwable exception);

    void onComplete(Result result);
}
