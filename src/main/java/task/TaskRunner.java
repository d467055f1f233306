/*
 * A shared runner queues tasks on one executor thread, so their doInBackground calls never overlap
 * and run in the order they were submitted. Each result is then posted to a Handler tied to the
 * main looper, where onPostExecute receives it.
 */
package task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs BackgroundTasks one after another on a single background thread and hands each result to
 * the main thread.
 */
public class TaskRunner {
    private static TaskRunner instance;

    private final Executor executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized so that two first callers cannot each create a runner and spread tasks over two
     * threads.
     */
    public static synchronized TaskRunner getInstance() {
        if (instance == null) {
            instance = new TaskRunner();
        }
        return instance;
    }

    public <Result> void execute(final BackgroundTask<Result, ?> task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // This runs on the single executor thread, so a slow task delays every task queued
                // after it.
                final Result result = task.doInBackground();
                // The result is held in a final local so that the posted Runnable can pass it on
                // after the background run has returned.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        task.onPostExecute(result);
                    }
                });
            }
        });
    }
}
