/* Library internals as decompiled; the real library now does this. Kept, not built.
package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import app.handler.d

object MainHandlers {

    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * If creating the handler or wrapping it throws, dispatcher stays null instead of failing
     * object initialisation.
     */
    private val dispatcher = runCatching {
        d(createHandler(Looper.getMainLooper()), false)
    }.getOrNull()

    /** Creates an asynchronous handler for the looper: `Handler.createAsync` on API 28+, otherwise the async constructor found by reflection, else a plain handler. */
    private fun createHandler(looper: Looper): Handler {
        if (Build.VERSION.SDK_INT >= 28) {
            return Handler::class.java
                .getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        }
        return try {
            val constructor = Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )
            // The third argument true makes messages from this handler asynchronous; the callback
            // is null.
            constructor.newInstance(looper, null, true) as Handler
        } catch (_: NoSuchMethodException) {
            // On a NoSuchMethodException this falls back to a plain handler, whose messages are
            // synchronous.
            Handler(looper)
        }
    }
}
*/
