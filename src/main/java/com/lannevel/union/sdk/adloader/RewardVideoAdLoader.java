/*
 * Backfills a reward video slot from a backup network list that is fetched by slot id when the
 * loader is built. Each entry is used once, taken from the front of the list. The constructor
 * registers the loader on the callback, so adapters that receive only the callback can reach it.
 * After a load fails or an ad is shown, the loader takes the next entry and loadSdk posts the
 * adapter call to the main thread. isExhausted and handleError both depend on whether any backup
 * entry remains; once none is left, handleError passes the error on to the listener. loadAd does
 * nothing here.
 */
package com.lannevel.union.sdk.adloader;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.callback.RewardVideoCallback;
import com.lannevel.union.sdk.platform.GdtAdapter;
import com.lannevel.union.sdk.platform.KsAdapter;
import com.lannevel.union.sdk.platform.SspAdapter;
import com.lannevel.union.sdk.platform.TtAdapter;
import com.lannevel.union.sdk.platform.VvAdapter;

import java.util.List;

public final class RewardVideoAdLoader implements SlotLoader {

    RewardVideoCallback callback;
    UnionAdSlot slot;
    /**
     * Both onLoadFailed and onShow remove entries from the front of this list, and nothing adds
     * them back.
     */
    private List<String> sdkList;
    private Handler handler;
    private int loadCount = 0;

    public RewardVideoAdLoader(UnionAdSlot slot,
            RewardVideoCallback callback, String slotId) {
        this.slot = slot;
        this.callback = callback;
        this.sdkList = AdTool.getAdTool().getAdxManager().getFullScreenBackupSdkList(slotId);
        this.handler = new Handler(Looper.getMainLooper());
        // The adapters get only the callback, and reach this loader through it.
        if(callback != null){
            callback.loader = this;
        }
    }

    @Override
    public void onAdLoaded(Object value) {
        if(callback != null && callback.loadListener != null){
            // The cast requires value to be a UnionRewardVideoAd; any other type throws
            // ClassCastException.
            callback.loadListener.onLoad((UnionRewardVideoAd) value);
        }
    }

    @Override
    public void onLoadFailed(String failedSdk) {
        // Without a slot, a callback or its listener, no backup is tried and the list is left
        // untouched.
        if(callback == null || slot == null || callback.listener == null){
            return;
        }
        if(sdkList == null || sdkList.size() == 0){
            return;
        }
        Log.d("UAD_LOG", "config补余列表长度： "+sdkList.size());
        // For example, with the list [__sdk__tt, __sdk__gdt] and failedSdk "tt", the first entry
        // matches the failed network and one entry remains, so gdt is loaded and the list ends
        // empty. With only [__sdk__tt], nothing remains after the removal, so tt is retried.
        String sdk = sdkList.get(0);
        sdkList.remove(0);
        // skip the backup entry that names the sdk which just failed
        if(("__sdk__gdt".equalsIgnoreCase(sdk) && "gdt".equals(failedSdk) && sdkList.size() > 0)
                || ("__sdk__tt".equalsIgnoreCase(sdk) && "tt".equals(failedSdk) && sdkList.size() > 0)){
            sdk = sdkList.get(0);
            sdkList.remove(0);
        }
        ++loadCount;
        Log.d("UAD_LOG", "激励视频广告位 "+slot.getSlotId()+" 用 "+sdk+" 补余");
        slot.setAdCount(1);
        // failedSdk is recorded on the callback only on this failure path; onShow does not change
        // it.
        callback.failedSdk = failedSdk;
        loadSdk(sdk);
    }

    @Override
    public void loadAd(String sdk, String from) {
    }

    private void loadSdk(final String sdk) {
        if(handler == null){
            handler = new Handler(Looper.getMainLooper());
        }
        // The load runs later on the main looper, so the unit and app ids are written to the slot
        // at run time. The ad count, however, is set before the post.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Every branch asks for the unit id with the extra "fs" argument. Only gdt, ks and
                // vv set an app id; ssp and tt keep the slot's current one.
                if("__sdk__gdt".equals(sdk)){
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt", "fs"));
                    GdtAdapter
                            .loadFullScreenVideoAd(slot, callback);
                }else if("__sdk__ssp".equals(sdk)){
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ssp", "fs"));
                    SspAdapter
                            .loadFullScreenVideoAd(slot, callback);
                }else if("__sdk__ks".equals(sdk)){
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ks", "fs"));
                    KsAdapter
                            .loadFullScreenVideoAd(slot, callback);
                }else if("__sdk__vv".equals(sdk)){
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("vv"));
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "vv", "fs"));
                    VvAdapter
                            .loadFullScreenVideoAd(slot, callback);
                }else{
                    // "__sdk__tt" and any unknown entry load tt
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(),
                            "tt", "fs"));
                    TtAdapter.loadFullScreenVideoAd(
                            slot, callback);
                }
            }
        });
    }

    @Override
    public void onRewardVideoLoaded(List<String> sdks, UnionRewardVideoAd ad) {
    }

    @Override
    public boolean isExhausted() {
        if(slot == null || callback.listener == null){
            return true;
        }
        if(sdkList == null || sdkList.size() == 0){
            return true;
        }
        return false;
    }

    @Override
    public boolean handleError(int code, String msg) {
        // While a backup entry remains, this returns false so the caller does not treat the error
        // as handled. Otherwise it reports the error to the listener, if there is one, and returns
        // true.
        if(slot != null && callback.listener != null &&
                sdkList != null && sdkList.size() != 0){
            return false;
        }
        if(callback.listener != null){
            callback.listener.onError(code, msg);
        }
        return true;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onShow(String shownSdk) {
        // After an ad is shown, the next backup entry is loaded straight away. Unlike
        // onLoadFailed, no entry is skipped here.
        if(slot != null && callback.listener != null &&
                sdkList != null && sdkList.size() != 0){
            String sdk = sdkList.get(0);
            sdkList.remove(0);
            ++loadCount;
            Log.d("UAD_LOG", "激励视频广告位 "+slot.getSlotId()+" 用 "+sdk+" 补余");
            slot.setAdCount(1);
            loadSdk(sdk);
        }
    }
}
