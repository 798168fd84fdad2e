/*
 * Wraps one draw-video ad from one of several sources ("adx", "tt" native or express, "ks", "gdt")
 * behind the UnionDrawVideoAd interface. Each constructor stores exactly one source object and
 * sets `source`, and every later method branches on `source` plus which of those fields is
 * non-null. setInteractionListener does the real rendering: it inflates a layout for the tt native
 * and gdt ads, or asks the source to render. It also wires the source's click, show, video and
 * download callbacks to the caller's listeners and to AdTracker reports. Video callbacks time each
 * play segment through playStartTime, and in scene 1 they drive a countdown label through a
 * CountDownTimer shared by every instance. render then starts the adx video or the detail
 * animation of the full tt layout, and release and destroy free the source objects and drop views
 * and listeners.
 */
package com.lannevel.union.sdk.draw;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.install.InstallRecorder;
import com.lannevel.union.sdk.manager.DrawAdManager;
import com.lannevel.union.sdk.tracker.AdTracker;
import com.lannevel.union.sdk.ui.DrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.GDTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.KSDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.TTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.UnionSDKDialog;
import com.lannevel.union.sdk.utils.UIUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述: DrawVideoAd 实现类
 */
public final class DrawVideoAdImpl implements UnionDrawVideoAd {

    /**
     * Per-ad metadata that feeds every tracker report and most getters. Getters fall back to
     * defaults when it is null. The error callbacks read adInfo.slotId without a check, so it must
     * be set before any video error can arrive. Replaceable at any time through setAdInfo.
     */
    AdInfo adInfo;
    /**
     * Only the ks and gdt constructors take this as an argument, and the tt native constructor
     * reads it from the slot. The adx and tt express constructors leave it 0. For tt native,
     * values 1, 2 and 3 pick the compact layout, and any other value picks the full layout. For
     * gdt, 3 hides the info container until the delayed slide-in, and 0 shows the app detail card.
     */
    int scene;// 展示场景：1 为激励视频
    /**
     * Handed to DrawAdManager.preloadDrawAdWf from every show callback, so each impression of this
     * ad asks for the next ad of the same slot.
     */
    UnionAdSlot adSlot;
    /**
     * Exactly one of these five source objects is set by the constructor used. Because "tt" covers
     * both ttDrawAd and ttExpressAd, the branches test the field as well as the source string.
     */
    private LiquidDrawVideoAd adxDrawAd;
    private TTDrawFeedAd ttDrawAd;
    private TTNativeExpressAd ttExpressAd;
    private KsDrawAd ksDrawAd;
    private NativeUnifiedADData gdtAdData;
    /**
     * Set only by setInteractionListener, for tt native and gdt. getDrawView returns it for those
     * sources, so it is null before that call and again after release.
     */
    private View drawView;
    /**
     * Holder for the full tt native layout, used when scene is not 1, 2 or 3. render drives its
     * detail animation, and release sets it to null, so the delayed runnables check it before use.
     */
    DrawVideoAdViewHolder drawViewHolder;
    KSDrawVideoAdViewHolder ksViewHolder;
    /**
     * Holder for the compact tt native layout (scenes 1 to 3). The scene-1 countdown in
     * startTtCountDown writes its ad_video_time label.
     */
    TTDrawVideoAdViewHolder ttViewHolder;
    /**
     * Filled by createGdtView. The exposure, status and completion callbacks read it later, and
     * release clears it.
     */
    private GDTDrawVideoAdViewHolder gdtViewHolder;
    /**
     * One of "adx", "tt", "ks" or "gdt", fixed by the constructor and compared case-insensitively
     * everywhere. Unlike source(), which reads adInfo.source, getSource returns this value.
     */
    private String source;
    /**
     * Wall-clock creation time in ms. getCacheTime and isValid both measure the ad's age from it.
     */
    private long createTime = 0;
    /**
     * Detail animator of the full tt layout. render cancels any previous one before loading a new
     * one, so at most one runs per instance.
     */
    private Animator animator;
    /**
     * Set once by setInteractionListener, which ignores later calls while it is non-null. Cleared
     * by release. The SDK callbacks check it for null before forwarding.
     */
    UnionDrawVideoAd.InteractionListener interactionListener;
    UnionDrawVideoAd.VideoListener videoListener;
    UnionDrawVideoAd.CustomItemClickListener customItemClickListener;
    /**
     * Start time of the current play segment in ms. Every start and resume callback sets it, and
     * every pause callback reports now minus it as play duration and then resets it to 0.
     */
    long playStartTime = 0;
    // 激励场景下倒计时剩余时间（毫秒）
    long remainingTime;

    /**
     * Static, so one timer is shared by all instances. Starting a countdown on any ad cancels
     * whichever countdown was running. Calling release on any ad also cancels it, even if another
     * ad started it.
     */
    static CountDownTimer countDownTimer;


    /**
     * The adx constructor does not read the scene from the slot, so scene stays 0 for this source.
     */
    public DrawVideoAdImpl(LiquidDrawVideoAd ad, AdInfo adInfo, UnionAdSlot slot) {
        source = "adx";
        this.adxDrawAd = ad;
        this.adInfo = adInfo;
        createTime = System.currentTimeMillis();
        adSlot = slot;
    }

    /**
     * Calls slot.getScene(), so the slot must be non-null here. The scene read now picks the
     * compact or full layout later in setInteractionListener.
     */
    public DrawVideoAdImpl(TTDrawFeedAd ad, AdInfo adInfo, UnionAdSlot slot) {
        source = "tt";
        this.ttDrawAd = ad;
        this.adInfo = adInfo;
        createTime = System.currentTimeMillis();
        adSlot = slot;
        scene = adSlot.getScene();
    }

    /**
     * The express ad renders its own view, so no scene is kept and no layout is inflated for it.
     */
    public DrawVideoAdImpl(TTNativeExpressAd ad, AdInfo adInfo, UnionAdSlot slot) {
        source = "tt";
        this.ttExpressAd = ad;
        this.adInfo = adInfo;
        createTime = System.currentTimeMillis();
        adSlot = slot;
    }

    /**
     * The scene is passed explicitly here rather than read from the slot. Only scene 1 matters for
     * this source: it enables the countdown in the play callbacks.
     */
    public DrawVideoAdImpl(KsDrawAd ksDrawAd, AdInfo adInfo, int scene, UnionAdSlot slot) {
        source = "ks";
        this.ksDrawAd = ksDrawAd;
        this.adInfo = adInfo;
        this.scene = scene;
        createTime = System.currentTimeMillis();
        adSlot = slot;
    }

    /**
     * The scene passed here decides which parts of the gdt layout createGdtView shows and whether
     * the reward countdown runs.
     */
    public DrawVideoAdImpl(NativeUnifiedADData ad, AdInfo adInfo, int scene, UnionAdSlot slot) {
        source = "gdt";
        this.gdtAdData = ad;
        this.adInfo = adInfo;
        this.scene = scene;
        adSlot = slot;
        createTime = System.currentTimeMillis();
    }

    /**
     * Converts dp to px with the screen density, adding 0.5 before truncating so positive values
     * round to the nearest pixel. Example: at density 3.0, 28 dp gives 28 × 3 + 0.5 = 84.5,
     * truncated to 84 px.
     */
    private static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Starts the shared countdown from remainingTime on the compact tt layout's video-time label,
     * in place of any countdown that is running.
     */
    private void startTtCountDown() {
        // Cancels the shared timer first, so two timers never both decrement remainingTime and
        // write the label.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Ticks every 1000 ms from whatever remainingTime holds. On a resume this is the time left
        // at the pause, not the full duration.
        countDownTimer = new CountDownTimer(remainingTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Any exception from writing the label is swallowed, so the tick still logs and
                // the timer keeps running.
                try {
                    // Subtracts a fixed second per tick rather than reading millisUntilFinished.
                    // After a pause, remainingTime therefore holds roughly the time left. Example:
                    // starting at 15000 with five ticks leaves 10000, and the next resume starts a
                    // 10000 ms timer.
                    remainingTime = remainingTime - 1000;
                    // Integer division truncates the label, so 14999 ms shows "14s". A negative
                    // remaining time is shown as "0s".
                    if (millisUntilFinished < 0) {
                        ttViewHolder.ad_video_time.setText("0s");
                    } else {
                        ttViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                    }
                } catch (Exception e) {

                }
                BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
            }

            // Nothing happens at finish, so the label keeps the text of the last tick.
            @Override
            public void onFinish() {
            }
        };
        countDownTimer.start();
    }

    /**
     * Builds the gdt view and returns null when ad is null. It inflates the layout and fills it
     * per scene, binds the ad to the container with its click lists, and attaches a media view for
     * pattern type 2. It then registers the exposure, status, error and click listener. Every
     * later callback reads gdtViewHolder, which this method sets.
     */
    private View createGdtView(NativeUnifiedADData ad) {
        View convertView = null;
        if (ad != null) {
            Context context = AdUnionTool.getAdTool().getContext();
            // Inflated with no parent, so the view gets no layout params from a parent until the
            // caller adds it somewhere.
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_gdt_ad_draw_video, null);
            gdtViewHolder = new GDTDrawVideoAdViewHolder(convertView);
            // Exceptions while filling the views are only logged. The media binding and event
            // listener below are still set up even if this part fails halfway.
            try {
                // In scene 3 the info container starts hidden. onADExposed later slides it in
                // after a delay.
                if (scene == 3) {
                    gdtViewHolder.adInfoContainer.setVisibility(View.GONE);
                }
                // Scene 1 shows the reward description and shows the time label only for a
                // positive videoDuration. Every other scene hides the time label and shows the ad
                // title instead.
                if (scene == 1) {
                    gdtViewHolder.adInfoContainer.setVisibility(View.VISIBLE);
                    if (adInfo != null && adInfo.videoDuration > 0) {
                        gdtViewHolder.ad_video_time.setVisibility(View.VISIBLE);
                    } else {
                        gdtViewHolder.ad_video_time.setVisibility(View.GONE);
                    }
                    gdtViewHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
                } else {
                    gdtViewHolder.ad_video_time.setVisibility(View.GONE);
                    gdtViewHolder.tv_ad_desc.setText(ad.getTitle());
                }

                // Both lists go to bindAdToView below. Scene 0 puts the action text in the first
                // list and the icon in the second. Other scenes put layoutAction in the first, and
                // for non-app ads the title layout in the second.
                List<View> clickViews = new ArrayList<View>();
                List<View> otherViews = new ArrayList<>();
                // Scene 0 hides the info container and shows the app detail card. The scene-3
                // hiding above therefore never overlaps with this branch.
                if (scene == 0) {
                    gdtViewHolder.adInfoContainer.setVisibility(View.GONE);
                    gdtViewHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                    String appName = "";
                    // The app name comes from getAppMiitInfo when present. It falls back to
                    // adInfo.appName when that is null or empty, and stays "" when adInfo is also
                    // null.
                    if (ad.getAppMiitInfo() != null) {
                        appName = ad.getAppMiitInfo().getAppName();
                    }
                    if (TextUtils.isEmpty(appName)) {
                        if (adInfo != null) {
                            appName = adInfo.appName;
                        }
                    }
                    gdtViewHolder.tv_app_name.setText(appName);
                    gdtViewHolder.tv_app_desc.setText(ad.getTitle());
                    // isAppAd picks the download label or the landing label. onADStatusChanged may
                    // later overwrite it with the app's status.
                    gdtViewHolder.tv_video_ad_action.setText(ad.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);

                    otherViews.add(gdtViewHolder.iv_app_icon);
                    clickViews.add(gdtViewHolder.tv_video_ad_action);
                    Glide
                            .with(context)
                            .load(ad.getIconUrl())
                            .into(gdtViewHolder.iv_app_icon);
                    // Closing only hides the detail card. The ad stays bound and its action views
                    // stay registered.
                    gdtViewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            gdtViewHolder.rl_ad_detail_card.setVisibility(View.GONE);
                        }
                    });
                } else {
                    // This branch writes adInfo.iconUrl without a null check, so adInfo must be
                    // non-null for scenes other than 0. The same adInfo is later passed to the
                    // download confirmation dialog.
                    gdtViewHolder.ad_title.setText(ad.getTitle());
                    gdtViewHolder.ad_action.setText(ad.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                    adInfo.iconUrl = ad.getIconUrl();
                    // A non-app ad's title goes into the second view list. An app ad's title
                    // instead opens a confirmation dialog, so tapping the title never acts on the
                    // ad directly.
                    if (!ad.isAppAd()) {
                        otherViews.add(gdtViewHolder.layoutTitle);
                    } else {
                        gdtViewHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A new dialog is built on each title tap. Confirming calls
                                // performClick on layoutAction, so the action goes through
                                // whatever bindAdToView attached to that view, and then notifies
                                // customItemClickListener.
                                Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                    @Override
                                    public void onCancel() {
                                        if (customItemClickListener != null) {
                                            customItemClickListener.onCancel();
                                        }
                                    }

                                    @Override
                                    public void onDownload() {
                                        gdtViewHolder.layoutAction.performClick();
                                        if (customItemClickListener != null) {
                                            customItemClickListener.onDownload();
                                        }
                                    }
                                }, adInfo);

                                // onTitleClick receives the gdt ad pattern type here. The tt
                                // native title handler passes the interaction type instead.
                                if (customItemClickListener != null) {
                                    customItemClickListener.onTitleClick(ad.getAdPatternType());
                                }
                                // The dialog is shown only when a current activity exists and is
                                // neither destroyed nor finishing. Otherwise it is built but never
                                // shown, even though onTitleClick has already fired.
                                if (UnionActivityUtils.getInstance().getCurrentActivity() != null
                                        && !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed()
                                        && !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                    dialog.show();
                                }
                            }
                        });
                    }
                    clickViews.add(gdtViewHolder.layoutAction);
                }

                // Binds with null layout params, passing the two lists filled above.
                ad.bindAdToView(context, gdtViewHolder.layout_container_ad, null, clickViews, otherViews);
            } catch (Exception e) {
                Log.d("uad", "gdtAdViewHolder.exception=" + e.getMessage());
            }

            // Only ads with pattern type 2 get a media view and video callbacks. For every other
            // pattern, videoListener receives no events from this source.
            if (ad.getAdPatternType() == 2) {
                // Video options: auto-play policy 1, sound on in the feed, muted on the detail
                // page, and no progress bar.
                VideoOption.Builder builder = new VideoOption.Builder();
                builder.setAutoPlayPolicy(1);
                builder.setAutoPlayMuted(false);
                builder.setDetailPageMuted(true);
                builder.setNeedProgressBar(false);
                ad.bindMediaView(gdtViewHolder.video_layout, builder.build(), new NativeADMediaListener() {
                    @Override
                    public void onVideoInit() {
                    }

                    @Override
                    public void onVideoLoading() {
                    }

                    @Override
                    public void onVideoReady() {
                    }

                    @Override
                    public void onVideoClicked() {
                    }

                    @Override
                    public void onVideoError(AdError error) {
                        // The listener takes two int codes, and gdt gives only one, so the same
                        // error code fills both arguments.
                        if (videoListener != null) {
                            videoListener.onVideoError(error.getErrorCode(), error.getErrorCode());
                        }
                        // Reported under code 60009 with "errorCode:message" as detail. adInfo
                        // must be non-null here, since slotId is read directly.
                        AdTracker.reportError(adInfo.slotId, "gdt", 60009, error.getErrorCode() + ":" + error.getErrorMsg());
                    }

                    // The duration passed in is ignored. The countdown uses adInfo.videoDuration
                    // instead.
                    @Override
                    public void onVideoLoaded(int videoDuration) {
                        if (videoListener != null) {
                            videoListener.onVideoLoad();
                        }
                    }

                    @Override
                    public void onVideoStart() {
                        // Marks the start of the current play segment, as resume does. Pause
                        // reports the time since it and sets it back to 0.
                        playStartTime = System.currentTimeMillis();
                        if (videoListener != null) {
                            videoListener.onVideoAdStartPlay();
                        }
                        // The countdown runs only in scene 1 with a positive videoDuration. Each
                        // start cancels the shared timer and resets remainingTime to the full
                        // duration, so a replay counts down from the top again.
                        if (scene == 1
                                && adInfo != null
                                && adInfo.videoDuration > 0) {
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                                countDownTimer = null;
                            }
                            // videoDuration is in ms here. getVideoDuration divides the same value
                            // by 1000, so 15000 shows as a 15 s countdown and reports 15.0.
                            remainingTime = (long) adInfo.videoDuration;
                            BLogger.d("UAD_LOG", "onVideoStart");
                            countDownTimer = new CountDownTimer(remainingTime, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    try {
                                        remainingTime = remainingTime - 1000;
                                        if (millisUntilFinished < 0) {
                                            gdtViewHolder.ad_video_time.setText("0s");
                                        } else {
                                            gdtViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                        }
                                    } catch (Exception e) {

                                    }
                                    BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                                }

                                @Override
                                public void onFinish() {
                                }
                            };
                            countDownTimer.start();
                        }
                    }

                    // Reports the length of the segment that just ended and resets playStartTime
                    // to 0 for the next start or resume.
                    @Override
                    public void onVideoPause() {
                        AdTracker.reportPlayDuration(adInfo, System.currentTimeMillis() - playStartTime);
                        playStartTime = 0;
                        if (videoListener != null) {
                            videoListener.onVideoAdPaused();
                        }
                        BLogger.d("UAD_LOG", "onVideoPause");
                        // Cancels without nulling, so remainingTime keeps what the ticks left.
                        // Resume then cancels this reference again before replacing it.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                    }

                    // This is not limited to scene 1. remainingTime stays 0 unless the scene-1
                    // start set it, so outside scene 1 no timer is started here.
                    @Override
                    public void onVideoResume() {
                        playStartTime = System.currentTimeMillis();
                        if (videoListener != null) {
                            videoListener.onVideoAdContinuePlay();
                        }
                        BLogger.d("UAD_LOG", "onVideoResume");
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                        // Example: a 15000 ms countdown paused after six ticks leaves
                        // remainingTime at 9000, so the new timer runs for 9000 ms.
                        if (remainingTime > 0) {
                            countDownTimer = new CountDownTimer(remainingTime, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    try {
                                        remainingTime = remainingTime - 1000;
                                        if (millisUntilFinished < 0) {
                                            gdtViewHolder.ad_video_time.setText("0s");
                                        } else {
                                            gdtViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                        }
                                    } catch (Exception e) {

                                    }
                                    BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                                }

                                @Override
                                public void onFinish() {
                                }
                            };
                            countDownTimer.start();
                        }
                    }

                    @Override
                    public void onVideoStop() {
                    }

                    @Override
                    public void onVideoCompleted() {
                        // The completion report goes out before listeners are told. It runs on
                        // every completion, so a replayed video reports completion again.
                        AdTracker.reportVideoComplete(adInfo);
                        if (videoListener != null) {
                            videoListener.onVideoAdComplete();
                        }
                        // Forces the label to "0s" on completion, since the countdown may have
                        // stopped a tick short. After release() there is no holder to set.
                        if (gdtViewHolder != null && gdtViewHolder.ad_video_time != null) {
                            gdtViewHolder.ad_video_time.setText("0s");
                        }
                    }
                });
            }

            // Exposure, status change, error and click from gdt all route to interactionListener
            // and AdTracker through this listener.
            ad.setNativeAdEventListener(new NativeADEventListener() {
                @Override
                public void onADExposed() {
                    // The show is forwarded with a null view and type 0, because this callback
                    // provides neither.
                    if (interactionListener != null) {
                        interactionListener.onAdShow(null, 0);
                    }
                    // Each exposure reports show and impression and then preloads the next ad for
                    // the same slot, so repeated exposures trigger repeated preloads.
                    AdTracker.reportShow(adInfo);
                    AdTracker.reportImpression(adInfo);
                    DrawAdManager.getInstance().preloadDrawAdWf(adSlot);
                    // 插屏场景下延迟后从底部滑入广告信息区域
                    if (gdtViewHolder != null && gdtViewHolder.adInfoContainer != null) {
                        try {
                            RelativeLayout target = gdtViewHolder.adInfoContainer;
                            // Scene 3 only. After 3000 ms a slide is prepared, and after another
                            // 500 ms the container becomes visible and slides up over 400 ms from
                            // one own height below to its place. The slide therefore starts 3500
                            // ms after exposure.
                            if (scene == 3) {
                                target.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (target != null) {
                                            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                                                    Animation.RELATIVE_TO_SELF, 0.0f,
                                                    Animation.RELATIVE_TO_SELF, 1.0f,
                                                    Animation.RELATIVE_TO_SELF, 0.0f);
                                            animation.setDuration(400);
                                            target.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    target.setVisibility(View.VISIBLE);
                                                    target.startAnimation(animation);
                                                }
                                            }, 500);
                                        }
                                    }
                                }, 3000);
                            }
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onADStatusChanged() {
                    try {
                        if (!ad.isAppAd()) {
                            gdtViewHolder.ad_action.setText(R.string.feed_ad_action_landing);
                            return;
                        }
                        final int appStatus = ad.getAppStatus();
                        switch (appStatus) {
                            case 0:
                            case 32:
                                gdtViewHolder.ad_action.setText(R.string.feed_ad_action_download);
                                gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_download);
                                break;
                            // Status 4 shows the progress percentage, so a progress of 37 shows
                            // the prefix followed by "37%". Statuses not listed fall to the
                            // default landing label.
                            case 4:
                                gdtViewHolder.ad_action.setText("下载" + ad.getProgress() + "%");
                                gdtViewHolder.tv_video_ad_action.setText("下载" + ad.getProgress() + "%");
                                break;
                            case 1:
                                gdtViewHolder.ad_action.setText(R.string.draw_ad_action_open);
                                gdtViewHolder.tv_video_ad_action.setText(R.string.draw_ad_action_open);
                                break;
                            case 8:
                                gdtViewHolder.ad_action.setText("安装");
                                gdtViewHolder.tv_video_ad_action.setText("安装");
                                break;
                            case 16:
                                gdtViewHolder.ad_action.setText("下载失败，重新下载");
                                gdtViewHolder.tv_video_ad_action.setText("下载失败，重新下载");
                                break;
                            default:
                                gdtViewHolder.ad_action.setText(R.string.feed_ad_action_landing);
                                gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_landing);
                                break;
                        }
                    } catch (Exception e) {
                    }
                }

                // Forwarded as a render failure with the gdt message and code, although the view
                // was already returned and reported as rendered.
                @Override
                public void onADError(AdError e) {
                    if (interactionListener != null) {
                        interactionListener.onRenderFail(null, e.getErrorMsg(), e.getErrorCode());
                    }
                }

                // Clicks are forwarded with a null view and type 0, then reported to the tracker.
                @Override
                public void onADClicked() {
                    if (interactionListener != null) {
                        interactionListener.onAdClick(null, 0);
                    }
                    AdTracker.reportClick(adInfo);
                }
            });
        }
        return convertView;
    }

    /**
     * All rendering happens here rather than in render. A second call is ignored while a listener
     * is set, so the first listener wins. For tt native and gdt, getDrawView returns null until
     * this has run.
     */
    @Override
    public void setInteractionListener(final InteractionListener listener) {
        if (this.interactionListener != null) return;
        this.interactionListener = listener;
        // For adx, only render success is forwarded, to the listener argument. Render failure,
        // click and show are not forwarded from this source. render() on the adx ad starts its
        // rendering.
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            adxDrawAd.setInteractionListener(new LiquidDrawVideoAd.InteractionListener() {

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    listener.onRenderSuccess(view, width, height);
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {

                }

                @Override
                public void onAdClicked(View view, int type) {

                }

                @Override
                public void onAdShow(View view, int type) {

                }
            });
            adxDrawAd.render();
        } else if ("tt".equalsIgnoreCase(source) && ttDrawAd != null) {
            // Scenes 1, 2 and 3 use the compact layout. Every other scene, including 0, takes the
            // full layout in the else branch.
            if (scene == 1 || scene == 2 || scene == 3) {
                View convertView = null;
                if (ttDrawAd != null) {
                    final Context context = AdUnionTool.getAdTool().getContext();
                    ttDrawAd.setCanInterruptVideoPlay(true);
                    convertView = LayoutInflater.from(context).inflate(R.layout.listitem_tt_ad_draw_video, null);
                    ttViewHolder = new TTDrawVideoAdViewHolder(convertView);
                    // Scene 3 starts with the info container hidden, and onAdShow slides it in
                    // later. Scenes 1 and 2 show it at once.
                    if (scene == 3) {
                        ttViewHolder.adInfoContainer.setVisibility(View.GONE);
                    } else {
                        ttViewHolder.adInfoContainer.setVisibility(View.VISIBLE);
                    }

                    ttViewHolder.video_layout.setVisibility(View.VISIBLE);
                    // The source's video view is fetched now but attached to video_layout only at
                    // the end of this block, after all listeners are set.
                    View videoView = ttDrawAd.getAdView();
                    ttDrawAd.setCanInterruptVideoPlay(true);
                    if (ttDrawAd.getVideoCoverImage() != null && ttDrawAd.getVideoCoverImage().getImageUrl() != null) {
                        Glide
                                .with(context)
                                .load(ttDrawAd.getVideoCoverImage().getImageUrl())
                                .into(ttViewHolder.img_thumb);
                    }
                    ttViewHolder.ad_title.setText(ttDrawAd.getTitle());
                    // Interaction type 4 gets the download label, and any other type gets the
                    // landing label.
                    ttViewHolder.ad_action.setText(ttDrawAd.getInteractionType() == 4 ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);

                    if (scene == 1) {
                        if (adInfo != null && adInfo.videoDuration > 0) {
                            ttViewHolder.ad_video_time.setVisibility(View.VISIBLE);
                        } else {
                            ttViewHolder.ad_video_time.setVisibility(View.GONE);
                        }
                        ttViewHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
                    } else {
                        ttViewHolder.ad_video_time.setVisibility(View.GONE);
                        ttViewHolder.tv_ad_desc.setText(ttDrawAd.getTitle());
                    }
                    // The ad container is always a click view. The title is also a click view
                    // unless the interaction type is 4, in which case tapping it opens the
                    // confirmation dialog instead.
                    List<View> clickViews = new ArrayList<>();
                    clickViews.add(ttViewHolder.layout_container_ad);
                    List<View> otherViews = new ArrayList<>();

                    if (ttDrawAd.getInteractionType() != 4) {
                        clickViews.add(ttViewHolder.layoutTitle);
                    } else {
                        ttViewHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                BLogger.d("UAD_LOG", "gdtAdViewHolder.layoutTitle click");
                                Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                    @Override
                                    public void onCancel() {
                                        if (customItemClickListener != null) {
                                            customItemClickListener.onCancel();
                                        }
                                    }

                                    @Override
                                    public void onDownload() {
                                        // performClick on layoutAction, which is registered below
                                        // as a click view, routes the confirmed download through
                                        // the ad's own click handling.
                                        ttViewHolder.layoutAction.performClick();
                                        if (customItemClickListener != null) {
                                            customItemClickListener.onDownload();
                                        }
                                    }
                                }, adInfo);

                                if (customItemClickListener != null) {
                                    customItemClickListener.onTitleClick(ttDrawAd.getInteractionType());
                                }
                                if (UnionActivityUtils.getInstance().getCurrentActivity() != null
                                        && !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed()
                                        && !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                    dialog.show();
                                }
                            }
                        });
                    }
                    clickViews.add(ttViewHolder.layoutAction);

                    // Only creative clicks are reported and forwarded. The plain onAdClicked
                    // callback does nothing.
                    ttDrawAd.registerViewForInteraction(ttViewHolder.layout_container_ad, clickViews, otherViews, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {

                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            AdTracker.reportClick(adInfo);
                            if (interactionListener != null) {
                                interactionListener.onAdClick(view, 0);
                            }
                        }

                        @Override
                        public void onAdShow(TTNativeAd ad) {
                            if (interactionListener != null) {
                                interactionListener.onAdShow(null, 0);
                            }
                            AdTracker.reportShow(adInfo);
                            AdTracker.reportImpression(adInfo);
                            DrawAdManager.getInstance().preloadDrawAdWf(adSlot);

                            // Same delayed slide-in as the gdt exposure: in scene 3 the container
                            // appears and slides up 3500 ms after the show callback.
                            if (ttViewHolder != null && ttViewHolder.adInfoContainer != null) {
                                try {
                                    RelativeLayout target = ttViewHolder.adInfoContainer;
                                    if (scene == 3) {
                                        target.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (target != null) {
                                                    TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                                                            Animation.RELATIVE_TO_SELF, 0.0f,
                                                            Animation.RELATIVE_TO_SELF, 1.0f,
                                                            Animation.RELATIVE_TO_SELF, 0.0f);
                                                    animation.setDuration(400);
                                                    target.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            target.setVisibility(View.VISIBLE);
                                                            target.startAnimation(animation);
                                                        }
                                                    }, 500);
                                                }
                                            }
                                        }, 3000);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                    });
                    // Besides forwarding and tracking, this listener keeps the scene-1 countdown
                    // in step with play, pause and resume through startTtCountDown.
                    ttDrawAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                        @Override
                        public void onVideoLoad(TTFeedAd ad) {
                            if (videoListener != null) {
                                videoListener.onVideoLoad();
                            }
                        }

                        @Override
                        public void onVideoError(int errorCode, int extraCode) {
                            if (videoListener != null) {
                                videoListener.onVideoError(errorCode, extraCode);
                            }
                            AdTracker.reportError(adInfo.slotId, "tt", 60009, errorCode + ":" + extraCode);
                        }

                        @Override
                        public void onVideoAdPaused(TTFeedAd ad) {
                            // Reports the segment since the last start or resume, then resets
                            // playStartTime to 0.
                            AdTracker.reportPlayDuration(adInfo, System.currentTimeMillis() - playStartTime);
                            playStartTime = 0;
                            if (videoListener != null) {
                                videoListener.onVideoAdPaused();
                            }
                            // Cancels without resetting remainingTime, so the continue callback
                            // restarts the countdown from what is left.
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                        }

                        @Override
                        public void onVideoAdContinuePlay(TTFeedAd ad) {
                            playStartTime = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdContinuePlay();
                            }
                            // As for gdt: a new timer goes on from what the pause left.
                            if (remainingTime > 0) {
                                startTtCountDown();
                            }
                        }

                        @Override
                        public void onVideoAdStartPlay(TTFeedAd ad) {
                            playStartTime = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdStartPlay();
                            }
                            // Each start resets remainingTime to the full videoDuration, so a
                            // restarted video counts down from the beginning again.
                            if (scene == 1 && adInfo != null
                                    && adInfo.videoDuration > 0) {
                                remainingTime = (long) adInfo.videoDuration;
                                startTtCountDown();
                            }
                        }

                        @Override
                        public void onVideoAdComplete(TTFeedAd ad) {
                            AdTracker.reportVideoComplete(adInfo);
                            if (videoListener != null) {
                                videoListener.onVideoAdComplete();
                            }
                        }

                        @Override
                        public void onProgressUpdate(long current, long duration) {
                            if (videoListener != null) {
                                videoListener.onProgressUpdate(current, duration);
                            }
                        }
                    });
                    // The download listener is attached only for interaction type 4. Its two flags
                    // make download start and finish reported once per listener, even if the
                    // source repeats those callbacks.
                    if (ttDrawAd.getInteractionType() == 4) {
                        ttDrawAd.setDownloadListener(new TTAppDownloadListener() {
                            private boolean activeReported = false, finishedReported = false;

                            @Override
                            public void onIdle() {

                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                if (!activeReported) {
                                    Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载开始");
                                    AdTracker.reportDownloadStart(adInfo);
                                    activeReported = true;
                                }
                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载出错");
                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                // reportDownloadFinish runs even when adInfo is null. Only the
                                // install record needs adInfo, for its packageName.
                                if (!finishedReported) {
                                    Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载完成");
                                    AdTracker.reportDownloadFinish(adInfo);
                                    if (adInfo != null) {
                                        String packageName = adInfo.packageName;
                                        Log.d("UAD_LOG", "准备安装头条Draw视频流广告(自渲染) " + packageName);
                                        InstallRecorder.record(packageName, adInfo);
                                    }
                                    finishedReported = true;
                                }
                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {

                            }
                        });
                    }
                    // Clears the container first so it holds only this video view.
                    ttViewHolder.video_layout.removeAllViews();
                    ttViewHolder.video_layout.addView(videoView);
                }
                // The listener is called without a null check, so a non-null listener is required
                // for this source. Width and height are passed as 0, since the layout sizes
                // itself.
                drawView = convertView;
                interactionListener.onRenderSuccess(drawView, 0, 0);
            } else {
                // Full layout path, used for scenes other than 1, 2 and 3. It adds the head and
                // app icons, the description badge, the progress bar, the detail card close
                // animation and the button text. render later drives its detail animation.
                View convertView = null;
                if (ttDrawAd != null) {
                    final Context context = AdUnionTool.getAdTool().getContext();
                    ttDrawAd.setCanInterruptVideoPlay(true);
                    convertView = LayoutInflater.from(context).inflate(R.layout.listitem_ad_draw_video, null);
                    drawViewHolder = new DrawVideoAdViewHolder(convertView);
                    drawViewHolder.video_layout.setVisibility(View.VISIBLE);
                    View videoView = ttDrawAd.getAdView();
                    ttDrawAd.setCanInterruptVideoPlay(true);
                    // Uses the icon URL for both icon views when there is one, and falls back to
                    // the ad logo bitmap for both when there is not.
                    if (ttDrawAd.getIcon() != null && ttDrawAd.getIcon().getImageUrl() != null) {
                        Glide
                                .with(context)
                                .load(ttDrawAd.getIcon().getImageUrl())
                                .into(drawViewHolder.iv_head_icon);
                        Glide
                                .with(context)
                                .load(ttDrawAd.getIcon().getImageUrl())
                                .into(drawViewHolder.iv_app_icon);
                    } else {
                        drawViewHolder.iv_head_icon.setImageBitmap(ttDrawAd.getAdLogo());
                        drawViewHolder.iv_app_icon.setImageBitmap(ttDrawAd.getAdLogo());
                    }

                    if (ttDrawAd.getVideoCoverImage() != null && ttDrawAd.getVideoCoverImage().getImageUrl() != null) {
                        Glide
                                .with(context)
                                .load(ttDrawAd.getVideoCoverImage().getImageUrl())
                                .into(drawViewHolder.img_thumb);
                    }
                    // The title fills both the nickname and app name views, and the description
                    // fills both description views.
                    drawViewHolder.user_nick_name.setText(ttDrawAd.getTitle());
                    drawViewHolder.tv_app_name.setText(ttDrawAd.getTitle());
                    drawViewHolder.tv_desc.setText(ttDrawAd.getDescription());
                    drawViewHolder.tv_app_desc.setText(ttDrawAd.getDescription());

                    // 描述后面增加 ad 的徽标
                    Drawable drawable = context.getResources().getDrawable(R.mipmap.draw_video_ad_logo_icon);
                    // The badge is drawn 28 × 16 dp. At density 2.0 that is 56 × 32 px.
                    drawable.setBounds(0, 0, dpToPx(context, 28), dpToPx(context, 16));
                    ImageSpan span = new ImageSpan(drawable);
                    // The span covers indices 1 to 3, so the badge replaces the letters "ad" while
                    // the leading space stays as a gap after the description.
                    SpannableString spannableString = new SpannableString(" ad");
                    spannableString.setSpan(span, 1, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    drawViewHolder.tv_desc.append(spannableString);

                    drawViewHolder.video_layout.removeAllViews();
                    drawViewHolder.video_layout.addView(videoView);
                    // Video duration is in seconds here, so 15.5 s sets the bar maximum to 15500.
                    drawViewHolder.pb_ad.setMax((int) (ttDrawAd.getVideoDuration() * 1000));
                    // Close slides the detail card 1000 px to the left over 300 ms. When it ends
                    // there, ll_ad_detail slides back to 0, so the smaller detail row shows again.
                    drawViewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            drawViewHolder.rl_ad_detail_card.animate().translationX(-1000)
                                    .setDuration(300)
                                    .setListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            // The check makes the row return only if the card
                                            // really reached -1000, not if the animation ended
                                            // elsewhere.
                                            if (drawViewHolder.rl_ad_detail_card.getTranslationX() == -1000) {
                                                drawViewHolder.ll_ad_detail.animate().translationX(0).setDuration(300).start();
                                            }
                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animation) {
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animation) {
                                        }
                                    })
                                    .start();
                        }
                    });
                    drawViewHolder.tv_video_ad_action.setSelected(true);
                    // When the button text equals the view_detail string, " >" is appended to both
                    // action views. Otherwise the text is shown as given.
                    if (context.getResources().getString(R.string.view_detail).equals(ttDrawAd.getButtonText())) {
                        drawViewHolder.btn_video_ad_action.setText(ttDrawAd.getButtonText() + " >");
                        drawViewHolder.tv_video_ad_action.setText(ttDrawAd.getButtonText() + " >");
                    } else {
                        drawViewHolder.btn_video_ad_action.setText(ttDrawAd.getButtonText());
                        drawViewHolder.tv_video_ad_action.setText(ttDrawAd.getButtonText());
                    }

                    // The container, button and action text are all click views. This layout has
                    // no title dialog.
                    List<View> clickViews = new ArrayList<>();
                    clickViews.add(drawViewHolder.layout_container_ad);
                    List<View> otherViews = new ArrayList<>();
                    clickViews.add(drawViewHolder.btn_video_ad_action);
                    clickViews.add(drawViewHolder.tv_video_ad_action);
                    // Same show tracking and preload as the compact layout, but with no delayed
                    // slide-in.
                    ttDrawAd.registerViewForInteraction(drawViewHolder.layout_container_ad, clickViews, otherViews, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {

                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            AdTracker.reportClick(adInfo);
                            if (interactionListener != null) {
                                interactionListener.onAdClick(view, 0);
                            }
                        }

                        @Override
                        public void onAdShow(TTNativeAd ad) {
                            if (interactionListener != null) {
                                interactionListener.onAdShow(null, 0);
                            }
                            AdTracker.reportShow(adInfo);
                            AdTracker.reportImpression(adInfo);
                            DrawAdManager.getInstance().preloadDrawAdWf(adSlot);
                        }
                    });
                    // This listener has no countdown. It only tracks play segments and completion
                    // and forwards events to videoListener.
                    ttDrawAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                        @Override
                        public void onVideoLoad(TTFeedAd ad) {
                            if (videoListener != null) {
                                videoListener.onVideoLoad();
                            }
                        }

                        @Override
                        public void onVideoError(int errorCode, int extraCode) {
                            if (videoListener != null) {
                                videoListener.onVideoError(errorCode, extraCode);
                            }
                            AdTracker.reportError(adInfo.slotId, "tt", 60009, errorCode + ":" + extraCode);
                        }

                        @Override
                        public void onVideoAdPaused(TTFeedAd ad) {
                            AdTracker.reportPlayDuration(adInfo, System.currentTimeMillis() - playStartTime);
                            playStartTime = 0;
                            if (videoListener != null) {
                                videoListener.onVideoAdPaused();
                            }
                        }

                        @Override
                        public void onVideoAdContinuePlay(TTFeedAd ad) {
                            playStartTime = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdContinuePlay();
                            }
                        }

                        @Override
                        public void onVideoAdStartPlay(TTFeedAd ad) {
                            playStartTime = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdStartPlay();
                            }
                        }

                        @Override
                        public void onVideoAdComplete(TTFeedAd ad) {
                            AdTracker.reportVideoComplete(adInfo);
                            if (videoListener != null) {
                                videoListener.onVideoAdComplete();
                            }
                        }

                        @Override
                        public void onProgressUpdate(long current, long duration) {
                            if (videoListener != null) {
                                videoListener.onProgressUpdate(current, duration);
                            }
                        }
                    });
                    if (ttDrawAd.getInteractionType() == 4) {
                        ttDrawAd.setDownloadListener(new TTAppDownloadListener() {
                            private boolean activeReported = false, finishedReported = false;

                            @Override
                            public void onIdle() {

                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                if (!activeReported) {
                                    Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载开始");
                                    AdTracker.reportDownloadStart(adInfo);
                                    activeReported = true;
                                }
                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载出错");
                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                if (!finishedReported) {
                                    Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载完成");
                                    AdTracker.reportDownloadFinish(adInfo);
                                    if (adInfo != null) {
                                        String packageName = adInfo.packageName;
                                        Log.d("UAD_LOG", "准备安装头条Draw视频流广告(自渲染) " + packageName);
                                        InstallRecorder.record(packageName, adInfo);
                                    }
                                    finishedReported = true;
                                }
                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {

                            }
                        });
                    }
                }
                // As in the compact branch, the listener must be non-null because it is called
                // directly with a 0 × 0 size.
                drawView = convertView;
                interactionListener.onRenderSuccess(drawView, 0, 0);
            }
        } else if ("gdt".equalsIgnoreCase(source) && gdtAdData != null) {
            // createGdtView returns null only for a null ad, which this branch rules out.
            drawView = createGdtView(gdtAdData);
            interactionListener.onRenderSuccess(drawView, 0, 0);
        } else if ("tt".equalsIgnoreCase(source) && ttExpressAd != null) {
            // The express ad renders its own view. Render success and failure come back
            // asynchronously through this listener after render() below, and each is forwarded
            // only while interactionListener is set.
            ttExpressAd.setCanInterruptVideoPlay(true);
            ttExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    if (interactionListener != null) {
                        interactionListener.onAdClick(view, type);
                    }
                    AdTracker.reportClick(adInfo);
                }

                @Override
                public void onAdShow(View view, int type) {
                    if (interactionListener != null) {
                        interactionListener.onAdShow(view, type);
                    }

                    AdTracker.reportShow(adInfo);
                    AdTracker.reportImpression(adInfo);
                    DrawAdManager.getInstance().preloadDrawAdWf(adSlot);
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    if (interactionListener != null) {
                        interactionListener.onRenderFail(view, msg, code);
                    }
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    if (interactionListener != null) {
                        interactionListener.onRenderSuccess(view, width, height);
                    }
                }
            });
            ttExpressAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {

                @Override
                public void onVideoLoad() {
                    if (videoListener != null) {
                        videoListener.onVideoLoad();
                    }
                }

                @Override
                public void onVideoError(int errorCode, int extraCode) {
                    if (videoListener != null) {
                        videoListener.onVideoError(errorCode, extraCode);
                    }
                    AdTracker.reportError(adInfo.slotId, "tt", 60009, errorCode + ":" + extraCode);
                }

                @Override
                public void onVideoAdStartPlay() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                }

                @Override
                public void onVideoAdPaused() {
                    AdTracker.reportPlayDuration(adInfo, System.currentTimeMillis() - playStartTime);
                    playStartTime = 0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                }

                @Override
                public void onVideoAdContinuePlay() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                }

                @Override
                public void onProgressUpdate(long current, long duration) {
                    if (videoListener != null) {
                        videoListener.onProgressUpdate(current, duration);
                    }
                }

                @Override
                public void onVideoAdComplete() {
                    AdTracker.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                }

                @Override
                public void onClickRetry() {

                }
            });

            // As for tt native, download start and finish are reported only for interaction type
            // 4, and each once per listener.
            if (ttExpressAd.getInteractionType() == 4) {
                ttExpressAd.setDownloadListener(new TTAppDownloadListener() {

                    private boolean activeReported = false, finishedReported = false;

                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!activeReported) {
                            Log.d("UAD_LOG", "头条Draw视频流广告(模版)下载开始");
                            AdTracker.reportDownloadStart(adInfo);
                            activeReported = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("UAD_LOG", "头条Draw视频流广告(模版)下载出错");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        if (!finishedReported) {
                            Log.d("UAD_LOG", "头条Draw视频流广告(模版)下载完成");
                            AdTracker.reportDownloadFinish(adInfo);
                            if (adInfo != null) {
                                String packageName = adInfo.packageName;
                                Log.d("UAD_LOG", "准备安装头条Draw视频流广告(模版) " + packageName);
                                InstallRecorder.record(packageName, adInfo);
                            }
                            finishedReported = true;
                        }
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }
                });
            }
            // Starts the express render, whose result arrives through onRenderSuccess or
            // onRenderFail above. getDrawView returns getExpressAdView for this source.
            ttExpressAd.render();
        } else if ("ks".equalsIgnoreCase(source) && ksDrawAd != null) {
            // For ks, render success is delivered at once, before the interaction listener is
            // attached. It passes the draw view for the current activity, the screen width in dp
            // and the height from UIUtils.
            if (listener != null) {
                float width = UIUtils.getScreenWidthDp(UnionActivityUtils.getInstance().getCurrentActivity());
                float height = UIUtils.getHeight(UnionActivityUtils.getInstance().getCurrentActivity());
                listener.onRenderSuccess(ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity()), width, height);
            }
            ksDrawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    if (interactionListener != null) {
                        interactionListener.onAdClick(null, 0);
                    }
                    AdTracker.reportClick(adInfo);
                }

                @Override
                public void onAdShow() {
                    if (interactionListener != null) {
                        interactionListener.onAdShow(null, 0);
                    }
                    AdTracker.reportShow(adInfo);
                    AdTracker.reportImpression(adInfo);
                    DrawAdManager.getInstance().preloadDrawAdWf(adSlot);
                }

                @Override
                public void onVideoPlayStart() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                    BLogger.d("UAD_LOG", "onVideoPlayStart");
                    // As in gdt, only scene 1 with a positive videoDuration starts the countdown
                    // from the full duration.
                    if (scene == 1
                            && adInfo != null
                            && adInfo.videoDuration > 0) {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                        remainingTime = (long) adInfo.videoDuration;
                        countDownTimer = new CountDownTimer(remainingTime, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainingTime = remainingTime - 1000;
                                    if (millisUntilFinished < 0) {
                                        ksViewHolder.ad_video_time.setText("0s");
                                    } else {
                                        ksViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                    }
                                } catch (Exception e) {

                                }
                                BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                            }

                            @Override
                            public void onFinish() {
                            }
                        };
                        countDownTimer.start();
                    }
                }

                @Override
                public void onVideoPlayPause() {
                    BLogger.d("UAD_LOG", "onVideoPlayPause");
                    // Reports the segment since the last start or resume, then cancels the shared
                    // timer but keeps remainingTime for the resume below.
                    AdTracker.reportPlayDuration(adInfo, System.currentTimeMillis() - playStartTime);
                    playStartTime = 0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                }

                @Override
                public void onVideoPlayResume() {
                    BLogger.d("UAD_LOG", "onVideoPlayResume");
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }

                    // Unlike the gdt and tt resume paths, this one also requires scene 1 and a
                    // non-null adInfo before restarting the countdown.
                    if (scene == 1
                            && adInfo != null
                            && remainingTime > 0) {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                        countDownTimer = new CountDownTimer(remainingTime, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainingTime = remainingTime - 1000;
                                    if (millisUntilFinished < 0) {
                                        ksViewHolder.ad_video_time.setText("0s");
                                    } else {
                                        ksViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                    }
                                } catch (Exception e) {

                                }
                                BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                            }

                            @Override
                            public void onFinish() {
                            }
                        };
                        countDownTimer.start();
                    }
                }

                @Override
                public void onVideoPlayError() {
                    // The ks error callback carries no code, so a fixed 403 fills both codes and
                    // the report detail.
                    if (videoListener != null) {
                        videoListener.onVideoError(403, 403);
                    }
                    AdTracker.reportError(adInfo.slotId, "ks", 60009, "403:403");
                }

                @Override
                public void onVideoPlayEnd() {
                    AdTracker.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                }
            });
        }
    }

    @Override
    public String getCpm() {
        // Returns "0" when no adInfo is set.
        return adInfo != null ? adInfo.cpm : "0";
    }

    @Override
    public String getWfSort() {
        // Returns an empty string when no adInfo is set.
        return adInfo == null ? "" : adInfo.wfSort;
    }

    /**
     * adx and tt express return views their sources hold. tt native and gdt return the view built
     * by setInteractionListener. ks asks its ad for a view for the current activity on every call.
     * Null is returned for any other case, including most sources after release.
     */
    @Override
    public View getDrawView() {
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getView();
        } else if ("tt".equalsIgnoreCase(source) && ttDrawAd != null) {
            return drawView;
        } else if ("tt".equalsIgnoreCase(source) && ttExpressAd != null) {
            return ttExpressAd.getExpressAdView();
        } else if ("ks".equalsIgnoreCase(source) && ksDrawAd != null) {
            return ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity());
        } else if ("gdt".equalsIgnoreCase(source) && gdtAdData != null) {
            return drawView;
        } else {
            return null;
        }
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public int getProType() {
        // -1 means no adInfo is set.
        return adInfo == null ? -1 : adInfo.proType;
    }

    @Override
    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    @Override
    public void setCustomItemClickListener(CustomItemClickListener listener) {
        this.customItemClickListener = listener;
    }

    /**
     * For adx, startVideo is posted to the main looper, so it runs on the UI thread whatever
     * thread calls this. For tt native, the work is done only for the full layout. Every other
     * source does nothing here.
     */
    @Override
    public void render() {
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    adxDrawAd.startVideo();
                }
            });

        } else if ("tt".equalsIgnoreCase(source) && ttDrawAd != null) {
            if (scene != 1 && scene != 2 && scene != 3) {
                // Cancels the previous animator first. Its end listener still runs on cancel, so
                // the card is shown before the reset below hides it again.
                if (animator != null) {
                    animator.cancel();
                    animator = null;
                }
                // Resets to the starting state: button hidden and unselected, card hidden and
                // parked 1000 px to the left, detail row at 0. Every replay therefore starts the
                // same way.
                drawViewHolder.btn_video_ad_action.setVisibility(View.GONE);
                drawViewHolder.rl_ad_detail_card.setVisibility(View.GONE);
                drawViewHolder.rl_ad_detail_card.setTranslationX(-1000);
                drawViewHolder.rl_ad_detail_card.clearAnimation();
                drawViewHolder.ll_ad_detail.setTranslationX(0);
                drawViewHolder.ll_ad_detail.clearAnimation();
                drawViewHolder.btn_video_ad_action.setSelected(false);
                // The animator is loaded from resources and targeted at the detail row. At its
                // end, the card slides in from -1000 to 0 over 300 ms.
                animator = AnimatorInflater.loadAnimator(AdTool.getAdTool().getContext(),
                        R.animator.draw_video_detail_anim);
                animator.setTarget(drawViewHolder.ll_ad_detail);
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Handler() binds to the looper of the thread running onAnimationStart.
                        // The button appears 3000 ms after the animation starts and is selected at
                        // 5000 ms. Neither does anything once release() has dropped the holder.
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                if (drawViewHolder != null) {
                                    drawViewHolder.btn_video_ad_action.setVisibility(View.VISIBLE);
                                }
                            }
                        }, 3000);

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (drawViewHolder != null) {
                                    drawViewHolder.btn_video_ad_action.setSelected(true);
                                }
                            }
                        }, 5000);
                    }

                    // Reads drawViewHolder without a null check, so the holder must still be set
                    // when the animation ends or is cancelled.
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        drawViewHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                        drawViewHolder.rl_ad_detail_card.animate().translationX(0).setDuration(300).start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animator.start();
            }
        }
    }

    /**
     * Destroys only the gdt and tt native objects. release is what destroys the adx and express
     * ads.
     */
    @Override
    public void destroy() {
        if (gdtAdData != null) {
            gdtAdData.destroy();
        }
        if (ttDrawAd != null) {
            ttDrawAd.destroy();
        }
    }

    /**
     * adx gives its own id. The other three sources read adInfo.adId, and an empty string is
     * returned when adInfo is null or adx has been released.
     */
    @Override
    public String getId() {
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getId();
        } else {
            return ("tt".equalsIgnoreCase(source) && adInfo != null ? adInfo.adId :
                    ("ks".equalsIgnoreCase(source) && adInfo != null ? adInfo.adId :
                            ("gdt".equalsIgnoreCase(source) && adInfo != null ? adInfo.adId : "")));
        }
    }

    /**
     * Same pattern as getId: adx asks the ad, and the other sources read adInfo.title, or ""
     * without it.
     */
    @Override
    public String getTitle() {
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getTitle();
        } else {
            return ("tt".equalsIgnoreCase(source) && adInfo != null ? adInfo.title :
                    ("ks".equalsIgnoreCase(source) && adInfo != null ? adInfo.title :
                            ("gdt".equalsIgnoreCase(source) && adInfo != null ? adInfo.title : "")));
        }
    }

    /**
     * Returns seconds. adx reports its own duration, and the other sources divide
     * adInfo.videoDuration in ms by 1000.0, so 15000 gives 15.0.
     */
    @Override
    public double getVideoDuration() {
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getDuration();
        } else {
            return ("tt".equalsIgnoreCase(source) && adInfo != null ? adInfo.videoDuration / 1000.0 :
                    ("ks".equalsIgnoreCase(source) && adInfo != null ? adInfo.videoDuration / 1000.0 :
                            ("gdt".equalsIgnoreCase(source) && adInfo != null ? adInfo.videoDuration / 1000.0 : 0.0)));
        }
    }

    /**
     * Age in whole seconds as a string, truncated by integer division. An age of 125400 ms gives
     * "125".
     */
    @Override
    public String getCacheTime() {
        return (System.currentTimeMillis() - createTime) / 1000 + "";
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    /**
     * Uses adInfo.cacheTime when positive, and 1200000 ms (20 minutes) otherwise. The check is
     * strict: with the default, an age of 1199999 ms is valid and 1200000 ms is not.
     */
    @Override
    public boolean isValid() {
        long cacheTime = (adInfo != null && adInfo.cacheTime > 0) ? adInfo.cacheTime : 1200000L;
        return (System.currentTimeMillis() - createTime) < cacheTime;
    }

    @Override
    public String source() {
        // Returns adInfo.source, or null without adInfo, which is not always the same as
        // getSource.
        return adInfo != null ? adInfo.source : null;
    }

    /**
     * Frees and drops what this instance holds. The adx and express ads are destroyed, and the tt
     * native and ks ads are only dropped. After this, getDrawView returns null for adx, tt native,
     * gdt and ks.
     */
    @Override
    public void release() {
        if (adxDrawAd != null) {
            adxDrawAd.destroy();
            adxDrawAd = null;
        }
        if (ttDrawAd != null) {
            ttDrawAd = null;
        }
        if (ttExpressAd != null) {
            ttExpressAd.destroy();
        }
        if (ksDrawAd != null) {
            ksDrawAd = null;
        }
        // Cancelling the detail animation runs its end listener, which still needs the holder.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        drawViewHolder = null;
        gdtViewHolder = null;
        drawView = null;
        // Because the timer is static, this stops any running countdown, including one another
        // instance started.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Clearing the listeners means late source callbacks, which check for null, no longer
        // reach the caller.
        interactionListener = null;
        videoListener = null;
        customItemClickListener = null;
    }

    /**
     * Only the gdt ad is resumed. The call does nothing for every other source.
     */
    @Override
    public void resume() {
        if (gdtAdData != null) {
            gdtAdData.resume();
        }
    }
}
