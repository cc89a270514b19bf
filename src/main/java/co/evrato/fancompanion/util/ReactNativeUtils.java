package co.evrato.fancompanion.util;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReactNativeUtils {

	/**
	 * Convert a ReadableMap object to his JSONObject counterpart recursively
	 * @param map ReadableMap object to be converted
	 * @return Converted JSONObject
	 */
	public static JSONObject convertMapToJson(ReadableMap map) throws JSONException {
		JSONObject object = new JSONObject();
		ReadableMapKeySetIterator iterator = map.keySetIterator();

		while (iterator.hasNextKey()) {
			String key = iterator.nextKey();

			switch (map.getType(key)) {
				case Null:
					// A null value is kept as JSONObject.NULL, so the key stays in the output.
					object.put(key, JSONObject.NULL);
					break;

				case Boolean:
					object.put(key, map.getBoolean(key));
					break;

				case Number:
					// Every number goes through double, so integers above 2^53 lose precision.
					object.put(key, map.getDouble(key));
					break;

				case String:
					object.put(key, map.getString(key));
					break;

				case Map:
					// requireNonNull throws if a value typed as a map reads back as null. Nesting
					// is handled by recursion.
					object.put(key, convertMapToJson(Objects.requireNonNull(map.getMap(key))));
					break;

				case Array:
					object.put(key, convertArrayToJson(Objects.requireNonNull(map.getArray(key))));
					break;
			}
		}

		return object;
	}

	/**
	 * Convert a ReadableArray object to his JSONArray counterpart recursively
	 * @param array ReadableArray object to be converted
	 * @return Converted JSONArray
	 */
	public static JSONArray convertArrayToJson(ReadableArray array) throws JSONException {
		JSONArray jsonArray = new JSONArray();

		for (int i = 0; i < array.size(); i++) {
			switch (array.getType(i)) {
				case Null:
					// Nulls in arrays are kept as JSONObject.NULL, so later elements keep their
					// index.
					jsonArray.put(JSONObject.NULL);
					break;

				case Boolean:
					jsonArray.put(array.getBoolean(i));
					break;

				case Number:
					jsonArray.put(array.getDouble(i));
					break;

				case String:
					jsonArray.put(array.getString(i));
					break;

				case Map:
					jsonArray.put(convertMapToJson(Objects.requireNonNull(array.getMap(i))));
					break;

				case Array:
					jsonArray.put(convertArrayToJson(Objects.requireNonNull(array.getArray(i))));
					break;
			}
		}

		return jsonArray;
	}

}
