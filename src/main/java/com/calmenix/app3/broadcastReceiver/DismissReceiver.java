/*
 * Stops AdanSoundService when the dismiss broadcast arrives; stopping a service that is not
 * running has no effect.
 */
package com.calmenix.app3.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.calmenix.app3.service.AdanSoundService;

public class DismissReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Log.d("DismissReceiver", "Dismiss intent received. Stopping service.");
        context.stopService(new Intent(context, AdanSoundService.class));
    }
}
