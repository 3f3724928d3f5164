/*
 * Holds a cancel flag that only goes one way, plus one listener, all guarded by this object's
 * monitor. cancel() sets the flag and calls the current listener outside the lock. While that call
 * runs, dispatching makes setOnCancelListener wait until it finishes. A listener set after
 * cancellation is called at once by the setter instead.
 */
package app.cancel;

public final class CancelSignal {

    public interface OnCancelListener {
        void onCancel();
    }

    public boolean canceled;
    public boolean dispatching;
    public OnCancelListener listener;

    public final void cancel() {
        OnCancelListener onCancelListener;
        synchronized (this) {
            // Repeat calls return here, so cancel fires the listener at most once.
            if (this.canceled) {
                return;
            }
            this.canceled = true;
            this.dispatching = true;
            onCancelListener = this.listener;
        }
        // The listener runs outside the lock; waiting setters are woken afterwards.
        try {
            if (onCancelListener != null) {
                onCancelListener.onCancel();
            }
        } finally {
            synchronized (this) {
                this.dispatching = false;
                notifyAll();
            }
        }
    }

    public final void setOnCancelListener(OnCancelListener onCancelListener) {
        synchronized (this) {
            while (this.dispatching) {
                try {
                    wait();
                } catch (InterruptedException ignored) {
                }
            }
            // Setting the same listener again returns before any callback, so a canceled signal
            // does not notify it twice.
            if (this.listener == onCancelListener) {
                return;
            }
            this.listener = onCancelListener;
            if (!this.canceled || onCancelListener == null) {
                return;
            }
        }
        onCancelListener.onCancel();
    }
}
