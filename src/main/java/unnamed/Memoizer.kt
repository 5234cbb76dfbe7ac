package unnamed

/** Applies a function to the argument a key holds. */
interface KeyInvoker1<A, R> {
    fun invoke1(function: Function1<*, *>): R
}

object Memoizer {
    /** Returns [function] with each argument's first result kept. */
    fun <A, R> memoize(function: (A) -> R): (A) -> R {
        val cache = HashMap<MemoizeKey1<A, R>, R>()
        return { a ->
            val key = MemoizeKey1.of<A, R>(a)
            synchronized(cache) { cache.getOrPut(key) { key.invoke1(function) } }
        }
    }
}
