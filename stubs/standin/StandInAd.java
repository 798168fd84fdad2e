package standin;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for what an outside ad network answers: one ad, made by {@link StandInNetwork} from
 * the request. Every ad is a 15 s video; an app-download ad (interaction type 4) names its app and
 * package, any other opens a landing page (interaction type 3).
 */
public final class StandInAd {

    public static final long VIDEO_DURATION_MS = 15000;

    public final Context context;
    public final String id;
    public final String title;
    public final int interactionType;
    public final String appName;
    public final String packageName;

    StandInAd(Context context, String id, String title, boolean app) {
        this.context = context;
        this.id = id;
        this.title = title;
        this.interactionType = app ? 4 : 3;
        this.appName = app ? "App " + id : null;
        this.packageName = app ? "app.standin." + id.replaceAll("\\W", "_") : null;
    }

    public boolean isApp() {
        return interactionType == 4;
    }

    /**
     * The creative of a splash, banner or full-screen ad: its title on a plain panel.
     */
    public View newView() {
        TextView view = new TextView(context);
        view.setText(title);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        return view;
    }
}
