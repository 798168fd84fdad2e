package com.bytedance.sdk.openadsdk;

import android.util.DisplayMetrics;
import android.view.View;

import standin.StandInAd;
import standin.StandInVideo;

/**
 * Stand-in for the tt ad SDK's template (express) draw-video ad, made from a {@link StandInAd}.
 * render() reports its view with the screen's size in dp; the view plays as {@link StandInVideo}
 * does, its first start being the show; a click on it is the ad's click and, on an app ad, a
 * download.
 */
public final class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }

    private final StandInAd ad;
    private final StandInVideo video;
    private ExpressAdInteractionListener interactionListener;
    /**
     * Only start, pause, resume, complete and error reach this listener in this stub; the tt SDK
     * also calls onVideoLoad, onProgressUpdate and onClickRetry.
     */
    private ExpressVideoAdListener videoListener;
    private TTAppDownloadListener downloadListener;

    public TTNativeExpressAd(StandInAd ad) {
        this.ad = ad;
        this.video = new StandInVideo(ad.context, StandInAd.VIDEO_DURATION_MS, new StandInVideo.Events() {
            @Override
            public void onStart() {
                if (interactionListener != null) {
                    interactionListener.onAdShow(video.getView(), ad.interactionType);
                }
                if (videoListener != null) {
                    videoListener.onVideoAdStartPlay();
                }
            }

            @Override
            public void onPause() {
                if (videoListener != null) {
                    videoListener.onVideoAdPaused();
                }
            }

            @Override
            public void onResume() {
                if (videoListener != null) {
                    videoListener.onVideoAdContinuePlay();
                }
            }

            @Override
            public void onComplete() {
                if (videoListener != null) {
                    videoListener.onVideoAdComplete();
                }
            }

            @Override
            public void onError() {
                if (videoListener != null) {
                    videoListener.onVideoError(-1, 0);
                }
            }
        });
        video.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interactionListener != null) {
                    interactionListener.onAdClicked(v, ad.interactionType);
                }
                TTStandIn.download(ad, downloadListener);
            }
        });
    }

    /**
     * The argument is ignored in this stub; in the tt SDK it decides whether a tap on the playing
     * video pauses it.
     */
    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    public void setVideoAdListener(ExpressVideoAdListener listener) {
        this.videoListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    public int getInteractionType() {
        return ad.interactionType;
    }

    public void render() {
        DisplayMetrics metrics = ad.context.getResources().getDisplayMetrics();
        if (interactionListener != null) {
            interactionListener.onRenderSuccess(video.getView(), metrics.widthPixels / metrics.density,
                    metrics.heightPixels / metrics.density);
        }
    }

    public View getExpressAdView() {
        return video.getView();
    }

    public void destroy() {
        video.destroy();
    }
}
