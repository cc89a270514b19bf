/*
 * Parcels a JSONObject as its JSON text and parses it back on read.
 */
package co.evrato.fancompanion.core.model

import android.os.Parcel
import kotlinx.parcelize.Parceler
import org.json.JSONObject

object JSONObjectParceler : Parceler<JSONObject> {

    override fun JSONObject.write(parcel: Parcel, flags: Int) {
        parcel.writeString(this.toString())
    }

    override fun create(parcel: Parcel): JSONObject {
        // A null string becomes an empty object.
        return JSONObject(parcel.readString() ?: "{}")
    }
}
