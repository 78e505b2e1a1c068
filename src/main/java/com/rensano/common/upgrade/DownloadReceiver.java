/*
 * Turns download broadcasts into callbacks. The "type" extra selects error or progress handling,
 * and a progress of exactly 100 also reports completion. Broadcasts with no extras, or with any
 * other type, are ignored.
 */
package com.rensano.common.upgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class DownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        String type = bundle.getString("type");
        if ("err".equals(type)) {
            onError(bundle.getString("err"));
        } else if ("doing".equals(type)) {
            int progress = bundle.getInt("progress");
            onProgress(progress);
            // Completion runs after onProgress, so subclasses see 100 first; values such as 99 or
            // 101 never complete.
            if (progress == 100) {
                onDownloadComplete();
            }
        }
    }

    protected abstract void onDownloadComplete();

    protected abstract void onProgress(int progress);

    protected abstract void onError(String err);
}
