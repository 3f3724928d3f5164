// Stand-in for the AMap SDK (no device native libraries or AMap servers here): called members only.
package com.amap.api.navi;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.AMap;

/** A plain FrameLayout holding an AMap; touches go to the map's touch listener. */
public class AMapNaviView extends FrameLayout {
    private final AMap map = new AMap();
    private AMapNaviViewListener listener;

    public AMapNaviView(Context context) {
        super(context);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public AMap getMap() {
        return map;
    }

    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        map.touch(event);
        return super.dispatchTouchEvent(event);
    }

    public void onDestroy() {
        map.setOnMapTouchListener(null);
        listener = null;
    }
}
