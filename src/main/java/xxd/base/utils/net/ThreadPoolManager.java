/*
 * A lazily created singleton around a cached thread pool, which starts threads as needed and
 * reuses idle ones, so tasks given to addTask run in parallel with no fixed limit.
 */
package xxd.base.utils.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * ThreadPoolManager
 * 执行网络请求任务的线程池
 */
public class ThreadPoolManager {

    private static ThreadPoolManager instance;

    private final ExecutorService mExecutor;

    private ThreadPoolManager() {
        mExecutor = Executors.newCachedThreadPool();
    }

    public static synchronized ThreadPoolManager getInstance() {
        if (instance == null) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    /**
     * 添加任务
     */
    public void addTask(Runnable r) {
        mExecutor.execute(r);
    }
}
