/*
 * Wraps a loaded full-screen video with its AdInfo, its view and the callback it was loaded under.
 * AdapterSupport.loadFullScreenVideoAd creates it and hands it to the callback's loader, or to the
 * app when there is none.
 */
package com.lannevel.union.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.lannevel.union.sdk.callback.RewardVideoCallback;
import com.lannevel.union.sdk.draw.AdInfo;

/**
 * A loaded full-screen video ad. Showing it tells its loader, which then loads the next backup.
 */
public final class UnionRewardVideoAd {

    public interface UnionRewardVideoAdListener {
        void onLoad(UnionRewardVideoAd ad);

        void onError(int code, String msg);
    }

    private final AdInfo adInfo;
    private final View videoView;
    /**
     * Shared with the adapter, so the loader read at show time is whichever one the callback holds
     * then.
     */
    private final RewardVideoCallback callback;

    public UnionRewardVideoAd(AdInfo adInfo, View videoView, RewardVideoCallback callback) {
        this.adInfo = adInfo;
        this.videoView = videoView;
        this.callback = callback;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public void show(Activity activity) {
        // addContentView lays the video at full size over the activity's existing content rather
        // than replacing it.
        activity.addContentView(videoView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // With no loader, showing only adds the view.
        if (callback.loader != null) {
            callback.loader.onShow(adInfo.source);
        }
    }
}
