package com.calmenix.app3.activities;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;

import com.calmenix.app3.R;

import java.util.concurrent.Executor;

public class WearOsActivity extends BaseActivity {
    public static final int DEFAULT_REQUEST_CODE;
    public Button watchButton;
    public W1.e_2 wearClient;
    public Executor executor;

    static {
        DEFAULT_REQUEST_CODE = 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_wear_os);
        ImageView backButton = (ImageView) findViewById(2131296377);
        this.watchButton = (Button) findViewById(2131296676);
        // From API 28 the executor comes from I.d_2; earlier versions wrap a Handler on the main
        // looper instead.
        if (Build.VERSION.SDK_INT >= 28) {
            this.executor = I.d_2.a(this);
        } else {
            this.executor = new K1.r_2(new Handler(getMainLooper()), 1);
        }
        this.wearClient = new W1.e_2(this, this.executor);
        backButton.setOnClickListener(new WearOsClickListener(this, 0));
        this.watchButton.setOnClickListener(new WearOsClickListener(this, 1));
    }

    /**
     * Turns on the watch button and gives it the install-on-watch label.
     */
    public final void enableWatchButton() {
        this.watchButton.setEnabled(true);
        this.watchButton.setText("تثبيت التطبيق على الساعة");
    }
}
