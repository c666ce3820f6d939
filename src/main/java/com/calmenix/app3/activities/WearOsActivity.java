/*
 * Screen that offers to install the app on a paired watch. onCreate builds a RemoteActivityHelper
 * on a main-thread executor and wires the back and watch buttons to their own WearOsClickListener
 * instances. It then asks the Wearable node client for connected nodes. Only a successful query
 * that returns at least one node enables and relabels the watch button; any other result shows a
 * no-watch toast.
 */
package com.calmenix.app3.activities;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.wear.remote.interactions.RemoteActivityHelper;

import com.calmenix.app3.R;
import com.google.android.gms.wearable.Wearable;

import java.util.concurrent.Executor;

public class WearOsActivity extends BaseActivity {
    public static final int DEFAULT_REQUEST_CODE;
    public Button watchButton;
    public RemoteActivityHelper wearClient;
    public Executor executor;

    static {
        DEFAULT_REQUEST_CODE = 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_wear_os);
        ImageView backButton = findViewById(R.id.back_button);
        this.watchButton = findViewById(R.id.watch_button);
        // From API 28 the executor is the context's main executor; earlier versions wrap a Handler
        // on the main looper instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            this.executor = getMainExecutor();
        } else {
            this.executor = new Handler(getMainLooper())::post;
        }
        this.wearClient = new RemoteActivityHelper(this, this.executor);
        backButton.setOnClickListener(new WearOsClickListener(this, 0));
        this.watchButton.setOnClickListener(new WearOsClickListener(this, 1));
        // The button stays off until a connected watch is found.
        Wearable.getNodeClient(this).getConnectedNodes().addOnCompleteListener(this, task -> {
            if (task.isSuccessful() && !task.getResult().isEmpty()) {
                enableWatchButton();
            } else {
                Toast.makeText(this, R.string.no_watch_connected, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Reached only from the node query callback, after at least one connected node was found.
     */
    public final void enableWatchButton() {
        this.watchButton.setEnabled(true);
        this.watchButton.setText("تثبيت التطبيق على الساعة");
    }
}
