/*
 * Lazily builds MaskedInt constants, mostly from arithmetic that reduces to a fixed integer, plus
 * a memoized mask, a Base64-decoded payload and three doubles.
 */
package unnamed

import java.util.Base64

val zero by lazy { MaskedInt.create("".hashCode() ushr 31) }
val altZero by lazy { MaskedInt.create(Integer.bitCount(0).inv() + 1) }
val unitA by lazy { MaskedInt.create(1) }
val unitB: MaskedInt by lazy { MaskedInt.create(Thread.State.NEW.ordinal + Thread.State.RUNNABLE.ordinal) }
val unitC by lazy { MaskedInt.create(1 + (0 % 6)) }
val two by lazy { MaskedInt.create(2) }
/**
 * Ten is binary 1010, so bitCount gives 2 and the constant is 3.
 */
val three by lazy { MaskedInt.create(Integer.bitCount(10) + 1) }
val four by lazy { MaskedInt.create(4) }
val fourAlt by lazy { MaskedInt.create(4) }
/**
 * Binary 011 xor 110 is 101, which is 5.
 */
val five by lazy { MaskedInt.create(3 xor 6) }
val fiveAlt by lazy { MaskedInt.create(5) }

// Mask applied to every MaskedInt value
val timeSeed: (Unit) -> Int = Memoizer.memoize { _: Unit ->
    (System.currentTimeMillis() % 1000L).toInt() xor (-889275714 * Math.pow(Math.E, Math.log(1.0)).toInt())
}

val payload: ByteArray by lazy {
    Base64.getDecoder().decode(
        "YWdlbnRsaWIsamR3cCxYcnVuamR3cCxYZGVidWcsWG5vYWdlbnQsamF2YS5jb21waWxlcj1OT05F"
    )
}

val scale: Double by lazy { 29.95984375 }
val threshold: Double by lazy { 30.01 }
val baseline: Double by lazy {
    // The sine times cosine of atan(1e-5) is near 1e-5 and the divisor is 1, so baseline is about
    // 1.00001.
    1.0 + Math.sin(Math.atan(1e-05)) * Math.cos(Math.atan(1e-05)) / Math.pow(Math.E, Math.log(1.0))
}
