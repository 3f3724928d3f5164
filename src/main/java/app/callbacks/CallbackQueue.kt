/*
 * Keeps a shared callback list; runPending, if non-empty, evaluates message, runs each callback in
 * order, then clears it.
 */
package app.callbacks

import java.lang.Runnable as Callback

object CallbackQueue {
    @JvmField
    val callbacks = arrayListOf<Callback>()

    @JvmStatic
    fun runPending(message: () -> String){
        if(callbacks.isNotEmpty()){
            message()
            for(cb in callbacks){
                cb.run()
            }
            callbacks.clear()
        }
    }
}
