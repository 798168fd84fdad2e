/*
 * Links a full-screen video load to whoever must hear its outcome. The adapter reads it when the
 * network answers, and UnionRewardVideoAd keeps it to reach the loader when shown.
 */
package com.lannevel.union.sdk.callback;

import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.adloader.SlotLoader;

/**
 * What a full-screen video adapter gets: the app's listeners, and the loader that handles its
 * result.
 */
public final class RewardVideoCallback {

    /**
     * Hears the error once nothing is left to load.
     */
    public UnionRewardVideoAd.UnionRewardVideoAdListener listener;
    /**
     * Hears each loaded ad.
     */
    public UnionRewardVideoAd.UnionRewardVideoAdListener loadListener;
    /**
     * The network whose failure the current load stands in for.
     */
    public String failedSdk;
    /**
     * Set by the loader that takes this callback.
     */
    public SlotLoader loader;

    /**
     * Both listeners start as the same object, so until one is replaced every load and error
     * reaches that one listener. loader stays null, so AdapterSupport delivers straight to
     * loadListener.
     */
    public RewardVideoCallback(UnionRewardVideoAd.UnionRewardVideoAdListener listener) {
        this.listener = listener;
        this.loadListener = listener;
    }
}
