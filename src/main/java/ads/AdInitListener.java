package ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * The ads SDK's "initialized" callback of a screen that loads its ads on its own; the int names
 * the screen, and none of them has more to do here.
 */
public class AdInitListener implements OnInitializationCompleteListener {

    public final int selector;

    public AdInitListener(int selector) {
        this.selector = selector;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
