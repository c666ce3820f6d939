/*
 * Watches the flexible in-app update's install state and hands control to the main activity's
 * snackbar only when the status is DOWNLOADED. Every other status passes without effect.
 */
package com.calmenix.app3.activities;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;

/**
 * Offers the restart once a flexible update has downloaded.
 */
public class UpdateListener implements InstallStateUpdatedListener {

    public final MainActivity activity;

    public UpdateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateUpdate(InstallState state) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            activity.showUpdateSnackbar();
        }
    }
}
