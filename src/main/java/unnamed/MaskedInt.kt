/*
 * Holds an integer xored with the mask from timeSeed; value xors it again to recover the plain
 * number, and each operator unmasks both sides, computes, then re-masks through create.
 */
package unnamed

class MaskedInt(private val raw: Int) : Comparable<MaskedInt> {

    companion object factory {
        fun create(value: Int): MaskedInt = MaskedInt(value xor timeSeed(Unit))
        private fun fromInt(raw: Int): MaskedInt = MaskedInt(raw)
    }

    val value: Int get() = raw xor timeSeed(Unit)

    operator fun plus(other: MaskedInt): MaskedInt = factory.create(value + other.value)
    private operator fun times(other: MaskedInt): MaskedInt = factory.create(value * other.value)
    operator fun minus(other: MaskedInt): MaskedInt = factory.create(value - other.value)
    private operator fun div(other: MaskedInt): MaskedInt = factory.create(value / other.value)

    override fun compareTo(other: MaskedInt): Int = value.compareTo(other.value)

    /**
     * Comparing raw masked values matches comparing plain values while every instance uses the
     * same mask.
     */
    override fun equals(other: Any?): Boolean = when {
        other is MaskedInt && raw == other.raw -> true
        else -> false
    }

    override fun hashCode(): Int = 31 * raw + timeSeed(Unit)
    override fun toString(): String = "???"
}
