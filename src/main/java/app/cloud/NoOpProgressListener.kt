package app.cloud

/** 无操作进度回调（默认的 onProgress） */
internal val NoOpProgressListener: (progress: Long, total: Long) -> Unit = { _, _ -> }
