/*
 * Connects the ks network to AdapterSupport's shared load paths for splash, draw and full-screen
 * video under the name "ks"; there is no banner load here.
 */
package com.lannevel.union.sdk.platform;

import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsStandIn;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adloader.SlotLoader;
import com.lannevel.union.sdk.callback.RewardVideoCallback;
import com.lannevel.union.sdk.draw.AdInfo;
import com.lannevel.union.sdk.draw.DrawVideoAdImpl;

import standin.StandInAd;

/**
 * The ks adapter.
 */
public final class KsAdapter {

    /**
     * Becomes AdInfo.source of each ks ad and the name handed to onLoadFailed.
     */
    private static final String SDK = "ks";

    public static void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener,
            SlotLoader loader, String from, boolean enabled) {
        AdapterSupport.loadSplashAd(KsStandIn.NETWORK, SDK, slot, listener, loader);
    }

    public static void loadDrawAd(final UnionAdSlot slot, SlotLoader loader,
            UnionDrawVideoAd.UnionDrawVideoAdListener listener, String from, boolean express) {
        AdapterSupport.loadDrawAd(KsStandIn.NETWORK, SDK, slot, loader, listener,
                new AdapterSupport.DrawAdFactory() {
                    @Override
                    public UnionDrawVideoAd create(StandInAd ad, AdInfo adInfo) {
                        // Wraps the network ad in KsDrawAd and passes the slot's scene, as the gdt
                        // adapter does.
                        return new DrawVideoAdImpl(new KsDrawAd(ad), adInfo, slot.getScene(), slot);
                    }
                });
    }

    public static void loadFullScreenVideoAd(UnionAdSlot slot, RewardVideoCallback callback) {
        AdapterSupport.loadFullScreenVideoAd(KsStandIn.NETWORK, SDK, slot, callback);
    }
}
