/*
 * Plays one of the user's chosen dhikr sounds when the device is unlocked, or when the app's test
 * action is broadcast. It reads the UnlockTasbeehPrefs keys that UnlockTasbeehActivity writes. The
 * static lastPlayedIndex rotates through the selected names, and the chosen name is passed to
 * SoundPlayerService.
 */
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
     * Starts at -1 so the first unlock plays index 0. As a static field it lasts only as long as
     * the process, so a new process restarts the rotation.
     */
    public static int lastPlayedIndex = -1;

    @Override
    public final void onReceive(Context context, Intent intent) {
        Toast.makeText(context, "Unlock event received!", Toast.LENGTH_LONG).show();
        if (intent.getAction() == null) {
            return;
        }
        if (!intent.getAction().equals("android.intent.action.USER_PRESENT") && !intent.getAction().equals("com.calmenix.app3.TEST_UNLOCK_SOUND")) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("UnlockTasbeehPrefs", Context.MODE_PRIVATE);
        if (sharedPreferences.getBoolean("isUnlockTasbeehEnabled", false)) {
            Set<String> stringSet = sharedPreferences.getStringSet("selectedUnlockTasbeeh", new HashSet());
            if (stringSet.isEmpty()) {
                return;
            }
            // The list follows the set's iteration order, which a HashSet does not tie to the
            // order the items were added.
            ArrayList selectedSounds = new ArrayList(stringSet);
            // Cycle through the selected sounds, one per unlock
            int nextIndex = (lastPlayedIndex + 1) % selectedSounds.size();
            lastPlayedIndex = nextIndex;
            String soundName = (String) selectedSounds.get(nextIndex);
            Intent serviceIntent = new Intent(context, SoundPlayerService.class);
            serviceIntent.putExtra("TASBEEH_SOUND", soundName);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ContextCompat.startForegroundService(context, serviceIntent);
            } else {
                context.startService(serviceIntent);
            }
        }
    }
}
