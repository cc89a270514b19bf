/*
 * Reads a byte stream fully and decodes it as UTF-8 text.
 */
package co.evrato.mercury.tools

import java.io.ByteArrayOutputStream
import java.io.InputStream

object StreamTools {
    fun readTextStream(inputStream: InputStream): String {
        val result = ByteArrayOutputStream()
        val buffer = ByteArray(1024)
        var read = inputStream.read(buffer)
        // Collects the raw bytes and decodes them only at the end, so a multi-byte character split
        // across two 1024-byte reads still decodes whole; the stream is left open for the caller.
        while (read != -1) {
            result.write(buffer, 0, read)
            read = inputStream.read(buffer)
        }
        return result.toString("UTF-8")
    }
}
