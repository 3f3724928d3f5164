/*
 * Defines named key codes as static Long fields plus a comparison helper, all set up once when
 * KeyCodes is first initialized. Kotlin runs the companion's init blocks and property initializers
 * strictly in source order. So ColorUtils.toKeyCode is called with every integer literal of each
 * init block, and with the KeyEvent constant of each field, in one fixed sequence. The init blocks
 * drop every return value and act only through what ColorUtils.toKeyCode itself does, while each
 * field keeps its returned Long. Comparing two codes is then a plain Long equality in areEqual.
 */
package key.input

import android.view.KeyEvent

/**
 * Key codes built from Android native key codes.
 */
public class KeyCodes {

    public companion object {

        // Every native key code is converted in turn; only some of the results are kept.
        init {
            // Four calls with literals 0 to 3; they are the first calls ColorUtils.toKeyCode
            // receives from this class and come before the one that computes Back.
            ColorUtils.toKeyCode(0)
            ColorUtils.toKeyCode(1)
            ColorUtils.toKeyCode(2)
            ColorUtils.toKeyCode(3)
        }

        /**
         * Back key.
         */
        @JvmField
        public val Back: Long = ColorUtils.toKeyCode(KeyEvent.KEYCODE_BACK)

        /**
         * Eleven calls placed between Back and DirectionUp, so they run after Back's value is
         * fixed and before any direction field is computed.
         */
        init {
            ColorUtils.toKeyCode(259)
            ColorUtils.toKeyCode(260)
            ColorUtils.toKeyCode(261)
            ColorUtils.toKeyCode(262)
            ColorUtils.toKeyCode(263)
            ColorUtils.toKeyCode(280)
            ColorUtils.toKeyCode(281)
            ColorUtils.toKeyCode(282)
            ColorUtils.toKeyCode(283)
            // The literals fall from 283 back to 5 here, so the calls are not in numeric order,
            // and reordering these lines changes the sequence ColorUtils.toKeyCode receives.
            ColorUtils.toKeyCode(5)
            ColorUtils.toKeyCode(6)
        }

        /**
         * Up Arrow key.
         */
        @JvmField
        public val DirectionUp: Long = ColorUtils.toKeyCode(KeyEvent.KEYCODE_DPAD_UP)

        /**
         * Down Arrow key.
         */
        @JvmField
        public val DirectionDown: Long = ColorUtils.toKeyCode(KeyEvent.KEYCODE_DPAD_DOWN)

        /**
         * Left Arrow key.
         */
        @JvmField
        public val DirectionLeft: Long = ColorUtils.toKeyCode(KeyEvent.KEYCODE_DPAD_LEFT)

        /**
         * Right Arrow key.
         */
        @JvmField
        public val DirectionRight: Long = ColorUtils.toKeyCode(KeyEvent.KEYCODE_DPAD_RIGHT)

        /**
         * Directional Pad Center key.
         */
        @JvmField
        public val DirectionCenter: Long = ColorUtils.toKeyCode(KeyEvent.KEYCODE_DPAD_CENTER)

        /**
         * Fifty-six calls between DirectionCenter and Tab, the largest group before Tab. They run
         * in this order: 268 to 271, 24 to 28, 7 to 16, a mixed stretch of 81, 69, 17, 70 and 18,
         * then 29 through 60 one by one.
         */
        init {
            // 268 to 271 continue above the 259 to 263 of the previous block, while 264 to 267 are
            // left for the final block.
            ColorUtils.toKeyCode(268)
            ColorUtils.toKeyCode(269)
            ColorUtils.toKeyCode(270)
            ColorUtils.toKeyCode(271)
            ColorUtils.toKeyCode(24)
            ColorUtils.toKeyCode(25)
            ColorUtils.toKeyCode(26)
            ColorUtils.toKeyCode(27)
            ColorUtils.toKeyCode(28)
            ColorUtils.toKeyCode(7)
            ColorUtils.toKeyCode(8)
            ColorUtils.toKeyCode(9)
            ColorUtils.toKeyCode(10)
            ColorUtils.toKeyCode(11)
            ColorUtils.toKeyCode(12)
            ColorUtils.toKeyCode(13)
            ColorUtils.toKeyCode(14)
            ColorUtils.toKeyCode(15)
            ColorUtils.toKeyCode(16)
            // 81 and 69 come between 16 and 17, and 70 between 17 and 18, so sorting these lines
            // would change the call order.
            ColorUtils.toKeyCode(81)
            ColorUtils.toKeyCode(69)
            ColorUtils.toKeyCode(17)
            ColorUtils.toKeyCode(70)
            ColorUtils.toKeyCode(18)
            ColorUtils.toKeyCode(29)
            ColorUtils.toKeyCode(30)
            ColorUtils.toKeyCode(31)
            ColorUtils.toKeyCode(32)
            ColorUtils.toKeyCode(33)
            ColorUtils.toKeyCode(34)
            ColorUtils.toKeyCode(35)
            ColorUtils.toKeyCode(36)
            ColorUtils.toKeyCode(37)
            ColorUtils.toKeyCode(38)
            ColorUtils.toKeyCode(39)
            ColorUtils.toKeyCode(40)
            ColorUtils.toKeyCode(41)
            ColorUtils.toKeyCode(42)
            ColorUtils.toKeyCode(43)
            ColorUtils.toKeyCode(44)
            ColorUtils.toKeyCode(45)
            ColorUtils.toKeyCode(46)
            ColorUtils.toKeyCode(47)
            ColorUtils.toKeyCode(48)
            ColorUtils.toKeyCode(49)
            ColorUtils.toKeyCode(50)
            ColorUtils.toKeyCode(51)
            ColorUtils.toKeyCode(52)
            ColorUtils.toKeyCode(53)
            ColorUtils.toKeyCode(54)
            ColorUtils.toKeyCode(55)
            ColorUtils.toKeyCode(56)
            ColorUtils.toKeyCode(57)
            ColorUtils.toKeyCode(58)
            ColorUtils.toKeyCode(59)
            ColorUtils.toKeyCode(60)
        }

        /**
         * Tab key.
         */
        @JvmField
        public val Tab: Long = ColorUtils.toKeyCode(KeyEvent.KEYCODE_TAB)

        /**
         * Four calls, 62 to 65, separating Tab from Enter; Enter's value is computed only after
         * they finish.
         */
        init {
            ColorUtils.toKeyCode(62)
            ColorUtils.toKeyCode(63)
            ColorUtils.toKeyCode(64)
            ColorUtils.toKeyCode(65)
        }

        /**
         * Enter key.
         */
        @JvmField
        public val Enter: Long = ColorUtils.toKeyCode(KeyEvent.KEYCODE_ENTER)

        /**
         * Two calls, 67 then 112, run between Enter and Escape.
         */
        init {
            ColorUtils.toKeyCode(67)
            ColorUtils.toKeyCode(112)
        }

        /**
         * Escape key.
         */
        @JvmField
        public val Escape: Long = ColorUtils.toKeyCode(KeyEvent.KEYCODE_ESCAPE)

        /**
         * Ninety-four calls between Escape and NumPadEnter, in this order: 113 to 124, 277 to 279,
         * 68, 71 to 84 leaving out 81, 92 to 110, 188 to 203, 125, and 131 to 159.
         */
        init {
            ColorUtils.toKeyCode(113)
            ColorUtils.toKeyCode(114)
            ColorUtils.toKeyCode(115)
            ColorUtils.toKeyCode(116)
            ColorUtils.toKeyCode(117)
            ColorUtils.toKeyCode(118)
            ColorUtils.toKeyCode(119)
            ColorUtils.toKeyCode(120)
            ColorUtils.toKeyCode(121)
            ColorUtils.toKeyCode(122)
            ColorUtils.toKeyCode(123)
            ColorUtils.toKeyCode(124)
            // The run jumps from 124 to 277 and afterwards drops back to 68, so values here are
            // not grouped by size.
            ColorUtils.toKeyCode(277)
            ColorUtils.toKeyCode(278)
            ColorUtils.toKeyCode(279)
            ColorUtils.toKeyCode(68)
            ColorUtils.toKeyCode(71)
            ColorUtils.toKeyCode(72)
            // 76 is called ahead of 73, 74 and 75 rather than after them.
            ColorUtils.toKeyCode(76)
            ColorUtils.toKeyCode(73)
            ColorUtils.toKeyCode(74)
            ColorUtils.toKeyCode(75)
            ColorUtils.toKeyCode(77)
            ColorUtils.toKeyCode(78)
            ColorUtils.toKeyCode(79)
            ColorUtils.toKeyCode(80)
            ColorUtils.toKeyCode(82)
            ColorUtils.toKeyCode(83)
            ColorUtils.toKeyCode(84)
            ColorUtils.toKeyCode(92)
            ColorUtils.toKeyCode(93)
            ColorUtils.toKeyCode(94)
            ColorUtils.toKeyCode(95)
            ColorUtils.toKeyCode(96)
            ColorUtils.toKeyCode(97)
            ColorUtils.toKeyCode(98)
            ColorUtils.toKeyCode(99)
            ColorUtils.toKeyCode(100)
            ColorUtils.toKeyCode(101)
            ColorUtils.toKeyCode(102)
            ColorUtils.toKeyCode(103)
            ColorUtils.toKeyCode(104)
            ColorUtils.toKeyCode(105)
            ColorUtils.toKeyCode(106)
            ColorUtils.toKeyCode(107)
            ColorUtils.toKeyCode(108)
            ColorUtils.toKeyCode(109)
            ColorUtils.toKeyCode(110)
            ColorUtils.toKeyCode(188)
            ColorUtils.toKeyCode(189)
            ColorUtils.toKeyCode(190)
            ColorUtils.toKeyCode(191)
            ColorUtils.toKeyCode(192)
            ColorUtils.toKeyCode(193)
            ColorUtils.toKeyCode(194)
            ColorUtils.toKeyCode(195)
            ColorUtils.toKeyCode(196)
            ColorUtils.toKeyCode(197)
            ColorUtils.toKeyCode(198)
            ColorUtils.toKeyCode(199)
            ColorUtils.toKeyCode(200)
            ColorUtils.toKeyCode(201)
            ColorUtils.toKeyCode(202)
            ColorUtils.toKeyCode(203)
            // 125 follows 203 and stands apart from 131 onward; 126 to 130 are called in the next
            // block instead.
            ColorUtils.toKeyCode(125)
            ColorUtils.toKeyCode(131)
            ColorUtils.toKeyCode(132)
            ColorUtils.toKeyCode(133)
            ColorUtils.toKeyCode(134)
            ColorUtils.toKeyCode(135)
            ColorUtils.toKeyCode(136)
            ColorUtils.toKeyCode(137)
            ColorUtils.toKeyCode(138)
            ColorUtils.toKeyCode(139)
            ColorUtils.toKeyCode(140)
            ColorUtils.toKeyCode(141)
            ColorUtils.toKeyCode(142)
            ColorUtils.toKeyCode(143)
            ColorUtils.toKeyCode(144)
            ColorUtils.toKeyCode(145)
            ColorUtils.toKeyCode(146)
            ColorUtils.toKeyCode(147)
            ColorUtils.toKeyCode(148)
            ColorUtils.toKeyCode(149)
            ColorUtils.toKeyCode(150)
            ColorUtils.toKeyCode(151)
            ColorUtils.toKeyCode(152)
            ColorUtils.toKeyCode(153)
            ColorUtils.toKeyCode(154)
            ColorUtils.toKeyCode(155)
            ColorUtils.toKeyCode(156)
            ColorUtils.toKeyCode(157)
            ColorUtils.toKeyCode(158)
            ColorUtils.toKeyCode(159)
        }

        /**
         * Numeric keypad Enter key.
         */
        @JvmField
        public val NumPadEnter: Long = ColorUtils.toKeyCode(KeyEvent.KEYCODE_NUMPAD_ENTER)

        /**
         * One hundred six calls after NumPadEnter, the last work of initialization; every field is
         * already set before they start. Order: 161 to 163, 126, 127, 85, 86, 130, 87 to 90, 128,
         * 222, 129, 226, 272 to 275, 91, 164 to 187, 204 to 221, 223, 224, 276, 225, 229 to 258,
         * 264 to 267, and 284 to 288.
         */
        init {
            ColorUtils.toKeyCode(161)
            ColorUtils.toKeyCode(162)
            ColorUtils.toKeyCode(163)
            ColorUtils.toKeyCode(126)
            ColorUtils.toKeyCode(127)
            ColorUtils.toKeyCode(85)
            ColorUtils.toKeyCode(86)
            ColorUtils.toKeyCode(130)
            ColorUtils.toKeyCode(87)
            ColorUtils.toKeyCode(88)
            ColorUtils.toKeyCode(89)
            ColorUtils.toKeyCode(90)
            ColorUtils.toKeyCode(128)
            // 222 is called between 128 and 129, well before its neighbours 221 and 223 later in
            // this block.
            ColorUtils.toKeyCode(222)
            ColorUtils.toKeyCode(129)
            ColorUtils.toKeyCode(226)
            ColorUtils.toKeyCode(272)
            ColorUtils.toKeyCode(273)
            ColorUtils.toKeyCode(274)
            ColorUtils.toKeyCode(275)
            ColorUtils.toKeyCode(91)
            ColorUtils.toKeyCode(164)
            ColorUtils.toKeyCode(165)
            ColorUtils.toKeyCode(166)
            ColorUtils.toKeyCode(167)
            ColorUtils.toKeyCode(168)
            ColorUtils.toKeyCode(169)
            ColorUtils.toKeyCode(170)
            ColorUtils.toKeyCode(171)
            ColorUtils.toKeyCode(172)
            ColorUtils.toKeyCode(173)
            ColorUtils.toKeyCode(174)
            ColorUtils.toKeyCode(175)
            ColorUtils.toKeyCode(176)
            ColorUtils.toKeyCode(177)
            ColorUtils.toKeyCode(178)
            ColorUtils.toKeyCode(179)
            ColorUtils.toKeyCode(180)
            ColorUtils.toKeyCode(181)
            ColorUtils.toKeyCode(182)
            ColorUtils.toKeyCode(183)
            ColorUtils.toKeyCode(184)
            ColorUtils.toKeyCode(185)
            ColorUtils.toKeyCode(186)
            ColorUtils.toKeyCode(187)
            ColorUtils.toKeyCode(204)
            ColorUtils.toKeyCode(205)
            ColorUtils.toKeyCode(206)
            ColorUtils.toKeyCode(207)
            ColorUtils.toKeyCode(208)
            ColorUtils.toKeyCode(209)
            ColorUtils.toKeyCode(210)
            ColorUtils.toKeyCode(211)
            ColorUtils.toKeyCode(212)
            ColorUtils.toKeyCode(213)
            ColorUtils.toKeyCode(214)
            ColorUtils.toKeyCode(215)
            ColorUtils.toKeyCode(216)
            ColorUtils.toKeyCode(217)
            ColorUtils.toKeyCode(218)
            ColorUtils.toKeyCode(219)
            ColorUtils.toKeyCode(220)
            ColorUtils.toKeyCode(221)
            ColorUtils.toKeyCode(223)
            ColorUtils.toKeyCode(224)
            // 276 comes between 224 and 225, apart from 272 to 275 earlier in this block and 277
            // to 279 in the previous one.
            ColorUtils.toKeyCode(276)
            ColorUtils.toKeyCode(225)
            // Thirty consecutive calls, 229 through 258, the longest unbroken run in this block.
            ColorUtils.toKeyCode(229)
            ColorUtils.toKeyCode(230)
            ColorUtils.toKeyCode(231)
            ColorUtils.toKeyCode(232)
            ColorUtils.toKeyCode(233)
            ColorUtils.toKeyCode(234)
            ColorUtils.toKeyCode(235)
            ColorUtils.toKeyCode(236)
            ColorUtils.toKeyCode(237)
            ColorUtils.toKeyCode(238)
            ColorUtils.toKeyCode(239)
            ColorUtils.toKeyCode(240)
            ColorUtils.toKeyCode(241)
            ColorUtils.toKeyCode(242)
            ColorUtils.toKeyCode(243)
            ColorUtils.toKeyCode(244)
            ColorUtils.toKeyCode(245)
            ColorUtils.toKeyCode(246)
            ColorUtils.toKeyCode(247)
            ColorUtils.toKeyCode(248)
            ColorUtils.toKeyCode(249)
            ColorUtils.toKeyCode(250)
            ColorUtils.toKeyCode(251)
            ColorUtils.toKeyCode(252)
            ColorUtils.toKeyCode(253)
            ColorUtils.toKeyCode(254)
            ColorUtils.toKeyCode(255)
            ColorUtils.toKeyCode(256)
            ColorUtils.toKeyCode(257)
            ColorUtils.toKeyCode(258)
            ColorUtils.toKeyCode(264)
            ColorUtils.toKeyCode(265)
            ColorUtils.toKeyCode(266)
            ColorUtils.toKeyCode(267)
            // The final calls, 284 to 288, continue past the 280 to 283 of the second block; 288
            // is the last literal passed.
            ColorUtils.toKeyCode(284)
            ColorUtils.toKeyCode(285)
            ColorUtils.toKeyCode(286)
            ColorUtils.toKeyCode(287)
            ColorUtils.toKeyCode(288)
        }

        /**
         * Compares two key codes.
         */
        @JvmStatic
        public fun areEqual(first: Long, second: Long): Boolean = first == second
    }
}
