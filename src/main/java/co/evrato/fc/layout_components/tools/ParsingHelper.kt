/*
 * Turns a spec JSON string into a SpecModel. It takes the object under "all", rewrites each
 * reference wrapper of the form {"data":[{"id":...}]} into just its id string, then maps the
 * result with Gson. The same flattened JSON is also mapped to GlobalThemeModel and stored in
 * ThemeGlobalHelper, so parseSpec updates shared theme state as a side effect. prepareSpecJson
 * must run before both Gson calls, because the models read references as plain ids. Font caching
 * is handed off to ThemeGlobalHelper.
 */
package co.evrato.fc.layout_components.tools

import android.content.Context

import co.evrato.fc.layout_components.models.GlobalThemeModel
import co.evrato.fc.layout_components.models.SpecModel

import com.google.gson.Gson

import io.reactivex.Observable

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object ParsingHelper {
    /**
     * One Gson instance serves both model parses.
     */
    private val gson = Gson()

    private fun initThemeGlobalHelper(specStringJson: String) {
        // Replaces the global theme model on every call; the previous one is not kept.
        ThemeGlobalHelper.globalThemeModel = gson.fromJson(specStringJson, GlobalThemeModel::class.java)
    }

    @Throws(JSONException::class)
    private fun prepareSpecJson(json: JSONObject): String {
        // apply mutates the passed JSONObject in place and then serialises it, so the caller's
        // object is altered as well.
        val specJson = json.apply {
            if (has("typography_dictionary")) {
                val typographyDictionary: JSONArray = getJSONArray("typography_dictionary")
                for (i in 0 until typographyDictionary.length()) {
                    val typographyDictionaryObject: JSONObject = typographyDictionary.getJSONObject(i)
                    // The is JSONObject check leaves a value that is already a plain string as it
                    // is.
                    if (typographyDictionaryObject.has("font_reference") && typographyDictionaryObject["font_reference"] is JSONObject) {
                        // Only the first entry in data is used:
                        // {"font_reference":{"data":[{"id":"f1"},{"id":"f2"}]}} becomes
                        // "font_reference":"f1". A wrapper with no data array, or an empty one,
                        // throws JSONException, which aborts the whole parse.
                        typographyDictionaryObject.put("font_reference", typographyDictionaryObject.getJSONObject("font_reference").getJSONArray("data").getJSONObject(0).getString("id"))
                    }

                    if (typographyDictionaryObject.has("colour_reference") && typographyDictionaryObject["colour_reference"] is JSONObject) {
                        typographyDictionaryObject.put("colour_reference", typographyDictionaryObject.getJSONObject("colour_reference").getJSONArray("data").getJSONObject(0).getString("id"))
                    }
                }
            }

            if (has("appearance_dictionary")) {
                val appearanceDictionary = getJSONArray("appearance_dictionary")
                for (i in 0 until appearanceDictionary.length()) {
                    val appearanceObject = appearanceDictionary.getJSONObject(i)
                    if (appearanceObject.has("background_colour_reference") && appearanceObject["background_colour_reference"] is JSONObject) {
                        appearanceObject.put("background_colour_reference", appearanceObject.getJSONObject("background_colour_reference").getJSONArray("data").getJSONObject(0).getString("id"))
                    }
                    if (appearanceObject.has("border_colour_reference") && appearanceObject["border_colour_reference"] is JSONObject) {
                        appearanceObject.put("border_colour_reference", appearanceObject.getJSONObject("border_colour_reference").getJSONArray("data").getJSONObject(0).getString("id"))
                    }
                    if (appearanceObject.has("shadow_colour_reference") && appearanceObject["shadow_colour_reference"] is JSONObject) {
                        appearanceObject.put("shadow_colour_reference", appearanceObject.getJSONObject("shadow_colour_reference").getJSONArray("data").getJSONObject(0).getString("id"))
                    }
                    if (appearanceObject.has("background_gradient_reference")) {
                        val backgroundGradientReference = appearanceObject.getJSONObject("background_gradient_reference")
                        if (backgroundGradientReference != null) {
                            appearanceObject.put("background_gradient_reference", backgroundGradientReference.getJSONArray("data").getJSONObject(0).getString("id"))
                        }
                    }
                }
            }

            // Gradient colours sit one level deeper than the other references: each gradient holds
            // an array of colour entries, each with its own wrapper.
            if (has("gradient_dictionary")) {
                val gradientDictionary = getJSONArray("gradient_dictionary")
                for (i in 0 until gradientDictionary.length()) {
                    val gradientObject = gradientDictionary.getJSONObject(i)
                    if (gradientObject.has("colours")) {
                        val colours = gradientObject["colours"]
                        if (colours is JSONArray) {
                            for (j in 0 until colours.length()) {
                                val colourObject = colours.getJSONObject(j)
                                // Each colour entry is expected to hold colour_reference as a
                                // wrapper object, which is replaced by its first id.
                                colourObject.put("colour_reference", colourObject.getJSONObject("colour_reference").getJSONArray("data").getJSONObject(0).getString("id"))
                            }
                        }
                    }
                }
            }

            if (has("layouts_dictionary")) {
                val layoutsDictionary = getJSONArray("layouts_dictionary")
                for (i in 0 until layoutsDictionary.length()) {
                    val layoutObject = layoutsDictionary.getJSONObject(i)
                    if (layoutObject.has("appearance_reference") && layoutObject["appearance_reference"] is JSONObject) {
                        layoutObject.put("appearance_reference", layoutObject.getJSONObject("appearance_reference").getJSONArray("data").getJSONObject(0).getString("id"))
                    }
                    if (layoutObject.has("background_contents_overlay_gradient_reference")) {
                        val obj = layoutObject["background_contents_overlay_gradient_reference"]
                        if (obj is JSONObject) {
                            // The opt calls mean a wrapper with no data, an empty array or no id
                            // becomes an empty string instead of throwing.
                            val data = obj.optJSONArray("data")
                            val id = data?.optJSONObject(0)?.optString("id")
                            layoutObject.put("background_contents_overlay_gradient_reference", id ?: "")
                        }
                    }
                }
            }

            if (has("theme_reactions_component_reaction_sets")) {
                val themeReactionsComponentReactionSets = getJSONArray("theme_reactions_component_reaction_sets")
                for (i in 0 until themeReactionsComponentReactionSets.length()) {
                    val reactionsReferencesObject = themeReactionsComponentReactionSets.getJSONObject(i)
                    // Both typography references of a reaction set are flattened only when
                    // default_typography_reference is present.
                    if (reactionsReferencesObject.has("default_typography_reference")) {
                        if (reactionsReferencesObject["default_typography_reference"] is JSONObject) {
                            reactionsReferencesObject.put("default_typography_reference", reactionsReferencesObject.getJSONObject("default_typography_reference").getJSONArray("data").getJSONObject(0).getString("id"))
                        }
                        if (reactionsReferencesObject["selected_typography_reference"] is JSONObject) {
                            reactionsReferencesObject.put("selected_typography_reference", reactionsReferencesObject.getJSONObject("selected_typography_reference").getJSONArray("data").getJSONObject(0).getString("id"))
                        }
                    }
                }
            }

            if (has("theme_title_label_component_override_options")) {
                val overrideOptions = getJSONArray("theme_title_label_component_override_options")
                for (i in 0 until overrideOptions.length()) {
                    val overrideOptionObject = overrideOptions.getJSONObject(i)
                    if (overrideOptionObject.has("typography_reference") && overrideOptionObject["typography_reference"] is JSONObject) {
                        overrideOptionObject.put("typography_reference", overrideOptionObject.getJSONObject("typography_reference").getJSONArray("data").getJSONObject(0).getString("id"))
                    }
                }
            }

            // A generic pass over top-level keys, run after the named dictionaries. Any key whose
            // name contains "reference" and holds a wrapper object is flattened the same way.
            // Array-valued dictionaries are left alone here, because get(key) is not a JSONObject
            // for them.
            with(keys()) {
                while (hasNext()) {
                    val key = next()
                    if (key.contains("reference") && get(key) is JSONObject) {
                        put(key, getJSONObject(key).getJSONArray("data").getJSONObject(0).getString("id"))
                    }

                    // Any top-level key containing "_contents" must hold an array of objects, or
                    // getJSONArray or getJSONObject throws. Within each entry only
                    // layout_reference is flattened.
                    if (key.contains("_contents")) {
                        val referencedContents = getJSONArray(key)
                        for (i in 0 until referencedContents.length()) {
                            val referenceObject = referencedContents.getJSONObject(i)
                            if (referenceObject.has("layout_reference") && referenceObject["layout_reference"] is JSONObject) {
                                referenceObject.put("layout_reference", referenceObject.getJSONObject("layout_reference").getJSONArray("data").getJSONObject(0).getString("id"))
                            }
                        }
                    }
                }
            }
        }.toString()

        return specJson
    }

    /**
     * Hands off to ThemeGlobalHelper.cacheFonts and discards its returned value, while
     * cacheFontsObservable returns that value to the caller.
     */
    fun cacheFonts(context: Context) {
        ThemeGlobalHelper.cacheFonts(context)
    }

    fun cacheFontsObservable(context: Context): Observable<String> {
        return ThemeGlobalHelper.cacheFonts(context)
    }

    @Throws(JSONException::class)
    fun parseSpec(input: String): SpecModel {
        val raw = JSONObject(input)
        val jsonObject = raw.getJSONObject("all")

        val specJson = prepareSpecJson(jsonObject)

        // SpecModel is built before the global theme is set, so a Gson failure here leaves
        // ThemeGlobalHelper's previous model in place.
        val specModel = gson.fromJson(specJson, SpecModel::class.java)
        initThemeGlobalHelper(specJson)
        return specModel
    }
}
