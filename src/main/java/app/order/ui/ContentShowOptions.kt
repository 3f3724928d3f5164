package app.order.ui

/**
 * 内容显示选项
 */
data class ContentShowOptions(
    val distanceShow: Boolean,
    val pointArrowShow: Boolean
)
