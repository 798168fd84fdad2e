/*
 * Connects the tt network to AdapterSupport for splash, banner, draw and full-screen video under
 * the name "tt". Its draw load builds one of two DrawVideoAdImpl wrappers, chosen per load.
 */
package com.lannevel.union.sdk.platform;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTStandIn;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adloader.SlotLoader;
import com.lannevel.union.sdk.callback.RewardVideoCallback;
import com.lannevel.union.sdk.draw.AdInfo;
import com.lannevel.union.sdk.draw.DrawVideoAdImpl;

import standin.StandInAd;

/**
 * The tt adapter.
 */
public final class TtAdapter {

    /**
     * AdInfo.source of each tt ad and the name sent to onLoadFailed on failure.
     */
    private static final String SDK = "tt";

    public static void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener,
            SlotLoader loader, String from, long timeout, boolean enabled) {
        AdapterSupport.loadSplashAd(TTStandIn.NETWORK, SDK, slot, listener, loader);
    }

    public static void loadBannerAd(UnionAdSlot slot, UnionBannerAd.UnionBannerAdListener listener,
            SlotLoader loader, String from, boolean express) {
        AdapterSupport.loadBannerAd(TTStandIn.NETWORK, SDK, slot, listener, loader);
    }

    /**
     * express: the template ad (TTNativeExpressAd) instead of the self-rendered one.
     */
    public static void loadDrawAd(final UnionAdSlot slot, SlotLoader loader,
            UnionDrawVideoAd.UnionDrawVideoAdListener listener, String from, final boolean express) {
        // express is final so the factory can read it. With express true, every ad of the load is
        // wrapped in TTNativeExpressAd; with false, in TTDrawFeedAd.
        AdapterSupport.loadDrawAd(TTStandIn.NETWORK, SDK, slot, loader, listener,
                new AdapterSupport.DrawAdFactory() {
                    @Override
                    public UnionDrawVideoAd create(StandInAd ad, AdInfo adInfo) {
                        // Unlike gdt and ks, no scene goes to DrawVideoAdImpl here, only the
                        // AdInfo and the slot.
                        return express ? new DrawVideoAdImpl(new TTNativeExpressAd(ad), adInfo, slot)
                                : new DrawVideoAdImpl(new TTDrawFeedAd(ad), adInfo, slot);
                    }
                });
    }

    public static void loadFullScreenVideoAd(UnionAdSlot slot, RewardVideoCallback callback) {
        AdapterSupport.loadFullScreenVideoAd(TTStandIn.NETWORK, SDK, slot, callback);
    }
}
