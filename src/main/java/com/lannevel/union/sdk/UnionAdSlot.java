/*
 * Carries one request from the app through a loader to a network adapter. The app fixes slot and
 * scene, and the loader fills the rest for each network it tries. AdapterSupport reads these
 * fields both to make the request and to build the AdInfo of the ad that comes back.
 */
package com.lannevel.union.sdk;

/**
 * What one load asks for: the app's slot and scene, and what the loaders set for the network
 * they ask (its app id and unit id, the ad count, the waterfall entry's sort, cpm and valid time).
 */
public final class UnionAdSlot {

    private final String slotId;
    /**
     * Where the ad is shown; 1 is a reward video. DrawVideoAdImpl lays a draw ad out by it.
     */
    private final int scene;
    /**
     * One ad per request unless a loader raises it; AdapterSupport.request passes it on as is.
     */
    private int adCount = 1;
    /**
     * appId, unitId, wf_sort and cpm stay null until a loader sets them.
     */
    private String appId;
    private String unitId;
    private String wf_sort;
    private String wf_switch;
    /**
     * How long a loaded ad stays valid, in ms; 0 for the default.
     */
    private long valid_time;
    /**
     * Read when a load completes, not when it starts, so changing it on a slot shared by two loads
     * changes the AdInfo of whichever finishes later.
     */
    private String cpm;

    public UnionAdSlot(String slotId, int scene) {
        this.slotId = slotId;
        this.scene = scene;
    }

    public String getSlotId() {
        return slotId;
    }

    public int getScene() {
        return scene;
    }

    public int getAdCount() {
        return adCount;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getWf_sort() {
        return wf_sort;
    }

    public void setWf_sort(String wf_sort) {
        this.wf_sort = wf_sort;
    }

    public void setWf_switch(String wf_switch) {
        this.wf_switch = wf_switch;
    }

    public long getValid_time() {
        return valid_time;
    }

    public void setValid_time(long valid_time) {
        this.valid_time = valid_time;
    }

    public String getCpm() {
        return cpm;
    }

    public void setCpm(String cpm) {
        this.cpm = cpm;
    }
}
