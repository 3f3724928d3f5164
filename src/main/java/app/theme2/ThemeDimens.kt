/*
 * Holds the app's Compose spacing, size and text-size constants as dp and sp values in one object.
 * Each dimen name carries its size in dp after the word dimen, followed by a suffix; many are
 * aliases that copy an earlier entry, so changing one literal can move a long chain of them. The
 * later blocks, grouped under comments naming their screens, declare fresh literals instead and do
 * not follow those chains.
 */
package app.theme2

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 主题尺寸
 */
object ThemeDimens {
    /**
     * Root of the 4.dp chain: dimen4_34, 4_65, 4_83, 4_105, 4_110, 4_111 and 4_131 all resolve to
     * this entry.
     */
    val dimen4_1 = 4.dp
    val dimen300_2 = 300.dp
    /**
     * Root of the longest chain: dimen10_134 resolves through 10_127, 10_126, 10_114 and on down
     * to here, so changing 10.dp to 12.dp here turns all of them into 12.dp while separate
     * literals such as dimen10_87 stay at 10.dp.
     */
    val dimen10_3 = 10.dp
    /**
     * An object's properties initialize top to bottom, so each alias must stay below the entry it
     * copies; this one reads dimen10_3 right after it is set.
     */
    val dimen10_4 = dimen10_3
    val dimen20_5 = 20.dp
    val dimen10_6 = dimen10_4
    val dimen200_7 = 200.dp
    val dimen600_8 = 600.dp
    val dimen5_9 = 5.dp
    val dimen10_10 = dimen10_6
    val dimen15_11 = 15.dp
    val dimen8_12 = 8.dp
    val dimen24_13 = 24.dp
    val dimen15_14 = dimen15_11
    val dimen50_15 = 50.dp
    val dimen20_16 = dimen20_5
    val dimen10_17 = dimen10_10
    val dimen10_18 = dimen10_17
    val dimen5_19 = dimen5_9
    val dimen100_20 = 100.dp
    val dimen20_21 = dimen20_16
    val dimen18_22 = 18.dp
    val dimen15_23 = dimen15_14
    val dimen10_24 = dimen10_18
    val dimen10_25 = dimen10_24
    val dimen15_26 = dimen15_23

    val dimen20_27 = dimen20_21
    val dimen70_28 = 70.dp
    val dimen70_29 = dimen70_28
    val dimen20_30 = dimen20_27

    val dimen60_31 = 60.dp

    /**
     * Part of the 5.dp chain dimen5_9, 5_19, 5_33, 5_56, 5_72, 5_74, 5_75, 5_76, 5_97 and 5_117,
     * all holding 5.dp.
     */
    val dimen5_33 = dimen5_19
    val dimen4_34 = dimen4_1

    val dimen6_35 = 6.dp
    val dimen10_36 = dimen10_25
    val dimen8_37 = dimen8_12
    val dimen32_38 = 32.dp
    val dimen18_39 = dimen18_22
    val dimen8_41 = dimen8_37
    val dimen140_42 = 140.dp
    val dimen10_43 = dimen10_36
    val dimen10_44 = dimen10_43
    val dimen28_47 = 28.dp
    val dimen18_48 = dimen18_39
    val dimen18_49 = dimen18_48
    val dimen30_50 = 30.dp
    val dimen10_51 = dimen10_44
    val dimen14_53 = 14.dp
    val dimen10_54 = dimen10_51
    val dimen5_56 = dimen5_33
    val dimen10_55 = dimen10_54
    val dimen10_57 = dimen10_55
    val dimen6_58 = dimen6_35
    val dimen33_61 = 33.dp
    val dimen52_62 = 52.dp
    val dimen90_68 = 90.dp
    val dimen58_63 = 58.dp
    val dimen22_64 = 22.dp

    val dimen4_65 = dimen4_34
    val dimen2_66 = 2.dp
    val dimen3_67 = 3.dp
    val dimen1_69 = 1.dp
    val dimen10_70 = dimen10_57
    val dimen66_71 = 66.dp
    val dimen5_72 = dimen5_56
    val dimen32_73 = dimen32_38
    val dimen5_74 = dimen5_72
    val dimen5_75 = dimen5_74
    val dimen5_76 = dimen5_75
    val dimen146_77 = 146.dp
    val dimen80_78 = 80.dp
    val dimen186_79 = 186.dp
    val dimen142_80 = 142.dp
    val dimen8_81 = dimen8_41
    val dimen11_82 = 11.dp
    val dimen4_83 = dimen4_65
    val dimen42_84 = 42.dp
    val dimen20_85 = dimen20_30
    val dimen20_86 = dimen20_85
    val dimen17_87 = 17.dp
    // The gap under the completed page's divider and between its order cards (ComposableSingletons).
    val dimen10_87 = 10.dp
    val dimen9_88 = 9.dp
    val dimen7_89 = 7.dp
    val dimen10_90 = dimen10_70
    val dimen15_91 = dimen15_26

    val dimen216_92 = 216.dp
    val dimen96_93 = 96.dp
    val dimen10_94 = dimen10_90
    val dimen15_95 = dimen15_91
    val dimen10_96 = dimen10_94
    val dimen5_97 = dimen5_76
    val dimen12_98 = 12.dp
    val dimen10_99 = dimen10_96
    val dimen10_100 = dimen10_99

    val dimen2_101 = dimen2_66
    val dimen8_102 = dimen8_81
    val dimen10_103 = dimen10_100
    val dimen10_104 = dimen10_103
    val dimen4_105 = dimen4_83
    val dimen10_106 = dimen10_104
    val dimen10_107 = dimen10_106
    val dimen6_108 = dimen6_58
    val dimen6_109 = dimen6_108
    val dimen4_110 = dimen4_105
    val dimen4_111 = dimen4_110
    val dimen10_112 = dimen10_107
    val dimen10_113 = dimen10_112
    val dimen10_114 = dimen10_113
    val dimen6_115 = dimen6_109
    val dimen5_117 = dimen5_97
    val dimen8_118 = dimen8_102
    val dimen36_119 = 36.dp
    val dimen156_120 = 156.dp
    val dimen100_121 = dimen100_20
    val dimen76_122 = 76.dp
    val dimen15_123 = dimen15_95
    val dimen50_124 = dimen50_15
    val dimen44_125 = 44.dp
    val dimen10_126 = dimen10_114
    val dimen10_127 = dimen10_126
    val dimen42_128 = dimen42_84
    /**
     * From here to dimen90_142 the entries run up in size, each an alias of an earlier one except
     * dimen16_137, the only literal in the run, which has no chain behind it.
     */
    val dimen1_129 = dimen1_69
    val dimen2_130 = dimen2_101
    val dimen4_131 = dimen4_111
    val dimen6_132 = dimen6_115
    val dimen8_133 = dimen8_118
    val dimen10_134 = dimen10_127
    val dimen12_135 = dimen12_98
    val dimen14_136 = dimen14_53
    val dimen16_137 = 16.dp
    val dimen18_138 = dimen18_49
    val dimen20_139 = dimen20_86
    val dimen50_140 = dimen50_124
    val dimen58_141 = dimen58_63
    val dimen90_142 = dimen90_68


    // Used by the home pages (order square, completed orders) and not in the list above.
    val dimen15_88 = 15.dp
    /**
     * dimen10_93, dimen10_118 and dimen10_119 are fresh 10.dp literals and do not follow the
     * dimen10_3 chain; suffixes also repeat across blocks (dimen96_93, dimen16_93), so the suffix
     * alone does not pick out an entry.
     */
    val dimen10_93 = 10.dp
    val dimen10_118 = 10.dp
    val dimen10_119 = 10.dp
    val dimen42_120 = 42.dp
    val tabRowHeight = 50.dp
    val textHorizontalPadding = 15.dp
    val secOrderIconSize = 20.dp
    val titleStartPadding = 10.dp
    val tagRowTopPadding = 5.dp
    val tagRowBottomPadding = 5.dp
    val actionButtonWidth = 90.dp
    val actionButtonHeight = 36.dp
    val cardSpacing = 10.dp
    val cardHeight = 80.dp
    val cardHorizontalPadding = 15.dp
    /**
     * An sp size, unlike the dp values around it, scales with the user's font size setting, so it
     * fits text and not layout spacing.
     */
    val cardTimeTextSize = 16.sp
    val itemGap = 5.dp
    val dividerStartPadding = 5.dp
    val dividerWidth = 20.dp
    val dividerThickness = 1.dp
    val buttonEndPadding = 10.dp
    val buttonMinWidth = 60.dp
    val dialogListHeight = 300.dp
    val packedUnit13 = 13.sp
    val packedUnit18 = 18.sp

    // Used by the departure sheet (OrderDepartureScreen: section title, schedule rows, "+" row).
    val sectionTitleStartPadding = 10.dp
    val sectionTitleSpacing = 10.dp
    val itemSpacing = 10.dp
    val itemHeight = 80.dp
    val cornerRadius = 8.dp
    val horizontalPadding = 15.dp
    val titleFontSize = 16.sp
    val lineSpacing = 5.dp
    val iconTextSpacing = 5.dp
    /**
     * Shares the 133 suffix with dimen8_133 but is a separate 58.dp literal, not tied to
     * dimen58_63.
     */
    val dimen58_133 = 58.dp
    val scheduleItemCornerRadius = 8.dp

    // Used by the order detail screen and its trip panel (app.order.ui.NaviPathPanel).
    val statusOverlayWidth = 216.dp
    /**
     * Together with statusOverlayWidth this gives a 216 by 240 dp overlay; the width is its own
     * literal, separate from dimen216_92.
     */
    val statusOverlayHeight = 240.dp
    val statusOverlayElevation = 4.dp
    val dimen186_72 = 186.dp
    val dimen10_63 = 10.dp
    val dimen10_97 = 10.dp
    val dimen4_98 = 4.dp
    val pathListTopPadding = 10.dp
    val pathItemHeight = 90.dp
    val pathIconPadding = 2.dp
    val orderRowPaddingTop = 15.dp
    val orderRowPaddingBottom = 15.dp
    val orderLabelSpacing = 5.dp
    val orderButtonCorner = 8.dp
    val orderButtonSpacing = 10.dp
    val statusActionSpacing = 10.dp
    val statusActionFontSize = 14.sp
    val swipeIndicatorSize = 40.dp
    val slideTrackPadding = 4.dp
    val screenHorizontalPadding = 15.dp
    val contentSpacing = 10.dp
    val iconButtonSize = 50.dp
    val iconButtonSpacing = 10.dp
    val slideBarBottomPadding = 15.dp
    val strategyRowPadding = 10.dp
    val strategyItemSpacing = 10.dp
    val strategyItemHeight = 36.dp
    val buttonPaddingEnd = 15.dp
    val buttonPaddingBottom = 15.dp
    val buttonSize = 50.dp
    val durationPaddingVertical = 8.dp
    val durationPaddingHorizontal = 10.dp
    /**
     * The collapsed and expanded panel paddings differ by 140.dp (300 - 160).
     */
    val panelPaddingCollapsed = 160.dp
    val panelPaddingExpanded = 300.dp
    // The receive-order screen (OrderUiKt) and its labelled rows and buttons (LabeledRows.kt).
    val topPadding = 12.dp
    val itemBottomSpacing = 8.dp
    val spaceSmall = 6.dp
    val titleIconTopPadding = 2.dp
    val titleIconWidth = 16.dp
    val titleTextGap = 6.dp
    val dotEndPadding = 8.dp
    val dotSize = 8.dp
    /**
     * Gives an 80 by 30 dp button, smaller than the 90 by 36 dp scheduleButton and actionButton
     * sizes.
     */
    val buttonWidth = 80.dp
    val buttonHeight = 30.dp
    // The toggle row and the location row (OrderListScreen).
    val contentPaddingHorizontal = 12.dp
    val contentPaddingVertical = 10.dp
    val iconSize = 16.dp
    val textSize = 13.sp
    val actionPaddingBottom = 2.dp
    val dimen50_132 = 50.dp
    val dimen16_93 = 16.dp
    val dimen10_105 = 10.dp
    val dimen4_123 = 4.dp
    // The order card (OrderScreensKt OrderCard): its schedule banner, pay tip and sections.
    val statusTextVertical = 5.dp
    val statusTextStart = 10.dp
    val statusTextEnd = 20.dp
    val payTipVertical = 5.dp
    val contentHorizontal = 10.dp
    val sectionTop = 10.dp
    val cardContentBottom = 10.dp
    // The order cards of OrderCardRenderers.kt (renderRobOrder, renderOrderCard, renderOrderActions).
    val cardHorizontalMargin = 10.dp
    val robCardBottomMargin = 10.dp
    val robCardInnerPadding = 10.dp
    val dimen8_39 = 8.dp
    val cardBottomMargin = 10.dp
    val cardBottomPadding = 10.dp
    val cardContentTopPadding = 10.dp
    val scheduleButtonWidth = 90.dp
    val scheduleButtonHeight = 36.dp
}
