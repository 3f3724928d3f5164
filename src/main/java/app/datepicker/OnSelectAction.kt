/*
 * Turns a two-argument click callback into a no-argument one, passing the selection captured at
 * creation and the item it belongs to.
 */
package app.datepicker

class OnSelectAction(
    val onClick: (BottomNaviItemBean, BottomNaviItemBean) -> Unit,
    private val selectedItem: BottomNaviItemBean,
    private val currentItem: BottomNaviItemBean,
) : () -> Unit {
    override fun invoke() {
        onClick(selectedItem, currentItem)
    }
}
