/*
 * Acts as every listener an app would pass to the SDK. It appends a short name for each callback
 * to calls and each loaded ad to ads, so a test can compare a whole sequence at once. start must
 * run before each test's loads, since it initialises the SDK with an app id per network and clears
 * the tracker's events. idle then drives the main looper so that posted work and animations run,
 * and events reads back what the tracker kept.
 */
package com.lannevel.union.sdk;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.lannevel.adx.sdk.tracker.Tracker;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the app in the tests: initialises the SDK, opens an activity, and records what each of
 * its listeners hears.
 */
public class Recorder implements UnionSplashAd.UnionSplashAdListener, UnionBannerAd.UnionBannerAdListener,
        UnionDrawVideoAd.UnionDrawVideoAdListener, UnionRewardVideoAd.UnionRewardVideoAdListener,
        UnionDrawVideoAd.InteractionListener, UnionDrawVideoAd.VideoListener,
        UnionDrawVideoAd.CustomItemClickListener {

    /**
     * Entries are "load <source>", "error <code>", "title <type>" and single words such as
     * "render" or "show", in callback order.
     */
    public final List<String> calls = new ArrayList<>();
    /**
     * Loaded ads in load order; a draw load adds every ad of its list.
     */
    public final List<Object> ads = new ArrayList<>();
    /**
     * The last view and size given to onRenderSuccess; tests compare them with a draw ad's view
     * and with the screen size in dp.
     */
    public View view;
    public float width;
    public float height;

    public static Activity start() {
        Map<String, String> appIds = new HashMap<>();
        // Each network gets "<name>-app", for example "ks-app", which LoadersTest expects on the
        // slot after a ks load.
        for (String sdk : new String[]{"gdt", "tt", "ks", "vv", "noah"}) {
            appIds.put(sdk, sdk + "-app");
        }
        AdUnionTool.getAdTool().init(RuntimeEnvironment.getApplication(), appIds);
        // Cleared after init so that events raised by init do not count in a test's assertions.
        Tracker.getEvents().clear();
        // setup() takes the activity through create, start and resume, so the activity is current
        // and visible.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Runs the main looper for ms, in steps of at most 50 ms, so that a paused Choreographer
     * still draws the frames of an animation.
     */
    public static void idle(long ms) {
        long step;
        // The loop is a do-while, so idle(0) still runs one zero-length idle and with it any task
        // already due; idle(120) runs steps of 50, 50 and 20.
        do {
            step = Math.min(ms, 50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            ms -= step;
        } while (ms > 0);
    }

    /**
     * The names of the events the exchange kept.
     */
    public static List<String> events() {
        List<String> names = new ArrayList<>();
        for (Map<String, String> event : Tracker.getEvents()) {
            names.add(event.get("event"));
        }
        return names;
    }

    @Override
    public void onLoad(UnionSplashAd ad) {
        ads.add(ad);
        calls.add("load " + ad.getAdInfo().source);
    }

    @Override
    public void onLoad(UnionBannerAd ad) {
        ads.add(ad);
        calls.add("load " + ad.getAdInfo().source);
    }

    @Override
    public void onLoad(UnionRewardVideoAd ad) {
        ads.add(ad);
        calls.add("load " + ad.getAdInfo().source);
    }

    @Override
    public void onLoad(List<UnionDrawVideoAd> loaded) {
        ads.addAll(loaded);
        // Only the first ad's source is recorded, and an empty list would throw here.
        calls.add("load " + loaded.get(0).getSource());
    }

    @Override
    public void onError(int code, String msg) {
        calls.add("error " + code);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        this.view = view;
        this.width = width;
        this.height = height;
        calls.add("render");
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        calls.add("render fail");
    }

    @Override
    public void onAdClick(View view, int type) {
        calls.add("click");
    }

    @Override
    public void onAdShow(View view, int type) {
        calls.add("show");
    }

    /**
     * Not recorded, so call lists stay the same however often progress ticks.
     */
    @Override
    public void onVideoLoad() {
    }

    @Override
    public void onVideoError(int errorCode, int extraCode) {
        calls.add("video error");
    }

    @Override
    public void onVideoAdStartPlay() {
        calls.add("start");
    }

    @Override
    public void onVideoAdPaused() {
        calls.add("pause");
    }

    @Override
    public void onVideoAdContinuePlay() {
        calls.add("resume");
    }

    @Override
    public void onProgressUpdate(long current, long duration) {
    }

    @Override
    public void onVideoAdComplete() {
        calls.add("complete");
    }

    @Override
    public void onCancel() {
        calls.add("cancel");
    }

    @Override
    public void onDownload() {
        calls.add("download");
    }

    @Override
    public void onTitleClick(int type) {
        calls.add("title " + type);
    }
}
