/*
 * Lists the route-planning strategies read and set through MapController's getRouteStrategy and
 * setRouteStrategy; each one except the default adjusts the default multi-route calculation.
 */
package map

enum class DrivingStrategy {
    /**
     * 默认算路策略, 返回多条路径。
     */
    DRIVING_MULTIPLE_ROUTES_DEFAULT,

    /**
     * 该算路策略是在默认算路策略的基础上，尽量避免用户选择道路出现拥塞的情况。
     */
    DRIVING_MULTIPLE_ROUTES_AVOID_CONGESTION,

    /**
     * 该算路策略是在默认算路策略的基础上，优先推荐走高速。
     */
    DRIVING_MULTIPLE_ROUTES_PRIORITY_HIGHSPEED,

    /**
     * 该算路策略是在默认算路策略的基础上，尽量避免推荐走高速。
     */
    DRIVING_MULTIPLE_ROUTES_AVOID_HIGHSPEED,

    /**
     * 该算路策略是在默认算路策略的基础上，避免收费。
     */
    DRIVING_MULTIPLE_ROUTES_AVOID_COST
}
