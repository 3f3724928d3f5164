/*
 * Loads a Lottie composition into a shared holder and retries failed attempts for as long as the
 * caller's onRetry callback allows. run() keeps looping while the holder's isLoaded flag is false.
 * Each pass normalises the folder paths and font extension, calls
 * LottieComposeUtils.loadComposition and publishes the result under the holder's lock. Each
 * failure bumps a counter that onRetry sees. After the loop ends, the last error is published if
 * the holder is neither disposed nor loaded.
 */
package app.lottie.compose

import android.content.Context
import androidx.compose.runtime.MutableState
import app.lottie.LottieComposeUtils

internal class RememberLottieCompositionLoader(
    private val onRetry: suspend (failCount: Int, error: Throwable) -> Boolean,
    private val context: Context,
    private val spec: LottieCompositionSpec,
    private val imageAssetsFolder: String,
    private val fontAssetsFolder: String,
    private val fontFileExtension: String,
    private val cacheKey: String,
    private val compositionHolder: MutableState<LottieCompositionHolder>,
) {
    suspend fun run() {
        var failCount = 0
        var error: Throwable? = null

        while (!compositionHolder.value.isLoaded.value) {
            // Retry handling
            if (failCount != 0) {
                // error is non-null here, because failCount only rises in the catch block that
                // also sets it. Returning false ends the loop with the holder still unloaded.
                if (!onRetry(failCount, error!!)) break
            }

            try {
                val resolvedImageAssetsFolder = LottieComposeUtils.ensureTrailingSlash(imageAssetsFolder)
                val resolvedFontAssetsFolder = LottieComposeUtils.ensureTrailingSlash(fontAssetsFolder)
                // Prefixes a dot unless blank or already dotted: "ttf" becomes ".ttf", ".ttf"
                // stays as is.
                val resolvedFontFileExtension = fontFileExtension
                    .let { if (it.isNotBlank() && !it.startsWith(".")) ".$it" else it }

                val composition = LottieComposeUtils.loadComposition(
                    context = context,
                    spec = spec,
                    imageAssetsFolder = resolvedImageAssetsFolder,
                    fontAssetsFolder = resolvedFontAssetsFolder,
                    fontFileExtension = resolvedFontFileExtension,
                    cacheKey = cacheKey,
                )

                // The holder is read again on every pass, so a holder swapped into the state
                // object is the one that gets the result.
                val holder = compositionHolder.value
                // The disposed check and both writes share the holder's lock, so a disposed holder
                // receives neither the composition nor the deferred result.
                synchronized(holder) {
                    if (!holder.isDisposed) {
                        holder.composition.value = composition
                        holder.deferred.complete(composition)
                    }
                }
            } catch (e: Throwable) {
                // The error from the latest failure replaces any earlier one, and it is what
                // onRetry and the final report receive.
                failCount++
                error = e
            }
        }

        // Report the last error if the holder was never completed
        if (!compositionHolder.value.isDisposed && !compositionHolder.value.isLoaded.value) {
            error?.let { error ->
                val holder = compositionHolder.value
                synchronized(holder) {
                    if (!holder.isDisposed) {
                        holder.error.value = error
                        holder.deferred.completeExceptionally(error)
                    }
                }
            }
        }
    }
}
