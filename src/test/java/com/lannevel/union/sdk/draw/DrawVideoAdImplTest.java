/*
 * Tests the draw ad wrapper for the exchange's own ad and for the tt, gdt and ks networks. It
 * covers which layout a scene gets, the timed reveals of the action button, detail card and info
 * area, the reward countdown, tracker events, the download dialog, and release. load sets a unit
 * id for a slot named after network, unit id and scene, then loads through the draw loader. show
 * sets the Recorder as every listener and attaches the view, which starts render, show and
 * playback. Replacing the content view detaches the ad and acts as a pause, reattaching acts as a
 * resume, and Recorder.idle moves time forward.
 */
package com.lannevel.union.sdk.draw;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.tracker.Tracker;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.Recorder;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.adloader.DrawAdLoader;
import com.lannevel.union.sdk.install.InstallRecorder;
import com.lannevel.union.sdk.manager.DrawAdManager;
import com.lannevel.union.sdk.platform.TtAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DrawVideoAdImplTest {

    private final Recorder app = new Recorder();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Recorder.start();
    }

    /**
     * Loads one draw ad of the network through the draw loader, with the unit id as the exchange
     * gives it.
     */
    private DrawVideoAdImpl load(String sdk, String unitId, int scene) {
        // For example, tt, t1 and scene 2 give slot id tt-t1-2, which the tracker later reports as
        // slot_id. The cpm of 7 is what the show event and getCpm report.
        String slotId = sdk + "-" + unitId + "-" + scene;
        AdTool.getAdTool().getAdxManager().setAdUnitId(unitId, slotId, sdk);
        UnionAdSlot slot = new UnionAdSlot(slotId, scene);
        slot.setCpm("7");
        new DrawAdLoader(slot, app).loadAd("__sdk__" + sdk, "adx");
        // The draw loader loads inline, so the newest ad in the Recorder is this one.
        return (DrawVideoAdImpl) app.ads.get(app.ads.size() - 1);
    }

    /**
     * Renders the ad and puts its view in the activity.
     */
    private View show(UnionDrawVideoAd ad) {
        // Listeners are set before attaching, since attaching is what triggers render, show and
        // start.
        ad.setInteractionListener(app);
        ad.setVideoListener(app);
        ad.setCustomItemClickListener(app);
        activity.setContentView(ad.getDrawView());
        // Runs any work posted when the view was attached, before the caller asserts.
        Recorder.idle(0);
        return ad.getDrawView();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int visibility(View view, int id) {
        return view.findViewById(id).getVisibility();
    }

    @Test
    public void adxReportsItsSizeAndRenderStartsItsVideo() {
        // An exchange ad built directly, with a duration of 12.5 seconds.
        DrawVideoAdImpl ad = new DrawVideoAdImpl(new LiquidDrawVideoAd("x1", "adx ad", 12.5), new AdInfo(),
                new UnionAdSlot("adx", 0));
        // Setting the listener alone reports a render at the full screen size in dp, with the ad's
        // own view.
        ad.setInteractionListener(app);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        assertEquals(metrics.widthPixels / metrics.density, app.width, 0.01f);
        assertEquals(metrics.heightPixels / metrics.density, app.height, 0.01f);
        assertSame(app.view, ad.getDrawView());

        ad.render();
        Recorder.idle(0);
        // render keeps the screen on while the video plays.
        assertTrue(ad.getDrawView().getKeepScreenOn());
        assertEquals("x1", ad.getId());
        assertEquals(12.5, ad.getVideoDuration(), 0);
    }

    @Test
    public void ttSelfRenderTakesTheLayoutOfItsScene() {
        // Scene 2 takes the compact layout with a hidden countdown. Scene 0 takes the full layout
        // with a nickname, a description and an arrowed action button.
        View compact = show(load("tt", "t1", 2));
        assertEquals("tt t1", text(compact, R.id.ad_title));
        assertEquals("查看详情", text(compact, R.id.ad_action));
        assertEquals(View.GONE, visibility(compact, R.id.ad_video_time));

        View full = show(load("tt", "t2", 0));
        assertEquals("tt t2", text(full, R.id.user_nick_name));
        assertEquals("查看详情 >", text(full, R.id.btn_video_ad_action));
        assertEquals("Ad t2-1 ad", text(full, R.id.tv_desc));
        // The pause comes from replacing the first ad's view with the second's.
        assertEquals(Arrays.asList("load tt", "render", "show", "start", "load tt", "render", "pause", "show",
                "start"), app.calls);
    }

    @Test
    public void ttExpressGdtAndKsRenderThroughTheirNetworks() {
        UnionAdSlot slot = new UnionAdSlot("express", 0);
        slot.setUnitId("e1");
        // The express ad draws its own view and reports it to onRenderSuccess as soon as the
        // listener is set.
        TtAdapter.loadDrawAd(slot, null, app, "adx", true);
        UnionDrawVideoAd express = (UnionDrawVideoAd) app.ads.get(0);
        express.setInteractionListener(app);
        assertSame(express.getDrawView(), app.view);

        View gdt = show(load("gdt", "g1", 0));
        // In scene 0 the gdt layout shows the app detail card and hides the info area.
        assertEquals(View.VISIBLE, visibility(gdt, R.id.rl_ad_detail_card));
        assertEquals(View.GONE, visibility(gdt, R.id.ad_info_container));
        assertEquals("gdt g1", text(gdt, R.id.tv_app_desc));
        assertEquals("查看详情", text(gdt, R.id.tv_video_ad_action));

        DrawVideoAdImpl ks = load("ks", "k1", 0);
        ks.setInteractionListener(app);
        // The ks ad also reports its render on listener set, with the full screen height in dp.
        assertSame(ks.getDrawView(), app.view);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        assertEquals(metrics.heightPixels / metrics.density, app.height, 0.01f);
    }

    @Test
    public void renderShowsTheButtonAt3sSelectsItAt5sThenSlidesTheCardIn() {
        DrawVideoAdImpl ad = load("tt", "t1", 0);
        View view = show(ad);
        View button = view.findViewById(R.id.btn_video_ad_action);
        View card = view.findViewById(R.id.rl_ad_detail_card);
        // With the choreographer paused, animation frames advance only through Recorder.idle's 50
        // ms steps, so the checks below fall at known times.
        ShadowChoreographer.setPaused(true);
        ad.render();
        // The button is hidden at 2.9 s and shown by 3.1 s, then selected by 5.1 s. By 6.6 s the
        // card has slid in to translation 0, while ll_ad_detail has moved to -1000.
        Recorder.idle(2900);
        assertEquals(View.GONE, button.getVisibility());
        Recorder.idle(200);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertFalse(button.isSelected());
        Recorder.idle(2000);
        assertTrue(button.isSelected());
        assertEquals(View.GONE, card.getVisibility());
        Recorder.idle(1500);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(0, card.getTranslationX(), 0);
        assertEquals(-1000, view.findViewById(R.id.ll_ad_detail).getTranslationX(), 0);

        // Close slides the card back out to -1000 and ll_ad_detail back to 0.
        view.findViewById(R.id.iv_close).performClick();
        Recorder.idle(1000);
        assertEquals(-1000, card.getTranslationX(), 0);
        assertEquals(0, view.findViewById(R.id.ll_ad_detail).getTranslationX(), 0);
    }

    @Test
    public void sceneThreeSlidesTheInfoAreaInAfterTheShow() {
        // In scene 3 the info area stays hidden at 3.4 s and shows by 3.6 s, for gdt and tt alike.
        View gdt = show(load("gdt", "g1", 3));
        assertEquals(View.GONE, visibility(gdt, R.id.ad_info_container));
        Recorder.idle(3400);
        assertEquals(View.GONE, visibility(gdt, R.id.ad_info_container));
        Recorder.idle(200);
        assertEquals(View.VISIBLE, visibility(gdt, R.id.ad_info_container));

        View tt = show(load("tt", "t1", 3));
        assertEquals(View.GONE, visibility(tt, R.id.ad_info_container));
        Recorder.idle(3600);
        assertEquals(View.VISIBLE, visibility(tt, R.id.ad_info_container));
    }

    @Test
    public void rewardCountdownHoldsOnPauseAndGoesOnFromWhatIsLeft() {
        // Scene 1 shows a 15s countdown that drops to 12s after 3 s.
        View view = show(load("gdt", "g1", 1));
        assertEquals("15s", text(view, R.id.ad_video_time));
        Recorder.idle(3000);
        assertEquals("12s", text(view, R.id.ad_video_time));
        // While detached the label holds, even over 5 s. On reattach it reads 11s at once and
        // reaches 0s, not below, after 12 more seconds.
        activity.setContentView(new View(activity));
        Recorder.idle(5000);
        assertEquals("12s", text(view, R.id.ad_video_time));
        activity.setContentView(view);
        Recorder.idle(0);
        assertEquals("11s", text(view, R.id.ad_video_time));
        Recorder.idle(12000);
        assertEquals("0s", text(view, R.id.ad_video_time));
        // A full run yields show, impression, one play_duration for the pause, and video_complete.
        assertEquals(Arrays.asList("show", "impression", "play_duration", "video_complete"), Recorder.events());

        // For tt, a detach followed at once by a reattach still leaves the label at 10s one second
        // later.
        View tt = show(load("tt", "t1", 1));
        Recorder.idle(3000);
        activity.setContentView(new View(activity));
        activity.setContentView(tt);
        Recorder.idle(1000);
        assertEquals("10s", text(tt, R.id.ad_video_time));
    }

    @Test
    public void ksCountdownGoesOnFromWhatIsLeft() {
        // remainingTime is read in milliseconds. It is 12000 after 2 s and 11000 after a 3 s
        // detach and reattach, so detached time is not counted.
        DrawVideoAdImpl ad = load("ks", "k1", 1);
        View view = show(ad);
        Recorder.idle(2000);
        assertEquals(12000, ad.remainingTime);
        activity.setContentView(new View(activity));
        Recorder.idle(3000);
        activity.setContentView(view);
        Recorder.idle(0);
        assertEquals(11000, ad.remainingTime);
    }

    @Test
    public void showAndClickReachTheTrackerAndTheShowPreloadsTheNextAd() {
        DrawVideoAdImpl ad = load("tt", "t1", 2);
        View view = show(ad);
        // A click on the action strip reaches both the tracker and onAdClick, and the detach adds
        // a play_duration event.
        view.findViewById(R.id.layout_action).performClick();
        activity.setContentView(new View(activity));
        assertEquals(Arrays.asList("show", "impression", "click", "play_duration"), Recorder.events());
        Map<String, String> show = Tracker.getEvents().get(0);
        assertEquals("tt-t1-2", show.get("slot_id"));
        assertEquals("tt", show.get("source"));
        assertEquals("t1-1", show.get("ad_id"));
        assertEquals("7", show.get("cpm"));
        assertEquals(Arrays.asList("load tt", "render", "show", "start", "click", "pause"), app.calls);

        // The show preloaded one more ad for the slot. It can be taken once, and a second take
        // gives null.
        UnionDrawVideoAd next = DrawAdManager.getInstance().takeDrawAd("tt-t1-2");
        assertNotNull(next);
        assertNotSame(ad, next);
        assertNull(DrawAdManager.getInstance().takeDrawAd("tt-t1-2"));
    }

    @Test
    public void aPauseReportsOnlyThePlaySinceTheLastStartOrResume() {
        UnionAdSlot slot = new UnionAdSlot("express", 0);
        slot.setUnitId("e1");
        TtAdapter.loadDrawAd(slot, null, app, "adx", true);
        // One ad of each kind is attached, detached, reattached and detached again.
        for (UnionDrawVideoAd ad : Arrays.asList((UnionDrawVideoAd) app.ads.get(0),
                load("gdt", "g1", 2), load("tt", "t1", 2), load("tt", "t2", 0), load("ks", "k1", 2))) {
            View view = show(ad);
            activity.setContentView(new View(activity));
            activity.setContentView(view);
            activity.setContentView(new View(activity));
        }
        int pauses = 0;
        for (Map<String, String> event : Tracker.getEvents()) {
            if ("play_duration".equals(event.get("event"))) {
                pauses++;
                assertTrue(event.toString(), Long.parseLong(event.get("duration")) < 60000);
            }
        }
        // Two pauses per ad give 10 play_duration events, each bounded to under 60 s as play since
        // the last start or resume.
        assertEquals(10, pauses);
    }

    @Test
    public void ttAppTitleAsksFirstAndItsDownloadIsReportedOnceAndRecorded() {
        // Unit id app1 gives an app ad, whose title click is reported as type 4 and opens the
        // download dialog.
        View view = show(load("tt", "app1", 2));
        view.findViewById(R.id.layout_title).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button downloads. A second title click is cancelled from its dialog. After
        // finish the title click is still reported, but no dialog shows.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Recorder.idle(0);
        view.findViewById(R.id.layout_action).performClick();
        view.findViewById(R.id.layout_title).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Recorder.idle(0);
        activity.finish();
        view.findViewById(R.id.layout_title).performClick();

        // subList(4) skips the load, render, show and start that the show call produced.
        assertEquals(Arrays.asList("title 4", "click", "download", "click", "title 4", "cancel", "title 4"),
                app.calls.subList(4, app.calls.size()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Only the accepted download is reported, once as started and once as finished. The
        // install record keeps source, slot id and ad id under the app's key.
        assertEquals(1, Collections.frequency(Recorder.events(), "download_start"));
        assertEquals(1, Collections.frequency(Recorder.events(), "download_finish"));
        assertEquals("tt:tt-app1-2:app1-1", RuntimeEnvironment.getApplication()
                .getSharedPreferences(InstallRecorder.PREFS, Context.MODE_PRIVATE)
                .getString("app.standin.app1_1", null));
    }

    @Test
    public void gdtAppDownloadStatusSetsTheActionLabel() {
        // The label reads 立即下载 before the click, 下载0% right after it, and 安装 once the posted work
        // runs.
        View view = show(load("gdt", "app2", 0));
        assertEquals("立即下载", text(view, R.id.tv_video_ad_action));
        view.findViewById(R.id.tv_video_ad_action).performClick();
        assertEquals("下载0%", text(view, R.id.tv_video_ad_action));
        Recorder.idle(0);
        assertEquals("安装", text(view, R.id.tv_video_ad_action));
    }

    @Test
    public void adFactsComeFromItsAdInfoWithDefaultsWithout() throws InterruptedException {
        // A loaded ks ad takes its cpm, id, title, a 15 s duration and a cache time of 0 from its
        // AdInfo, and it is valid.
        DrawVideoAdImpl ad = load("ks", "k1", 0);
        assertEquals("7", ad.getCpm());
        assertEquals("k1-1", ad.getId());
        assertEquals("ks k1", ad.getTitle());
        assertEquals(15.0, ad.getVideoDuration(), 0);
        assertEquals(3, ad.getProType());
        assertEquals("ks", ad.source());
        assertEquals("0", ad.getCacheTime());
        assertTrue(ad.isValid());

        AdInfo shortLived = new AdInfo();
        // After 5 ms, a cache time of 1 makes the ad invalid, while the 0 above left it valid.
        shortLived.cacheTime = 1;
        ad.setAdInfo(shortLived);
        Thread.sleep(5);
        assertFalse(ad.isValid());

        // With no AdInfo every fact falls back to a default. source() is null while getSource
        // still gives ks, so the two read different places.
        ad.setAdInfo(null);
        assertEquals("0", ad.getCpm());
        assertEquals("", ad.getWfSort());
        assertEquals("", ad.getId());
        assertEquals("", ad.getTitle());
        assertEquals(0.0, ad.getVideoDuration(), 0);
        assertEquals(-1, ad.getProType());
        assertNull(ad.source());
        assertEquals("ks", ad.getSource());
    }

    @Test
    public void releaseLeavesLaterEventsUnheard() {
        DrawVideoAdImpl ad = load("tt", "t1", 1);
        View view = show(ad);
        String label = text(view, R.id.ad_video_time);
        // After release, a click and a detach reach no listener, the countdown label stops, and
        // getDrawView gives null.
        ad.release();
        view.findViewById(R.id.layout_action).performClick();
        activity.setContentView(new View(activity));
        Recorder.idle(3000);
        assertEquals(label, text(view, R.id.ad_video_time));
        assertEquals(Arrays.asList("load tt", "render", "show", "start"), app.calls);
        assertNull(ad.getDrawView());

        DrawVideoAdImpl full = load("tt", "t2", 0);
        show(full);
        // Releasing in the middle of the timed reveals, and in the middle of a reward countdown,
        // then idling past their ends must not throw.
        ShadowChoreographer.setPaused(true);
        full.render();
        Recorder.idle(1000);
        full.release();
        Recorder.idle(6000);

        DrawVideoAdImpl gdt = load("gdt", "g1", 1);
        show(gdt);
        gdt.release();
        Recorder.idle(16000);
    }

    @Test
    public void resumeAndDestroyReachTheGdtAd() {
        // A detach pauses and resume continues. destroy then makes the reattach report a video
        // error and a tracker event with code 60009.
        DrawVideoAdImpl ad = load("gdt", "g1", 2);
        View view = show(ad);
        activity.setContentView(new View(activity));
        ad.resume();
        ad.destroy();
        activity.setContentView(view);
        // Indices 3 to 6 skip the load, render and show.
        assertEquals(Arrays.asList("start", "pause", "resume", "video error"), app.calls.subList(3, 7));
        Map<String, String> error = Tracker.getEvents().get(Tracker.getEvents().size() - 1);
        assertEquals("60009", error.get("code"));
        assertEquals("-1:the ad was destroyed", error.get("msg"));
    }
}
