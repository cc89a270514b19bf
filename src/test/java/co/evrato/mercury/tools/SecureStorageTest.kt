/*
 * Checks that values written through ConfigHelper, SecureFileTools and SecurePrefsTools outlive
 * the in-memory key, and that the stored forms are not plain text. Before each test both tool
 * objects get the application context, and restartStore then clears EncryptionTools' static key,
 * so each test begins the way a new process would. tearDown resets MLog to a default builder, so
 * the file logging one test turns on does not carry over.
 */
package co.evrato.mercury.tools

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import co.evrato.mercury.MLog
import co.evrato.mercury.config.Config
import co.evrato.mercury.config.ConfigHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Logging, preferences and the encrypted key/value file. */
@RunWith(RobolectricTestRunner::class)
class SecureStorageTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        PrefsTools.setAppContext(context)
        SecureFileTools.setAppContext(context)
        restartStore()
    }

    @After
    fun tearDown() {
        MLog.init(MLog.Builder())
    }

    /** What a new process starts with: only the files and the preferences, no key in memory. */
    private fun restartStore() {
        // Reflection on a static field named key; set(null, null) clears it, so later reads cannot
        // use a key held in memory.
        EncryptionTools::class.java.getDeclaredField("key").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun preferencesAndEncryptedFileAreKeptAcrossARestartOfTheStore() {
        // Turns on file logging, so the write can be found in log.txt.0.
        MLog.init(MLog.Builder().file(context))
        val project = Config.LViS.Project().apply { uuid = "3f1c2a9e-6b7d-4c1e-9a52-1d2e3f4a5b6c" }
        val identities = """{"auth0|7":{"userId":"user-7"}}"""

        // Records the project uuid; after the restart the same project must not count as changed.
        ConfigHelper.saveConfigProjectUuid(project)
        SecureFileTools.writeString(context, "key_external_identities", identities)
        SecurePrefsTools.writeString("key_registration_ticket", "ticket-42")
        restartStore()

        assertFalse(ConfigHelper.isChangedProjectFromLastTime(project))
        assertEquals(identities, SecureFileTools.readString(context, "key_external_identities"))
        assertEquals("ticket-42", SecurePrefsTools.readString("key_registration_ticket"))
        // neither the file nor the preferences hold the values in plain text
        assertFalse(File(context.filesDir, FileTools.FILE_NAME).readText().contains("user-7"))
        // The raw preference behind the secure one must not contain the plain ticket.
        assertFalse(PrefsTools.readString("key_registration_ticket").contains("ticket-42"))
        val log = File(MLog.getLogsFolderPath(context), "log.txt.0").readText()
        // The INFO line names the key that was written.
        assertTrue(log, log.contains("INFO SecureFileTools writeString key=key_external_identities"))
    }

    @Test
    fun aStoredValueThatDoesNotDecryptReadsAsNullAndEmptyValuesStayPlain() {
        // Writes raw values straight to the file, bypassing the encryption layer: one value that
        // it did not produce, and one empty string.
        FileTools.write(context, mapOf("key_a" to "bm90IGVuY3J5cHRlZA==", "key_b" to ""))

        // A value that fails to decrypt reads as null, the same as a missing key.
        assertNull(SecureFileTools.readString(context, "key_a"))
        // An empty value comes back as is.
        assertEquals("", SecureFileTools.readString(context, "key_b"))
        assertNull(SecureFileTools.readString(context, "key_missing"))
    }
}
