package app.input

// Suspend body that returns the owner's fetch result.
class FetchAllContinuation(private val owner: InputHandler) {
    /**
     * Suspends until the source's fetchAll completes and returns its result as is.
     */
    suspend fun fetchAll() = owner.source.fetchAll()
}
