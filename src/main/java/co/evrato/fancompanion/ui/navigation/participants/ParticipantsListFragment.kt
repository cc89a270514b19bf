/*
 * Shows one tab's participants in a grid and opens the one the user picks. onViewCreated binds the
 * view and sets up a grid where headers fill a whole row. It then observes three view model
 * streams and asks for the spec. When the spec arrives, an empty adapter is attached and
 * participants are requested; they are then appended to that adapter. A tap or a deep link sets
 * the view model's current participant, and the selectedParticipant observer sends it to an
 * external browser, a detail child fragment or an in-app web view.
 */
package co.evrato.fancompanion.ui.navigation.participants

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import co.evrato.fancompanion.R
import co.evrato.fancompanion.RMApplication
import co.evrato.fancompanion.databinding.FragmentParticipantsBinding
import co.evrato.fancompanion.injection.DaggerViewModelFactory
import co.evrato.fancompanion.model.DataEvent
import co.evrato.fancompanion.model.ParticipantEvent
import co.evrato.fancompanion.services.analytics.AnalyticsTracking
import co.evrato.fancompanion.ui.BaseFragment
import co.evrato.fancompanion.ui.SubNavigationAppearanceListener
import co.evrato.fancompanion.ui.views.SimpleWebViewFragment
import co.evrato.fc.layout_components.models.ParticipantDataModel
import co.evrato.fc.layout_components.models.SpecModel
import co.evrato.fc.layout_components.tools.toPx
import javax.inject.Inject

class ParticipantsListFragment : BaseFragment() {

    @Inject
    lateinit var factory: DaggerViewModelFactory

    /**
     * Scoped to the host activity, so the view model outlives this fragment's view; factory must
     * be injected before the first read, which onAttach ensures.
     */
    private val viewModel: ParticipantsViewModel by activityViewModels { factory }

    private var _binding: FragmentParticipantsBinding? = null
    /**
     * Valid only between onViewCreated and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Tablets get three columns, phones two; the same value is the header span, so a header always
     * fills its row.
     */
    private var spanCount = if (RMApplication.isTablet) 3 else 2

    /**
     * Throws if the arguments have no "uri"; newInstance can store a null uri, which also ends in
     * this exception.
     */
    val currentTabUri: String
        get() = arguments?.getString("uri")
            ?: throw IllegalArgumentException("Participants uri not set")

    private val onItemClickListener: OnItemClickListener =
        object : OnItemClickListener {
            override fun onParticipantClick(participant: ParticipantDataModel) {
                viewModel.setCurrentParticipant(participant)
            }
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injecting here sets factory before onViewCreated first touches viewModel.
        RMApplication.INSTANCE.appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_participants, container, false)
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentParticipantsBinding.bind(view)

        // setup recyclerview
        val gridLayoutManager = GridLayoutManager(context, spanCount)
        // On a phone (spanCount 2), a header returns 2 and takes a full row, while content returns
        // 1, so two items share a row. The cast relies on onSpecLoaded having attached a
        // ParticipantsAdapter before any item is laid out.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val adapter = binding.participantsRecycler.adapter as ParticipantsAdapter
                return when (adapter.getItemViewType(position)) {
                    ParticipantsAdapterModel.AdapterModelType.HEADER.ordinal -> spanCount
                    ParticipantsAdapterModel.AdapterModelType.CONTENT.ordinal -> 1
                    else -> 1
                }
            }
        }
        binding.participantsRecycler.layoutManager = gridLayoutManager

        // observe viewmodel
        viewModel.specDataEvent.observe(viewLifecycleOwner) { dataEvent: DataEvent<SpecModel> -> onSpecLoaded(dataEvent) }
        viewModel.participantsDataEvent.observe(viewLifecycleOwner) { participantEvent: ParticipantEvent -> onParticipantsLoaded(participantEvent) }
        viewModel.selectedParticipant.observe(viewLifecycleOwner) { participant: ParticipantDataModel -> onSelectedParticipant(participant) }

        // get data
        viewModel.getSpec()

    }

    private fun onSpecLoaded(dataEvent: DataEvent<SpecModel>) {
        val specModel = dataEvent.getContent()
        // With null content nothing is set up, so no adapter is attached and no participants are
        // requested.
        if (specModel != null) {
            // Each spec that arrives replaces the adapter with a new empty one; the top padding is
            // the spec's header padding converted with toPx.
            binding.participantsRecycler.adapter = ParticipantsAdapter(context, ArrayList(), specModel, onItemClickListener)
            binding.participantsRecycler.setPadding(0, specModel.participantsHeaderPadding.toPx(), 0, 0)
            // Participants are requested only after the adapter exists, so the cast in
            // onParticipantsLoaded finds a ParticipantsAdapter.
            viewModel.getParticipants()
        }
    }

    private fun onParticipantsLoaded(participantEvent: ParticipantEvent) {
        // Null content leaves the list as it is; otherwise the items are appended to what the
        // adapter already holds, not swapped in.
        val participants = participantEvent.data.getContent() as List<ParticipantsAdapterModel>?
        if (participants != null) {
            val adapter = binding.participantsRecycler.adapter as ParticipantsAdapter
            adapter.add(participants)
        }
    }

    private fun onSelectedParticipant(participant: ParticipantDataModel) {
        openParticipant(participant.title, participant.openAs, participant.clickThroughUrl)
    }

    private fun openParticipant(title: String, openAs: String, clickThroughUrl: String?) {

        // pop up one level back
        navigationManager.forceNavigateBack()

        val homeActivity = homeActivity
        if (homeActivity != null) {
            RMApplication.sGlobalAnalyticsTracker.track(AnalyticsTracking.getParticipantClick(title))
            // Any openAs value other than these three opens nothing, though the back navigation
            // and the click tracking have already run.
            when (openAs) {
                "external" -> {
                    // launch external browser
                    homeActivity.interstitialDialog.handleUrl(homeActivity, clickThroughUrl)
                }
                "native" -> {
                    // navigate to predefined detail page for this participant
                    val participantUri = arguments?.getString("uri") ?: return

                    // The detail page is built from this fragment's own "uri" argument; without
                    // it, the branch returns before anything is shown.
                    val detailFragment = ParticipantDetailFragment.newInstance(participantUri)
                    detailFragment.subNavAppearanceListener = subNavigationAppearanceListener
                    showChildFragment(detailFragment)
                }
                "internal" -> {
                    // show inline browser
                    val internalBrowserFragment = SimpleWebViewFragment.newInstance(clickThroughUrl, true)
                    internalBrowserFragment.subNavigationAppearanceListener = subNavigationAppearanceListener
                    showChildFragment(internalBrowserFragment)
                }
            }
        }

    }

    private fun showChildFragment(baseFragment: BaseFragment) {
        val transaction = childFragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
        // The child is added on top of rootLayout, not swapped in, and it slides in from the
        // right.
        transaction.add(R.id.rootLayout, baseFragment, TAG)
        transaction.commit()
    }

    /**
     * Handed to each detail or web view child when it is opened.
     */
    var subNavigationAppearanceListener: SubNavigationAppearanceListener? = null

    /**
     * Flattens the grouped lists in viewModel.participants and selects the first participant with
     * a matching id and a non-empty title and image. It uses the same setCurrentParticipant path
     * as a tap, and does nothing if there is no match.
     */
    fun openParticipantFromDeepLink(participantId: String) {
        // iterate through all participants and find the correct one
        // this is by looking through a flattened list of list
        var participants = ArrayList<ParticipantDataModel>()
        for (participantsData in viewModel.participants) {
            participants.addAll(participantsData.participants)
        }

        // now find the correct one out of the participants
        for (participant in participants) {
            if (participant.participantId == participantId && participant.title.isNotEmpty() && participant.image.isNotEmpty()) {
                viewModel.setCurrentParticipant(participant)
                return
            }
        }
    }

    companion object {
        /**
         * uri may be null here; currentTabUri then throws when it is read.
         */
        fun newInstance(uri: String?): ParticipantsListFragment {
            return ParticipantsListFragment().apply {
                arguments = bundleOf(
                    "uri" to uri
                )
            }
        }

        private val TAG = ParticipantsListFragment::class.java.simpleName
    }
}
