package com.bytedance.sdk.openadsdk;

import standin.StandInAd;
import standin.StandInNetwork;

/**
 * Stand-in for the tt ad SDK's loading: see {@link StandInNetwork}.
 */
public final class TTStandIn extends StandInNetwork {

    public static final TTStandIn NETWORK = new TTStandIn();

    private TTStandIn() {
        super("tt");
    }

    /**
     * The click on an app ad's action downloads it: the download goes active, then finishes. It
     * fetches nothing.
     */
    static void download(StandInAd ad, TTAppDownloadListener listener) {
        if (ad.isApp() && listener != null) {
            // The tt SDK reports real byte counts; this stub always passes 0.
            listener.onDownloadActive(0, 0, ad.packageName + ".apk", ad.appName);
            listener.onDownloadFinished(0, ad.packageName + ".apk", ad.appName);
        }
    }
}
