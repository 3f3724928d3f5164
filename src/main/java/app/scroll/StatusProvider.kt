/*
 * Contract for objects that supply the current DriverStatus on request.
 */
package app.scroll

interface StatusProvider {
    fun currentState(): DriverStatus
}
