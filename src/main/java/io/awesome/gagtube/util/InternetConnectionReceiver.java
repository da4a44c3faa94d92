/*
 * Turns each broadcast it receives into a single connected-or-not value for one listener given at
 * construction; nothing in it registers for broadcasts, and the value is read fresh from
 * ConnectivityManager each time.
 */
package io.awesome.gagtube.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetConnectionReceiver extends BroadcastReceiver {

    private ConnectivityChangeListener listener;

    public interface ConnectivityChangeListener {
        void onConnectivityChanged(boolean isConnected);
    }

    public InternetConnectionReceiver(ConnectivityChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            listener.onConnectivityChanged(isConnected(context));
        }
    }

    private boolean isConnected(Context context) {
        boolean connected = false;

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // A network that is still connecting counts as connected. No active network, or no
            // ConnectivityManager at all, reports false.
            connected = activeNetwork != null &&
                    activeNetwork.isConnectedOrConnecting();
        }
        return connected;
    }
}
