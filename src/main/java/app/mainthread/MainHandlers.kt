package app.mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor

/**
 * Builds an asynchronous [Handler] for the main [Looper] when the object is first loaded.
 * A failure while doing so is swallowed.
 */
object MainHandlers {

    const val UNSET = 0

    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // The HandlerWrapper result is not stored, and runCatching absorbs any exception from the
        // reflective calls, so loading this object never fails.
        runCatching { HandlerWrapper(createMainHandler(Looper.getMainLooper())) }.getOrNull()
    }

    /**
     * Creates an asynchronous [Handler] for [looper]: through `createAsync` on API 28+,
     * otherwise through the `(Looper, Callback, boolean)` constructor, falling back to a
     * plain [Handler] when that constructor does not exist.
     */
    fun createMainHandler(looper: Looper): Handler {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val m = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            // createAsync is static, hence the null receiver.
            m.invoke(null, looper) as Handler
        } else {
            val ctor: Constructor<Handler> = try {
                Handler::class.java
                    .getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType,
                    )
            } catch (t: NoSuchMethodException) {
                // Returns from the whole function, skipping the newInstance call.
                return Handler(looper)
            }
            // The third argument true makes the handler asynchronous.
            ctor.newInstance(looper, null, true)
        }
    }
}
