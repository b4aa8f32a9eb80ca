/*
 * Turns each received broadcast into a 0/1 network status and passes it to the listener set by
 * setListener.
 */
package com.renrera.support.utils.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络变化广播，status 0 为无网络
 */
public class NetBroadcastReceiver extends BroadcastReceiver {
    private NetChangeListener listener;

    public void setListener(NetChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (listener != null) {
            // Gives 1 only when an active network exists and is connected; no active network or
            // one still connecting gives 0.
            listener.onChangeListener(info != null && info.isConnected() ? 1 : 0);
        }
    }

    public interface NetChangeListener {
        void onChangeListener(int status);
    }
}
