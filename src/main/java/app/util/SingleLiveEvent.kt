/*
 * Wraps each observer so it passes a value on only while the shared pending flag is set, and
 * raises that flag on every setValue.
 */
package app.util

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A LiveData for one-off events: each value set is handed to the observers once, so a new observer
 * (an activity recreated after a rotation) does not receive the last event again.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { value ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        }
    }

    @MainThread
    override fun setValue(value: T?) {
        // Raised before super.setValue because that call notifies active observers at once; if the
        // flag were raised afterwards, they would find it clear and drop the value.
        pending.set(true)
        super.setValue(value)
    }
}
