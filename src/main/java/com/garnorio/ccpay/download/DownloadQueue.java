package com.garnorio.ccpay.download;

import com.garnorio.ccpay.queue.PriorityTask;

import java.util.concurrent.PriorityBlockingQueue;

/**
 * Runs queued downloads one at a time, highest priority first, on its own thread.
 */
public class DownloadQueue implements Runnable {
    private static DownloadQueue instance;

    private final PriorityBlockingQueue<PriorityTask> tasks = new PriorityBlockingQueue<PriorityTask>();

    public static synchronized DownloadQueue getInstance() {
        // Synchronized, so concurrent first calls create only one queue and one worker thread.
        if (instance == null) {
            instance = new DownloadQueue();
            Thread worker = new Thread(instance, "download-queue");
            // A daemon thread won't keep the process alive on its own.
            worker.setDaemon(true);
            worker.start();
        }
        return instance;
    }

    public void add(PriorityTask task) {
        tasks.add(task);
    }

    /**
     * Takes a task that has not started off the queue.
     */
    public void cancel(PriorityTask task) {
        if (task != null) {
            // Only tasks still waiting are removed. A task already taken keeps running.
            tasks.remove(task);
        }
    }

    @Override
    public void run() {
        while (true) {
            try {
                // Blocks until a task is queued. Tasks come out in their natural order, so
                // PriorityTask must be comparable.
                tasks.take().execute();
            } catch (InterruptedException e) {
                // An interrupt ends the worker for good.
                return;
            } catch (Exception e) {
                // Any other failure is logged and the next task still runs.
                e.printStackTrace();
            }
        }
    }
}
