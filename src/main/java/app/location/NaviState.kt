/*
 * Names the eight fixed states, covering route calculation, a calculated route, navigation, exit
 * and empty.
 */
package app.location

enum class NaviState {
    INIT_CALCULATING,
    CALCULATING,
    STRATEGY_CALCULATING,
    NAVI_CALCULATED,
    CALCULATED,
    NAVI,
    EXIT,
    EMPTY,
}
