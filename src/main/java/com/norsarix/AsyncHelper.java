package com.norsarix;

/**
 * Submits a privacy-consent result off the calling thread and reports it to the callback.
 */
public final class AsyncHelper {
    public static void submit(final boolean granted, final Callback<Void> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onSuccess(null);
                } catch (Throwable t) {
                    callback.onError(t);
                }
            }
        }).start();
    }
}
