/*
 * Holds a text style as a SpanStyle, which covers brush, font, spacing, decoration and shadow,
 * plus a ParagraphStyle, which covers alignment, direction, line height and indent, with an
 * optional PlatformTextStyle. The convenience constructor leaves anything not passed as an
 * Unspecified value or null. copy rebuilds both halves and changes only color, font family and
 * alignment. merge delegates to each half's own merge, and equality and hashing cover all three
 * parts.
 */
package text

import font.FontFamily
import font.FontStyle
import font.FontWeight
import graphics.Brush
import graphics.Color2
import style.SolidColor
import style.SpanBrush
import style.TextAlign
import style.TextDecoration
import unit.TextUnit

class TextStyle(
    val spanStyle: SpanStyle,
    val paragraphStyle: ParagraphStyle,
    val platformStyle: PlatformTextStyle?,
) {
    /**
     * Derives platformStyle from the two halves' own platform styles, so the result is non-null
     * only when at least one half carries one.
     */
    constructor(
        spanStyle: SpanStyle,
        paragraphStyle: ParagraphStyle,
    ) : this(
        spanStyle = spanStyle,
        paragraphStyle = paragraphStyle,
        platformStyle = if (spanStyle.platformStyle == null && paragraphStyle.platformStyle == null) {
            // Neither half has a platform style, so there is nothing to combine.
            null
        } else {
            // At least one half has a platform style; the other argument may still be null.
            PlatformTextStyle(spanStyle.platformStyle, paragraphStyle.platformStyle)
        },
    )

    /**
     * A specified color becomes a SolidColor brush, and Color2.Unspecified becomes
     * SpanBrush.Unspecified. Every attribute this constructor does not take is set to null or
     * Unspecified, and calling it with no arguments is how Default is built.
     */
    constructor(
        color: Long = Color2.Unspecified,
        fontSize: Long = TextUnit.Unspecified,
        fontWeight: FontWeight? = null,
        fontStyle: FontStyle? = null,
        fontFamily: FontFamily? = null,
        letterSpacing: Long = TextUnit.Unspecified,
        textDecoration: TextDecoration? = null,
        textAlign: TextAlign? = null,
        lineHeight: Long = TextUnit.Unspecified,
    ) : this(
        spanStyle = SpanStyle(
            brush = if (color != Color2.Unspecified) SolidColor(color) else SpanBrush.Unspecified,
            fontSize = fontSize,
            fontWeight = fontWeight,
            fontStyle = fontStyle,
            fontSynthesis = null,
            fontFamily = fontFamily,
            fontFeatureSettings = null,
            letterSpacing = letterSpacing,
            baselineShift = null,
            textGeometricTransform = null,
            localeList = null,
            background = Color2.Unspecified,
            textDecoration = textDecoration,
            shadow = null,
            platformStyle = null,
        ),
        paragraphStyle = ParagraphStyle(
            textAlign = textAlign,
            textDirection = null,
            lineHeight = lineHeight,
            textIndent = null,
            platformStyle = null,
            lineHeightStyle = null,
        ),
        platformStyle = null,
    )

    /**
     * Only color, fontFamily and textAlign can change. Every other span and paragraph attribute,
     * and the platform style, is passed through from this style.
     */
    fun copy(
        color: Long = this.getColor(),
        fontFamily: FontFamily? = this.spanStyle.fontFamily,
        textAlign: TextAlign? = this.paragraphStyle.textAlign,
    ): TextStyle = TextStyle(
        spanStyle = SpanStyle(
            // An unchanged color keeps the current foreground style
            brush = if (Color2.areEqual(color, this.getColor())) {
                // Reuses the current brush object, so a copy that leaves color at its default
                // keeps whatever brush this style already has.
                this.spanStyle.spanBrush
            } else if (color != Color2.Unspecified) {
                // A new, specified color replaces the brush with a solid one.
                SolidColor(color)
            } else {
                // Reached only when the caller passes Color2.Unspecified and the current color
                // differs, which clears the brush.
                SpanBrush.Unspecified
            },
            fontSize = this.spanStyle.fontSize,
            fontWeight = this.spanStyle.fontWeight,
            fontStyle = this.spanStyle.fontStyle,
            fontSynthesis = this.spanStyle.fontSynthesis,
            fontFamily = fontFamily,
            fontFeatureSettings = this.spanStyle.fontFeatureSettings,
            letterSpacing = this.spanStyle.letterSpacing,
            baselineShift = this.spanStyle.baselineShift,
            textGeometricTransform = this.spanStyle.textGeometricTransform,
            localeList = this.spanStyle.localeList,
            background = this.spanStyle.background,
            textDecoration = this.spanStyle.textDecoration,
            shadow = this.spanStyle.shadow,
            platformStyle = this.spanStyle.platformStyle,
        ),
        paragraphStyle = ParagraphStyle(
            textAlign = textAlign,
            textDirection = this.paragraphStyle.textDirection,
            lineHeight = this.paragraphStyle.lineHeight,
            textIndent = this.paragraphStyle.textIndent,
            platformStyle = this.paragraphStyle.platformStyle,
            lineHeightStyle = this.paragraphStyle.lineHeightStyle,
        ),
        platformStyle = platformStyle,
    )

    /**
     * Merges each half with other's half as the second argument. The result's platformStyle is
     * rebuilt by the two-argument constructor from the merged halves, not copied from either
     * TextStyle.
     */
    fun merge(other: TextStyle?): TextStyle {
        // Returns this same instance when other is null or equals Default, because merging an
        // all-unspecified style is treated as having no effect.
        if (other == null || other == Default) return this
        return TextStyle(
            spanStyle = this.spanStyle.merge(other.spanStyle),
            paragraphStyle = this.paragraphStyle.merge(other.paragraphStyle),
        )
    }

    /**
     * Both getters read from the span half only; the paragraph half holds no color or brush.
     */
    fun getBrush(): Brush? = this.spanStyle.getBrush()

    fun getColor(): Long = this.spanStyle.getColor()

    /**
     * Structural equality over spanStyle, paragraphStyle and platformStyle, using the same parts
     * that hashCode combines.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextStyle) return false

        if (spanStyle != other.spanStyle) return false
        if (paragraphStyle != other.paragraphStyle) return false
        if (platformStyle != other.platformStyle) return false

        return true
    }

    /**
     * Combines the three part hashes with the multiplier 31, and a null platformStyle contributes
     * 0.
     */
    override fun hashCode(): Int {
        var result = spanStyle.hashCode()
        result = 31 * result + paragraphStyle.hashCode()
        result = 31 * result + (platformStyle?.hashCode() ?: 0)
        return result
    }

    /**
     * Flattens both halves into one string. Colors and text units are stored as Long, so they are
     * printed through their asString helpers.
     */
    override fun toString(): String =
        "TextStyle(" +
                "color=${Color2.asString(this.getColor())}, " +
                "brush=${this.getBrush()}, " +
                "fontSize=${TextUnit.asString(this.spanStyle.fontSize)}, " +
                "fontWeight=${this.spanStyle.fontWeight}, " +
                "fontStyle=${this.spanStyle.fontStyle}, " +
                "fontSynthesis=${this.spanStyle.fontSynthesis}, " +
                "fontFamily=${this.spanStyle.fontFamily}, " +
                "fontFeatureSettings=${this.spanStyle.fontFeatureSettings}, " +
                "letterSpacing=${TextUnit.asString(this.spanStyle.letterSpacing)}, " +
                "baselineShift=${this.spanStyle.baselineShift}, " +
                "textGeometricTransform=${this.spanStyle.textGeometricTransform}, " +
                "localeList=${this.spanStyle.localeList}, " +
                "background=${Color2.asString(this.spanStyle.background)}, " +
                "textDecoration=${this.spanStyle.textDecoration}, " +
                "shadow=${this.spanStyle.shadow}, " +
                "textAlign=${this.paragraphStyle.textAlign}, " +
                "textDirection=${this.paragraphStyle.textDirection}, " +
                "lineHeight=${TextUnit.asString(this.paragraphStyle.lineHeight)}, " +
                "textIndent=${this.paragraphStyle.textIndent}, " +
                "platformStyle=${this.platformStyle}" +
                "lineHeightStyle=${this.paragraphStyle.lineHeightStyle}" +
                ")"


    companion object {
        /**
         * Created by the no-argument constructor, so every attribute is unspecified or null. merge
         * returns early for an argument equal to it.
         */
        val Default: TextStyle = TextStyle()
    }
}
