// Stand-in for Firebase Performance's Trace: records its start and stop time locally, reports nothing.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;

public class Trace {

    private final String name;
    private long startMs = -1;
    private long stopMs = -1;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        startMs = SystemClock.elapsedRealtime();
        stopMs = -1;
    }

    public void stop() {
        if (startMs >= 0) {
            stopMs = SystemClock.elapsedRealtime();
        }
    }

    public String getName() {
        return name;
    }
}
