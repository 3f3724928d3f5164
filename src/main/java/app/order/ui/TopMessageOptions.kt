/*
 * Data class carrying one flag; its custom toString labels it TopMessageShowOptions.
 */
package app.order.ui

data class TopMessageOptions(val inListMarkShow: Boolean) {

    override fun toString(): String = "TopMessageShowOptions(inListMarkShow=$inListMarkShow)"
}
