package app.datepicker

// Passes each newly chosen index on to the state
fun indexChangeHandler(state: DatePickerState): (Int) -> Unit = { index ->
    state.setSelectedDay(index)
}
