package app.cloud

/** 无操作回调（默认的 onSuccess 和 onFail） */
val NoOpCallback: () -> Unit = {}
