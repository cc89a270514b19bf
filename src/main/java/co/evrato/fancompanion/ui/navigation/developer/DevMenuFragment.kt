/*
 * Shows a developer screen with three parts: the topics from a bundled JSON asset as checkboxes
 * tied to live subscriptions, a dialog listing which optional features are removed, and a button
 * that forces a crash. On attach the fragment is injected from the application component, so both
 * managers are ready before onViewCreated uses them. onViewCreated binds the layout, registers the
 * fragment with the navigation manager and builds the topic section. When the view is destroyed,
 * the binding is cleared first and then any callback set through addOnDestroyViewListener runs.
 */
package co.evrato.fancompanion.ui.navigation.developer

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import co.evrato.fancompanion.NavigationManager
import co.evrato.fancompanion.R
import co.evrato.fancompanion.RMApplication
import co.evrato.fancompanion.databinding.FragmentDevMenuBinding
import co.evrato.fancompanion.listeners.OnNavigationListener
import co.evrato.fancompanion.manager.ComscoreManager
import co.evrato.fancompanion.manager.SelfieManager
import co.evrato.fancompanion.services.analytics.adobe.AdobeAnalyticsTracker
import co.evrato.fancompanion.ui.navigation.competition.CompetitionFragment
import co.evrato.fancompanion.ui.navigation.vote.evrato.AuthenticationProvider
import co.evrato.fancompanion.ui.topics.TopicsSubscriptionManager
import co.evrato.fancompanion.ui.topics.model.SettingList
import co.evrato.fancompanion.ui.topics.model.Topic
import co.evrato.mercury.tools.GsonTools
import co.evrato.mercury.tools.StreamTools
import java.io.InputStream
import javax.inject.Inject

class DevMenuFragment : Fragment(), OnNavigationListener {

    @Inject lateinit var mTopicsSubscriptionManager: TopicsSubscriptionManager
    @Inject lateinit var navigationManager: NavigationManager
    /**
     * Holds one callback at a time, so a later call to addOnDestroyViewListener replaces the
     * earlier one.
     */
    private var destroyViewListener: (()-> Unit)? = null
    /**
     * Non-null only between onViewCreated and onDestroyView; read it through binding.
     */
    private var _binding: FragmentDevMenuBinding? = null

    companion object {

        fun newInstance(): DevMenuFragment {
            val fragment = DevMenuFragment()
            return fragment
        }
    }

    override val isAddedToBackStack: Boolean
        get() = false

    fun addOnDestroyViewListener(onViewDestroy:() -> Unit) {
        this.destroyViewListener = onViewDestroy
    }

    /**
     * Appends the section at the end of the scroll container, or adds nothing when no topics load,
     * which includes a missing or unreadable asset.
     */
    private fun addTopicsSection(view: View) {
        val scrollContainer: LinearLayout = view.findViewById(R.id.linear_layout_container_scroll)

        val topics = loadTopics()
        if (topics.isNotEmpty()) {
            scrollContainer.addView(createTopicsSection(topics))
        }
    }

    /**
     * Throws from the click handler on the main thread; nothing here catches it, so the app
     * process ends.
     */
    private fun triggerCrash() {
        throw RuntimeException("Test Crash")
    }

    /**
     * Builds a header labelled from resources and one row per topic. Each row's checkbox carries
     * its Topic as a tag so the shared change handler can find which topic changed.
     */
    private fun createTopicsSection(topics: List<Topic>): View? {
        val layoutSectionItem = View.inflate(context, R.layout.dev_menu_section_item, null) as ConstraintLayout
        val sectionName: TextView = layoutSectionItem.findViewById(R.id.text_view_name_section)
        val bodyGroup: LinearLayout = layoutSectionItem.findViewById(R.id.linear_layout_body_section)

        sectionName.setText(R.string.dev_menu_section_topics_label)
        for (topic in topics) {
            val layoutTopicItem = View.inflate(context, R.layout.dev_menu_topic_item, null) as ConstraintLayout
            val topicName: TextView = layoutTopicItem.findViewById(R.id.text_view_name_topic)
            val checkBox: AppCompatCheckBox = layoutTopicItem.findViewById(R.id.check_box_state)

            checkBox.setTag(R.id.dev_menu_topics_id, topic)
            topicName.text = topic.label
            // The checked state is set before the listener is attached, so this first assignment
            // does not call subscribe or unsubscribe.
            checkBox.isChecked = isTopicSubscribed(topic.id)
            checkBox.setOnCheckedChangeListener { button, isChecked -> onTopicToggled(button, isChecked) }

            bodyGroup.addView(layoutTopicItem)
        }
        return layoutSectionItem
    }

    /**
     * z is the new checked state: true subscribes and false unsubscribes, using the id of the
     * Topic stored in the button's tag.
     */
    private fun onTopicToggled(button: CompoundButton, z: Boolean) {
        val topic = button.getTag(R.id.dev_menu_topics_id) as Topic
        if (z) {
            mTopicsSubscriptionManager.subscribeOn(topic.id)
        } else {
            mTopicsSubscriptionManager.unsubscribeFrom(topic.id)
        }
    }

    /**
     * Reads builder_setting_list.json from the activity's assets and parses it with Gson. It
     * returns null when the fragment has no activity or the read throws, and in that case the
     * exception is only printed.
     */
    private fun loadSettingList(): SettingList? {
        val context: Context? = activity
        var configFileContent: String? = null
        if (context != null) {
            try {
                val inputStream: InputStream = context.assets.open("builder_setting_list.json")
                configFileContent = StreamTools.readTextStream(inputStream)
            } catch (io: Exception) {
                io.printStackTrace()
            }
        }
        return if (configFileContent != null) {
            GsonTools.getGson().fromJson(configFileContent, SettingList::class.java)
        } else {
            null
        }
    }

    /**
     * Throws if read outside the view lifecycle, because _binding is null then.
     */
    private val binding: FragmentDevMenuBinding
        get() = _binding!!

    /**
     * Falls back to an empty list when the settings or their topic list are null.
     */
    private fun loadTopics(): List<Topic> {
        val setting = loadSettingList()
        return setting?.topics ?: emptyList()
    }

    /**
     * Linear scan of the current subscription ids. For example, with subscriptions [a, b], topic b
     * returns true on the second comparison and topic c returns false.
     */
    private fun isTopicSubscribed(topicId: String): Boolean {
        for (currentId in mTopicsSubscriptionManager.getSubscriptionsList()) {
            if (currentId == topicId) return true
        }
        return false
    }

    private fun onLibrariesInfoClicked(view: View) {
        showLibraries()
    }

    private fun onCrashClicked(view: View) {
        triggerCrash()
    }

    /**
     * Builds one line per optional feature from that component's isRemoved flag, and the
     * authentication line also shows the provider type. The lines are then shown in a dialog with
     * a Close button.
     */
    private fun showLibraries() {
        var logInfo = ""
        logInfo += if (SelfieManager.isRemoved) {
            "Selfie Functionality - removed\n"
        } else {
            "Selfie Functionality - not removed\n"
        }

        logInfo += if (ComscoreManager.isRemoved) {
            "Comscore Functionality - removed\n"
        } else {
            "Comscore Functionality - not removed\n"
        }

        logInfo += if (CompetitionFragment.isRemoved) {
            "Competitions Functionality - removed\n"
        } else {
            "Competitions Functionality - not removed\n"
        }

        logInfo += if (AuthenticationProvider.isRemoved) {
            "AuthProvider - removed (" + AuthenticationProvider.getType() + ")\n"
        } else {
            "AuthProvider - not removed(" + AuthenticationProvider.getType() + ")\n"
        }

        logInfo += if (AdobeAnalyticsTracker.isRemoved) {
            "Omniture Functionality - removed\n"
        } else {
            "Omniture Functionality - not removed\n"
        }

        // context is null once the fragment is detached; no dialog appears then.
        context?.let { ctx ->
            val builder = AlertDialog.Builder(ctx)
            builder.setTitle("Libraries")
            builder.setMessage(logInfo)
            builder.setNegativeButton("Close") { dl, _ -> dl.dismiss() }
            builder.show()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection has to happen here, before onViewCreated, which uses both injected managers.
        RMApplication.INSTANCE.appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_dev_menu, container, false)
    }

    override fun onDestroyView() {
        // The binding is released before super and before the callback, so the callback runs after
        // the view is already gone.
        this._binding = null
        super.onDestroyView()
        destroyViewListener?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Bind first, because the binding getter used below throws until _binding is set.
        _binding = FragmentDevMenuBinding.bind(view)
        navigationManager.attachFragment(this)

        addTopicsSection(view)
        binding.librariesInfoButton.setOnClickListener(View.OnClickListener { view -> onLibrariesInfoClicked(view) })
        binding.crashAppBtn.setOnClickListener{ view -> onCrashClicked(view) }
    }
}
