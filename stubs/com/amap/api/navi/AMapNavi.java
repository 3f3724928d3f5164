// Stand-in for the AMap SDK (no device native libraries or AMap servers here): called members only.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Route planning through the given points: calculateDriveRoute makes one path (start, way points,
 * end) under a new route id and tells the listeners on the main looper. Navigation itself (voice,
 * guidance) is not simulated: startNavi only reports onStartNavi.
 */
public class AMapNavi {
    private static AMapNavi instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private final HashMap<Integer, AMapNaviPath> naviPaths = new HashMap<>();
    private int nextRouteId = 12;
    private int selectedRouteId = -1;

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    public static synchronized void destroy() {
        instance = null;
    }

    public void setMultipleRouteNaviMode(boolean multiple) {
    }

    /**
     * Both flags are ignored here; the AMap SDK uses this call to switch its built-in voice
     * broadcast.
     */
    public void setUseInnerVoice(boolean useInnerVoice, boolean callbackText) {
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        if (from == null || from.isEmpty() || to == null || to.isEmpty()) {
            return false;
        }
        List<NaviLatLng> points = new ArrayList<>();
        points.add(from.get(0));
        if (wayPoints != null) {
            points.addAll(wayPoints);
        }
        points.add(to.get(0));
        int routeId = nextRouteId++;
        naviPaths.clear();
        naviPaths.put(routeId, new AMapNaviPath(points, "推荐"));
        selectedRouteId = routeId;
        AMapCalcRouteResult result = new AMapCalcRouteResult(0, new int[]{routeId}, 1, null, null);
        handler.post(() -> {
            for (AMapNaviListener listener : new ArrayList<>(listeners)) {
                listener.onCalculateRouteSuccess(result);
            }
        });
        return true;
    }

    public HashMap<Integer, AMapNaviPath> getNaviPaths() {
        return naviPaths;
    }

    public boolean selectRouteId(int routeId) {
        if (!naviPaths.containsKey(routeId)) {
            return false;
        }
        selectedRouteId = routeId;
        return true;
    }

    public boolean startNavi(int type) {
        if (!naviPaths.containsKey(selectedRouteId)) {
            return false;
        }
        handler.post(() -> {
            for (AMapNaviListener listener : new ArrayList<>(listeners)) {
                listener.onStartNavi(type);
            }
        });
        return true;
    }

    /**
     * pauseNavi, resumeNavi and stopNavi do nothing here, while the AMap SDK pauses, resumes or
     * ends the running guidance with them.
     */
    public void pauseNavi() {
    }

    public void resumeNavi() {
    }

    public void stopNavi() {
    }

    /**
     * startSpeak and stopSpeak do nothing here; in the AMap SDK they turn voice prompts on and
     * off.
     */
    public void startSpeak() {
    }

    public void stopSpeak() {
    }
}
