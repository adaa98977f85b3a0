/*
 * Holds two process-wide executors created at class load. The single thread runs tasks one at a
 * time in submission order. The two-thread scheduled pool serves work that may overlap.
 */
package app.common.ui;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 共享 Executor 管理
 */
public final class TaskExecutors {

    // 单线程顺序执行器
    public static final Executor singleThreadExecutor = Executors.newSingleThreadExecutor();

    // 需要定时或并发执行时用的 Executor (2线程)
    public static final Executor scheduledExecutor = Executors.newScheduledThreadPool(2);

    private TaskExecutors() {
        // 禁止外部实例化
    }

    /** 在共享的定时线程池中执行任务 */
    public static void executeScheduled(Runnable r) {
        // At most two tasks run at once here; further tasks wait in the pool's queue.
        getScheduledExecutor().execute(r);
    }

    /** 在单线程顺序线程池中提交任务 */
    public static void executeSingleThread(Runnable r) {
        getSingleThreadExecutor().execute(r);
    }

    /** 获取共享的定时线程池 */
    public static Executor getScheduledExecutor() {
        return scheduledExecutor;
    }

    /** 获取共享的单线程顺序线程池 */
    public static Executor getSingleThreadExecutor() {
        return singleThreadExecutor;
    }
}
