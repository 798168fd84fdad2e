package com.lannevel.adx.sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the exchange's settings manager: the unit ids of each slot and network, and the
 * full-screen backup lists, as the app (or a test) sets them in place of the exchange's settings.
 */
public final class AdxManager {

    private final Map<String, String> unitIds = new HashMap<>();
    private final Map<String, List<String>> backupSdks = new HashMap<>();

    /**
     * keys: the network's name, then any kind such as "fs" for full-screen unit ids.
     */
    public void setAdUnitId(String unitId, String slotId, String... keys) {
        unitIds.put(key(slotId, keys), unitId);
    }

    public String getAdUnitId(String slotId, String... keys) {
        return unitIds.get(key(slotId, keys));
    }

    public void setFullScreenBackupSdkList(String slotId, List<String> sdks) {
        backupSdks.put(slotId, new ArrayList<>(sdks));
    }

    /**
     * A fresh list on each call, so a loader may use its copy up.
     */
    public List<String> getFullScreenBackupSdkList(String slotId) {
        List<String> sdks = backupSdks.get(slotId);
        return sdks == null ? new ArrayList<String>() : new ArrayList<>(sdks);
    }

    private static String key(String slotId, String... keys) {
        return slotId + "/" + String.join("/", keys);
    }
}
