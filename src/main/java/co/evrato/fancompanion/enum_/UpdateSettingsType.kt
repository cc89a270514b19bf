/*
 * Reads and writes the update-settings mode as its key string with kotlinx.serialization. The
 * companion object is itself the serializer named in @Serializable, and decoding goes through
 * fromKey.
 */
package co.evrato.fancompanion.enum_

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = UpdateSettingsType.Serializer::class)
enum class UpdateSettingsType(val key: String) {
    MANUAL("manual"),
    AUTOMATIC("automatic");

    companion object Serializer : KSerializer<UpdateSettingsType> {
        override fun deserialize(decoder: Decoder): UpdateSettingsType {
            // An unknown string decodes to AUTOMATIC instead of failing.
            return fromKey(decoder.decodeString())
        }

        override fun serialize(encoder: Encoder, value: UpdateSettingsType) {
            encoder.encodeString(value.key)
        }

        /**
         * A primitive string descriptor makes formats such as JSON write a bare string like
         * "manual".
         */
        override val descriptor: SerialDescriptor
            get() = PrimitiveSerialDescriptor("UpdateSettingsType", PrimitiveKind.STRING)

        /**
         * The match is exact and case-sensitive, so "Manual" gives AUTOMATIC.
         */
        fun fromKey(key: String): UpdateSettingsType {
            return values().find { it.key == key } ?: AUTOMATIC
        }
    }
}
