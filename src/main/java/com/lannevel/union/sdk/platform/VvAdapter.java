/*
 * Connects the vv network to AdapterSupport for splash and full-screen video under the name "vv",
 * which is stamped on each ad's AdInfo and sent to the loader on failure.
 */
package com.lannevel.union.sdk.platform;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adloader.SlotLoader;
import com.lannevel.union.sdk.callback.RewardVideoCallback;

import standin.VvStandIn;

/**
 * The vv adapter.
 */
public final class VvAdapter {

    private static final String SDK = "vv";

    public static void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener,
            SlotLoader loader, String from, long timeout, boolean enabled) {
        AdapterSupport.loadSplashAd(VvStandIn.NETWORK, SDK, slot, listener, loader);
    }

    public static void loadFullScreenVideoAd(UnionAdSlot slot, RewardVideoCallback callback) {
        AdapterSupport.loadFullScreenVideoAd(VvStandIn.NETWORK, SDK, slot, callback);
    }
}
