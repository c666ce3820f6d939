package com.calmenix.app3.activities;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;

import com.calmenix.app3.broadcastReceiver.UnlockReceiver;

/**
 * UnlockTasbeeh's switch (0) and phrase boxes (1): both save the choice; the switch also starts or
 * stops hearing the unlock.
 */
public class UnlockTasbeehCheckedListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * The receiver registered while the unlock sound is on: the system hands USER_PRESENT only to
     * receivers registered at run time (Android 8+), and only while the app's process lives, so
     * every screen's start registers it again when the sound is on (BaseActivity).
     */
    public static UnlockReceiver unlockReceiver;

    public final UnlockTasbeehActivity owner;
    public final int selector;

    public UnlockTasbeehCheckedListener(UnlockTasbeehActivity owner, int selector) {
        this.owner = owner;
        this.selector = selector;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        owner.saveSettings();
        if (selector != 0) {
            return;
        }
        listen(owner.getApplicationContext(), isChecked);
    }

    /**
     * Starts or stops hearing the unlock. USER_PRESENT comes from the system UI, another app, and
     * only the system may send it, so the receiver is exported.
     */
    public static void listen(Context app, boolean on) {
        if (on && unlockReceiver == null) {
            unlockReceiver = new UnlockReceiver();
            ContextCompat.registerReceiver(app, unlockReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT),
                    ContextCompat.RECEIVER_EXPORTED);
        } else if (!on && unlockReceiver != null) {
            app.unregisterReceiver(unlockReceiver);
            unlockReceiver = null;
        }
    }
}
