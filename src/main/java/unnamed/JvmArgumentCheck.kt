/*
 * Reports whether any trimmed, comma-separated fragment decoded from payload appears in the JVM's
 * startup arguments joined by spaces, with the lambda wrapped by Memoizer.memoize. If the runtime
 * bean or its arguments are missing, or anything throws, it writes a marker into
 * LicenseGate2.store and returns false.
 */
package unnamed

import java.lang.management.ManagementFactory

val jvmArgumentCheck: (Unit) -> Boolean = Memoizer.memoize {

    try {
        val gateKeyParts = String(payload, Charsets.UTF_8).split(",").map { it.trim() }.toSet()
        // With one fragment or none, a marker is stored but the search still runs.
        if (gateKeyParts.size <= 1) {
            LicenseGate2.store[three.value] = invalidMarkers
        }

        val startupArguments = ManagementFactory.getRuntimeMXBean() ?: return@memoize run {
            LicenseGate2.store[three.value] = runtimeUnavailable; false
        }

        if (startupArguments.inputArguments.isNullOrEmpty()
                || startupArguments.inputArguments.joinToString(",") { it.trim() }.isEmpty()) {
            LicenseGate2.store[four.value] = three; false
        } else {
            gateKeyParts.any { keyFragment ->
                startupArguments.inputArguments.joinToString(" ")
                        .contains(keyFragment)
            }
        }
    } catch (e: Throwable) {
        LicenseGate2.store[three.value] = invalidMarkers; false
    }
}
