/*
 * Converts a LViS library element plus its event into the app's core Element model. create()
 * copies common fields, adds poll-only data such as question, options and results, and
 * type-specific settings for RegularPoll and Quiz. It also derives topics and whether results may
 * be shown. The companion from is the single entry point.
 */
package co.evrato.fancompanion.lvis.model

import co.evrato.fancompanion.core.model.PollResultSource
import co.evrato.fancompanion.extensions.elementState
import co.evrato.fancompanion.toMap

import com.google.gson.JsonObject

import uk.co.evrato.lvis.model.Event
import uk.co.evrato.lvis.model.elements.RegularPoll
import uk.co.evrato.lvis.model.elements.base.BasePoll
import uk.co.evrato.lvis.model.elements.base.Element
import uk.co.evrato.lvis.model.elements.base.Frame
import uk.co.evrato.lvis.model.elements.base.Quiz

class LViSElement(
    private val element: Element,
    private val event: Event
) {
    /**
     * Topics are customFields keys starting with "topic_" whose value is true, with the prefix
     * removed. For example, topic_news true and topic_sport false give ["news"]. A non-Frame
     * element has no topics.
     */
    private fun getElementTopics(): List<String> {
        val customFields = (element as? Frame)?.customFields ?: return emptyList()
        return customFields.keySet().filter { it.startsWith("topic_") && customFields[it].asBoolean }
            .map {
                it.removePrefix("topic_")
            }
    }

    /**
     * Null for non-polls and for polls without results. Each entry is a map holding the votes and
     * percentage integers.
     */
    private fun getPollResults(): List<Map<String, Int>>? {
        val baseResults = when (element) {
            is BasePoll -> element.results
            else -> return null
        }
        return baseResults?.map { result ->
            val obj = result.asJsonObject
            mapOf(
                "votes" to obj["votes"].asInt,
                "percentage" to obj["percentage"].asInt
            )
        }
    }

    /**
     * Per source, it reads the source name, voter count, and the same votes and percentage maps as
     * the overall results.
     */
    private fun getPollResultsPerSource(): List<PollResultSource>? {
        val resultSources = when (element) {
            is BasePoll -> element.resultsPerSource
            else -> return null
        }
        return resultSources?.map { result ->
            val obj = result.asJsonObject

            val source = obj["source"].asString
            val voters = obj["voters"].asInt
            val results = obj["results"].asJsonArray.map {
                val resultObject = it as JsonObject
                mapOf(
                    "votes" to resultObject["votes"].asInt,
                    "percentage" to resultObject["percentage"].asInt
                )
            }

            PollResultSource(source, voters, results)
        }
    }

    private fun isPoll() = element is BasePoll

    /**
     * Only RegularPoll and Quiz are checked; Diametric and all other elements give false.
     */
    private fun canShowResults() = when (element) {
        is RegularPoll -> element.hasResults()
        is Quiz -> element.hasResults()
        else -> false
    }

    /**
     * Requires the element to be a Frame, because the duration cast throws otherwise.
     */
    internal fun create(): co.evrato.fancompanion.core.model.Element {

        return co.evrato.fancompanion.core.model.Element(
            id = element.id,
            publishedAt = element.publishedAt,
            updatedAt = element.updatedAt,
            duration = (element as Frame).duration,
            contentType = element.contentType,
            state = element.elementState(),
            fields = element.customFields.toMap(),
            topics = getElementTopics(),
            isFixed = element.hasFixedDuration(),
            eventId = event.id,
            eventFields = event.customFields?.toMap() ?: emptyMap(),
            question = if (element is BasePoll) {
                element.question.asJsonObject.toMap()
            } else null,
            options = if (element is BasePoll) {
                element.options.asJsonArray.toMap()
            } else null,
            isPoll = isPoll(),
            isVoted = element is BasePoll && element.hasUserVoted(),
            revealMode = (element as? RegularPoll)?.revealResultsMode,
            maxOptionsPerVote = (element as? RegularPoll)?.maxOptionsPerVote,
            minOptionsPerVote = (element as? RegularPoll)?.minOptionsPerVote,
            maxVotesPerOption = (element as? RegularPoll)?.maxVotesPerOption,
            correctOption = (element as? Quiz)?.correctOption,
            results = getPollResults(),
            canShowResult = canShowResults(),
            resultsPerSource = getPollResultsPerSource(),
            votes = (element as? BasePoll)?.userVote?.toMutableList()
        )
    }

    /**
     * Builds a temporary wrapper and returns only the converted core element.
     */
    companion object {
        fun from(element: Element, event: Event) =
            LViSElement(element, event).create()
    }
}
