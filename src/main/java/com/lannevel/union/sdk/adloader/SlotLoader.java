/*
 * Walks one slot through its networks. The adapters call back into it on success and on failure,
 * and it decides which network to try next or when the app hears the outcome.
 */
package com.lannevel.union.sdk.adloader;

import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.List;

/**
 * A fallback loader for one slot. The adapters report to it: a failure goes to onLoadFailed while
 * it is not exhausted, else to handleError, which returns true where it told the app itself.
 */
public interface SlotLoader {

    void onStart();

    /**
     * sdk: the id of the network to load, such as "__sdk__gdt"; from: the network that failed.
     */
    void loadAd(String sdk, String from);

    /**
     * AdapterSupport passes in the UnionRewardVideoAd it built.
     */
    void onAdLoaded(Object value);

    void onRewardVideoLoaded(List<String> sdks, UnionRewardVideoAd ad);

    /**
     * sdk: the network that failed, such as "gdt".
     */
    void onLoadFailed(String sdk);

    /**
     * Checked before onLoadFailed; once it is true, failures go to handleError instead.
     */
    boolean isExhausted();

    boolean handleError(int code, String msg);

    void onShow(String sdk);
}
