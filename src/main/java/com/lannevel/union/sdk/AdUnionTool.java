/*
 * Holds the app-wide state the union SDK needs: the application context and each network's app id.
 * init sets them, and the adapters and recorders read them through the one shared instance.
 */
package com.lannevel.union.sdk;

import android.app.Application;
import android.content.Context;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The union SDK's entry point, which the app initialises once.
 */
public final class AdUnionTool {

    /**
     * Created with the class, so getAdTool never returns null, but context stays null until init
     * runs.
     */
    private static final AdUnionTool INSTANCE = new AdUnionTool();

    private final Map<String, String> appIds = new HashMap<>();
    private Context context;

    public static AdUnionTool getAdTool() {
        return INSTANCE;
    }

    /**
     * Keeps the application context and hands it to the exchange SDK, and follows the app's
     * activities from then on. appIds: each network's app id, by its name (gdt, tt, ks, vv, noah).
     */
    public void init(Context context, Map<String, String> appIds) {
        this.context = context.getApplicationContext();
        // putAll merges, so a second init overwrites the ids it names and keeps the others.
        this.appIds.putAll(appIds);
        AdTool.getAdTool().init(this.context);
        ((Application) this.context).registerActivityLifecycleCallbacks(UnionActivityUtils.getInstance());
    }

    public Context getContext() {
        return context;
    }

    /**
     * Answers null for a name never passed to init.
     */
    public String getAppId(String sdk) {
        return appIds.get(sdk);
    }
}
