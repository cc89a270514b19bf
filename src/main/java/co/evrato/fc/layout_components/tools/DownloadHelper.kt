/*
 * Downloads font files over HTTP into a local folder, and loads bitmaps and typefaces bundled in
 * the app assets. A download reuses a file already stored under the name guessed from the URL,
 * otherwise writes the response body there, and reports the path or null through a
 * java.util.Observer on ThreadTools.worker or through an RxJava Observable.
 */
package co.evrato.fc.layout_components.tools

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.util.Log
import android.webkit.URLUtil

import io.reactivex.Maybe
import io.reactivex.Observable

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Observer

import kotlin.jvm.JvmStatic

import okhttp3.OkHttpClient
import okhttp3.Request

object DownloadHelper {

    private val TAG = DownloadHelper::class.java.simpleName

    @SuppressLint("LogConditional")
    fun downloadAndCacheFont(folder: File?, downloadUrl: String, observer: Observer) {

        // If ThreadTools.worker is null the block never runs and the observer is never notified.
        ThreadTools.worker?.execute {
            val path = downloadAndCacheFont(folder, downloadUrl)
            // The observer receives null as its Observable argument and then the path, or null
            // when the download failed.
            observer.update(null, path)
        }
    }

    @SuppressLint("LogConditional")
    private fun downloadAndCacheFont(folder: File?, downloadUrl: String): String? {

        try {
            Log.d(TAG, "downloadUrl=$downloadUrl")
            val path: String =
                folder?.path + File.separator + URLUtil.guessFileName(downloadUrl, null, null)
            // check if we can use downloaded bytes from a previous session
            val f = File(path)
            if (f.exists()) {
                Log.d(TAG, "$path exists, no need to download")
                // We already have the content!
                return path
            }
            // The call blocks the calling thread, so this must not run on the main thread.
            val result = OkHttpClient().newCall(
                Request.Builder().url(downloadUrl).build()
            ).execute()
            if (!result.isSuccessful) {
                result.close()
                return null
            }
            val bytes = result.body?.bytes() ?: return null
            try {
                FileOutputStream(path).use { fos -> fos.write(bytes) }
            } catch (e: Exception) {
                // A failed write removes the partial file so a later call does not treat it as
                // cached; the rethrown exception reaches the outer catch and the method returns
                // null.
                f.delete()
                throw e
            }
            Log.d(TAG, "onSuccess: $path")
            return path

        } catch (e: Exception) {
            e.printStackTrace()
            Log.d(TAG, "onError = " + (e.message ?: e.toString()))
        }
        return null

    }

    fun downloadAndCacheFont(context: Context, downloadUrl: String, observer: Observer) {
        downloadAndCacheFont(context.filesDir, downloadUrl, observer)
    }

    @JvmStatic
    fun fixUrl(string: String): String {
        // Only the scheme is added, so a value beginning with // gets https: in front of it.
        return if (string.startsWith("https:") || string.startsWith("http:")) {
            string
        } else {
            "https:"+string
        }
    }

    @JvmStatic
    fun loadBitmapFromAssets(context: Context, path: String): Bitmap? {

        var imageStream: InputStream? = null

        return try {
            // Paths resolve under the appearances folder of the assets; a missing asset yields
            // null, and the stream is closed in every case.
            imageStream = context.assets.open("appearances/$path")
            BitmapFactory.decodeStream(imageStream)
        } catch (e: java.lang.Exception) {
            null
        } finally {
            if (imageStream != null) {
                try {
                    imageStream.close()
                } catch (ignore: Exception) {
                }
            }
        }

    }

    @JvmStatic
    @SuppressLint("LogConditional")
    fun loadTypefaceFromAssets(context: Context, name: String, url: String): Typeface? {

        return try {

            val path: String = URLUtil.guessFileName(url, null, null)
            // The extension is the second dot-separated part of the guessed file name, so font.ttf
            // gives fonts/<name>.ttf; a name without a dot throws, is caught and returns null.
            val extension = path.split(".")[1]
            val fileSrc = "fonts/$name.$extension"
            Log.d(TAG, "loadTypefaceFromAssets: $fileSrc")
            Typeface.createFromAsset(context.assets, fileSrc)

        } catch (e: Exception) {
            Log.d(TAG, "onError: ${e.message}")
            null
        }
    }

    /**
     * The download runs on whichever thread subscribes; a null path completes the Maybe empty, so
     * the Observable completes without emitting.
     */
    fun downloadAndCacheFontObservable(context: Context, downloadUrl: String): Observable<String> =
        Maybe.fromCallable<String> { downloadAndCacheFont(context.filesDir, downloadUrl) }
            .toObservable()

}
