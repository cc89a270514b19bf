/*
 * Checks ParticipantsViewModel's two filters directly, with no screen involved. A category needs a
 * title and at least one participant, and a participant needs both a title and a thumbnail. Each
 * filter keeps the order of its input.
 */
package co.evrato.fancompanion.ui.navigation.participants

import co.evrato.fancompanion.RMApplication
import co.evrato.fancompanion.model.apimodels.ParticipantsCategoryData
import co.evrato.fc.layout_components.models.ParticipantDataModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules of the cast list: what of the settings' categories and participants it leaves out. */
@RunWith(RobolectricTestRunner::class)
class ParticipantsViewModelTest {
    /**
     * Only the title and thumbnail vary; every participant opens natively.
     */
    private fun participant(title: String, thumbnail: String) =
        ParticipantDataModel(title = title, _thumbnail = thumbnail, openAs = "native")

    @Test
    fun categoriesWithoutTitleOrCastAndParticipantsWithoutTitleOrThumbnailAreLeftOut() {
        // Builds the model on the app's own appSetupViewModel from the core component.
        val model = ParticipantsViewModel(RMApplication.INSTANCE.coreComponent.appSetupViewModel)
        // Of the three hosts, only Sam has both a title and a thumbnail.
        val hosts = listOf(participant("Sam", "//media.example/s.png"), participant("", "//media.example/x.png"), participant("Jo", ""))
        val categories = listOf(
            ParticipantsCategoryData("Hosts", hosts),
            ParticipantsCategoryData("", listOf(participant("Kim", "//media.example/k.png"))),
            ParticipantsCategoryData("Judges"),
        )
        // The untitled category is dropped, and so is Judges, which has no participants; Hosts
        // stays although two of its participants are incomplete.
        assertEquals(listOf("Hosts"), model.filterCategories(categories).map { it.title })
        // The participant filter runs on its own list, so here the untitled host and the one
        // without a thumbnail are dropped.
        assertEquals(listOf("Sam"), model.toParticipantAdapterModels(hosts).map { it.participantDataModel!!.title })
    }
}
