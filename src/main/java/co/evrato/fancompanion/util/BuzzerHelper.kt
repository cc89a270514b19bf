package co.evrato.fancompanion.util

import android.text.TextUtils
import android.util.Log
import co.evrato.fancompanion.RMApplication
import co.evrato.fancompanion.lvis.AppSetup
import co.evrato.mercury.tools.PrefsTools
import uk.co.evrato.lvis.core.LViS

/**
 * Pref keys end with the LViS project uuid, so each project keeps its own skin state.
 */
object BuzzerHelper {
    private val TAG = BuzzerHelper::class.java.simpleName
    private val currentSkinPrefsKey = "KEY_CURRENT_SKIN"
    private val unlockedSkinsPrefsKey = "KEY_UNLOCKED_SKINS"

    // Preserves the key of the currently selected primary buzzer skin in shared preferences.
    fun writeCurrentSkin(key: String) {
        PrefsTools.writeString(
            "$currentSkinPrefsKey/${LViS.getInstance().projectUuid}",
            key
        )
    }

    // Preserves keys of the unlocked primary buzzer skins in shared preferences.
    private fun saveUnlockedSkins(set: Set<String?>) {
        return PrefsTools.writeSet(
            "$unlockedSkinsPrefsKey/${LViS.getInstance().projectUuid}",
            set
        )
    }

    /**
     * Requires AppSetup.buzzerSkins to be loaded, because the !! throws when it is null.
     */
    fun isSkinExists(key: String) : Boolean {
        var doExists = false
        val availableSkins = AppSetup.getBuzzerSkins()!!
        for (skin in availableSkins) {
            // Check if passed and available keys are a match
            if (skin.key == key) {
                doExists = true
                break
            }
        }
        return doExists
    }

    // Reads the latest state of the available buzzer skins from LVIS and compares that with the passed key. Returns a fallback key in case of mismatch.
    fun readCurrentSkin() : String {
        val availableSkins = AppSetup.getBuzzerSkins()

        // Extract key
        var currentSkinKey = PrefsTools.readString(
            "$currentSkinPrefsKey/${LViS.getInstance().projectUuid}"
        )


        // With a null or empty skins list, the stored key is returned unchecked.
        if (!availableSkins.isNullOrEmpty()) {
            // Make sure it's not empty and that the skin still exists.
            if (TextUtils.isEmpty(currentSkinKey)) {
                // An empty or stale key falls back to the first available skin.
                currentSkinKey = availableSkins[0].key
            } else if (!isSkinExists(currentSkinKey!!)) {
                // Set to default one.
                currentSkinKey = availableSkins[0].key
            }
        }

        return currentSkinKey!!
    }

    // Reads keys of the unlocked primary buzzer skins prefs.
    fun readUnlockedSkins() : MutableSet<String?> {
        // Keys not found in AppSetup.buzzerSkins are removed from the returned set. Example:
        // stored {a, b} with skins [a, c] gives {a}.
        val unlockedSkins: MutableSet<String?> = PrefsTools.readSet(
            "$unlockedSkinsPrefsKey/${LViS.getInstance().projectUuid}"
        )

        // Skip the verification if there is no unlocked skins.
        if (unlockedSkins.isEmpty()) {
            return unlockedSkins
        }

        val availableSkins = AppSetup.getBuzzerSkins()!!

        // Verify if we really still have unlocked keys available.
        val iterator = unlockedSkins.iterator()
        while (iterator.hasNext()) {
            val unlockedSkin = iterator.next()
            var found = false

            for (availableSkin in availableSkins) {
                if (availableSkin.key == unlockedSkin) {
                    found = true
                    break
                }
            }

            if (!found) {
                iterator.remove()
            }
        }

        return unlockedSkins
    }

    // Removes the skin key from the unlocked skins SharedPrefs
    fun removeUnlockedSkin(key: String) {
        // The set is already filtered, so saving it also drops stale keys from prefs.
        val unlockedSkins = readUnlockedSkins()

        val removeUnlockedSkin = unlockedSkins.remove(key)
        saveUnlockedSkins(unlockedSkins)

        Log.d(TAG, "removeUnlockedSkin: $key")
        Log.d(TAG, "removeUnlockedSkin: $removeUnlockedSkin")
    }

    // Selects the skin: no longer listed as newly unlocked, written as current, and sent to the buzzer.
    fun selectSkin(key: String) {
        removeUnlockedSkin(key)
        writeCurrentSkin(key)
        updateBuzzer()
    }

    // Initiates update procedure for the currently selected skin and its availability status.
    fun updateBuzzer() {
        // Access shared preferences.
        val unlockedSkinKeys = readUnlockedSkins()
        val currentSkin : String  = readCurrentSkin()

        Log.d(TAG, "updateBuzzer currentSkin: $currentSkin")

        // Execute only when the React bridge is available.
        if (RMApplication.reactBridge != null) {
            RMApplication.reactBridge?.sendPrimaryBuzzerUpdate(
                currentSkin,
                unlockedSkinKeys
            )
        }

    }
}
