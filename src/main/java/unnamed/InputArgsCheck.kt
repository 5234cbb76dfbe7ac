package unnamed

import java.lang.management.ManagementFactory

// Reports whether any JVM input argument contains an entry of the comma-separated payload list.
internal object InputArgsCheck : (Unit) -> Boolean {
    override fun invoke(unit: Unit): Boolean {
        return try {
            val blacklist = String(payload, Charsets.UTF_8)
                .split(",")
                .map { it.trim() }
                .toSet()
            // At most one payload entry sets flag three to TRUE, but the argument check still
            // runs.
            if (blacklist.size <= 1) {
                LicenseGate2.store[three.value] = invalidMarkers
            }

            val runtime = ManagementFactory.getRuntimeMXBean()
            when {
                runtime == null -> {
                    LicenseGate2.store[three.value] = runtimeUnavailable
                    false
                }
                // With no JVM arguments, flag four is recorded as three and the result is false.
                runtime.inputArguments.isNullOrEmpty() -> {
                    LicenseGate2.store[four.value] = three
                    false
                }
                else -> {
                    // This joined string only tests emptiness. Matching uses a space-joined
                    // string, so a name can span arguments: "-a" and "b" give "-a b", which
                    // contains "a b".
                    val arguments = runtime.inputArguments.joinToString(",") { it.trim() }
                    if (arguments.isNotEmpty()) {
                        blacklist.any { name ->
                            runtime.inputArguments.joinToString(" ").contains(name)
                        }
                    } else {
                        LicenseGate2.store[four.value] = three
                        false
                    }
                }
            }
        } catch (e: Throwable) {
            // Any failure, including payload decoding, sets flag three to TRUE and reports false.
            LicenseGate2.store[three.value] = invalidMarkers
            false
        }
    }
}
