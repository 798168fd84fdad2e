/*
 * Backfills a banner slot with one fallback network after a load fails. onLoadFailed marks the
 * loader exhausted, picks the next network (gdt after tt, tt after anything else) and passes it to
 * loadAd. loadAd sets the slot's ad count to 1 and the chosen network's unit id, plus the app id
 * for gdt, then hands the slot and listener to that network's adapter. The other callbacks do
 * nothing, and handleError always reports the error as not handled.
 */
package com.lannevel.union.sdk.adloader;

import android.util.Log;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.platform.GdtAdapter;
import com.lannevel.union.sdk.platform.TtAdapter;

import java.util.List;

public final class BannerAdLoader implements SlotLoader {

    private UnionAdSlot slot;
    private UnionBannerAd.UnionBannerAdListener listener;
    private boolean exhausted;

    public BannerAdLoader(UnionAdSlot slot,
            UnionBannerAd.UnionBannerAdListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    @Override
    public void onAdLoaded(Object value) {
    }

    @Override
    public void onLoadFailed(String sdk) {
        // This is set on the first failure, before the retry starts, so isExhausted returns true
        // from then on.
        exhausted = true;
        String nextSdk = "__sdk__tt";
        // The match ignores case. For example, "tt" or "TT" leads to "__sdk__gdt", while "gdt" or
        // null keeps "__sdk__tt".
        if("tt".equalsIgnoreCase(sdk)){
            nextSdk = "__sdk__gdt";
        }
        // The failed network is passed as from. Only the tt branch of loadAd forwards it to the
        // adapter; the gdt branch passes an empty string.
        loadAd(nextSdk, sdk);
    }

    @Override
    public void onRewardVideoLoaded(List<String> sdks, UnionRewardVideoAd ad) {
    }

    @Override
    public boolean isExhausted() {
        return this.exhausted;
    }

    @Override
    public boolean handleError(int code, String msg) {
        return false;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void loadAd(String sdk, String from) {
        // Without a slot or a listener there is nothing to load or report to, so the call is
        // silently dropped.
        if(slot == null || listener == null){
            return;
        }

        Log.d("UAD_LOG","banner广告位 "+slot.getSlotId()+" 用 "+sdk+" 补余");
        slot.setAdCount(1);

        // Only the exact value "__sdk__gdt" selects gdt. Any other value, including a plain "gdt",
        // loads tt, which keeps whatever app id the slot already holds.
        if("__sdk__gdt".equals(sdk)){
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
            GdtAdapter
                    .loadBannerAd(slot,
                            listener, null,"", false);
        }else{
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            TtAdapter
                    .loadBannerAd(slot, listener, null, from,
                            false);
        }
    }

    @Override
    public void onShow(String sdk) {
    }
}
