// Stand-in for the AMap SDK (no device native libraries or AMap servers here): called members only.
package com.amap.api.navi;

import android.content.Context;

/** The privacy consent the SDK is told; navigation here needs none, so it is only kept. */
public class NaviSetting {
    static boolean privacyShown;
    static boolean privacyAgreed;

    public static void updatePrivacyShow(Context context, boolean contains, boolean shown) {
        privacyShown = contains && shown;
    }

    public static void updatePrivacyAgree(Context context, boolean agreed) {
        privacyAgreed = agreed;
    }
}
