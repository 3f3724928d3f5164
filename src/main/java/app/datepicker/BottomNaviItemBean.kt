/*
 * Groups a name id, two image ids and a route name into one value.
 */
package app.datepicker

data class BottomNaviItemBean(
    val nameId: Int,
    val imgId: Int,
    val selectImgId: Int,
    val routeName: String,
)
