/*
 * Names two hint kinds, ERROR and TIP, with ordinals 0 and 1.
 */
package app.datepicker

enum class HintType {
    ERROR, TIP
}
