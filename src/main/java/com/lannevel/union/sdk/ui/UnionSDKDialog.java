/*
 * Builds the download confirmation dialog from string resources and forwards its two buttons to
 * the caller's listener. The caller shows the returned dialog. The listener hears onDownload or
 * onCancel, and the dialog closes itself after either press.
 */
package com.lannevel.union.sdk.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.draw.AdInfo;

/**
 * The union SDK's dialogs.
 */
public final class UnionSDKDialog {

    public interface OnDownloadDialogBtnClickListener {
        void onCancel();

        void onDownload();
    }

    /**
     * Builds, but does not show, the dialog that asks before an app ad's app is downloaded.
     */
    public static Dialog showDownloadSureDialog(Context context,
            final OnDownloadDialogBtnClickListener listener, AdInfo adInfo) {
        // adInfo must be non-null, because its appName is read now and formatted into the message.
        // The listener is read only when a button is pressed, so a null listener fails only at
        // click time.
        return new AlertDialog.Builder(context)
                .setTitle(R.string.download_dialog_title)
                .setMessage(context.getString(R.string.download_dialog_message, adInfo.appName))
                .setPositiveButton(R.string.download_dialog_download, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onDownload();
                    }
                })
                .setNegativeButton(R.string.download_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .create();
    }
}
