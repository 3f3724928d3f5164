package app.datepicker

import androidx.compose.ui.platform.d0_2
import androidx.compose.ui.platform.h1_2
import e0.v1_2
import h0.g_2
import h0.i2_2
import h0.j2_2
import h0.u1_2
import w.s1_2

object RefreshIndicator {
    const val SpinnerSize = 20f
    const val StrokeWidth = 2f
    /**
     * Makes ArrowOffset 20 / 2 = 10.
     */
    const val ArcRadius = SpinnerSize
    const val ArrowOffset = ArcRadius / StrokeWidth
    const val ArrowSize = 12f
    const val ArrowStroke = StrokeWidth

    /**
     * Reads true unless a provider supplies another value.
     */
    @JvmField
    val IndicatorLocal = h0.v_2.d(AlwaysTrueProvider) as j2_2<Boolean>

    /**
     * [changed] holds the caller's change flags; each set bit of [defaults] makes the
     * matching parameter take its default value.
     */
    @JvmStatic
    fun RefreshIndicator(
        refreshing: Boolean,
        onRefresh: (() -> Unit)?,
        modifier: s0.h_2?,
        enabled: Boolean,
        interactionSource: v.l_2?,
        contentColor: Long,
        showCircle: Boolean,
        painter: x0.x_2?,
        colors: v1_2?,
        composer: g_2,
        changed: Int,
        defaults: Int,
    ) {
        // Each parameter owns a three-bit slot in dirty; a set default bit gives its slot the
        // fixed top value (6, 0x30, 0x180 ...) and no comparison is made.
        var dirty = changed
        val restartComposer = composer.s(682891777)
        if ((defaults and 1) != 0) {
            dirty = changed or 6
        } else if ((changed and 0xe) == 0) {
            dirty = (if (restartComposer.e(refreshing)) 4 else 2) or changed
        }
        if ((defaults and 2) != 0) {
            dirty = dirty or 0x30
        } else if ((changed and 0x70) == 0) {
            dirty = dirty or (if (restartComposer.Q(onRefresh)) 32 else 16)
        }
        val modifierDefault = defaults and 4
        if (modifierDefault != 0) {
            dirty = dirty or 0x180
        } else if ((changed and 0x380) == 0) {
            dirty = dirty or (if (restartComposer.Q(modifier)) 256 else 128)
        }
        val enabledDefault = defaults and 8
        if (enabledDefault != 0) {
            dirty = dirty or 0xc00
        } else if ((changed and 0x1c00) == 0) {
            dirty = dirty or (if (restartComposer.e(enabled)) 2048 else 1024)
        }
        val sourceDefault = defaults and 0x10
        var source = interactionSource
        if (sourceDefault != 0) {
            dirty = dirty or 0x6000
        } else if ((changed and 0xe000) == 0) {
            dirty = dirty or (if (restartComposer.Q(interactionSource)) 16384 else 8192)
        }
        if ((changed and 0x70000) == 0) {
            // contentColor is compared only when default bit 0x20 is clear; otherwise its slot
            // gets 65536.
            dirty = dirty or (if ((defaults and 0x20) == 0 && restartComposer.l(contentColor)) 131072 else 65536)
        }
        val showCircleDefault = defaults and 0x40
        if (showCircleDefault != 0) {
            dirty = dirty or 0x180000
        } else if ((changed and 0x380000) == 0) {
            dirty = dirty or (if (restartComposer.e(showCircle)) 1048576 else 524288)
        }
        val painterDefault = defaults and 0x80
        if (painterDefault != 0) {
            dirty = dirty or 0x400000
        }
        // colors is compared only when default bit 0x100 is clear.
        if ((changed and 0xe000000) == 0) {
            dirty = dirty or (if ((defaults and 0x100) == 0 && restartComposer.Q(colors)) 67108864 else 33554432)
        }
        var currentEnabled = enabled
        var currentColor = contentColor
        var currentShowCircle = showCircle
        val currentModifier: s0.h_2?
        val currentPainter: x0.x_2?
        val currentColors: v1_2?
        if (painterDefault == 128 && (dirty and 0xb6db6db) == 38347922 && restartComposer.v()) {
            restartComposer.D()
            currentModifier = modifier
            currentColors = colors
            currentPainter = painter
        } else {
            restartComposer.r()
            val circle: Boolean
            // Bit 0 of changed is set by the restart call below; with it and G() false, the passed
            // values are kept instead of defaults.
            if ((changed and 1) != 0 && !restartComposer.G()) {
                restartComposer.D()
                currentModifier = modifier
                currentPainter = painter
                circle = showCircle
                currentColors = colors
            } else {
                currentModifier = if (modifierDefault != 0) s0.h_2.a_2.a else modifier
                if (enabledDefault != 0) {
                    currentEnabled = true
                }
                if (sourceDefault != 0) {
                    // Remembered interaction source
                    restartComposer.g(-492369756)
                    var remembered = restartComposer.h()
                    // A new v.m_2 is created only when the slot holds the g_2.a_2.b marker, so the
                    // same source survives recomposition.
                    if (remembered === g_2.a_2.b) {
                        remembered = v.m_2()
                        restartComposer.J(remembered)
                    }
                    restartComposer.N()
                    source = remembered as v.l_2
                }
                if ((defaults and 0x20) != 0) {
                    currentColor = (restartComposer.d(e0.n_2.a_5) as e0.m_2).a()
                }
                // showCircle defaults to true.
                circle = if (showCircleDefault == 0) showCircle else true
                currentPainter = if (painterDefault != 0) null else painter
                currentColors = if ((defaults and 0x100) != 0) d0_2.E(0L, 0L, restartComposer, 7) else colors
            }
            restartComposer.P()
            // Target value is ArrowSize / 2 = 6 while refreshing, 0 otherwise.
            val dotRadius: i2_2<h2.d> = s.d.a(
                if (refreshing) ArrowSize / 2 else 0f,
                d0_2.i1(100, 0, null, 6),
                restartComposer,
                48
            )
            // colors must be non-null unless default bit 0x100 is set, or !! throws.
            val indicatorColor: i2_2<x0.s_2> = currentColors!!.a(currentEnabled, refreshing, restartComposer)
            restartComposer.g(-209015096)
            // Without onRefresh the indicator gets no click or touch modifier.
            val clickModifier: s0.h_2 = if (onRefresh != null) {
                a0.b_2.a(
                    s0.h_2.a_2.a,
                    refreshing,
                    source,
                    g0.q_2.a(false, SpinnerSize, 0L, restartComposer, 54, 4),
                    currentEnabled,
                    r1.h_2(3),
                    onRefresh
                )
            } else {
                s0.h_2.a_2.a
            }
            restartComposer.N()
            val touchModifier: s0.h_2 = if (onRefresh != null) {
                s0.g_2.a(s0.h_2.a_2.a, h1_2.a_5, ClickableModifierFactory)
            } else {
                s0.h_2.a_2.a
            }
            val color = currentColor
            // modifier must be non-null unless default bit 4 is set, or !! throws.
            t.p_2.a(
                s1_2.j(
                    c0.b1_2.G0(
                        s1_2.o(currentModifier!!.g0(touchModifier).g0(clickModifier), s0.a_2.a_3.f, 2),
                        StrokeWidth
                    ),
                    ArcRadius
                ),
                { drawScope: z0.f_2 ->
                    val strokeWidth = drawScope.V(ArrowStroke)
                    // Outline ring
                    if (circle || refreshing && currentPainter == null) {
                        // Subtracting half the stroke keeps the ring's outer edge at ArrowOffset.
                        z0.e_2.c(
                            drawScope, indicatorColor.value.a, drawScope.V(ArrowOffset) - strokeWidth / 2, 0L, 0.0f,
                            z0.j_2(strokeWidth, 0.0f, 0, 0, 30), null, 0, 108, null
                        )
                    }
                    // While refreshing, a painter replaces the dot.
                    if (refreshing && currentPainter == null) {
                        z0.e_2.c(
                            drawScope, indicatorColor.value.a, drawScope.V(dotRadius.value.a) - strokeWidth / 2, 0L, 0.0f,
                            z0.i_2.a, null, 0, 108, null
                        )
                    } else if (refreshing && currentPainter != null) {
                        z0.e_2.e(drawScope, currentPainter, 0L, 0.0f, null, null, 0, 62, null)
                    } else if (!circle) {
                        // The idle mark uses the plain content color, not the state color from
                        // colors.
                        z0.e_2.c(drawScope, color, drawScope.V(ArrowOffset), 0L, 0.0f, z0.i_2.a, null, 0, 108, null)
                    }
                },
                restartComposer,
                0
            )
            // Stored so the restart call passes on the resolved value.
            currentShowCircle = circle
        }
        val scope: u1_2? = restartComposer.z()
        if (scope != null) {
            // Re-invokes with changed or 1 to mark a restart; defaults is passed unchanged.
            scope.a { nextComposer: g_2, _: Int ->
                RefreshIndicator(
                    refreshing,
                    onRefresh,
                    currentModifier,
                    currentEnabled,
                    source,
                    currentColor,
                    currentShowCircle,
                    currentPainter,
                    currentColors,
                    nextComposer,
                    changed or 1,
                    defaults
                )
            }
        }
    }

    /**
     * Default value for IndicatorLocal.
     */
    object AlwaysTrueProvider : () -> Boolean {
        override fun invoke(): Boolean {
            return true
        }
    }
}
