package app.lottie

import map.CalcRouteResult

/**
 * The route and navigation-text listener that MapController.checkPermissions takes. This is the
 * instance part of LottieComposeUtils; its companion (library internals with obfuscated references)
 * stays out of the build in app/app/lottie/LottieComposeUtils.kt, and joins this class when it
 * comes in.
 */
open class LottieComposeUtils {

    /** A route was calculated; null when the SDK gave no result. */
    open fun onPanelChanged(result: CalcRouteResult?) {
    }

    /** Route calculation failed. */
    open fun onDisplayChanged(result: CalcRouteResult?) {
    }

    /** A navigation voice text. */
    open fun onTextUpdated(text: String?) {
    }
}
