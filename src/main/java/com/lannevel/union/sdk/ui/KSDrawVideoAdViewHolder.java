/*
 * The one field is not final and stays null until a caller assigns it.
 */
package com.lannevel.union.sdk.ui;

import android.widget.TextView;

/**
 * The ks ad draws its own view: only the countdown label is named, and no layout builds it.
 */
public final class KSDrawVideoAdViewHolder {
    public TextView ad_video_time;
}
