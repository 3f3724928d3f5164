/*
 * Lists the route point choices: DEFAULT, as passed to onShowingCalculate, plus start and end.
 */
package app.order.state

enum class RoutePoint {
    DEFAULT,
    START_POINT,
    END_POINT
}
