/*
 * Handles the WearOs screen's two buttons. Back closes the activity. The watch button asks the
 * Wearable node client for the connected watches and, once that task completes, sends the
 * store-page intent to each watch through the activity's remote-activity client. The outcome of
 * each send is shown in a toast, run on the activity's executor.
 */
package com.calmenix.app3.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.calmenix.app3.R;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

/**
 * WearOs' taps: 0 the back icon, 1 the watch button (opens the app's store page on each
 * connected watch).
 */
public class WearOsClickListener implements View.OnClickListener {
    public final WearOsActivity owner;
    public final int selector;

    public WearOsClickListener(WearOsActivity owner, int selector) {
        this.owner = owner;
        this.selector = selector;
    }

    @Override
    public void onClick(View v) {
        switch (selector) {
            case 0:
                owner.finish();
                break;
            case 1:
                // Passing owner ties the callback to the activity's lifecycle, so the callback is
                // dropped if the screen stops before the lookup ends.
                Wearable.getNodeClient(owner).getConnectedNodes().addOnCompleteListener(owner, task -> {
                    // A failed lookup is treated like having no watch, so both cases end in the
                    // same toast.
                    List<Node> nodes = task.isSuccessful() ? task.getResult() : null;
                    if (nodes == null || nodes.isEmpty()) {
                        Toast.makeText(owner, R.string.no_watch_connected, Toast.LENGTH_LONG).show();
                        return;
                    }
                    Intent store = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + owner.getPackageName()))
                            .addCategory(Intent.CATEGORY_BROWSABLE);
                    for (Node node : nodes) {
                        // There is one future per watch: with two watches, two sends run and two
                        // toasts appear.
                        ListenableFuture<Void> sent = owner.wearClient.startRemoteActivity(store, node.getId());
                        sent.addListener(() -> {
                            boolean ok;
                            try {
                                // get() returns at once here, because the listener runs only after
                                // the future has completed. Any exception it throws marks that
                                // send as failed.
                                sent.get();
                                ok = true;
                            } catch (Exception e) {
                                ok = false;
                            }
                            Toast.makeText(owner, ok ? R.string.watch_request_sent : R.string.watch_request_failed,
                                    Toast.LENGTH_LONG).show();
                        }, owner.executor);
                    }
                });
                break;
        }
    }
}
