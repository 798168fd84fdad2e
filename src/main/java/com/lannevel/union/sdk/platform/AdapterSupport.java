/*
 * Holds the request and result handling that every network adapter shares. Each load method asks
 * the network through request and turns what comes back into the app's ad type, with an AdInfo
 * built from the slot and the network's ad. Any failure goes through handOnFailure, which either
 * moves the slot's loader on to the next network or lets the app's listener hear the error.
 * Adapters differ only in the network object and the name they pass as sdk.
 */
package com.lannevel.union.sdk.platform;

import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adloader.SlotLoader;
import com.lannevel.union.sdk.callback.RewardVideoCallback;
import com.lannevel.union.sdk.draw.AdInfo;

import java.util.ArrayList;
import java.util.List;

import standin.StandInAd;
import standin.StandInNetwork;

/**
 * What the network adapters share: the request for a slot, the AdInfo of what it loads, and
 * where a failed load goes.
 */
final class AdapterSupport {

    /**
     * Lets each adapter wrap a network ad in its own DrawVideoAdImpl form while loadDrawAd keeps
     * the list building shared.
     */
    interface DrawAdFactory {
        UnionDrawVideoAd create(StandInAd ad, AdInfo adInfo);
    }

    private AdapterSupport() {
    }

    /**
     * Asks the network with the slot's app id, unit id and ad count.
     */
    static void request(StandInNetwork network, UnionAdSlot slot, StandInNetwork.Callback callback) {
        // The context comes from AdUnionTool, so init must have run; app id and unit id are
        // whatever the loader set on the slot, possibly null.
        network.load(AdUnionTool.getAdTool().getContext(), slot.getAppId(), slot.getUnitId(),
                slot.getAdCount(), callback);
    }

    /**
     * Takes cpm, wf_sort and valid time from the slot at the moment the ad arrives and the rest
     * from the network's ad. The duration is always StandInAd.VIDEO_DURATION_MS, not a value per
     * ad.
     */
    static AdInfo adInfo(UnionAdSlot slot, String sdk, StandInAd ad) {
        AdInfo adInfo = new AdInfo();
        adInfo.slotId = slot.getSlotId();
        adInfo.source = sdk;
        adInfo.adId = ad.id;
        adInfo.title = ad.title;
        adInfo.appName = ad.appName;
        adInfo.packageName = ad.packageName;
        adInfo.cpm = slot.getCpm();
        adInfo.wfSort = slot.getWf_sort();
        adInfo.videoDuration = StandInAd.VIDEO_DURATION_MS;
        adInfo.cacheTime = slot.getValid_time();
        adInfo.proType = ad.interactionType;
        return adInfo;
    }

    /**
     * A loader that is not exhausted goes on to its next network. Otherwise the loader's
     * handleError hears the error, and true is returned where the app's listener must hear it too:
     * handleError left it (false), or there is no loader.
     */
    static boolean handOnFailure(SlotLoader loader, String sdk, int code, String msg) {
        // A loader that is not exhausted gets onLoadFailed(sdk) and the result is false. If it is
        // exhausted, handleError returning true gives false and returning false gives true. With
        // no loader the result is true.
        if (loader != null && !loader.isExhausted()) {
            loader.onLoadFailed(sdk);
            return false;
        }
        return loader == null || !loader.handleError(code, msg);
    }

    static void loadSplashAd(StandInNetwork network, final String sdk, final UnionAdSlot slot,
            final UnionSplashAd.UnionSplashAdListener listener, final SlotLoader loader) {
        request(network, slot, new StandInNetwork.Callback() {
            @Override
            public void onLoaded(List<StandInAd> ads) {
                // Only the first returned ad is used, so the list must hold at least one.
                listener.onLoad(new UnionSplashAd(adInfo(slot, sdk, ads.get(0)), ads.get(0).newView()));
            }

            @Override
            public void onFailed(int code, String msg) {
                if (handOnFailure(loader, sdk, code, msg)) {
                    listener.onError(code, msg);
                }
            }
        });
    }

    static void loadBannerAd(StandInNetwork network, final String sdk, final UnionAdSlot slot,
            final UnionBannerAd.UnionBannerAdListener listener, final SlotLoader loader) {
        request(network, slot, new StandInNetwork.Callback() {
            @Override
            public void onLoaded(List<StandInAd> ads) {
                listener.onLoad(new UnionBannerAd(adInfo(slot, sdk, ads.get(0)), ads.get(0).newView()));
            }

            @Override
            public void onFailed(int code, String msg) {
                if (handOnFailure(loader, sdk, code, msg)) {
                    listener.onError(code, msg);
                }
            }
        });
    }

    /**
     * The loaded ad goes through the callback's loader, which hands it to the app.
     */
    static void loadFullScreenVideoAd(StandInNetwork network, final String sdk, final UnionAdSlot slot,
            final RewardVideoCallback callback) {
        request(network, slot, new StandInNetwork.Callback() {
            @Override
            public void onLoaded(List<StandInAd> ads) {
                UnionRewardVideoAd ad = new UnionRewardVideoAd(adInfo(slot, sdk, ads.get(0)),
                        ads.get(0).newView(), callback);
                // With a loader, the ad goes to onAdLoaded so the loader passes it on; with none,
                // it goes straight to loadListener.
                if (callback.loader != null) {
                    callback.loader.onAdLoaded(ad);
                } else {
                    callback.loadListener.onLoad(ad);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (handOnFailure(callback.loader, sdk, code, msg)) {
                    // Errors go to listener rather than loadListener, so a loader can route the
                    // two apart.
                    callback.listener.onError(code, msg);
                }
            }
        });
    }

    static void loadDrawAd(StandInNetwork network, final String sdk, final UnionAdSlot slot,
            final SlotLoader loader, final UnionDrawVideoAd.UnionDrawVideoAdListener listener,
            final DrawAdFactory factory) {
        request(network, slot, new StandInNetwork.Callback() {
            @Override
            public void onLoaded(List<StandInAd> ads) {
                // One draw ad per returned ad, each with an AdInfo from its own network ad, in the
                // network's order.
                List<UnionDrawVideoAd> drawAds = new ArrayList<>();
                for (StandInAd ad : ads) {
                    drawAds.add(factory.create(ad, adInfo(slot, sdk, ad)));
                }
                listener.onLoad(drawAds);
            }

            @Override
            public void onFailed(int code, String msg) {
                if (handOnFailure(loader, sdk, code, msg)) {
                    listener.onError(code, msg);
                }
            }
        });
    }
}
