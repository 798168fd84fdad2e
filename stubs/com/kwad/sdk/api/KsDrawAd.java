/*
 * Unlike the ks SDK, where KsDrawAd is an interface whose ads the SDK loads, this is a final class
 * built from a StandInAd, and it reports the show together with the first play start.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import standin.StandInAd;
import standin.StandInVideo;

/**
 * Stand-in for the ks ad SDK's draw-video ad, made from a {@link StandInAd}: one view that plays
 * as {@link StandInVideo} does, its first start being the show, and a click on it the ad's click.
 */
public final class KsDrawAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayError();

        void onVideoPlayEnd();
    }

    private final StandInVideo video;
    private AdInteractionListener listener;

    public KsDrawAd(StandInAd ad) {
        this.video = new StandInVideo(ad.context, StandInAd.VIDEO_DURATION_MS, new StandInVideo.Events() {
            @Override
            public void onStart() {
                if (listener != null) {
                    listener.onAdShow();
                    listener.onVideoPlayStart();
                }
            }

            @Override
            public void onPause() {
                if (listener != null) {
                    listener.onVideoPlayPause();
                }
            }

            @Override
            public void onResume() {
                if (listener != null) {
                    listener.onVideoPlayResume();
                }
            }

            @Override
            public void onComplete() {
                if (listener != null) {
                    listener.onVideoPlayEnd();
                }
            }

            @Override
            public void onError() {
                if (listener != null) {
                    listener.onVideoPlayError();
                }
            }
        });
        video.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        });
    }

    /**
     * The same view on every call.
     */
    public View getDrawView(Context context) {
        return video.getView();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
