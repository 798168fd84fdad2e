/*
 * Drives the union SDK end to end in one Robolectric test. It initialises with two app ids, loads
 * a draw ad for the "feed" slot, shows it and taps its action view, then runs a splash waterfall
 * and prints every event the exchange's Tracker kept. The main looper is idled after each stage,
 * so work posted there happens before the next step reads its result.
 */
package com.lannevel.union.sdk.example;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf.So;
import com.lannevel.adx.sdk.tracker.Tracker;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adloader.DrawAdLoader;
import com.lannevel.union.sdk.adloader.SplashAdLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the app's part under Robolectric, its host, and prints what it hears:
 * mvn -B -q -Pexample test
 */
@RunWith(RobolectricTestRunner.class)
public class UnionAdExample {

    @Test
    public void run() {
        // Only gdt and tt get app ids, so getAppId answers null for ks and every other network
        // name.
        Map<String, String> appIds = new HashMap<>();
        appIds.put("gdt", "gdt-app-id");
        appIds.put("tt", "tt-app-id");
        // Must come first. It stores the application context that AdapterSupport.request reads on
        // every load, and it registers the activity callbacks before the activity below is built,
        // so that activity is followed too.
        AdUnionTool.getAdTool().init(RuntimeEnvironment.getApplication(), appIds);
        // The exchange gives the "feed" slot a gdt unit id and leaves tt's empty.
        AdTool.getAdTool().getAdxManager().setAdUnitId("gdt-feed-1", "feed", "gdt");
        // setup() takes the activity through creation to resumed, so it can take content views.
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        final List<UnionDrawVideoAd> loaded = new ArrayList<>();
        // Scene 2 is not the reward-video scene 1, so the reward-video layout is not the one asked
        // for.
        new DrawAdLoader(new UnionAdSlot("feed", 2), new UnionDrawVideoAd.UnionDrawVideoAdListener() {
            @Override
            public void onLoad(List<UnionDrawVideoAd> ads) {
                System.out.println("draw onLoad: " + ads.get(0).getSource() + " " + ads.get(0).getTitle());
                loaded.addAll(ads);
            }

            @Override
            public void onError(int code, String msg) {
                System.out.println("draw onError: " + code + " " + msg);
            }
        }).loadAd("__sdk__tt", "adx");

        // get(0) needs onLoad to have run before loadAd returned. If the load ended in onError or
        // had not ended yet, the list is still empty and this throws IndexOutOfBoundsException.
        UnionDrawVideoAd ad = loaded.get(0);
        // Set before getDrawView, in the order UnionDrawVideoAd describes, since setting this
        // listener is what builds the view and reports its render.
        ad.setInteractionListener(new UnionDrawVideoAd.InteractionListener() {
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                System.out.println("draw onRenderSuccess");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                System.out.println("draw onRenderFail: " + code + " " + msg);
            }

            @Override
            public void onAdClick(View view, int type) {
                System.out.println("draw onAdClick");
            }

            @Override
            public void onAdShow(View view, int type) {
                System.out.println("draw onAdShow");
            }
        });
        // The draw view becomes the activity's whole content, replacing what was set before.
        activity.setContentView(ad.getDrawView());
        // Runs everything queued on the main looper, so callbacks posted there print before the
        // tap.
        shadowOf(Looper.getMainLooper()).idle();
        // Taps the action view inside the draw view; any click listener the ad attached there runs
        // inside performClick.
        ad.getDrawView().findViewById(R.id.layout_action).performClick();

        // The splash waterfall's first entry has no unit id, so the second one serves.
        List<So> waterfall = new ArrayList<>(Arrays.asList(new So("ks", "", 1, 0, "12"),
                new So("gdt", "gdt-splash-1", 2, 1800000, "8")));
        // No start method is called. Reporting "adx" as the failed network through onLoadFailed is
        // what sends the loader into its waterfall, as SlotLoader describes. The listener swaps
        // the draw view for the splash view when an ad arrives.
        new SplashAdLoader(new UnionAdSlot("splash", 0), waterfall, new UnionSplashAd.UnionSplashAdListener() {
            @Override
            public void onLoad(UnionSplashAd splash) {
                // Prints the serving network's name and its ad id, both from the AdInfo the
                // adapter built.
                System.out.println("splash onLoad: " + splash.getAdInfo().source + " " + splash.getAdInfo().adId);
                activity.setContentView(splash.getSplashView());
            }

            @Override
            public void onError(int code, String msg) {
                System.out.println("splash onError: " + code + " " + msg);
            }
        }, 3000).onLoadFailed("adx");
        // Idles again so splash work posted to the main looper finishes before the events are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        // Each event reported through Tracker.report, which AdTracker calls, prints as its field
        // map.
        for (Map<String, String> event : Tracker.getEvents()) {
            System.out.println("exchange kept: " + event);
        }
    }
}
