/*
 * Renders the watch app's MainActivity on a 227dp round watch screen and saves a picture of it.
 * The main looper is idled so pending first-frame work runs, then the decor view is drawn into an
 * ARGB bitmap. The bitmap is written as a PNG to target/screens/watch.png.
 */
package com.calmenix.app3.tools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.calmenix.app3.presentation.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Not a test: the README's second start command. Starts the watch screen on a watch-sized
 * screen and saves a picture of it.
 * Run with: mvn test -Dtest=LaunchWatch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w227dp-h227dp-round-watch-xhdpi")
public class LaunchWatch {

    @Test
    public void launch() throws Exception {
        Activity watch = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // setup() has already laid out the decor view, so its width and height give the bitmap
        // size; a zero size would make createBitmap throw.
        View v = watch.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        File out = new File("target/screens/watch.png");
        // mkdirs creates target/screens when it is missing, and FileOutputStream overwrites any
        // earlier picture.
        out.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("REACHED " + watch.getClass().getName() + " -> " + out.getPath());
    }
}
