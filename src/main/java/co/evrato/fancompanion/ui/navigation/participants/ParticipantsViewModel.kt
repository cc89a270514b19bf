/*
 * Turns the participant categories held by appSetupViewModel into one flat adapter list of header
 * and content rows and publishes it through participantsDataEvent. Categories and participants are
 * filtered on non-empty fields first, and input order is kept. The view model also publishes the
 * current spec model on request and holds the participant the user picked.
 */
package co.evrato.fancompanion.ui.navigation.participants

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import co.evrato.fancompanion.RMApplication
import co.evrato.fancompanion.model.DataEvent
import co.evrato.fancompanion.model.ParticipantEvent
import co.evrato.fancompanion.model.apimodels.ParticipantsCategoryData
import co.evrato.fancompanion.ui.AppSetupViewModel
import co.evrato.fancompanion.ui.navigation.BaseSimpleElementViewModel
import co.evrato.fc.layout_components.models.ParticipantDataModel
import co.evrato.fc.layout_components.models.SpecModel

import javax.inject.Inject

class ParticipantsViewModel
@Inject constructor(val appSetupViewModel: AppSetupViewModel) : BaseSimpleElementViewModel() {
    companion object {
        const val PHONES_COLUMN_NUMBER = 2
        const val TABLET_COLUMN_NUMBER = 3
    }

    private val mutableParticipantsEvent = MutableLiveData<ParticipantEvent>()
    val participantsDataEvent: LiveData<ParticipantEvent> = mutableParticipantsEvent

    // Read through on every access, so each getParticipants call works on the categories
    // appSetupViewModel holds at that moment, not on a snapshot.
    val participants: List<ParticipantsCategoryData> get() = appSetupViewModel.participantsCategories

    private val mutableSpecEvent = MutableLiveData<DataEvent<SpecModel>>()
    val specDataEvent: LiveData<DataEvent<SpecModel>> = mutableSpecEvent

    private val mutableSelectedParticipant = MutableLiveData<ParticipantDataModel>()
    val selectedParticipant: LiveData<ParticipantDataModel> = mutableSelectedParticipant

    // Builds a flat list of category headers, each followed by its participants, and posts it
    fun getParticipants() {
        // Example: category A with two valid participants and category B with none valid give
        // [header A, row, row].
        val list: MutableList<ParticipantsAdapterModel> = mutableListOf()
        filterCategories(participants).forEach { participantsCategoryData ->
            // A category passes filterCategories if it has any participants. Those participants
            // are filtered again here, and a category left with no rows gets no header.
            val rows = toParticipantAdapterModels(
                participantsCategoryData.participants
            )
            if (rows.isEmpty()) return@forEach
            list.add(
                ParticipantsAdapterModel(
                    title = participantsCategoryData.title,
                    type = ParticipantsAdapterModel.AdapterModelType.HEADER
                )
            )
            list.addAll(rows)
        }

        // postValue may be called from any thread; if it is called twice before the main thread
        // runs, observers get only the later list.
        mutableParticipantsEvent.postValue(ParticipantEvent(list))
    }

    // Keeps, in input order, each category whose title and participant list are both non-empty; an
    // empty input gives an empty list.
    fun filterCategories(participantsCategory: List<ParticipantsCategoryData>) : List<ParticipantsCategoryData>{
        val sortedListCategories = mutableListOf<ParticipantsCategoryData>()

        participantsCategory.forEach { participant ->
            if (participant.title.isNotEmpty() && participant.participants.isNotEmpty()) {
                sortedListCategories.add(participant)
            }
        }

        return sortedListCategories
    }

    // Keeps participants with a non-empty title and thumbnailImage, in input order, and wraps each
    // as a CONTENT row; three participants with one lacking a thumbnail give two rows.
    fun toParticipantAdapterModels(categoryParticipants: List<ParticipantDataModel>): List<ParticipantsAdapterModel> {
        val sortedList = mutableListOf<ParticipantDataModel>()

        categoryParticipants.forEach { participant ->
            if (participant.title.isNotEmpty() && participant.thumbnailImage.isNotEmpty()) {
                sortedList.add(participant)
            }
        }

        return sortedList.map {
            ParticipantsAdapterModel(
                participantDataModel = it,
                type = ParticipantsAdapterModel.AdapterModelType.CONTENT
            )
        }
    }

    fun getSpec() {
        // Each call wraps the current specModel in a new DataEvent, even if it has not changed.
        mutableSpecEvent.postValue(DataEvent(RMApplication.uiKitHelper.specModel))
    }

    fun setCurrentParticipant(participantDataModel: ParticipantDataModel) {
        // setValue must run on the main thread, and active observers get the participant before
        // this call returns.
        mutableSelectedParticipant.value = participantDataModel
    }
}
