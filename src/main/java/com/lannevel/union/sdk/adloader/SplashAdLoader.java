/*
 * Loads splash ads in two ways. onLoadFailed walks a waterfall of configured entries: each failure
 * takes the next entry, writes its unit id, position, valid time and cpm onto the slot, then posts
 * a call to that network's adapter on the main thread, passing this loader. loadAd is a direct
 * fallback keyed by a "__sdk__" name: it looks up the unit id and calls the adapter without a
 * loader. isExhausted reports true once the waterfall list is empty or the slot or listener is
 * missing.
 */
package com.lannevel.union.sdk.adloader;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.platform.GdtAdapter;
import com.lannevel.union.sdk.platform.KsAdapter;
import com.lannevel.union.sdk.platform.NoahAdapter;
import com.lannevel.union.sdk.platform.SspAdapter;
import com.lannevel.union.sdk.platform.TtAdapter;
import com.lannevel.union.sdk.platform.VvAdapter;

import java.util.List;

public final class SplashAdLoader implements SlotLoader {

    UnionAdSlot slot;
    UnionSplashAd.UnionSplashAdListener listener;
    /**
     * Waterfall entries are used in list order and removed once used.
     */
    private List<AdSetting.Data.As.Wf.So> adList;
    private Handler handler;
    /**
     * The timeout is passed to every adapter except the ks one.
     */
    long timeout;
    /**
     * This flag is set to true in the constructor and is not changed anywhere in this class.
     */
    boolean enabled;

    public SplashAdLoader(UnionAdSlot slot,
            List<AdSetting.Data.As.Wf.So> adList,
            UnionSplashAd.UnionSplashAdListener listener,
            long timeout) {
        this.slot = slot;
        this.listener = listener;
        this.adList = adList;
        this.enabled = true;
        this.timeout = timeout;
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onAdLoaded(Object obj) {
    }

    @Override
    public void onLoadFailed(String from) {
        if(slot == null || listener == null){
            return;
        }
        if(adList == null || adList.size() == 0){
            return;
        }
        BLogger.d("UAD_LOG", "开屏瀑布流串行请求列表长度： "+adList.size());
        // All fields are read from entry 0 before the remove at the end of this block; removing
        // first would shift the next entry into index 0. For example, with [gdt at pos 1, tt at
        // pos 2], the first failure loads gdt with wf_sort "1", and the next failure loads tt with
        // "2".
        String sdk = adList.get(0).getId();
        String unitId = adList.get(0).getSi();
        BLogger.d("UAD_LOG", "瀑布流开屏广告位 "+slot.getSlotId()+" 用 "+sdk+" 补余 unitId="+unitId);
        slot.setAdCount(1);
        // Concatenating with an empty string turns the position into the string the setter takes.
        slot.setWf_sort(""+adList.get(0).getPos());
        slot.setWf_switch("1");
        slot.setValid_time(adList.get(0).getVt());
        slot.setCpm(adList.get(0).getCpm());
        adList.remove(0);
        if(handler == null){
            handler = new Handler(Looper.getMainLooper());
        }
        // Only the unit id and the adapter call wait for the main thread; the other slot fields
        // are already set at this point.
        handler.post(new Runnable() {
            @Override
            public void run() {
                slot.setUnitId(unitId);
                // Entry ids are compared exactly, so here they must be plain lowercase names such
                // as "gdt", not the "__sdk__" forms used by loadAd.
                if("gdt".equals(sdk)){
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                    GdtAdapter
                            .loadSplashAd(slot, listener, SplashAdLoader.this,
                                    from, timeout, enabled);
                }else if("tt".equals(sdk)){
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
                    TtAdapter
                            .loadSplashAd(slot, listener, SplashAdLoader.this,
                                    from, timeout, enabled);
                }else if("vv".equals(sdk)){
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("vv"));
                    VvAdapter
                            .loadSplashAd(slot, listener, SplashAdLoader.this,
                                    from, timeout, enabled);
                }else if("ks".equals(sdk)){
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                    // The ks adapter is the only one called without a timeout.
                    KsAdapter
                            .loadSplashAd(slot, listener, SplashAdLoader.this,
                                    from, enabled);
                }else if("noah".equals(sdk)){
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("noah"));
                    NoahAdapter
                            .loadSplashAd(slot, listener, SplashAdLoader.this,
                                    from, timeout, enabled);
                }else if("ssp".equals(sdk)){
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("noah"));
                    SspAdapter
                            .loadSplashAd(slot, listener, SplashAdLoader.this,
                                    from, timeout, enabled);
                }
            }
        });
    }

    @Override
    public void onRewardVideoLoaded(List<String> sdks, UnionRewardVideoAd ad) {
    }

    @Override
    public boolean isExhausted() {
        if(slot == null || listener == null){
            return true;
        }
        if(adList == null || adList.size() == 0){
            return true;
        }
        return false;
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
        if(slot == null || listener == null){
            return;
        }
        BLogger.d("UAD_LOG", "开屏广告位 "+slot.getSlotId()+" 用 "+sdk+" 补余");
        slot.setAdCount(1);
        // Adapters get a null loader on this path, unlike in onLoadFailed. The unit id is looked
        // up without the "fs" argument. Only gdt sets the app id, and any unmatched name falls
        // through to tt.
        if("__sdk__gdt".equals(sdk)){
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
            GdtAdapter
                    .loadSplashAd(slot, listener, null,
                            from, timeout, enabled);
        }else if("__sdk__ks".equals(sdk)){
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ks"));
            KsAdapter
                    .loadSplashAd(slot, listener, null, from, enabled);
        }else if("__sdk__vv".equals(sdk)){
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "vv"));
            VvAdapter
                    .loadSplashAd(slot, listener, null, from, timeout, enabled);
        } else{
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            TtAdapter
                    .loadSplashAd(slot, listener, null, from, timeout, enabled);
        }
    }

    @Override
    public void onShow(String sdk) {
    }
}
