package co.evrato.fancompanion.services.utils

import java.util.Locale

/**
 * Use this basic approach to take a reading in milliseconds.
 * Example:
 * startTimer()
 * your code
 * elapsedTimeInMillis
 * As there's no synchronisation this may not be safe in some circumstances.
 */
internal object LogTimer {

    private var startNanos: Long = 0

    /**
     * Never resets the start, so each read measures from the last startTimer(). Integer division
     * truncates: 1,999,999 ns gives 1 ms.
     */
    val elapsedTimeInMillis: Long
        get() = stopTimer() / 1000000

    val elapsedTimeInSeconds: String
        get() {
            val elapsedTimeInMilliseconds = elapsedTimeInMillis
            val elapsedTimeInSeconds = elapsedTimeInMilliseconds / 1000.0
            // Locale.UK keeps a dot as the decimal separator. For example, 1234 ms gives "1.2
            // seconds".
            return String.format(Locale.UK, "%.1f seconds", elapsedTimeInSeconds)
        }

    fun startTimer() {
        startNanos = System.nanoTime()
    }

    fun stopTimer(): Long {
        return System.nanoTime() - startNanos
    }
}
