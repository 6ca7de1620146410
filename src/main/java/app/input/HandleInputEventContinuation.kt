package app.input

import android.net.Uri
import android.view.InputEvent

// Suspend body that passes the uri and input event to the owner's source; yields Unit.
class HandleInputEventContinuation(
    private val owner: InputHandler,
    private val uri: Uri,
    private val event: InputEvent
) {
    /**
     * Suspends until the source has handled the event; nothing is returned.
     */
    suspend fun handleInputEvent() {
        owner.source.handleInputEvent(uri, event)
    }
}
