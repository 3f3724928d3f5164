/*
 * Emits a panel for choosing among MapNaviPath items and DrivingStrategy groups, written out as
 * explicit calls on the composer parameter. An outer block comes first; when visible is true it
 * holds a row of three ContentSurface entries, marked by selectedIndex. Next comes a panel with
 * its own background, shape and height, holding an inner padded block. With more than one path,
 * that block shows a group selection row and a PathCardList; otherwise it shows SinglePathContent
 * with a remembered long-press wrapper. countState sets the chat-entrance flag and picks the tail:
 * a positive count adds a formatted hint, a negative count adds a button wired to onDismiss.
 */
package app.order.ui

import dimens.Dimens
import map.DrivingStrategy
import map.MapNaviPath
import theme.AppColors
import theme.AppShapes

internal class OrderTimeSlotContent(
    private val visible: Boolean,
    private val leftItemIds: Array<Int>,
    private val rightItemIds: Array<Int>,
    private val onClicks: Array<() -> Unit>,
    private val selectedIndex: Int,
    private val countState: h0.i2_2<Int>,
    private val onDismiss: () -> Unit,
    private val baseFlags: Int,
    private val items: Array<MapNaviPath>?,
    private val itemGroups: Array<DrivingStrategy>,
    private val itemTotals: Array<Int>,
    private val selectedGroup: DrivingStrategy,
    private val onGroupSelected: (DrivingStrategy) -> Unit,
    private val changedBits: Int,
    private val selectedItem: MapNaviPath,
    private val onItemSelected: (MapNaviPath) -> Unit,
    private val onItemLongPress: (MapNaviPath) -> Unit,
    private val rowTotals: Array<Int>
) : (r.n_2, h0.g_2, Int) -> Unit {

    override fun invoke(scope: r.n_2, composer: h0.g_2, changed: Int) {
        val paddingModifier = w.s1_2.g(s0.h_2.a_2.a)
        // verticalArrangement and verticalAlignment are computed once; column1 and column2 use
        // both, while the inner block reuses only verticalArrangement with a different alignment
        // value.
        val verticalAlignment = s0.a_2.a_3.p
        val verticalArrangement = w.d.d_3

        composer.g(-483455358)
        val column1 = w.p_2.a(verticalArrangement, verticalAlignment, composer)
        composer.g(-1323940314)
        // The local keys are fetched only here, then read again through composer.d for each nested
        // block below.
        val densityLocal = androidx.compose.ui.platform.s0_2.e_4
        val density = composer.d(densityLocal) as h2.b_2
        val layoutDirectionLocal = androidx.compose.ui.platform.s0_2.k_4
        val layoutDirection = composer.d(layoutDirectionLocal) as h2.j_2
        val viewConfigLocal = androidx.compose.ui.platform.s0_2.o_2
        val viewConfig = composer.d(viewConfigLocal) as androidx.compose.ui.platform.e2_2
        // outerComposeNode and the four setters fetched below are shared by the row, panel and
        // inner blocks, so each nested block is built the same way.
        val outerComposeNode = n1.a_2.a_3.b_4
        val measureBlock = l1.p_2.b(paddingModifier)
        if (composer.y() !is h0.d) {
            androidx.compose.ui.platform.d0_2.s0()
        }
        composer.u()
        if (composer.n()) {
            composer.c(outerComposeNode)
        } else {
            composer.I()
        }
        composer.x()
        val setMeasurePolicy = n1.a_2.a_3.e_4
        c1.b_2.q(composer, column1, setMeasurePolicy)
        val setDensity = n1.a_2.a_3.d_3
        c1.b_2.q(composer, density, setDensity)
        val setLayoutDirection = n1.a_2.a_3.f
        c1.b_2.q(composer, layoutDirection, setLayoutDirection)
        val setViewConfig = n1.a_2.a_3.g
        val injector = androidx.activity.e_2.f(composer, viewConfig, setViewConfig, composer)
        (measureBlock as o0.b_2).invoke(injector, composer, 0)
        androidx.appcompat.widget.x0_2.i(composer, 2058660585, -1163856341, 1671957815)

        // When visible is false the three-entry row is skipped, but the panel, the path content
        // and the count-driven tail below are still emitted.
        if (visible) {
            composer.g(693286680)
            val rowMeasurePolicy = w.j1_2.a(w.d.b, s0.a_2.a_3.k, composer)
            composer.g(-1323940314)
            val rowDensity = composer.d(densityLocal) as h2.b_2
            val rowLayoutDirection = composer.d(layoutDirectionLocal) as h2.j_2
            val rowViewConfig = composer.d(viewConfigLocal) as androidx.compose.ui.platform.e2_2
            val rowMeasureBlock = l1.p_2.b(s0.h_2.a_2.a)
            if (composer.y() !is h0.d) {
                androidx.compose.ui.platform.d0_2.s0()
            }
            composer.u()
            if (composer.n()) {
                composer.c(outerComposeNode)
            } else {
                composer.I()
            }
            val rowInjector = androidx.activity.f_2.j(
                composer, composer, rowMeasurePolicy, setMeasurePolicy, composer, rowDensity, setDensity,
                composer, rowLayoutDirection, setLayoutDirection, composer, rowViewConfig, setViewConfig, composer
            )
            (rowMeasureBlock as o0.b_2).invoke(rowInjector, composer, 0)
            composer.g(2058660585)
            composer.g(-678309503)

            // Indexes 0, 1 and 2 of leftItemIds, rightItemIds and onClicks are read, so each array
            // needs at least three entries whenever visible is true. A selectedIndex outside 0..2
            // leaves all three entries unselected; for example, 3 gives three false flags.
            ContentSurface(
                leftIcon = leftItemIds[0],
                title = rightItemIds[0],
                isSelected = selectedIndex == 0,
                onClick = onClicks[0],
                composer = composer,
                baseFlags = 0,
                defaultFlags = 0
            )
            ContentSurface(
                leftIcon = leftItemIds[1],
                title = rightItemIds[1],
                isSelected = selectedIndex == 1,
                onClick = onClicks[1],
                composer = composer,
                baseFlags = 0,
                defaultFlags = 0
            )
            ContentSurface(
                leftIcon = leftItemIds[2],
                title = rightItemIds[2],
                isSelected = selectedIndex == 2,
                onClick = onClicks[2],
                composer = composer,
                baseFlags = 0,
                defaultFlags = 0
            )

            androidx.activity.f_2.q(composer)
        }
        composer.N()

        val contentPaddingValues = w.s1_2.g(s0.h_2.a_2.a)
        val colorSchemeLocal = e0.n_2.a_5
        val panelColor = (composer.d(colorSchemeLocal) as e0.m_2).l()
        // The panel background combines contentPaddingValues, the colour read through
        // colorSchemeLocal and AppShapes().panelShape; panelModifier then adds Dimens.panelHeight
        // to it.
        val panelBackground = c0.b1_2.N(contentPaddingValues, panelColor, AppShapes().panelShape)
        val panelModifier = w.s1_2.h(panelBackground, Dimens.panelHeight)

        composer.g(-483455358)
        val column2 = w.p_2.a(verticalArrangement, verticalAlignment, composer)
        composer.g(-1323940314)
        val panelDensity = composer.d(densityLocal) as h2.b_2
        val panelLayoutDirection = composer.d(layoutDirectionLocal) as h2.j_2
        val panelViewConfig = composer.d(viewConfigLocal) as androidx.compose.ui.platform.e2_2
        val panelMeasureBlock = l1.p_2.b(panelModifier)
        if (composer.y() !is h0.d) {
            androidx.compose.ui.platform.d0_2.s0()
        }
        composer.u()
        if (composer.n()) {
            composer.c(outerComposeNode)
        } else {
            composer.I()
        }
        val panelInjector = androidx.activity.f_2.j(
            composer, composer, column2, setMeasurePolicy, composer, panelDensity, setDensity,
            composer, panelLayoutDirection, setLayoutDirection, composer, panelViewConfig, setViewConfig, composer
        )
        (panelMeasureBlock as o0.b_2).invoke(panelInjector, composer, 0)
        composer.g(2058660585)
        composer.g(-1163856341)

        val innerModifier = c0.b1_2.I0(s0.h_2.a_2.a, Dimens.panelHorizontalPadding, 0f, 2)
        composer.g(-483455358)
        // This block passes s0.a_2.a_3.n where column1 and column2 pass verticalAlignment, and its
        // modifier carries Dimens.panelHorizontalPadding.
        val horizontalWeightComposable = w.p_2.a(verticalArrangement, s0.a_2.a_3.n, composer)
        composer.g(-1323940314)
        val innerDensity = composer.d(densityLocal) as h2.b_2
        val innerLayoutDirection = composer.d(layoutDirectionLocal) as h2.j_2
        val innerViewConfig = composer.d(viewConfigLocal) as androidx.compose.ui.platform.e2_2
        val innerMeasureBlock = l1.p_2.b(innerModifier)
        if (composer.y() !is h0.d) {
            androidx.compose.ui.platform.d0_2.s0()
        }
        composer.u()
        if (composer.n()) {
            composer.c(outerComposeNode)
        } else {
            composer.I()
        }
        val innerInjector = androidx.activity.f_2.j(
            composer, composer, horizontalWeightComposable, setMeasurePolicy, composer, innerDensity, setDensity,
            composer, innerLayoutDirection, setLayoutDirection, composer, innerViewConfig, setViewConfig, composer
        )
        (innerMeasureBlock as o0.b_2).invoke(innerInjector, composer, 0)
        composer.g(2058660585)
        composer.g(-1163856341)

        // A null items array counts as size 0, so a null or single-entry array takes the else
        // branch. For example, two paths show unitSelectionRow and PathCardList, while one path
        // shows SinglePathContent.
        if ((items?.size ?: 0) > 1) {
            composer.g(-1904602404)
            // The flag value keeps bits 4–9 of changedBits moved up three places and always sets
            // 72; for example, changedBits 16 gives 128, and 128 or 72 is 200.
            val shiftedBits = changedBits shl 3
            unitSelectionRow(
                items = itemGroups,
                totals = itemTotals,
                selected = selectedGroup,
                onSelected = onGroupSelected,
                composer = composer,
                baseFlags = (shiftedBits and 896) or 72 or (shiftedBits and 7168)
            )
            // PathCardList flags combine bits 13–15 of changedBits moved down nine places, bits
            // 1–6 of baseFlags moved up six places, and 72; for example, changedBits 8192 and
            // baseFlags 2 give 16, 128 and 72, which makes 216.
            val shiftedBase = baseFlags shl 6
            // items!! cannot throw here, because this branch needs a non-null array with more than
            // one entry. showChatEntrance is true only for a positive count, the same test that
            // adds the hint below.
            PathCardList(
                items = items!!,
                selected = selectedItem,
                onSelected = onItemSelected,
                onCardLongPress = onItemLongPress,
                showChatEntrance = countState.value > 0,
                composer = composer,
                baseFlags = ((changedBits shr 9) and 112) or 72 or (shiftedBase and 896) or (shiftedBase and 7168)
            )
            composer.N()
        } else {
            composer.g(-1904601691)
            // Remembered wrapper around the long-press callback, rebuilt only when the callback changes
            composer.g(1157296644)
            val longPressChanged = composer.Q(onItemLongPress)
            var longPressAction = composer.h()
            // longPressAction is replaced by a new ItemLongPressAction only when longPressChanged
            // is true or the value read back equals h0.g_2.a_2.b; otherwise the earlier value is
            // passed on.
            if (longPressChanged || longPressAction == h0.g_2.a_2.b) {
                longPressAction = ItemLongPressAction(onItemLongPress)
                composer.J(longPressAction)
            }
            composer.N()
            // SinglePathContent flags keep bits 4–9 of changedBits moved up six places and always
            // set 584; for example, changedBits 16 gives 1024, and 1024 or 584 is 1608.
            val shiftedBits = changedBits shl 6
            SinglePathContent(
                groups = itemGroups,
                totals = itemTotals,
                rowTotals = rowTotals,
                selected = selectedGroup,
                onSelected = onGroupSelected,
                onLongPress = longPressAction as () -> Unit,
                showChatEntrance = countState.value > 0,
                composer = composer,
                baseFlags = (shiftedBits and 57344) or (shiftedBits and 7168) or 584
            )
            composer.N()
        }

        composer.g(1717865686)
        // Only a positive count adds the hint; a count of zero adds neither the hint nor the
        // button below.
        if (countState.value > 0) {
            // The text is the string that aa.n_2.t0 returns for 2131689792 and this composer,
            // formatted with the count. It is shown in AppColors.hintColor with
            // Dimens.hintTopPadding as its top padding.
            val supportFragmentManagerStart = aa.n_2.t0(2131689792, composer).format(countState.value)
            val textStyle = (composer.d(e0.s4_2.a_5) as e0.r4_2).l
            e0.o4_2.c(
                supportFragmentManagerStart,
                c0.b1_2.K0(w.s1_2.g(s0.h_2.a_2.a), 0f, Dimens.hintTopPadding, 0f, 0f, 13),
                AppColors.hintColor,
                0L,
                null,
                null,
                null,
                0L,
                null,
                e2.e_2(3),
                0L,
                0,
                false,
                0,
                null,
                textStyle,
                composer,
                48,
                0,
                32248
            )
        }
        composer.N()
        composer.N()
        composer.N()
        composer.O()
        composer.N()
        composer.N()

        // Only a negative count adds the button, so the hint and the button never appear together.
        // The button is emitted after the calls that follow the hint.
        if (countState.value < 0) {
            val buttonModifier = c0.b1_2.K0(w.s1_2.g(s0.h_2.a_2.a), 0f, Dimens.buttonTopPadding, 0f, 0f, 13)
            // A layout weight must be greater than zero
            if (!(1.0f > 0.0)) {
                throw IllegalArgumentException(
                    androidx.activity.f_2.k("invalid weight ", 1.0f, "; must be greater than zero").toString()
                )
            }
            val weightedModifier = buttonModifier.g0(w.u0_2(1.0f, true))
            val zero = 0f
            val contentPadding = w.d1_2(zero, zero, zero, zero)
            val buttonDefaults = e0.h_2.a
            val elevation = buttonDefaults.b(zero, 0f, 0f, 0f, 0f, composer, 30)
            val shape = (composer.d(e0.j2_2.a_5) as e0.i2_2).b
            val contentColor = (composer.d(colorSchemeLocal) as e0.m_2).h()
            val colors = buttonDefaults.a((composer.d(colorSchemeLocal) as e0.m_2).e(), contentColor, composer, 32768, 12)
            // onDismiss is the first argument and OrderComposableLambdas.buttonContent is the
            // content, with contentPadding zero on all four sides. The flag argument is bits 13–15
            // of baseFlags moved down twelve places and combined with 905969664; for example,
            // baseFlags 8192 gives 2, which makes 905969666.
            e0.l_2.a(
                onDismiss,
                weightedModifier,
                false,
                null,
                elevation,
                shape,
                null,
                colors,
                contentPadding,
                OrderComposableLambdas.buttonContent,
                composer,
                ((baseFlags shr 12) and 14) or 905969664,
                76
            )
        }
        composer.N()
        composer.N()
        composer.O()
        composer.N()
        composer.N()
        composer.N()
        composer.N()
        composer.O()
        composer.N()
        composer.N()
    }
}
