/*
 * Tests how the loaders move on from a failed network: the splash waterfall, the fixed banner and
 * draw fallback chains, and the full-screen backup list. Each test sets unit ids on the exchange
 * manager and calls onLoadFailed or loadAd with a network marker. It then checks the Recorder's
 * calls. Splash and full-screen loaders post their next attempt to the main looper, so those tests
 * idle before asserting.
 */
package com.lannevel.union.sdk.adloader;

import android.app.Activity;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.AdxManager;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf.So;
import com.lannevel.union.sdk.Recorder;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.callback.RewardVideoCallback;
import com.lannevel.union.sdk.draw.AdInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoadersTest {

    private final Recorder app = new Recorder();
    private Activity activity;
    private AdxManager adx;

    @Before
    public void setUp() {
        activity = Recorder.start();
        adx = AdTool.getAdTool().getAdxManager();
    }

    @Test
    public void splashWaterfallMovesPastAFailedEntryOnTheMainLooper() {
        // The gdt entry has an empty unit id and fails, so the ks entry is the one loaded; its
        // sort, cpm and cache time are checked on the ad's AdInfo.
        List<So> waterfall = new ArrayList<>(Arrays.asList(new So("gdt", "", 1, 0, "9"),
                new So("ks", "k1", 2, 60000, "5"), new So("tt", "t1", 3, 0, "1")));
        UnionAdSlot slot = new UnionAdSlot("splash-wf", 0);
        new SplashAdLoader(slot, waterfall, app, 3000).onLoadFailed("adx");
        // Nothing is heard yet, because the next attempt is posted rather than run inline.
        assertTrue(app.calls.isEmpty());

        Recorder.idle(0);
        assertEquals(Collections.singletonList("load ks"), app.calls);
        AdInfo info = ((UnionSplashAd) app.ads.get(0)).getAdInfo();
        assertEquals("k1-1", info.adId);
        assertEquals("2", info.wfSort);
        assertEquals("5", info.cpm);
        assertEquals(60000, info.cacheTime);
        assertEquals("ks-app", slot.getAppId());
        // Entries are removed as they are tried, leaving only the tt entry.
        assertEquals(1, waterfall.size());
    }

    @Test
    public void splashWaterfallTellsTheAppOnceWhenUsedUp() {
        // With an empty unit id and a null one, both entries fail, and the app hears a single
        // error 40001 rather than one error per entry.
        List<So> waterfall = new ArrayList<>(Arrays.asList(new So("gdt", "", 1, 0, "9"),
                new So("noah", null, 2, 0, "5")));
        new SplashAdLoader(new UnionAdSlot("splash-out", 0), waterfall, app, 3000).onLoadFailed("adx");
        Recorder.idle(0);
        assertEquals(Collections.singletonList("error 40001"), app.calls);
    }

    @Test
    public void splashFixedNetworkTakesTheExchangeUnitIdAndFallsNoFurther() {
        // ks gets unit id k9 on this slot, and the waterfall's tt entry must stay untouched.
        adx.setAdUnitId("k9", "splash-fixed", "ks");
        List<So> waterfall = new ArrayList<>(Collections.singletonList(new So("tt", "t1", 1, 0, "1")));
        SplashAdLoader loader = new SplashAdLoader(new UnionAdSlot("splash-fixed", 0), waterfall, app, 3000);

        loader.loadAd("__sdk__ks", "adx");
        loader.loadAd("__sdk__gdt", "adx");
        Recorder.idle(0);
        // The __sdk__gdt call finds no gdt unit id, so it ends in an error instead of falling to
        // the waterfall.
        assertEquals(Arrays.asList("load ks", "error 40001"), app.calls);
        assertEquals("k9-1", ((UnionSplashAd) app.ads.get(0)).getAdInfo().adId);
        assertEquals(1, waterfall.size());
    }

    @Test
    public void bannerFallsBackOnceBetweenTtAndGdt() {
        adx.setAdUnitId("g1", "banner", "gdt");
        adx.setAdUnitId("t1", "banner", "tt");
        // A failed tt falls back to gdt, and a failed ks falls back to tt. banner-none has no unit
        // ids, so it errors and is exhausted. None of these calls needs an idle, so banner
        // fallback runs inline.
        new BannerAdLoader(new UnionAdSlot("banner", 0), app).onLoadFailed("tt");
        new BannerAdLoader(new UnionAdSlot("banner", 0), app).onLoadFailed("ks");
        BannerAdLoader failing = new BannerAdLoader(new UnionAdSlot("banner-none", 0), app);
        failing.onLoadFailed("tt");
        assertEquals(Arrays.asList("load gdt", "load tt", "error 40001"), app.calls);
        assertTrue(failing.isExhausted());
    }

    @Test
    public void drawFallsBackFromTtToGdtToKsThenTellsTheApp() {
        adx.setAdUnitId("k1", "draw-ks", "ks");
        // tt has no unit id on these slots, so each load goes down the chain tt, gdt, ks until a
        // network has a unit id. draw-none has none at all, so it ends in error 40001.
        new DrawAdLoader(new UnionAdSlot("draw-ks", 0), app).loadAd("__sdk__tt", "adx");
        adx.setAdUnitId("g1", "draw-gdt", "gdt");
        new DrawAdLoader(new UnionAdSlot("draw-gdt", 0), app).loadAd("__sdk__tt", "adx");
        DrawAdLoader failing = new DrawAdLoader(new UnionAdSlot("draw-none", 0), app);
        failing.loadAd("__sdk__tt", "adx");
        assertEquals(Arrays.asList("load ks", "load gdt", "error 40001"), app.calls);
        assertTrue(failing.isExhausted());
    }

    @Test
    public void fullScreenBackupListSkipsTheFailedNetworkAndLoadsOnAfterAShow() {
        // The backup order is gdt, ks, vv, tt; only the first three have unit ids for rv.
        adx.setFullScreenBackupSdkList("rv", Arrays.asList("__sdk__gdt", "__sdk__ks", "__sdk__vv", "__sdk__tt"));
        adx.setAdUnitId("g1", "rv", "gdt", "fs");
        adx.setAdUnitId("k1", "rv", "ks", "fs");
        adx.setAdUnitId("v1", "rv", "vv", "fs");
        RewardVideoCallback callback = new RewardVideoCallback(app);
        // gdt failed, so it is skipped and ks loads; the callback keeps gdt as failedSdk.
        new RewardVideoAdLoader(new UnionAdSlot("rv", 1), callback, "rv").onLoadFailed("gdt");
        Recorder.idle(0);
        assertEquals(Collections.singletonList("load ks"), app.calls);
        assertEquals("gdt", callback.failedSdk);

        ((UnionRewardVideoAd) app.ads.get(0)).show(activity);
        Recorder.idle(0);
        ((UnionRewardVideoAd) app.ads.get(1)).show(activity);
        Recorder.idle(0);
        assertEquals(Arrays.asList("load ks", "load vv", "error 40001"), app.calls);
    }

    @Test
    public void fullScreenLoadsTheFailedNetworkWhenItIsTheLastEntry() {
        // When the failed network is the list's only entry, it is loaded again rather than
        // skipped.
        adx.setFullScreenBackupSdkList("rv-last", Collections.singletonList("__sdk__gdt"));
        adx.setAdUnitId("g1", "rv-last", "gdt", "fs");
        new RewardVideoAdLoader(new UnionAdSlot("rv-last", 1), new RewardVideoCallback(app), "rv-last")
                .onLoadFailed("gdt");
        Recorder.idle(0);
        assertEquals(Collections.singletonList("load gdt"), app.calls);
    }
}
