package standin;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

/**
 * Stand-in for an outside ad network's video player: a plain view that plays nothing. Attached
 * to a window it starts (then resumes), detached it pauses, and once its duration has run on the
 * main looper it completes. After destroy() attaching it is an error.
 */
public final class StandInVideo implements View.OnAttachStateChangeListener {

    public interface Events {
        void onStart();

        void onPause();

        void onResume();

        void onComplete();

        void onError();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Events events;
    private final View view;
    private long left;
    private long since;
    private boolean started;
    private boolean playing;
    private boolean destroyed;

    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            playing = false;
            left = 0;
            events.onComplete();
        }
    };

    public StandInVideo(Context context, long durationMs, Events events) {
        this.left = durationMs;
        this.events = events;
        this.view = new View(context);
        view.setBackgroundColor(Color.rgb(32, 32, 32));
        view.addOnAttachStateChangeListener(this);
    }

    public View getView() {
        return view;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        if (destroyed) {
            events.onError();
        } else if (!started) {
            started = true;
            play();
            events.onStart();
        } else {
            resume();
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (playing) {
            stop();
            events.onPause();
        }
    }

    /**
     * Plays on from where a pause left it.
     */
    public void resume() {
        if (started && !playing && !destroyed && left > 0) {
            play();
            events.onResume();
        }
    }

    public void destroy() {
        if (playing) {
            stop();
        }
        destroyed = true;
    }

    private void play() {
        playing = true;
        since = SystemClock.uptimeMillis();
        handler.postDelayed(complete, left);
    }

    private void stop() {
        playing = false;
        handler.removeCallbacks(complete);
        left -= SystemClock.uptimeMillis() - since;
    }
}
