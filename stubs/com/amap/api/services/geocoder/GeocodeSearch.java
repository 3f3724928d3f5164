// Stand-in for the AMap SDK (no device native libraries or AMap servers here): called members only.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.FixSetting;

/**
 * Reverse geocoding without AMap's servers: every point lies in the configured place
 * (amap.place, see FixSetting); the answer comes on the main looper with code 1000 (success).
 */
public class GeocodeSearch {
    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        String[] place = FixSetting.place();
        String city = place[1].equals(place[0]) ? "" : place[1];
        RegeocodeAddress address = new RegeocodeAddress(place[0], place[1], place[2], place[0] + city + place[2] + place[3]);
        OnGeocodeSearchListener target = listener;
        handler.post(() -> {
            if (target != null) {
                target.onRegeocodeSearched(new RegeocodeResult(address), 1000);
            }
        });
    }
}
