/*
 * Captures List<DiscoverElement> as a runtime type so Gson can build typed element lists.
 */
package co.evrato.fancompanion.ui.navigation.discover.utils;

import co.evrato.fancompanion.model.DiscoverElement;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ElementListTypeToken extends TypeToken<List<DiscoverElement>> {
    public ElementListTypeToken() {}
}
