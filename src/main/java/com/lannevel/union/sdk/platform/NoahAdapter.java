/*
 * Loads splash ads from the noah network through AdapterSupport.loadSplashAd and names them
 * "noah"; splash is the only format offered.
 */
package com.lannevel.union.sdk.platform;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adloader.SlotLoader;

import standin.NoahStandIn;

/**
 * The noah adapter.
 */
public final class NoahAdapter {

    private static final String SDK = "noah";

    public static void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener,
            SlotLoader loader, String from, long timeout, boolean enabled) {
        AdapterSupport.loadSplashAd(NoahStandIn.NETWORK, SDK, slot, listener, loader);
    }
}
