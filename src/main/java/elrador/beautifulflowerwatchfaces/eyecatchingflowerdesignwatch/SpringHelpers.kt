/*
 * Provides logging and toast helpers as Context extensions, each with a plain
 * two-argument-plus-context twin for Java. The twins get the JVM names logFor and toastFor because
 * their signatures would otherwise clash with the compiled extensions.
 */
@file:JvmName("SpringHelpers")

package elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast

/** The app's log helper: a debug line under the given tag. */
fun Context.log(tag: String, msg: String) {
    Log.d(tag, msg)
}

@JvmName("logFor")
fun log(context: Context, tag: String, msg: String) = context.log(tag, msg)

/** The app's toast helper: shown on the main thread, whichever thread calls it. */
fun Context.toast(msg: String) {
    // When applicationContext is null, the calling context is used instead.
    val context = applicationContext ?: this
    val show = Runnable { Toast.makeText(context, msg, Toast.LENGTH_SHORT).show() }
    // Toast needs a looper thread, so a call from another thread is posted to the main thread.
    if (Looper.myLooper() == Looper.getMainLooper()) show.run() else Handler(Looper.getMainLooper()).post(show)
}

@JvmName("toastFor")
fun toast(context: Context, msg: String) = context.toast(msg)
