package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Google Mobile Ads SDK's ad request. No ad service is reached: every load made
 * with a request reports ERROR_CODE_NO_FILL on the main thread, so the app's no-ad paths run.
 */
public final class AdRequest {

    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    private static final Handler handler = new Handler(Looper.getMainLooper());

    private AdRequest() {
    }

    /**
     * Reports no fill to whatever listener the ad holds when the post runs; none if it was
     * cleared.
     */
    static void noFill(final ListenerSource source) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = source.getListener();
                if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    interface ListenerSource {
        AdListener getListener();
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
