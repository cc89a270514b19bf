/*
 * Loads the layout spec from the bundled builder_instruction.json asset and offers it, along with
 * font caching, as Rx streams. getSpecObservable reads and parses the asset only when subscribed,
 * then stores the parsed spec in specModel. A null context, an unreadable asset or a null parse
 * result makes the Maybe complete empty, so the stream emits nothing and specModel keeps its
 * previous value.
 */
package co.evrato.fancompanion.ui.navigation.latest.utils

import android.content.Context
import co.evrato.fc.layout_components.models.SpecModel
import co.evrato.fc.layout_components.tools.ParsingHelper
import io.reactivex.Maybe
import io.reactivex.Observable
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

class UIKitHelper {
    var specModel: SpecModel? = null

    private fun readBuilderInstruction(context: Context): String? {
        return try {
            BufferedReader(
                InputStreamReader(context.assets.open("builder_instruction.json"), Charsets.UTF_8)
            ).use { reader ->
                reader.readText()
            }
        } catch (exception: IOException) {
            // Read failures are logged and turned into null instead of an error.
            exception.printStackTrace()
            null
        }
    }
    private fun parseSpecModel(context: Context?): SpecModel? {
        return context?.let {
            readBuilderInstruction(it)?.let { spec ->
                ParsingHelper.parseSpec(spec)
            }
        }
    }
    fun getFontsCachingObservable(context: Context): Observable<String> {
        return ParsingHelper.cacheFontsObservable(context)
    }
    fun getSpecObservable(context: Context?): Observable<SpecModel?> {
        return Maybe.fromCallable<SpecModel?> { parseSpecModel(context) }
            .toObservable()
            .doOnNext { specModel = it }
    }
}
