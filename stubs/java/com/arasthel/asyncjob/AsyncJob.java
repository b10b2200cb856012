// Stand-in for com.arasthel:asyncjob-library (not served): runs a job on its own background thread.
package com.arasthel.asyncjob;

public class AsyncJob {

    public interface OnBackgroundJob {
        void doOnBackground();
    }

    public static void doInBackground(final OnBackgroundJob job) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                job.doOnBackground();
            }
        }, "AsyncJob").start();
    }
}
