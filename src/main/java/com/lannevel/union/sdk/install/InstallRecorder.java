/*
 * Maps an installed package's name to the ad that led to it, in one private preferences file.
 */
package com.lannevel.union.sdk.install;

import android.content.Context;

import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.draw.AdInfo;

/**
 * Keeps which ad led to the download of an app, in the app's SharedPreferences.
 */
public final class InstallRecorder {

    public static final String PREFS = "union_install_records";

    /**
     * Stores "source:slotId:adId" of the ad under the package's name.
     */
    public static void record(String packageName, AdInfo adInfo) {
        // Needs AdUnionTool.init to have run, since the context comes from there. apply writes in
        // the background, and a later record for the same package replaces the earlier one. For
        // source gdt, slot feed and ad a1 the value is "gdt:feed:a1"; a null field is written as
        // "null".
        AdUnionTool.getAdTool().getContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit()
                .putString(packageName, adInfo.source + ":" + adInfo.slotId + ":" + adInfo.adId)
                .apply();
    }
}
