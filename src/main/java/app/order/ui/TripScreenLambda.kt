package app.order.ui

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

// Runs showOptionalText again when its scope is recomposed.
class TripScreenLambda(private val text: String, private val changed: Int) : Lambda<Unit>(2), Function2<Composer, Int, Unit>{
    override fun invoke(composer: Composer, changedFlags: Int) {
        // Setting bit 0 of the changed flags makes the body run instead of skipping.
        showOptionalText(text, composer, changed or 1)
    }
}
