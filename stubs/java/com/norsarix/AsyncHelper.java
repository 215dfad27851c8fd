// Stand-in for the consent SDK's AsyncHelper (com.norsarix; no registry serves it): there is no
// service to submit the privacy-consent result to, so it reports success to the callback from a new
// thread, asynchronously as the name says.
package com.norsarix;

public final class AsyncHelper {
    public static void submit(final boolean granted, final Callback<Void> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(null);
            }
        }).start();
    }
}
