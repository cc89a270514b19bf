/*
 * Wraps one MediaPlayer so that each call catches its own exceptions, logs them and records them
 * to Crashlytics instead of throwing. The player is routed to the music stream on construction and
 * resets itself when playback completes. A caller therefore sets a data source and calls start,
 * and must set a source again before the next playback.
 */
package co.evrato.fancompanion.util

import android.media.AudioManager
import android.media.MediaPlayer
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

class AudioDelegate : MediaPlayer.OnCompletionListener {
    companion object {
        const val TAG = "AudioDelegate"
    }
    
    /**
     * One player per instance, reused across tracks through reset rather than recreated.
     */
    private val mediaPlayer: MediaPlayer = MediaPlayer()

    init {
        initAudioStream()
        mediaPlayer.setOnCompletionListener(this)
    }

    private fun initAudioStream() {
        try { mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC) }
        catch (e: Exception) {
            Log.e(TAG, "error initAudioStream" + e.localizedMessage)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * After this reset the player is idle, so playing again requires setDataSource followed by
     * start.
     */
    override fun onCompletion(mediaPlayer: MediaPlayer?) {
        try { reset() }
        catch (e: Exception) {
            Log.e(TAG, "error onCompletion" + e.localizedMessage)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
    
    fun prepare() {
        try { mediaPlayer.prepare() }
        catch (e: Exception) {
            Log.e(TAG, "error prepare" + e.localizedMessage)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
    
    /**
     * Stops playback only while the player is playing; a stopped player must be prepared again
     * before starting, which start() does.
     */
    fun release() {
        try {
            if (mediaPlayer.isPlaying) {
                mediaPlayer.stop()
            }
        } catch (e: Exception) {
            Log.e(TAG, "error prepare" + e.localizedMessage)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
    
    fun reset() {
        try { mediaPlayer.reset() }
        catch (e: Exception) {
            Log.e(TAG, "error reset" + e.localizedMessage)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
    
    fun setDataSource(path: String) {
        try {
            mediaPlayer.setDataSource(path)
        } catch (e: Exception) {
            Log.e(TAG, "error setDataSource" + e.localizedMessage)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
    
    /**
     * Prepares synchronously before starting. If setDataSource or prepare failed,
     * mediaPlayer.start throws, and that exception is caught and logged too, so nothing plays and
     * no error reaches the caller.
     */
    fun start() {
        prepare()
        try {
            mediaPlayer.start()
        } catch (e: Exception) {
            Log.e(TAG, "error start" + e.localizedMessage)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
