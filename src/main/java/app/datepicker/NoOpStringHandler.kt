package app.datepicker

// Default value change handler that ignores the new text
internal val NoOpStringHandler: (String) -> Unit = { }
