/*
 * Maps a sort key to the field string it sorts by.
 */
package co.evrato.fancompanion.enum_

enum class SortOrderEnum(val translation: String) {
    ELEMENT_TITLE("title"),
    CUSTOM_FIELD("customOrder"),
    OTHER("publishedAt");

    companion object {
        /**
         * Compares constant names ignoring case, so "element_title" gives ELEMENT_TITLE, and any
         * other key gives OTHER.
         */
        fun findByName(key: String): SortOrderEnum {
            return values().find {
                it.name.equals(key, true)
            } ?: OTHER
        }

        /**
         * An unknown key therefore gives "publishedAt".
         */
        fun getTranslation(key: String): String {
            return findByName(key).translation
        }
    }
}
