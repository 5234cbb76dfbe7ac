package unnamed

/** The code's hidden strings; this build carries no decoder, so each stays as stored. */
object StringDecoder {
    fun decode(s: String): String = s

    /** The short code of a flagged check's name, for the support code. */
    object CountryCode {
        private val codes = mapOf("jvmArgumentCheck" to "JA", "inputArgsCheck" to "IA")

        operator fun get(name: String): String = codes[name] ?: name.removePrefix("slot")
    }
}
