package app.order.ui

/** What OrderCard shows when its caller passes no options: no schedule banner, no distance or point arrow. */
object ContentDefaults {
    val defaultTopMessage = TopMessageOptions(false)
    val defaultContentShow = ContentShowOptions(false, false)
}

/** The options with nothing shown, for callers that pass none. */
fun ContentShowOptions() = ContentShowOptions(false, false)
