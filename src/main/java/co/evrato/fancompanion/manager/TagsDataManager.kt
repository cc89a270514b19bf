/*
 * Counts how often each tag is seen on elements and stores the counts in a string key-value
 * storage, keyed by tag name. addTags reads each count through the nested repository, increments
 * it and writes it back. The repository turns a TagViewEvent into a dash-separated string and
 * parses it again on every read. getMostPopularEnabled picks the highest count that meets a
 * minimum taken from the app setup view model.
 */
package co.evrato.fancompanion.manager

import co.evrato.fancompanion.core.model.Element
import co.evrato.fancompanion.extensions.getElementTags
import co.evrato.fancompanion.model.TagViewEvent
import co.evrato.fancompanion.ui.AppSetupViewModel

class TagsDataManager (storage: DefaultLocalStorage<String>, val appSetupViewModel: AppSetupViewModel) {

    private val tagRepository = TagLocalRepository(storage)

    companion object {
        const val TAG = "TagsDataManager"
        const val SCOPE = TAG
        const val DEFAULT_MIN_COUNT = 0
        const val FEATURED_TAG = "featured"
    }

    interface TagRepository {
        fun getTag(tag: String): TagViewEvent?
        fun saveTag(tagViewEvent: TagViewEvent)
        fun getAllTags(): List<TagViewEvent>
    }

    class TagLocalRepository(private val storage: DefaultLocalStorage<String>) : TagRepository {
        override fun getTag(tag: String): TagViewEvent? {
            // An empty string serves as the missing-key marker, so a tag with no stored entry
            // yields null.
            val data = storage.getValue(tag, "")
            return if (data.isNotEmpty()) return parseTag(data) else null
        }

        override fun saveTag(tagViewEvent: TagViewEvent) {
            val tagString = formatTag(tagViewEvent)
            storage.putValue(tagViewEvent.tag, tagString)
        }

        override fun getAllTags(): List<TagViewEvent> {
            val allTagsString = storage.getAll()
            return allTagsString.map {
                parseTag(it.value)
            }
        }

        // Stored format is "<tag>-<viewCount>-true"; the tag itself may contain '-'
        private fun parseTag(tagString: String): TagViewEvent {
            // For example, "my-tag-5-true" splits into four parts. Joining the first two gives
            // "my-tag-", which is trimmed to "my-tag", and the second-to-last part, 5, becomes the
            // count.
            val components = tagString.split("-")
            // A string with fewer than three parts, such as "abc", is read as that text with a
            // count of 0.
            if (components.size < 3) return TagViewEvent(components[0], 0)
            val tag = components.joinToString(
                separator = "-",
                limit = components.size - 2,
                truncated = ""
            ).trimEnd('-')
            // toInt throws NumberFormatException if this part is not a whole number.
            val viewCount = components[components.size - 2].toInt()

            return TagViewEvent(tag, viewCount)
        }

        private fun formatTag(tagViewEvent: TagViewEvent): String {
            return "${tagViewEvent.tag}-${tagViewEvent.viewCount}-true"
        }
    }

    fun addTags(element: Element) {

        val tags = element.getElementTags()

        // A tag repeated in one element is counted once per occurrence, because the next lookup
        // reads back each save.
        tags.forEach { tag ->
            val trimmedTag = tag.trim()
            val existingTag = tagRepository.getTag(trimmedTag)

            val update = if (existingTag != null) {
                TagViewEvent(existingTag.tag, existingTag.viewCount + 1)
            } else {
                TagViewEvent(trimmedTag, 1)
            }
            tagRepository.saveTag(update)
        }
    }

    fun getMostPopularEnabled(): TagViewEvent? {

        // The minimum is read again for each tag. maxByOrNull returns null when no tag qualifies
        // and returns the first of any tied counts.
        return getAllTags()
            .filter { it.viewCount >= getRecommendedMinCount()}
            .maxByOrNull { it.viewCount }

    }

    fun getAllTags(): List<TagViewEvent> {
        return tagRepository.getAllTags()
    }

    fun getAllTagsString(): String {
        return getAllTags().map { it.tag }.toString()
    }

    private fun getRecommendedMinCount(): Int {
        return try {
            appSetupViewModel.recommendedData.recommendedContentMinCount
        } catch (e: Exception) {
            DEFAULT_MIN_COUNT
        }
    }

}
