package com.calmenix.app3.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.calmenix.app3.service.SoundPlayerService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class UnlockReceiver extends BroadcastReceiver {
    /**
     * Static, so the rotation carries over between broadcasts but restarts at -1 in a new process.
     */
    public static int lastPlayedIndex = -1;

    @Override
    public final void onReceive(Context context, Intent intent) {
        Toast.makeText(context, "Unlock event received!", 1).show();
        if (intent.getAction() == null) {
            return;
        }
        // The test action runs the same path as a real unlock.
        if (!intent.getAction().equals("android.intent.action.USER_PRESENT") && !intent.getAction().equals("com.calmenix.app3.TEST_UNLOCK_SOUND")) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("UnlockTasbeehPrefs", 0);
        if (sharedPreferences.getBoolean("isUnlockTasbeehEnabled", false)) {
            Set<String> stringSet = sharedPreferences.getStringSet("selectedUnlockTasbeeh", new HashSet());
            // Returning on an empty set also avoids a modulo by zero below.
            if (stringSet.isEmpty()) {
                return;
            }
            ArrayList arrayList = new ArrayList(stringSet);
            // Cycle through the selected sounds, one per unlock
            int size = (lastPlayedIndex + 1) % arrayList.size();
            // With three sounds, unlocks pick 0, 1, 2, 0, ...; the modulo keeps the index valid if
            // the selection shrinks.
            lastPlayedIndex = size;
            String str = (String) arrayList.get(size);
            Intent intent2 = new Intent(context, SoundPlayerService.class);
            intent2.putExtra("TASBEEH_SOUND", str);
            if (Build.VERSION.SDK_INT >= 26) {
                ContextCompat.startForegroundService(context, intent2);
            } else {
                context.startService(intent2);
            }
        }
    }
}
