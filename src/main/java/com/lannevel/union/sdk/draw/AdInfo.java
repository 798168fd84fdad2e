/*
 * A plain holder with public fields: AdapterSupport.adInfo fills one per loaded ad, and AdTracker
 * and InstallRecorder read it.
 */
package com.lannevel.union.sdk.draw;

/**
 * What is known of one loaded ad: the adapters fill it from the slot and the network's ad.
 */
public final class AdInfo {
    public String slotId;
    /**
     * The network's name, such as "gdt", not the "__sdk__" id that loaders take.
     */
    public String source;
    public String adId;
    public String title;
    public String appName;
    public String packageName;
    public String iconUrl;
    public String cpm;
    public String wfSort;
    /**
     * ms
     */
    public double videoDuration;
    /**
     * How long the ad stays valid, in ms; 0 or less for the default of 20 minutes.
     */
    public long cacheTime;
    /**
     * The network's type of the ad; 4 is an app download.
     */
    public int proType;
}
