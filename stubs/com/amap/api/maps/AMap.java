// Stand-in for the AMap SDK (no device native libraries or AMap servers here): called members only.
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.amap.api.location.FixSetting;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;

/**
 * The map behind a MapView or AMapNaviView: it keeps its camera (starting at the configured fix),
 * tells the camera listener when a move has finished (on the main looper) and passes the view's
 * touches on. The my-location layer shows the configured fix.
 */
public class AMap {
    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface CancelableCallback {
        void onFinish();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera;
    private OnMapTouchListener touchListener;
    private OnCameraChangeListener cameraListener;
    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;

    public AMap() {
        double[] fix = FixSetting.latLng();
        camera = new CameraPosition(new LatLng(fix[0], fix[1]), 10f, 0f, 0f);
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        animateCamera(update, 0, null);
    }

    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        camera = update.applyTo(camera);
        CameraPosition moved = camera;
        handler.postDelayed(() -> {
            if (cameraListener != null) {
                cameraListener.onCameraChange(moved);
                cameraListener.onCameraChangeFinish(moved);
            }
            if (callback != null) {
                callback.onFinish();
            }
        }, durationMs);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    /** The configured fix while the my-location layer is on, else null. */
    public Location getMyLocation() {
        return myLocationEnabled ? FixSetting.location() : null;
    }

    /** Called by the views with each touch. */
    public void touch(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
    }
}
