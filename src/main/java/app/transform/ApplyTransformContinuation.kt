package app.transform

import t0.Transform

// Suspend body that returns the owner's result for the given transform.
class ApplyTransformContinuation(
    private val owner: TransformHandler,
    private val transform: Transform
) {
    /**
     * Suspends and returns the source's result for this transform unchanged.
     */
    suspend fun applyTransform() = owner.source.applyTransform(transform)
}
