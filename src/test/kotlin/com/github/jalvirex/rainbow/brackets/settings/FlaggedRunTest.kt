/*
 * Starts FlaggedRunMain in a fresh headless JVM with -Xdebug and this JVM's class path, then
 * checks the lines it prints. They must show the terminal licence state, that neither Highlight
 * nor strength 35 was stored, the root page's status text, and that the notice was shown.
 */
package com.github.jalvirex.rainbow.brackets.settings

import java.nio.file.Path
import java.util.concurrent.TimeUnit
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class FlaggedRunTest {
    @Test
    fun `a flagged run is terminal, refuses gated scope options with a notice, the root page shows the support code`() {
        val java = Path.of(System.getProperty("java.home"), "bin", "java").toString()
        val process = ProcessBuilder(
            java, "-Xdebug", "-Djava.awt.headless=true", "-cp", System.getProperty("java.class.path"),
            "com.github.jalvirex.rainbow.brackets.settings.FlaggedRunMainKt",
        ).redirectErrorStream(true).start()
        // Reads all output before waiting; stderr is merged in, so a failing child's trace lands
        // in each assertion message.
        val out = process.inputStream.bufferedReader().readText()
        assertTrue(process.waitFor(60, TimeUnit.SECONDS), out)
        assertTrue(out.contains("state=DoneState key=license.state.done ready=true"), out)
        assertTrue(out.contains("stored=None strength=0.2"), out)
        // Support code of "JA,IA" (the two flagging checks), worked out by hand: 52 bits, 9 chars + "===".
        assertTrue(out.contains("status=Version 2025.3.3 License status: Not available in this environment " +
            "This environment is not supported. Support code: FIQQNAkiQ==="), out)
        assertTrue(out.contains("noticeShown=true"), out)
    }
}
