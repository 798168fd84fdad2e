/*
 * Pairs a splash ad's AdInfo with the view the network made; AdapterSupport.loadSplashAd builds it
 * from the first ad returned and passes it straight to the app's listener.
 */
package com.lannevel.union.sdk;

import android.view.View;

import com.lannevel.union.sdk.draw.AdInfo;

/**
 * A loaded splash ad: the app puts its view on screen.
 */
public final class UnionSplashAd {

    /**
     * onError comes only after AdapterSupport.handOnFailure decides that the app must hear it.
     */
    public interface UnionSplashAdListener {
        void onLoad(UnionSplashAd ad);

        void onError(int code, String msg);
    }

    private final AdInfo adInfo;
    private final View splashView;

    public UnionSplashAd(AdInfo adInfo, View splashView) {
        this.adInfo = adInfo;
        this.splashView = splashView;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public View getSplashView() {
        return splashView;
    }
}
