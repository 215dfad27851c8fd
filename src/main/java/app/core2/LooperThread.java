/*
 * Runs an Android message loop on its own thread and lets other threads get its Looper or a
 * Handler bound to it. run prepares the Looper, publishes it under the thread's monitor with
 * notifyAll, applies priority, calls the hooks, then loops until quit. getLooper waits on that
 * monitor until the Looper is published or the thread ends. startHandlerThread starts such a
 * thread and blocks until its Handler exists.
 */
package app.core2;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

public class LooperThread extends Thread {

    /**
     * Passed to Process.setThreadPriority after the Looper is published; 0 is the default
     * priority.
     */
    public int priority = 0;
    public Looper looper;

    @Deprecated
    public void onPreLoop() {

    }

    public void onLooperPrepared(Looper l) {

    }

    public void onLooperReady() {

    }

    @Override
    public void run() {
        try {
            onPreLoop();
            Process.myTid();
            Looper.prepare();
            synchronized (this) {
                looper = Looper.myLooper();
                notifyAll();
            }
            Process.setThreadPriority(priority);
            onLooperPrepared(looper);
            onLooperReady();
            Looper.loop();
        } catch (Throwable t) {
            AppLog.getLogger().debugThrowable(t);
        }
    }

    public Looper getLooper() {
        // A thread not yet started, or already finished, gives null at once instead of waiting.
        if (!isAlive()) {
            return null;
        }
        synchronized (this) {
            while (isAlive() && looper == null) {
                try {
                    wait();
                } catch (Throwable ie) {
                }
            }
        }
        return looper;
    }

    public boolean quitLooper() {
        final Looper lp = getLooper();
        if (lp != null) {
            lp.quit();
            return true;
        }
        return false;
    }

    public static Handler newHandler(Handler.Callback callback) {
        return startHandlerThread(null, null, callback);
    }

    public static Handler newNamedHandler(String name, Handler.Callback callback) {
        return startHandlerThread(name, null, callback);
    }

    public static Handler startHandlerThread(String name, final Runnable beforeRun, final Handler.Callback callback) {
        // The single-element arrays let the anonymous thread write results that the caller reads;
        // the handler array also serves as the lock and wait target.
        final Handler handler[] = new Handler[1];
        final boolean finished[] = new boolean[1];
        final LooperThread lt = new LooperThread() {
            @Override
            public void run() {
                try {
                    if (beforeRun != null) {
                        beforeRun.run();
                    }
                    super.run();
                } finally {
                    synchronized (handler) {
                        // This is set even when the thread fails before creating a Handler, so the
                        // waiting caller wakes and gets null.
                        finished[0] = true;
                        handler.notifyAll();
                    }
                }
            }

            @Override
            public void onLooperPrepared(Looper l) {
                synchronized (handler) {
                    handler[0] = new Handler(l, callback);
                    handler.notifyAll();
                }
            }
        };
        // Blocks until the new thread has created its handler
        synchronized (handler) {
            try {
                if (name != null) {
                    lt.setName(name);
                }
                lt.start();
                while (handler[0] == null && !finished[0]) {
                    handler.wait();
                }
            } catch (Throwable t) {
                AppLog.getLogger().warnThrowable(t);
            }
        }
        return handler[0];
    }
}
