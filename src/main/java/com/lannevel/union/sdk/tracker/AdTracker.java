/*
 * Turns ad events into field maps for Tracker.report. Each public method names one event, and
 * report fills slot, source, ad id, cpm and waterfall sort from the AdInfo.
 */
package com.lannevel.union.sdk.tracker;

import com.lannevel.adx.sdk.tracker.Tracker;
import com.lannevel.union.sdk.draw.AdInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands the union SDK's ad events to the exchange SDK's reporting. An event of no ad (null
 * AdInfo) is skipped.
 */
public final class AdTracker {

    public static void reportShow(AdInfo adInfo) {
        report("show", adInfo, null, null);
    }

    public static void reportImpression(AdInfo adInfo) {
        report("impression", adInfo, null, null);
    }

    public static void reportClick(AdInfo adInfo) {
        report("click", adInfo, null, null);
    }

    public static void reportVideoComplete(AdInfo adInfo) {
        report("video_complete", adInfo, null, null);
    }

    public static void reportPlayDuration(AdInfo adInfo, long duration) {
        // The duration goes in as text under "duration", so 1500 becomes "1500".
        report("play_duration", adInfo, "duration", String.valueOf(duration));
    }

    public static void reportDownloadStart(AdInfo adInfo) {
        report("download_start", adInfo, null, null);
    }

    public static void reportDownloadFinish(AdInfo adInfo) {
        report("download_finish", adInfo, null, null);
    }

    /**
     * Built without an AdInfo, so errors are reported even when there is no ad; slot and source
     * come straight from the caller.
     */
    public static void reportError(String slotId, String source, int code, String msg) {
        Map<String, String> fields = new HashMap<>();
        fields.put("slot_id", slotId);
        fields.put("source", source);
        fields.put("code", String.valueOf(code));
        fields.put("msg", msg);
        Tracker.report("error", fields);
    }

    private static void report(String event, AdInfo adInfo, String key, String value) {
        // Returning before any field is read keeps a null AdInfo from throwing.
        if (adInfo == null) {
            return;
        }
        // Null AdInfo fields go into the map as null values, which HashMap allows.
        Map<String, String> fields = new HashMap<>();
        fields.put("slot_id", adInfo.slotId);
        fields.put("source", adInfo.source);
        fields.put("ad_id", adInfo.adId);
        fields.put("cpm", adInfo.cpm);
        fields.put("wf_sort", adInfo.wfSort);
        // Only play_duration passes a key, so every other event carries just the five base fields.
        if (key != null) {
            fields.put(key, value);
        }
        Tracker.report(event, fields);
    }
}
