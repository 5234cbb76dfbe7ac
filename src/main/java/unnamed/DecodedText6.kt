package unnamed

/**
 * Typed as () -> Any, so callers must cast the result to String.
 */
internal object DecodedText6 : () -> Any {
    private fun decodeText(): String {
        return StringDecoder.decode(
            "FYQwbiIOYKYHYBcg"
        )
    }
    /**
     * Decodes again on every call; no result is kept here.
     */
    override fun invoke(): Any = decodeText()
}
