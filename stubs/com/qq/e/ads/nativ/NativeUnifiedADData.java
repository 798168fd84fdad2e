package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.List;

import standin.StandInAd;
import standin.StandInVideo;

/**
 * Stand-in for the gdt ad SDK's self-rendered ad, made from a {@link StandInAd}: a video ad
 * (pattern type 2) with no icon. The bound container on screen is its exposure, the media view
 * plays as {@link StandInVideo} does, and a click on a click view is the ad's click; on an app ad
 * it also downloads: status 4 (downloading) at once, then 8 (downloaded) on the main looper.
 */
public final class NativeUnifiedADData {

    public static final class AppMiitInfo {
        private final String appName;

        AppMiitInfo(String appName) {
            this.appName = appName;
        }

        public String getAppName() {
            return appName;
        }
    }

    private final StandInAd ad;
    private final StandInVideo video;
    private NativeADEventListener eventListener;
    /**
     * In this stub it only ever gets start, pause, resume, complete and error; the gdt SDK also
     * calls onVideoInit, onVideoLoading, onVideoReady and onVideoLoaded.
     */
    private NativeADMediaListener mediaListener;
    private boolean exposed;
    private int appStatus;
    private int progress;

    public NativeUnifiedADData(StandInAd ad) {
        this.ad = ad;
        this.video = new StandInVideo(ad.context, StandInAd.VIDEO_DURATION_MS, new StandInVideo.Events() {
            @Override
            public void onStart() {
                if (mediaListener != null) {
                    mediaListener.onVideoStart();
                }
            }

            @Override
            public void onPause() {
                if (mediaListener != null) {
                    mediaListener.onVideoPause();
                }
            }

            @Override
            public void onResume() {
                if (mediaListener != null) {
                    mediaListener.onVideoResume();
                }
            }

            @Override
            public void onComplete() {
                if (mediaListener != null) {
                    mediaListener.onVideoCompleted();
                }
            }

            @Override
            public void onError() {
                if (mediaListener != null) {
                    mediaListener.onVideoError(new AdError(-1, "the ad was destroyed"));
                }
            }
        });
    }

    public String getTitle() {
        return ad.title;
    }

    public String getIconUrl() {
        return null;
    }

    public boolean isAppAd() {
        return ad.isApp();
    }

    public AppMiitInfo getAppMiitInfo() {
        return ad.isApp() ? new AppMiitInfo(ad.appName) : null;
    }

    /**
     * Always 2 in this stub, where the gdt SDK reports each ad's own pattern type.
     */
    public int getAdPatternType() {
        return 2;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public int getProgress() {
        return progress;
    }

    public void bindAdToView(Context context, ViewGroup container, FrameLayout.LayoutParams logoParams,
            List<View> clickViews, List<View> customClickViews) {
        // logoParams is ignored in this stub, while the gdt SDK uses it to place its ad logo in
        // the container.
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!exposed && eventListener != null) {
                    exposed = true;
                    eventListener.onADExposed();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (eventListener != null) {
                        eventListener.onADClicked();
                    }
                    if (ad.isApp()) {
                        setAppStatus(4, 0);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                setAppStatus(8, 100);
                            }
                        });
                    }
                }
            });
        }
    }

    public void bindMediaView(ViewGroup mediaView, VideoOption option, NativeADMediaListener listener) {
        this.mediaListener = listener;
        mediaView.addView(video.getView());
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.eventListener = listener;
    }

    public void destroy() {
        video.destroy();
    }

    public void resume() {
        video.resume();
    }

    private void setAppStatus(int status, int progress) {
        this.appStatus = status;
        this.progress = progress;
        if (eventListener != null) {
            eventListener.onADStatusChanged();
        }
    }
}
