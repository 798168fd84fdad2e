/*
 * Connects the ssp network to AdapterSupport for splash and full-screen video under the name
 * "ssp". The name becomes each ad's source and the name its failures carry to the loader.
 */
package com.lannevel.union.sdk.platform;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adloader.SlotLoader;
import com.lannevel.union.sdk.callback.RewardVideoCallback;

import standin.SspStandIn;

/**
 * The ssp adapter.
 */
public final class SspAdapter {

    private static final String SDK = "ssp";

    public static void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener,
            SlotLoader loader, String from, long timeout, boolean enabled) {
        AdapterSupport.loadSplashAd(SspStandIn.NETWORK, SDK, slot, listener, loader);
    }

    public static void loadFullScreenVideoAd(UnionAdSlot slot, RewardVideoCallback callback) {
        AdapterSupport.loadFullScreenVideoAd(SspStandIn.NETWORK, SDK, slot, callback);
    }
}
