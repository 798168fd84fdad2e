/*
 * Pairs a banner's AdInfo with the view the network made for it; AdapterSupport.loadBannerAd
 * builds it from the first ad a network returns.
 */
package com.lannevel.union.sdk;

import android.view.View;

import com.lannevel.union.sdk.draw.AdInfo;

/**
 * A loaded banner ad: the app puts its view on screen.
 */
public final class UnionBannerAd {

    /**
     * onError is heard only when AdapterSupport.handOnFailure passes the error on, never while a
     * loader goes on to another network.
     */
    public interface UnionBannerAdListener {
        void onLoad(UnionBannerAd ad);

        void onError(int code, String msg);
    }

    private final AdInfo adInfo;
    private final View bannerView;

    public UnionBannerAd(AdInfo adInfo, View bannerView) {
        this.adInfo = adInfo;
        this.bannerView = bannerView;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public View getBannerView() {
        return bannerView;
    }
}
