/*
 * Preloads draw ads ahead of use: preloadDrawAdWf starts a fallback load and stores its first ad
 * under the slot id, and takeDrawAd removes it for the caller.
 */
package com.lannevel.union.sdk.manager;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.adloader.DrawAdLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps one preloaded draw ad per slot.
 */
public final class DrawAdManager {

    private static final DrawAdManager INSTANCE = new DrawAdManager();

    /**
     * At most one ad per slot id; a newer preload replaces the older ad.
     */
    private final Map<String, UnionDrawVideoAd> preloaded = new HashMap<>();

    public static DrawAdManager getInstance() {
        return INSTANCE;
    }

    /**
     * Loads one more draw ad for the slot through its fallback loader, from tt on, and keeps it
     * for the slot in place of any kept before.
     */
    public void preloadDrawAdWf(final UnionAdSlot slot) {
        // Starts at "__sdk__tt" and passes "preload" where a failed network's name would go; from
        // there the loader picks the next networks.
        new DrawAdLoader(slot, new UnionDrawVideoAd.UnionDrawVideoAdListener() {
            @Override
            public void onLoad(List<UnionDrawVideoAd> ads) {
                // Only the first ad of the list is kept.
                preloaded.put(slot.getSlotId(), ads.get(0));
            }

            @Override
            public void onError(int code, String msg) {
                // A failure only logs, and any ad kept earlier stays.
                BLogger.d("UAD_LOG", "draw广告位 " + slot.getSlotId() + " 预加载失败 " + code + " " + msg);
            }
        }).loadAd("__sdk__tt", "preload");
    }

    /**
     * Takes the ad kept for the slot: null when there is none or it is no longer valid.
     */
    public UnionDrawVideoAd takeDrawAd(String slotId) {
        // Removed before the check, so an expired ad is also discarded, and the next call returns
        // null until another preload ends.
        UnionDrawVideoAd ad = preloaded.remove(slotId);
        return ad != null && ad.isValid() ? ad : null;
    }
}
