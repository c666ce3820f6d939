// Stand-in for the Google Mobile Ads SDK (not usable from the registry).
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, Object> getAdapterStatusMap();
}
