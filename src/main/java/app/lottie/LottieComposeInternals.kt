/*
 * Static helpers sit on a companion object: two attribute id arrays, two named r_2 constants, a
 * suspending loader and several functions that take an h0.g_2 composer. loadComposition turns a
 * k5.k_2 spec and a cache key into a g5.n_2 task, suspends until the task calls back, then runs up
 * to two follow-up steps before returning the result. linkMeasurables walks a list of w_2
 * measurables and records each one against an id in the e0_2 state. Each remember function
 * compares composer.h() with h0.g_2.a_2.b and checks a changed flag built from composer.Q. It
 * rebuilds its value only then, stores it with composer.J, and otherwise reuses what h() returned.
 */
package app.lottie

import android.content.Context
import androidx.compose.ui.platform.d0_2
import androidx.compose.ui.platform.h1_2
import androidx.compose.ui.platform.y_2
import c0.b1_2
import com.google.android.material.R
import h0.u0_2
import java.io.FileInputStream
import java.lang.ref.WeakReference
import k2.a0_2
import k2.e0_2
import app.lottie.compose.p_2
import app.lottie.compose.s_2
import kotlinx.coroutines.suspendCancellableCoroutine
import l1.w_2
import l1.x_2
import s9.i0_2
import x9.r_2

/**
 * The merged Lottie, ConstraintLayout and kotlinx.coroutines internals that R8 had put into the
 * first commit's LottieComposeUtils (app/app/lottie), put back as they stood there, and two
 * appcompat styleables (their action attributes, named there as AMap layouts, in appcompat's
 * order). No code calls them. Out of the build (README): they name library internals (see there).
 */
class LottieComposeInternals : FontProviderHolder {

    /**
     * Always null, for every instance.
     */
    override fun getFontProvider(): FontProvider? {
        return null
    }

    companion object {

        /**
         * When read with obtainStyledAttributes, each value comes back at the index its attribute
         * has here, so entries cannot be reordered without breaking reads by index.
         */
        @JvmField
        val AppCompatTheme = intArrayOf(android.R.attr.windowIsFloating, android.R.attr.windowAnimationStyle, R.attr.actionBarDivider, R.attr.actionBarItemBackground, R.attr.actionBarPopupTheme, R.attr.actionBarSize, R.attr.actionBarSplitStyle, R.attr.actionBarStyle, R.attr.actionBarTabBarStyle, R.attr.actionBarTabStyle, R.attr.actionBarTabTextStyle, R.attr.actionBarTheme, R.attr.actionBarWidgetTheme, R.attr.actionButtonStyle, R.attr.actionDropDownStyle, R.attr.actionMenuTextAppearance, R.attr.actionMenuTextColor, R.attr.actionModeBackground, R.attr.actionModeCloseButtonStyle, R.attr.actionModeCloseContentDescription, R.attr.actionModeCloseDrawable, R.attr.actionModeCopyDrawable, R.attr.actionModeCutDrawable, R.attr.actionModeFindDrawable, R.attr.actionModePasteDrawable, R.attr.actionModePopupWindowStyle, R.attr.actionModeSelectAllDrawable, R.attr.actionModeShareDrawable, R.attr.actionModeSplitBackground, R.attr.actionModeStyle, R.attr.actionModeTheme, R.attr.actionModeWebSearchDrawable, R.attr.actionOverflowButtonStyle, R.attr.actionOverflowMenuStyle, R.attr.activityChooserViewStyle, R.attr.alertDialogButtonGroupStyle, R.attr.alertDialogCenterButtons, 2130903084, R.attr.alertDialogTheme, 2130903102, R.attr.borderlessButtonStyle, R.attr.buttonBarButtonStyle, R.attr.buttonBarNegativeButtonStyle, R.attr.buttonBarNeutralButtonStyle, R.attr.buttonBarPositiveButtonStyle, R.attr.buttonBarStyle, R.attr.buttonStyle, R.attr.buttonStyleSmall, 2130903199, R.attr.checkedTextViewStyle, R.attr.colorAccent, R.attr.colorBackgroundFloating, R.attr.colorButtonNormal, 2130903268, 2130903269, R.attr.colorControlNormal, 2130903271, 2130903288, R.attr.colorPrimaryDark, R.attr.colorSwitchThumbNormal, R.attr.controlBackground, R.attr.dialogCornerRadius, R.attr.dialogPreferredPadding, R.attr.dialogTheme, R.attr.dividerHorizontal, R.attr.dividerVertical, R.attr.dropDownListViewStyle, R.attr.dropdownListPreferredItemHeight, R.attr.editTextBackground, R.attr.editTextColor, 2130903408, R.attr.homeAsUpIndicator, R.attr.imageButtonStyle, R.attr.listChoiceBackgroundIndicator, R.attr.listChoiceIndicatorMultipleAnimated, R.attr.listChoiceIndicatorSingleAnimated, R.attr.listDividerAlertDialog, R.attr.listMenuViewStyle, R.attr.listPopupWindowStyle, R.attr.listPreferredItemHeight, R.attr.listPreferredItemHeightLarge, R.attr.listPreferredItemHeightSmall, R.attr.listPreferredItemPaddingEnd, R.attr.listPreferredItemPaddingLeft, R.attr.listPreferredItemPaddingRight, R.attr.listPreferredItemPaddingStart, R.attr.panelBackground, R.attr.panelMenuListTheme, R.attr.panelMenuListWidth, R.attr.popupMenuStyle, R.attr.popupWindowStyle, 2130903900, R.attr.ratingBarStyle, R.attr.ratingBarStyleIndicator, R.attr.ratingBarStyleSmall, R.attr.searchViewStyle, R.attr.seekBarStyle, R.attr.selectableItemBackground, R.attr.selectableItemBackgroundBorderless, R.attr.spinnerDropDownItemStyle, R.attr.spinnerStyle, 2130904013, R.attr.textAppearanceLargePopupMenu, R.attr.textAppearanceListItem, R.attr.textAppearanceListItemSecondary, R.attr.textAppearanceListItemSmall, R.attr.textAppearancePopupMenuHeader, R.attr.textAppearanceSearchResultSubtitle, R.attr.textAppearanceSearchResultTitle, R.attr.textAppearanceSmallPopupMenu, R.attr.textColorAlertDialogListItem, R.attr.textColorSearchUrl, R.attr.toolbarNavigationButtonStyle, 2130904149, R.attr.tooltipForegroundColor, R.attr.tooltipFrameBackground, R.attr.viewInflaterClass, R.attr.windowActionBar, R.attr.windowActionBarOverlay, R.attr.windowActionModeOverlay, R.attr.windowFixedHeightMajor, R.attr.windowFixedHeightMinor, R.attr.windowFixedWidthMajor, R.attr.windowFixedWidthMinor, R.attr.windowMinWidthMajor, R.attr.windowMinWidthMinor, R.attr.windowNoTitle)

        /**
         * The same rule as AppCompatTheme applies: position is the lookup index, with the platform
         * attributes first and the library ones after.
         */
        @JvmField
        val MenuItem = intArrayOf(android.R.attr.icon, android.R.attr.enabled, android.R.attr.id, android.R.attr.checked, android.R.attr.visible, android.R.attr.menuCategory, android.R.attr.orderInCategory, android.R.attr.title, android.R.attr.titleCondensed, android.R.attr.alphabeticShortcut, android.R.attr.numericShortcut, android.R.attr.checkable, android.R.attr.onClick, R.attr.actionLayout, R.attr.actionProviderClass, R.attr.actionViewClass, R.attr.alphabeticModifiers, R.attr.contentDescription, R.attr.iconTint, R.attr.iconTintMode, R.attr.numericModifiers, R.attr.showAsAction, R.attr.tooltipText)

        @JvmField
        val RESUME_TOKEN = r_2("RESUME_TOKEN")

        @JvmField
        val CONDITION_FALSE = r_2("CONDITION_FALSE")

        /**
         * Resolves a task for the spec, suspends until it delivers, then runs follow-up steps on
         * the result before returning it.
         */
        @JvmStatic
        suspend fun loadComposition(
            context: Context,
            spec: k5.k_2,
            imageAssetsFolder: String?,
            fontAssetsFolder: String?,
            fontFileExtension: String?,
            cacheKey: String?
        ): g5.c_2 {
            // The branch is picked by the spec's subtype. Where a branch reaches g5.d.a, it passes
            // cacheKey as the key, unless cacheKey equals "__LottieInternalDefaultCacheKey__";
            // then the branch builds a key of its own. Any subtype not listed throws u4.c_2.
            val task: g5.n_2 = when (spec) {
                is k5.k_2.d -> {
                    if (cacheKey == "__LottieInternalDefaultCacheKey__") {
                        val resId = spec.a
                        // uiMode masked with 0x30 (Configuration.UI_MODE_NIGHT_MASK) equals 32
                        // (UI_MODE_NIGHT_YES) in dark mode, so night and day get different keys
                        // for the same resId.
                        val night = (context.resources.configuration.uiMode and 0x30) == 32
                        val key = androidx.activity.f_2.o("rawRes")
                            .append(if (night) "_night_" else "_day_").append(resId).toString()
                        // The calling context is passed only inside a WeakReference, next to the
                        // application context, so this call adds no strong reference to it.
                        g5.d.a(key, g5.g_2(WeakReference(context), context.applicationContext, resId, key))
                    } else {
                        val resId = spec.a
                        g5.d.a(cacheKey, g5.g_2(WeakReference(context), context.applicationContext, resId, cacheKey))
                    }
                }
                is k5.k_2.e_2 -> {
                    if (cacheKey == "__LottieInternalDefaultCacheKey__") {
                        g5.d.a("url_null", g5.e_2(context, "url_null"))
                    } else {
                        g5.d.a(cacheKey, g5.e_2(context, cacheKey))
                    }
                }
                is k5.k_2.b_2 -> {
                    val stream = s9.f_2.A(i0_2.c, k5.r_2(spec, null)) as FileInputStream
                    r9.k_2.t1(null, "zip")
                    throw NullPointerException()
                }
                is k5.k_2.a_2 -> {
                    if (cacheKey == "__LottieInternalDefaultCacheKey__") {
                        g5.d.a("asset_null", g5.f_2(context.applicationContext, "asset_null"))
                    } else {
                        g5.d.a(cacheKey, g5.f_2(context.applicationContext, cacheKey))
                    }
                }
                is k5.k_2.c_2 -> {
                    if (cacheKey == "__LottieInternalDefaultCacheKey__") {
                        throw NullPointerException()
                    }
                    g5.d.a(cacheKey, g5.h_2(cacheKey))
                }
                else -> throw u4.c_2()
            }
            // Waits for the task to deliver either a composition or a failure.
            val composition = suspendCancellableCoroutine<g5.c_2> { continuation ->
                task.b(k5.m_2(continuation))
                // Both callbacks wrap the same continuation, which can be resumed once; a second
                // resume would throw IllegalStateException.
                task.a(k5.n_2(continuation))
            }
            // Skipped when composition.d is empty; otherwise the step gets the composition, the
            // context and imageAssetsFolder.
            if (!composition.d.isEmpty()) {
                s9.f_2.A(i0_2.c, p_2(composition, context, imageAssetsFolder, null))
            }
            // The same applies for composition.e, with fontAssetsFolder and fontFileExtension; it
            // runs after the step above.
            if (!composition.e.isEmpty()) {
                s9.f_2.A(i0_2.c, k5.o(composition, context, fontAssetsFolder, fontFileExtension, null))
            }
            // The composition from the callback is returned, whether or not either step ran.
            return composition
        }

        /**
         * Pairs each measurable with an id and links it to the state's reference for that id.
         * String ids whose parent data carries a tag are also filed under that tag in state.c.
         */
        @JvmStatic
        fun linkMeasurables(state: e0_2, measurables: List<*>) {
            for (item in measurables) {
                // Every element must be a w_2; anything else throws ClassCastException.
                val measurable = item as w_2
                // Ids are looked up in order: g1.c_2.S, then d0_2.d0, then a new a2.b_2. The first
                // non-null result is used.
                var id: Any? = g1.c_2.S(measurable)
                if (id == null) {
                    id = d0_2.d0(measurable)
                    if (id == null) {
                        id = a2.b_2()
                    }
                }
                val reference = state.a(id)
                // Only p2.a_2 references are linked. Other reference types are left alone here and
                // also fail the grouping check below.
                if (reference is p2.a_2) {
                    reference.e0 = measurable
                    val widget = reference.f0
                    // f0 may be null; then only the reference holds the measurable.
                    if (widget != null) {
                        widget.j0 = measurable
                    }
                }
                val parentData = measurable.K()
                // Parent data that is not a k2.n_2 yields no tag, so that measurable is never
                // grouped.
                val tagHolder = if (parentData is k2.n_2) parentData else null
                val tag = tagHolder?.a()
                // Grouping needs both a tag and a String id; an id from any of the three sources
                // counts only if it is a String.
                if (tag != null && id is String) {
                    val tagged = state.a(id)
                    if (tagged is p2.a_2) {
                        val list: ArrayList<String>
                        // The first id for a tag creates its list. Later ids are appended in the
                        // order met, with no check for an id already listed.
                        if (!state.c.containsKey(tag)) {
                            list = ArrayList()
                            state.c[tag] = list
                        } else {
                            list = state.c[tag]!!
                        }
                        list.add(id)
                    }
                }
            }
        }

        /**
         * Wraps onDraw in u0.c_2 and chains it onto modifier with g0.
         */
        @JvmStatic
        fun drawBehind(modifier: s0.h_2, onDraw: h9.l_2<*, *>): s0.h_2 {
            return modifier.g0(u0.c_2(onDraw))
        }

        @JvmStatic
        fun drawOverlay(onDraw: h9.l_2<*, *>): s0.h_2 {
            // Unlike its neighbours, it takes no modifier: it starts from s0.h_2.a_2.a and hands
            // h1_2.a_5 and a u0.g_2 wrapper to s0.g_2.a.
            return s0.g_2.a(s0.h_2.a_2.a, h1_2.a_5, u0.g_2(onDraw))
        }

        @JvmStatic
        fun drawAfter(modifier: s0.h_2, onDraw: h9.l_2<*, *>): s0.h_2 {
            // Works like drawBehind, with u0.i_2 as the wrapper.
            return modifier.g0(u0.i_2(onDraw))
        }

        @JvmStatic
        fun rememberConstraintSet(
            needsUpdate: u0_2<*>,
            constraintSet: k2.o?,
            measurer: k2.d0_2,
            composer: h0.g_2
        ): x_2 {
            // Each g call here is matched by an N call before the return; keep that pairing, and
            // return nowhere between them, if steps are added.
            composer.g(-441904452)
            val key = 257
            val value = needsUpdate.value
            composer.g(-3686095)
            val keyChanged = composer.Q(key)
            // Kotlin's or does not short-circuit, so all three composer.Q calls run on every pass,
            // even when an earlier one is true.
            val changed = composer.Q(value) or keyChanged or composer.Q(constraintSet)
            var policy = composer.h()
            // The policy is rebuilt when changed is set or h() returned h0.g_2.a_2.b; otherwise
            // the one h() returned is reused.
            if (changed || policy == h0.g_2.a_2.b) {
                if (constraintSet is a0_2) {
                    val designElements = measurer.o_2
                    try {
                        designElements.clear()
                        b1_2.M0(designElements)
                        throw NullPointerException()
                    } catch (e: Exception) {
                        // design elements that fail to parse are skipped
                    }
                }
                // A rebuilt policy is stored with J, so later passes with no change reuse it.
                policy = k2.k_2(measurer, constraintSet)
                composer.J(policy)
            }
            composer.N()
            // Whatever h() or k2.k_2 gave must be an x_2, or the cast throws ClassCastException.
            val measurePolicy = policy as x_2
            composer.N()
            return measurePolicy
        }

        @JvmStatic
        fun rememberMeasurePolicy(
            scope: k2.m_2,
            remeasureRequesterState: u0_2<*>,
            measurer: k2.d0_2,
            composer: h0.g_2
        ): w8.e_2<*, *> {
            // Three g calls are matched by three N calls, one after each remembered value and one
            // at the end.
            composer.g(-441911751)
            composer.g(-3687241)
            var remembered = composer.h()
            val empty = h0.g_2.a_2.b
            // k2.p_2 is built from scope only when h() returns h0.g_2.a_2.b. After that the stored
            // one is reused, so a later, different scope is not picked up.
            if (remembered == empty) {
                remembered = k2.p_2(scope)
                composer.J(remembered)
            }
            composer.N()
            val constraintSet = remembered as k2.p_2
            val key = 257
            composer.g(-3686930)
            // changed depends only on the fixed key, not on measurer or remeasureRequesterState,
            // so a new measurer alone does not rebuild the pair.
            val changed = composer.Q(key)
            var pair = composer.h()
            if (changed || pair == empty) {
                val measurePolicy = k2.i_2(measurer, constraintSet, remeasureRequesterState)
                val onHelpersChanged = k2.j_2(remeasureRequesterState, constraintSet)
                // Both parts share one constraintSet and one remeasureRequesterState, and they are
                // stored as one pair, so they are always rebuilt together.
                pair = w8.e_2(measurePolicy, onHelpersChanged)
                composer.J(pair)
            }
            composer.N()
            val result = pair as w8.e_2<*, *>
            composer.N()
            return result
        }

        @JvmStatic
        fun rememberFontLoader(spec: k5.k_2, composer: h0.g_2): k5.i_2 {
            composer.g(1388713460)
            // A new s_2 is made on each call and not kept between passes.
            val loader = s_2(null)
            // The context comes from composer.d with y_2.b_4, cast to Context.
            val context = composer.d(y_2.b_4) as Context
            composer.g(-3686930)
            val changed = composer.Q(spec)
            var remembered = composer.h()
            // The state, seeded with a new k5.j_2, is rebuilt only when spec is reported changed
            // or h() gives h0.g_2.a_2.b, so a new spec starts from a fresh k5.j_2.
            if (changed || remembered == h0.g_2.a_2.b) {
                remembered = d0_2.D0(k5.j_2())
                composer.J(remembered)
            }
            composer.N()
            val resultState = remembered as u0_2<*>
            // Keyed on spec, this hands v2.d.f a k5.t_2 carrying the loader, the context, the
            // spec, the fixed folder "fonts/", the extension ".ttf", the default cache key string
            // and resultState.
            v2.d.f(
                spec,
                k5.t_2(loader, context, spec, null, "fonts/", ".ttf", "__LottieInternalDefaultCacheKey__", resultState, null),
                composer
            )
            // Reads resultState's value in this pass, cast to k5.j_2.
            val value = resultState.value as k5.j_2
            composer.N()
            return value
        }

        /**
         * The function only casts; a state holding anything else throws ClassCastException.
         */
        @JvmStatic
        fun getStateValue(state: u0_2<*>): k5.j_2 {
            return state.value as k5.j_2
        }
    }
}
