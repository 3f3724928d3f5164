/*
 * Forwards input to onInput only when it parses as a Long and is no longer than maxLength
 * characters.
 */
package app.datepicker

class MaxLengthInputFilter(
    private val maxLength: Int,
    private val onInput: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(input: String) {
        try {
            if (input.isNotEmpty()) {
                // Parsed only to validate, so an empty string still passes.
                input.toLong()
            }

            if (input.length <= maxLength) {
                onInput(input)
            }
        } catch (_: NumberFormatException) {
            // non-numeric input is ignored
        }
    }
}
