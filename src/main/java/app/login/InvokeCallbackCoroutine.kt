/*
 * Wraps a callback and calls it synchronously once per run call.
 */
package app.login

class InvokeCallbackCoroutine(private  val callback: ()->Unit) {
    fun run() {

        callback()

    }
}
