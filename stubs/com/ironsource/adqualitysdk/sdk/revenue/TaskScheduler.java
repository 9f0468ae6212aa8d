// Stand-in for a part of the ironSource ad-quality SDK, which is not served: the queue its tasks run on.
package com.ironsource.adqualitysdk.sdk.revenue;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

final class TaskScheduler {
    private static final TaskScheduler instance = new TaskScheduler();
    private Executor queue;

    static TaskScheduler getInstance() {
        return instance;
    }

    synchronized Executor getQueue() {
        if (queue == null) {
            queue = Executors.newSingleThreadExecutor();
        }
        return queue;
    }
}
