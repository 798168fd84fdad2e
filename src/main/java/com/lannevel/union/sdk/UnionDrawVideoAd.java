/*
 * Defines the draw-video ad the app gets from a draw load and the callbacks it reports through.
 * AdapterSupport.loadDrawAd makes one per ad a network returns, through its adapter's factory, and
 * delivers them together in UnionDrawVideoAdListener.onLoad.
 */
package com.lannevel.union.sdk;

import android.view.View;

import com.lannevel.union.sdk.draw.AdInfo;

import java.util.List;

/**
 * A loaded draw-video ad. The app sets its listeners, then setInteractionListener builds its view
 * and reports it; render() starts its motion.
 */
public interface UnionDrawVideoAd {

    interface InteractionListener {
        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String msg, int code);

        void onAdClick(View view, int type);

        void onAdShow(View view, int type);
    }

    interface VideoListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();
    }

    /**
     * The confirm dialog of an app ad's title.
     */
    interface CustomItemClickListener {
        void onCancel();

        void onDownload();

        void onTitleClick(int type);
    }

    /**
     * onLoad gets the ads in the order the network gave them. onError comes only when no loader
     * goes on to another network.
     */
    interface UnionDrawVideoAdListener {
        void onLoad(List<UnionDrawVideoAd> ads);

        void onError(int code, String msg);
    }

    void setInteractionListener(InteractionListener listener);

    void setVideoListener(VideoListener listener);

    void setCustomItemClickListener(CustomItemClickListener listener);

    View getDrawView();

    void render();

    String getCpm();

    String getWfSort();

    String getSource();

    String source();

    int getProType();

    String getId();

    String getTitle();

    /**
     * seconds
     */
    double getVideoDuration();

    /**
     * The ad's age in whole seconds.
     */
    String getCacheTime();

    /**
     * DrawAdManager.takeDrawAd hands out a kept ad only while this is true.
     */
    boolean isValid();

    AdInfo getAdInfo();

    void setAdInfo(AdInfo adInfo);

    void destroy();

    void resume();

    void release();
}
