/*
 * Hands out one lazily created, process-wide executor whose single thread runs the submitted disk
 * and database tasks one at a time, in the order they were submitted.
 */
package com.seldedor.poptv.Interface;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Shared background executor for disk and database work. */
public class AppExecutor {

    private static AppExecutor instance;
    private final Executor diskIO = Executors.newSingleThreadExecutor();

    public static synchronized AppExecutor getInstance() {
        if (instance == null)
            instance = new AppExecutor();
        return instance;
    }

    public Executor diskIO() {
        return diskIO;
    }
}
