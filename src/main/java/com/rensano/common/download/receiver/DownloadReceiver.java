/*
 * Empty abstract broadcast receiver; subclasses supply all of its receiving behaviour.
 */
package com.rensano.common.download.receiver;

import android.content.BroadcastReceiver;

public abstract  class DownloadReceiver extends BroadcastReceiver {

}
