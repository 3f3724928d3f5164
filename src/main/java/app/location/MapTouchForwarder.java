/*
 * Relays AMap map-touch events to a MapOnTouchListener, which may be absent.
 */
package app.location;

import android.view.MotionEvent;

import com.amap.api.maps.AMap;

import map.MapOnTouchListener;

public final class MapTouchForwarder implements AMap.OnMapTouchListener {
    public final MapOnTouchListener touchListener;

    public MapTouchForwarder(MapOnTouchListener mapOnTouchListener) {
        this.touchListener = mapOnTouchListener;
    }

    @Override
    public final void onTouch(MotionEvent motionEvent) {
        MapOnTouchListener mapOnTouchListener = this.touchListener;
        // A null listener is accepted at construction. Touches are then dropped without error.
        if (mapOnTouchListener != null) {
            mapOnTouchListener.onTouch(motionEvent);
        }
    }
}
