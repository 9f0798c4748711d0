/*
 * Checks BaseTask delivery under Robolectric: a failing task reaches onFail and then onComplete,
 * and a task cancelled after its work ran reports nothing. Each task counts down a latch as
 * doInBackground starts. The test waits on that latch, sleeps so the worker can post, then idles
 * the main looper to run the posted deliver. All callbacks append to one StringBuilder, so the
 * expected string records both which callbacks ran and in what order.
 */
package com.quanotra.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quanotra.core.utils.BaseTask;
import com.quanotra.core.utils.TaskCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BaseTaskTest {
    private final StringBuilder calls = new StringBuilder();

    /**
     * With fails set, doInBackground throws IllegalStateException("no songs"), and onFail records
     * its message.
     */
    private BaseTask<Void, String> task(final CountDownLatch ran, final boolean fails) {
        BaseTask<Void, String> task = new BaseTask.SimpleTask<Void, String>(RuntimeEnvironment.getApplication()) {
            @Override
            protected String doInBackground(Void... params) {
                ran.countDown();
                if (fails) {
                    throw new IllegalStateException("no songs");
                }
                return "done";
            }
        };
        task.setCallback(new TaskCallBack<Void, String>() {
            public void onReport(Void report) {
            }

            public void onSuccess(String result) {
                calls.append("success ").append(result).append(';');
            }

            public void onFail(Throwable exception) {
                calls.append("fail ").append(exception.getMessage()).append(';');
            }

            public void onComplete(String result) {
                calls.append("complete;");
            }
        });
        return task;
    }

    private void run(BaseTask<Void, String> task, CountDownLatch ran, boolean cancel) throws Exception {
        task.execute();
        // Waits at most five seconds without failing; the latch shows only that the work started.
        ran.await(5, TimeUnit.SECONDS);
        if (cancel) {
            // The work has already run by now, so only deliver's mCancelled check can stop the
            // callbacks.
            task.cancel(false);
        }
        // Gives the worker time to post to the main looper; idle then runs the posted deliver.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFailureReachesOnFailAndACancelledTaskReportsNothing() throws Exception {
        CountDownLatch ran = new CountDownLatch(1);
        run(task(ran, true), ran, false);
        assertEquals("fail no songs;complete;", calls.toString());

        // Emptied so the second check sees only the cancelled task's calls.
        calls.setLength(0);
        ran = new CountDownLatch(1);
        run(task(ran, false), ran, true);
        // Stays empty: neither onSuccess nor onComplete runs, although doInBackground returned
        // "done".
        assertEquals("", calls.toString());
    }
}
