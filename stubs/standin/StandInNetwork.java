package standin;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for an outside ad network's SDK: no ad service is asked. A request with no unit id
 * fails with {@link #NO_UNIT_ID}; any other answers at once with as many ads as it asks for, their
 * ids and titles made from the unit id. A unit id that starts with "app" asks for app-download ads.
 */
public class StandInNetwork {

    public static final int NO_UNIT_ID = 40001;

    public interface Callback {
        void onLoaded(List<StandInAd> ads);

        void onFailed(int code, String msg);
    }

    private final String name;

    protected StandInNetwork(String name) {
        this.name = name;
    }

    public void load(Context context, String appId, String unitId, int count, Callback callback) {
        Log.d(name, "request app " + appId + " unit " + unitId + " count " + count);
        if (TextUtils.isEmpty(unitId)) {
            callback.onFailed(NO_UNIT_ID, name + ": the request has no unit id");
            return;
        }
        List<StandInAd> ads = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            ads.add(new StandInAd(context, unitId + "-" + i, name + " " + unitId,
                    unitId.startsWith("app")));
        }
        callback.onLoaded(ads);
    }
}
