package com.lannevel.adx.sdk.tracker;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the exchange SDK's event reporting: it sends nothing, but keeps each event with its
 * fields, in order, and logs it.
 */
public final class Tracker {

    private static final List<Map<String, String>> EVENTS = new ArrayList<>();

    public static void report(String event, Map<String, String> fields) {
        fields.put("event", event);
        EVENTS.add(fields);
        BLogger.d("ADX_REPORT", fields.toString());
    }

    /**
     * The kept events, oldest first.
     */
    public static List<Map<String, String>> getEvents() {
        return EVENTS;
    }
}
