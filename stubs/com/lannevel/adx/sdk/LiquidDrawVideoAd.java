package com.lannevel.adx.sdk;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the exchange's own draw-video ad: a plain view with the ad's title that plays no
 * video. render() builds it and reports the screen's size in dp; startVideo() keeps the screen on,
 * as a player does while it plays, and destroy() lets it go.
 */
public final class LiquidDrawVideoAd {

    public interface InteractionListener {
        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String msg, int code);

        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }

    private final String id;
    private final String title;
    private final double duration;
    private InteractionListener listener;
    private TextView view;

    /**
     * duration: seconds.
     */
    public LiquidDrawVideoAd(String id, String title, double duration) {
        this.id = id;
        this.title = title;
        this.duration = duration;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        Context context = AdTool.getAdTool().getContext();
        view = new TextView(context);
        view.setText(title);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.BLACK);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        if (listener != null) {
            listener.onRenderSuccess(view, metrics.widthPixels / metrics.density,
                    metrics.heightPixels / metrics.density);
        }
    }

    public View getView() {
        return view;
    }

    public void startVideo() {
        if (view != null) {
            view.setKeepScreenOn(true);
        }
    }

    public void destroy() {
        if (view != null) {
            view.setKeepScreenOn(false);
        }
        listener = null;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public double getDuration() {
        return duration;
    }
}
