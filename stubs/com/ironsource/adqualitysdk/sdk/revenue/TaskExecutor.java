// Stand-in for a part of the ironSource ad-quality SDK, which is not served: hands a task to a queue.
package com.ironsource.adqualitysdk.sdk.revenue;

import java.util.concurrent.Executor;

final class TaskExecutor {
    static void execute(Runnable task, Executor queue) {
        queue.execute(task);
    }
}
