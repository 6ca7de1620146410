package app.input

import android.net.Uri

// Suspend body that passes the uri to the owner's source; yields Unit.
class HandleUriContinuation(
    private val owner: InputHandler,
    private val uri: Uri
) {
    /**
     * Suspends until the source has handled the uri; nothing is returned.
     */
    suspend fun handleUri() {
        owner.source.handleUri(uri)
    }
}
