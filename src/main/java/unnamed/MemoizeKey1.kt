package unnamed

/**
 * Single-arg memoization key with content equality.
 * Implements KeyInvoker1 to apply a function to the wrapped argument.
 */
data class MemoizeKey1<A, R>(val a: A) : KeyInvoker1<A, R> {
    /**
     * An unchecked cast: a function whose parameter is not an A fails with ClassCastException when
     * invoked, not here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke1(function: Function1<*, *>): R =
        (function as Function1<A, R>)(a)

    /** Accessor for the wrapped argument. */
    val value: A get() = a

    companion object {
        /** Creates a key for the given argument. */
        @JvmStatic
        fun <A, R> of(x: A) = MemoizeKey1<A, R>(x)
    }
}
