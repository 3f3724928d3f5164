/*
 * An open listener class whose three callbacks (route result, route failure, navigation voice
 * text) do nothing until a subclass overrides them, plus a companion of shared helpers. The
 * companion holds attribute-id arrays, a shared no-op listener, and small functions the screens
 * call. Those functions normalise a path, read a navigation argument, gather channel-15 orders
 * into saved state, and send a local broadcast that may also launch coroutines on the main
 * dispatcher. None of the helpers share mutable state with each other; collectReceiveOrders alone
 * keeps state between calls, in the model's saved-state handle.
 */
package app.lottie

import android.content.Context
import android.content.Intent
import android.os.BaseBundle
import androidx.appcompat.R
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavBackStackEntry
import app.driver.ui.SavedStateViewModel
import com.garreto.localdatabase.order.model.OrderBean
import app.order.ui.SetAutoListeningEffect
import app.order.ui.SetFloatShowCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import map.CalcRouteResult

/**
 * The route and navigation-text listener that MapController.checkPermissions takes (the instance
 * part, with no-op defaults that listeners override), and in its companion the app helpers the
 * screens call (sendAppGroundBroadcast, getBundleString, collectReceiveOrders) next to R8-merged
 * appcompat styleables. The merged Lottie and ConstraintLayout internals that no code calls and
 * that name library internals stand in LottieComposeInternals.kt (out of the build).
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

    companion object {

        /**
         * Each array lists attribute ids, and an id's position is the index a TypedArray read with
         * that array uses, so inserting or reordering entries shifts every later index.
         */
        @JvmField
        val ActionBar = intArrayOf(R.attr.background, R.attr.backgroundSplit, R.attr.backgroundStacked, R.attr.contentInsetEnd, R.attr.contentInsetEndWithActions, R.attr.contentInsetLeft, R.attr.contentInsetRight, R.attr.contentInsetStart, R.attr.contentInsetStartWithNavigation, R.attr.customNavigationLayout, R.attr.displayOptions, R.attr.divider, R.attr.elevation, R.attr.height, R.attr.hideOnContentScroll, R.attr.homeAsUpIndicator, R.attr.homeLayout, R.attr.icon, R.attr.indeterminateProgressStyle, R.attr.itemPadding, R.attr.logo, R.attr.navigationMode, R.attr.popupTheme, R.attr.progressBarPadding, R.attr.progressBarStyle, R.attr.subtitle, R.attr.subtitleTextStyle, R.attr.title, R.attr.titleTextStyle)

        /**
         * A single-entry array, so its one attribute is always read at index 0.
         */
        @JvmField
        val LayoutGravity = intArrayOf(android.R.attr.layout_gravity)

        @JvmField
        val ActionMenuItemView = intArrayOf(android.R.attr.minWidth)

        @JvmField
        val ActionMode = intArrayOf(R.attr.background, R.attr.backgroundSplit, R.attr.closeItemLayout, R.attr.height, R.attr.subtitleTextStyle, R.attr.titleTextStyle)

        @JvmField
        val AlertDialog = intArrayOf(android.R.attr.layout, R.attr.buttonIconDimen, R.attr.buttonPanelSideLayout, R.attr.listItemLayout, R.attr.listLayout, R.attr.multiChoiceItemLayout, R.attr.showTitle, R.attr.singleChoiceItemLayout)

        @JvmField
        val AppCompatImageView = intArrayOf(android.R.attr.src, R.attr.srcCompat, R.attr.tint, R.attr.tintMode)

        @JvmField
        val AppCompatSeekBar = intArrayOf(android.R.attr.thumb, R.attr.tickMark, R.attr.tickMarkTint, R.attr.tickMarkTintMode)

        @JvmField
        val AppCompatTextHelper = intArrayOf(android.R.attr.textAppearance, android.R.attr.drawableTop, android.R.attr.drawableBottom, android.R.attr.drawableLeft, android.R.attr.drawableRight, android.R.attr.drawableStart, android.R.attr.drawableEnd)

        @JvmField
        val AppCompatTextView = intArrayOf(android.R.attr.textAppearance, R.attr.autoSizeMaxTextSize, R.attr.autoSizeMinTextSize, R.attr.autoSizePresetSizes, R.attr.autoSizeStepGranularity, R.attr.autoSizeTextType, R.attr.drawableBottomCompat, R.attr.drawableEndCompat, R.attr.drawableLeftCompat, R.attr.drawableRightCompat, R.attr.drawableStartCompat, R.attr.drawableTint, R.attr.drawableTintMode, R.attr.drawableTopCompat, 2130903413, R.attr.firstBaselineToTopHeight, R.attr.fontFamily, R.attr.fontVariationSettings, R.attr.lastBaselineToBottomHeight, R.attr.lineHeight, R.attr.textAllCaps, R.attr.textLocale)

        @JvmField
        val ButtonBarLayout = intArrayOf(R.attr.allowStacking)

        @JvmField
        val AppCompatCheckedTextView = intArrayOf(android.R.attr.checkMark, 2130903196, 2130903197, 2130903198)

        @JvmField
        val CompoundButton = intArrayOf(android.R.attr.button, R.attr.buttonCompat, R.attr.buttonTint, R.attr.buttonTintMode)

        @JvmField
        val LinearLayoutCompat = intArrayOf(android.R.attr.gravity, android.R.attr.orientation, android.R.attr.baselineAligned, android.R.attr.baselineAlignedChildIndex, android.R.attr.weightSum, R.attr.divider, R.attr.dividerPadding, R.attr.measureWithLargestChild, R.attr.showDividers)

        @JvmField
        val ListPopupWindow = intArrayOf(android.R.attr.dropDownHorizontalOffset, android.R.attr.dropDownVerticalOffset)

        @JvmField
        val MenuGroup = intArrayOf(android.R.attr.enabled, android.R.attr.id, android.R.attr.visible, android.R.attr.menuCategory, android.R.attr.orderInCategory, android.R.attr.checkableBehavior)

        @JvmField
        val MenuView = intArrayOf(android.R.attr.windowAnimationStyle, android.R.attr.itemTextAppearance, android.R.attr.horizontalDivider, android.R.attr.verticalDivider, android.R.attr.headerBackground, android.R.attr.itemBackground, android.R.attr.itemIconDisabledAlpha, R.attr.preserveIconSpacing, R.attr.subMenuArrow)

        @JvmField
        val PopupWindow = intArrayOf(android.R.attr.popupBackground, android.R.attr.popupAnimationStyle, R.attr.overlapAnchor)

        @JvmField
        val RecycleListView = intArrayOf(R.attr.paddingBottomNoButtons, R.attr.paddingTopNoTitle)

        @JvmField
        val SearchView = intArrayOf(android.R.attr.focusable, android.R.attr.maxWidth, android.R.attr.inputType, android.R.attr.imeOptions, R.attr.closeIcon, R.attr.commitIcon, R.attr.defaultQueryHint, R.attr.goIcon, R.attr.iconifiedByDefault, R.attr.layout, R.attr.queryBackground, R.attr.queryHint, R.attr.searchHintIcon, R.attr.searchIcon, R.attr.submitBackground, R.attr.suggestionRowLayout, R.attr.voiceIcon)

        @JvmField
        val Spinner = intArrayOf(android.R.attr.entries, android.R.attr.popupBackground, android.R.attr.prompt, android.R.attr.dropDownWidth, R.attr.popupTheme)

        @JvmField
        val SwitchCompat = intArrayOf(android.R.attr.textOn, android.R.attr.textOff, android.R.attr.thumb, R.attr.showText, R.attr.splitTrack, R.attr.switchMinWidth, R.attr.switchPadding, R.attr.switchTextAppearance, R.attr.thumbTextPadding, R.attr.thumbTint, R.attr.thumbTintMode, R.attr.track, R.attr.trackTint, R.attr.trackTintMode)

        @JvmField
        val TextAppearance = intArrayOf(android.R.attr.textSize, android.R.attr.typeface, android.R.attr.textStyle, android.R.attr.textColor, android.R.attr.textColorHint, android.R.attr.textColorLink, android.R.attr.shadowColor, android.R.attr.shadowDx, android.R.attr.shadowDy, android.R.attr.shadowRadius, android.R.attr.fontFamily, android.R.attr.textFontWeight, R.attr.fontFamily, R.attr.fontVariationSettings, R.attr.textAllCaps, R.attr.textLocale)

        @JvmField
        val Toolbar = intArrayOf(android.R.attr.gravity, android.R.attr.minHeight, R.attr.buttonGravity, R.attr.collapseContentDescription, R.attr.collapseIcon, R.attr.contentInsetEnd, R.attr.contentInsetEndWithActions, R.attr.contentInsetLeft, R.attr.contentInsetRight, R.attr.contentInsetStart, R.attr.contentInsetStartWithNavigation, R.attr.logo, R.attr.logoDescription, R.attr.maxButtonHeight, R.attr.menu, R.attr.navigationContentDescription, R.attr.navigationIcon, R.attr.popupTheme, R.attr.subtitle, R.attr.subtitleTextAppearance, R.attr.subtitleTextColor, R.attr.title, R.attr.titleMargin, R.attr.titleMarginBottom, R.attr.titleMarginEnd, R.attr.titleMarginStart, R.attr.titleMarginTop, R.attr.titleMargins, R.attr.titleTextAppearance, R.attr.titleTextColor)

        @JvmField
        val View = intArrayOf(android.R.attr.theme, android.R.attr.focusable, R.attr.paddingEnd, R.attr.paddingStart, 2130904113)

        @JvmField
        val ViewBackgroundHelper = intArrayOf(android.R.attr.background, R.attr.backgroundTint, R.attr.backgroundTintMode)

        @JvmField
        val ViewStubCompat = intArrayOf(android.R.attr.id, android.R.attr.layout, android.R.attr.inflatedId)

        @JvmField
        val StateListDrawable = intArrayOf(android.R.attr.dither, android.R.attr.visible, android.R.attr.variablePadding, android.R.attr.constantSize, android.R.attr.enterFadeDuration, android.R.attr.exitFadeDuration)

        @JvmField
        val StateListDrawableItem = intArrayOf(android.R.attr.id, android.R.attr.drawable)

        @JvmField
        val DrawableTransition = intArrayOf(android.R.attr.drawable, android.R.attr.toId, android.R.attr.fromId, android.R.attr.reversible)

        /**
         * A shared listener whose callbacks all keep their empty defaults; code that needs to
         * react to routes or voice text must subclass instead of using this object.
         */
        @JvmField
        val INSTANCE = LottieComposeUtils()

        /** Returns null for a null or blank path, otherwise the path ending with '/'. */
        @JvmStatic
        fun ensureTrailingSlash(path: String?): String? {
            // isBlank also rejects whitespace-only input, so "   " returns null just like null or
            // "".
            if (path == null || path.isBlank()) {
                return null
            }
            // For example "maps" becomes "maps/", while "maps/" is returned unchanged; only a
            // forward slash counts.
            return if (!path.endsWith('/')) path + "/" else path
        }

        /**
         * Never returns null: a missing arguments bundle, a missing key and a null value all yield
         * "", so callers cannot tell absent from empty.
         */
        @JvmStatic
        fun getBundleString(holder: NavBackStackEntry, key: String): String {
            // arguments is nullable because an entry may be created without any argument bundle.
            val bundle: BaseBundle? = holder.arguments
            val string = bundle?.getString(key)
            return string ?: ""
        }

        /** Appends the orders of channel 15 to the "receiveOrderBeans" state of the model. */
        @JvmStatic
        fun collectReceiveOrders(list: List<*>, model: SavedStateViewModel) {
            // A fresh list is built on each call, so the caller's list is never modified.
            val receiveOrders = ArrayList<OrderBean>()
            // The unchecked cast requires every element to be an OrderBean; any other element
            // fails with ClassCastException when it is reached in the loop.
            for (bean in list as List<OrderBean>) {
                val channel = bean.channel
                // Only channel 15 passes; for channels [15, 3, null, 15] the first and last beans
                // are kept and the other two are skipped.
                if (channel == null || channel != 15) {
                    continue
                }
                receiveOrders.add(bean)
            }
            // On the first call the key is absent, so a new state is stored holding the filtered
            // list, even when that list is empty.
            if (model.savedStateHandle.get<Any?>("receiveOrderBeans") == null) {
                model.savedStateHandle["receiveOrderBeans"] = mutableStateOf(receiveOrders)
            } else {
                // Later calls assume the stored value is a MutableState whose value is a
                // collection; any other stored type fails the cast.
                val state = model.savedStateHandle.get<Any?>("receiveOrderBeans") as MutableState<Any?>?
                val merged = ArrayList<Any?>()
                // Earlier orders come first and new ones are appended, with no de-duplication, so
                // passing the same bean in two calls stores it twice.
                merged.addAll(state!!.value as Collection<Any?>)
                merged.addAll(receiveOrders)
                // Assigning a new list, rather than changing the old one in place, is what
                // notifies readers of the state; if no channel-15 orders were found the new list
                // equals the old one, and the default structural policy signals no change.
                state.value = merged
            }
        }

        /**
         * Sends the "app_ground" broadcast. [updateFloatingWindow] also stores [enable] as the
         * floating window flag; [playAudio] and [autoDispatch] default to false (the mask of the
         * compiled calls: 4, 8 and 16 for these three defaults).
         */
        @JvmStatic
        fun sendAppGroundBroadcast(
            context: Context,
            enable: Boolean,
            updateFloatingWindow: Boolean = true,
            playAudio: Boolean = false,
            autoDispatch: Boolean = false
        ) {
            val showFloatingWindow = enable
            val isPlayAudio = playAudio
            val isAutoDispatch = autoDispatch
            // Receivers must register for this same action string with LocalBroadcastManager in
            // this process; other apps never see it.
            val intent = Intent("app_ground")
            // showFloatingWindow is always put in the intent. updateFloatingWindow only controls
            // whether the floating window coroutine is also launched.
            intent.putExtra("broadcast_is_show_floating_window", showFloatingWindow)
            // The audio and dispatch extras always carry the parameter values, false by default.
            intent.putExtra("broadcast_is_play_audio", isPlayAudio)
            intent.putExtra("broadcast_is_auto_dispatch", isAutoDispatch)
            // The broadcast is queued for the receivers, which run later on the main thread, so
            // their work may follow the coroutines launched below.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            // The audio coroutine starts only when playAudio is true. It receives autoDispatch.
            if (isPlayAudio) {
                // Each call creates its own scope with no parent job, so the launched work is not
                // cancelled along with any screen or view model.
                CoroutineScope(Dispatchers.Main).launch { SetAutoListeningEffect(context, isAutoDispatch) }
            }
            // For example sendAppGroundBroadcast(ctx, false) puts false in all three extras, skips
            // the audio coroutine and still launches the floating-window coroutine with false.
            if (updateFloatingWindow) {
                // The SetFloatShowCoroutine object is created inside the coroutine, and its run()
                // is then invoked on the main dispatcher.
                CoroutineScope(Dispatchers.Main).launch { SetFloatShowCoroutine(context, showFloatingWindow).run() }
            }
        }

        /**
         * Maps the four known codes to names; every other value, including negatives, maps to
         * "Invalid".
         */
        @JvmStatic
        fun granularityName(granularity: Int): String {
            // For example 2 gives "Words", while 4 or -1 reach the else branch.
            return when (granularity) {
                0 -> "None"
                1 -> "Characters"
                2 -> "Words"
                3 -> "Sentences"
                else -> "Invalid"
            }
        }
    }
}
