/*
 * Backfills a draw video slot by walking the chain tt → gdt → ks each time a load fails.
 * onLoadFailed counts failures and sets the exhausted flag from the second one on, but it still
 * asks loadAd for the next network. loadAd sets the chosen network's unit id on the slot, plus the
 * app id for gdt. It then calls the matching adapter with this loader, the listener and the failed
 * network as from. Unlike the banner loader, it leaves the slot's ad count unchanged.
 */
package com.lannevel.union.sdk.adloader;

import android.util.Log;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.platform.GdtAdapter;
import com.lannevel.union.sdk.platform.KsAdapter;
import com.lannevel.union.sdk.platform.TtAdapter;

import java.util.List;

public final class DrawAdLoader implements SlotLoader {

    private UnionAdSlot slot;
    private UnionDrawVideoAd.UnionDrawVideoAdListener listener;
    /**
     * This counts calls to onLoadFailed for the life of the loader and is never reset.
     */
    private int retryCount;
    private boolean exhausted;

    public DrawAdLoader(UnionAdSlot slot, UnionDrawVideoAd.UnionDrawVideoAdListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    @Override
    public void onAdLoaded(Object value) {
    }

    @Override
    public void onLoadFailed(String sdk) {
        // The increment happens before the compare. The first failure makes the count 1 and leaves
        // the loader not exhausted; the second makes it 2 and sets exhausted.
        if(++retryCount>=2){
            exhausted = true;
        }
        // tt -> gdt -> ks, anything else falls back to tt
        String nextSdk = "__sdk__tt";
        if("tt".equalsIgnoreCase(sdk)){
            nextSdk = "__sdk__gdt";
        }else if("gdt".equalsIgnoreCase(sdk)){
            nextSdk = "__sdk__ks";
        }
        // The next load is started even once exhausted is true, so the flag only informs callers
        // of isExhausted.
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
    public void onShow(String sdk) {
    }

    @Override
    public void loadAd(String sdk, String from) {
        if(slot == null || listener == null){
            return;
        }
        Log.d("UAD_LOG","draw广告位 "+slot.getSlotId()+" 用 "+sdk+" 补余");
        // Only gdt also sets the app id; ks and tt keep the slot's current one. Any value other
        // than the two prefixed names loads tt.
        if("__sdk__gdt".equals(sdk)){
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
            GdtAdapter
                    .loadDrawAd(slot, this,
                            listener, from, false);
        }else if("__sdk__ks".equals(sdk)){
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ks"));
            KsAdapter
                    .loadDrawAd(slot, this,
                            listener, from, false);
        }else{
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            TtAdapter
                    .loadDrawAd(slot, this,
                            listener, from, false);
        }
    }
}
