package unnamed

object InputArgsDetector {
    /**
     * Callers go through this wrapper from Memoizer.memoize, not InputArgsCheck directly.
     */
    val detector: (Unit) -> Boolean = Memoizer.memoize(InputArgsCheck)
}
