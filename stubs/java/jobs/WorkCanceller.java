// Stands in for WorkManager: unique work by name on background threads (the device counts as on Wi-Fi).
package jobs;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import coroutines.CoroutineLauncher;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import outcome.Outcomes;
import support.ErrorReporter;

public final class WorkCanceller {
    // A RETRY result runs again after this, doubled per attempt.
    static final long BACKOFF_MS = 30_000L;
    private static final ScheduledExecutorService TIMER = new ScheduledThreadPoolExecutor(1, r -> {
        Thread thread = new Thread(r, "work-backoff");
        thread.setDaemon(true);
        return thread;
    });
    private static WorkCanceller instance;

    private final Context context;
    private final Map<String, Unique> works = new HashMap<>();
    private boolean shutDown;

    private static final class Unique {
        final String name;
        Class<? extends SuspendingWorker> workerClass;
        Thread thread;
        u1.g0 job;
        boolean again;
        boolean cancelled;
        int attempt;
        ScheduledFuture<?> retry;

        Unique(String name) {
            this.name = name;
        }
    }

    private WorkCanceller(Context context) {
        this.context = context;
    }

    public static synchronized WorkCanceller getInstance(Context ctx) {
        Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (instance == null || instance.context != app) {
            // A new application (in tests, a new test) ends the old one's work.
            if (instance != null) {
                instance.shutDown();
            }
            instance = new WorkCanceller(app);
        }
        return instance;
    }

    /**
     * Queues workerClass as the unique work name. A running one is kept and runs once more after
     * it ends, so a request made meanwhile is not lost; several such requests fold into that run.
     */
    public synchronized void enqueueUniqueWork(String name, Class<? extends SuspendingWorker> workerClass) {
        if (shutDown) {
            return;
        }
        Unique work = works.computeIfAbsent(name, Unique::new);
        work.workerClass = workerClass;
        work.cancelled = false;
        if (work.thread != null) {
            work.again = true;
            return;
        }
        if (work.retry != null) {
            work.retry.cancel(false);
            work.retry = null;
        }
        work.attempt = 0;
        start(work);
    }

    /** Drops a queued rerun or retry and interrupts a running one. */
    public synchronized void cancelUniqueWork(String name) {
        Unique work = works.get(name);
        if (work == null) {
            return;
        }
        work.cancelled = true;
        work.again = false;
        if (work.retry != null) {
            work.retry.cancel(false);
            work.retry = null;
        }
        if (work.job != null) {
            work.job.cancel();
        }
        if (work.thread != null) {
            work.thread.interrupt();
        }
    }

    /** Waits until no work runs (retries waiting out their backoff do not count); false on timeout. */
    public synchronized boolean awaitIdle(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (works.values().stream().anyMatch(w -> w.thread != null)) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                return false;
            }
            try {
                wait(left);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return true;
    }

    private synchronized void shutDown() {
        shutDown = true;
        for (String name : works.keySet()) {
            cancelUniqueWork(name);
        }
    }

    private void start(Unique work) {
        work.thread = new Thread(() -> loop(work), "work-" + work.name);
        work.thread.setDaemon(true);
        work.thread.start();
    }

    private synchronized void retry(Unique work) {
        work.retry = null;
        if (!shutDown && !work.cancelled && work.thread == null) {
            start(work);
        }
    }

    private void loop(Unique work) {
        while (true) {
            // An interrupt meant for a cancelled run does not reach the next one.
            Thread.interrupted();
            Class<? extends SuspendingWorker> workerClass;
            WorkParams params;
            u1.g0 job = new u1.g0();
            synchronized (this) {
                if (work.cancelled || shutDown) {
                    work.thread = null;
                    notifyAll();
                    return;
                }
                work.again = false;
                work.job = job;
                workerClass = work.workerClass;
                params = new WorkParams(work.name, work.attempt);
            }
            Object result = runOnce(workerClass, params, job);
            synchronized (this) {
                work.job = null;
                if (work.again && !work.cancelled && !shutDown) {
                    work.attempt = 0;
                    continue;
                }
                work.thread = null;
                if (result == WorkResult.RETRY && !work.cancelled && !shutDown) {
                    long delay = BACKOFF_MS << Math.min(work.attempt, 9);
                    work.attempt++;
                    work.retry = TIMER.schedule(() -> retry(work), delay, TimeUnit.MILLISECONDS);
                }
                notifyAll();
                return;
            }
        }
    }

    /** Runs one worker on this thread, which also runs what its context dispatches, until it answers. */
    private Object runOnce(Class<? extends SuspendingWorker> workerClass, WorkParams params, u1.g0 job) {
        SuspendingWorker worker;
        try {
            worker = workerClass.getConstructor(Context.class, WorkParams.class).newInstance(context, params);
        } catch (ReflectiveOperationException e) {
            Log.w("WorkCanceller", "Could not create " + workerClass.getName(), e);
            return null;
        }
        LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
        Root root = new Root(new coroutines.Context(job, queue::add), queue);
        Object answer;
        try {
            answer = worker.doWork(new Start(root));
        } catch (Throwable thrown) {
            answer = ErrorReporter.toFailure(thrown);
        }
        if (answer != CoroutineLauncher.SUSPENDED) {
            root.resumeWith(answer);
        }
        try {
            while (!root.done) {
                queue.take().run();
            }
        } catch (InterruptedException e) {
            // Cancelled while suspended: nothing resumes it.
            return null;
        }
        Throwable error = Outcomes.errorOf(root.answer);
        if (error != null) {
            Log.w("WorkCanceller", params.uniqueName + " failed", error);
        }
        return root.answer;
    }

    /** The completion of a run: takes the worker's answer on the run's own thread. */
    private static final class Root implements Continuation {
        final coroutines.Context context;
        final LinkedBlockingQueue<Runnable> queue;
        boolean done;
        Object answer;

        Root(coroutines.Context context, LinkedBlockingQueue<Runnable> queue) {
            this.context = context;
            this.queue = queue;
        }

        @Override
        public coroutines.Context getContext() {
            return context;
        }

        @Override
        public void resumeWith(Object result) {
            queue.add(() -> {
                answer = result;
                done = true;
            });
        }
    }

    /** The frame a worker's own frame wraps; a resumed worker's answer passes through it. */
    private static final class Start extends ContinuationImpl {
        Start(Continuation completion) {
            super(completion);
        }

        @Override
        public Object invokeSuspend(Object result) {
            return result;
        }
    }
}
