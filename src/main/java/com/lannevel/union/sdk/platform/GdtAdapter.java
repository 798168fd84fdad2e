/*
 * Connects the gdt network to AdapterSupport's shared load paths for splash, banner, draw and
 * full-screen video. Every method passes the gdt network object and the name "gdt", so its ads
 * carry gdt as their source and its failures reach the loader as gdt.
 */
package com.lannevel.union.sdk.platform;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adloader.SlotLoader;
import com.lannevel.union.sdk.callback.RewardVideoCallback;
import com.lannevel.union.sdk.draw.AdInfo;
import com.lannevel.union.sdk.draw.DrawVideoAdImpl;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.GdtStandIn;

import standin.StandInAd;

/**
 * The gdt adapter.
 */
public final class GdtAdapter {

    /**
     * Becomes AdInfo.source of each loaded ad and the name handed to onLoadFailed.
     */
    private static final String SDK = "gdt";

    public static void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener,
            SlotLoader loader, String from, long timeout, boolean enabled) {
        AdapterSupport.loadSplashAd(GdtStandIn.NETWORK, SDK, slot, listener, loader);
    }

    public static void loadBannerAd(UnionAdSlot slot, UnionBannerAd.UnionBannerAdListener listener,
            SlotLoader loader, String from, boolean express) {
        AdapterSupport.loadBannerAd(GdtStandIn.NETWORK, SDK, slot, listener, loader);
    }

    /**
     * slot is final because the factory reads its scene for each ad.
     */
    public static void loadDrawAd(final UnionAdSlot slot, SlotLoader loader,
            UnionDrawVideoAd.UnionDrawVideoAdListener listener, String from, boolean express) {
        AdapterSupport.loadDrawAd(GdtStandIn.NETWORK, SDK, slot, loader, listener,
                new AdapterSupport.DrawAdFactory() {
                    @Override
                    public UnionDrawVideoAd create(StandInAd ad, AdInfo adInfo) {
                        // Each network ad is wrapped in NativeUnifiedADData, and DrawVideoAdImpl
                        // gets the slot's scene to lay it out by.
                        return new DrawVideoAdImpl(new NativeUnifiedADData(ad), adInfo, slot.getScene(), slot);
                    }
                });
    }

    public static void loadFullScreenVideoAd(UnionAdSlot slot, RewardVideoCallback callback) {
        AdapterSupport.loadFullScreenVideoAd(GdtStandIn.NETWORK, SDK, slot, callback);
    }
}
