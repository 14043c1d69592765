/*
 * Tracks connectivity and passes changes to registered listeners. One shared instance comes from
 * getInstance, and callers add or remove onNetworkListener objects on it. Each CONNECTIVITY_ACTION
 * broadcast reaching onReceive recomputes networkState from the active network. It then calls
 * onShow on every listener when that network is available, and onHidden when it is not.
 * getNetworkState can also be polled directly and writes the same field.
 */
package com.syvenia.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import com.syvenia.base.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class NetworkBroadcastReceiver extends BroadcastReceiver {

    /**
     * onShow fires when an available active network exists, onHidden when none does.
     */
    public interface onNetworkListener {
        void onShow();
        void onHidden();
    }
    private static NetworkBroadcastReceiver networkBroadcastReceiver;
    private List<onNetworkListener> listeners = new ArrayList<>();
    /**
     * Last computed availability; getNetworkState and onReceive write it, and notifyListener reads
     * it.
     */
    private boolean networkState;

    public static NetworkBroadcastReceiver getInstance() {
        if (networkBroadcastReceiver == null) {
            synchronized (NetworkBroadcastReceiver.class) {
                networkBroadcastReceiver = new NetworkBroadcastReceiver();
            }
        }
        return networkBroadcastReceiver;
    }

    /**
     * Duplicates are skipped, so a listener added twice is still notified once per change.
     */
    public void addNetworkStateListener(onNetworkListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeNetworkStateListener(onNetworkListener listener) {
        listeners.remove(listener);
    }

    /**
     * Asks the application-wide ConnectivityManager; true only when an active network exists and
     * reports isAvailable, and the result is also kept in networkState.
     */
    public boolean getNetworkState() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() !=
                null && connectivityManager.getActiveNetworkInfo().isAvailable()) {
            networkState = true;
        } else {
            networkState = false;
        }
        return networkState;
    }

    private void notifyListener() {
        // Listeners are called in registration order, each getting exactly one of the two
        // callbacks, chosen by the current networkState.
        for (NetworkBroadcastReceiver.onNetworkListener listener : listeners) {
            Log.d("test", "networkState:" + networkState);
            if (networkState) {
                listener.onShow();
            } else {
                listener.onHidden();
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        networkState = getNetworkState();
        // For any other action, networkState is still refreshed by the call above, but no listener
        // is notified.
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            //网络状态发生变化进行处理操作
            if (connectivityManager.getActiveNetworkInfo() != null &&
                    connectivityManager.getActiveNetworkInfo().isAvailable()) {
                networkState = true;
            } else {
                networkState = false;
            }
            notifyListener();
        }
    }
}
