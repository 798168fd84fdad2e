package com.bytedance.sdk.openadsdk;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import standin.StandInAd;
import standin.StandInVideo;

/**
 * Stand-in for the tt ad SDK's self-rendered draw-video ad, made from a {@link StandInAd}. Its
 * video view plays as {@link StandInVideo} does, and its first start is the ad's show. A click on
 * a registered click view is a creative click and, on an app ad, a download. It has no images.
 */
public final class TTDrawFeedAd implements TTFeedAd {

    private final StandInAd ad;
    private final StandInVideo video;
    private AdInteractionListener interactionListener;
    private VideoAdListener videoListener;
    private TTAppDownloadListener downloadListener;

    public TTDrawFeedAd(StandInAd ad) {
        this.ad = ad;
        this.video = new StandInVideo(ad.context, StandInAd.VIDEO_DURATION_MS, new StandInVideo.Events() {
            @Override
            public void onStart() {
                if (interactionListener != null) {
                    interactionListener.onAdShow(TTDrawFeedAd.this);
                }
                if (videoListener != null) {
                    videoListener.onVideoAdStartPlay(TTDrawFeedAd.this);
                }
            }

            @Override
            public void onPause() {
                if (videoListener != null) {
                    videoListener.onVideoAdPaused(TTDrawFeedAd.this);
                }
            }

            @Override
            public void onResume() {
                if (videoListener != null) {
                    videoListener.onVideoAdContinuePlay(TTDrawFeedAd.this);
                }
            }

            @Override
            public void onComplete() {
                if (videoListener != null) {
                    videoListener.onVideoAdComplete(TTDrawFeedAd.this);
                }
            }

            @Override
            public void onError() {
                if (videoListener != null) {
                    videoListener.onVideoError(-1, 0);
                }
            }
        });
    }

    /**
     * The argument is ignored in this stub; in the tt SDK it decides whether a tap on the playing
     * video pauses it.
     */
    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public View getAdView() {
        return video.getView();
    }

    public Image getVideoCoverImage() {
        return null;
    }

    public Image getIcon() {
        return null;
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public String getTitle() {
        return ad.title;
    }

    public String getDescription() {
        return "Ad " + ad.id;
    }

    public String getButtonText() {
        return ad.isApp() ? "立即下载" : "查看详情";
    }

    public int getInteractionType() {
        return ad.interactionType;
    }

    /**
     * seconds
     */
    public double getVideoDuration() {
        return StandInAd.VIDEO_DURATION_MS / 1000.0;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews,
            List<View> creativeViews, AdInteractionListener listener) {
        this.interactionListener = listener;
        // Views in clickViews report onAdCreativeClick here and creativeViews get no listener,
        // whereas the tt SDK reports onAdClicked for plain click views and onAdCreativeClick for
        // creative ones.
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (interactionListener != null) {
                        interactionListener.onAdCreativeClick(v, TTDrawFeedAd.this);
                    }
                    TTStandIn.download(ad, downloadListener);
                }
            });
        }
    }

    public void setVideoAdListener(VideoAdListener listener) {
        this.videoListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    public void destroy() {
        video.destroy();
    }
}
