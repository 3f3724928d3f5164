package app.cloud

/** 无操作回调（默认的 onStart） */
internal val NoOpAction: () -> Unit = {}
