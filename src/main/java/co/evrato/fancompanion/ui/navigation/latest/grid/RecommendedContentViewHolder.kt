/*
 * Shows a grid row holding a horizontal rail of content picked by tag, loaded lazily when the row
 * is attached. bind only stores the element in pendingElement; onAttached then runs showElement,
 * which resolves the tag, sets the title, builds a fresh rail adapter and starts an IO coroutine
 * that asks the repository for items. The result is handed back on the main thread to
 * showRailItems, which fills the rail or shows the empty view. onDetached cancels that job and
 * clears the pending element, so a new bind is needed before the next attach shows anything. Rail
 * taps come back through this holder as the OnItemClickListener, which records analytics before
 * forwarding them.
 */
package co.evrato.fancompanion.ui.navigation.latest.grid

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.evrato.fancompanion.R
import co.evrato.fancompanion.RMApplication
import co.evrato.fancompanion.core.model.Element
import co.evrato.fancompanion.extensions.longTitle
import co.evrato.fancompanion.extensions.promotedTag
import co.evrato.fancompanion.manager.TagsDataManager
import co.evrato.fancompanion.model.DiscoverElement
import co.evrato.fancompanion.repository.RecommendedContentRepository
import co.evrato.fancompanion.services.ElementsService
import co.evrato.fancompanion.services.analytics.AnalyticsTracking
import co.evrato.fancompanion.ui.navigation.latest.grid.content_rail.ContentRailAdapter
import co.evrato.fc.layout_components.models.SpecModel
import co.evrato.fc.layout_components.tools.DimensionsHelper
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * maxNumberOfCards and elementsProvider are not kept as fields; they are used only to build the
 * repository.
 */
class RecommendedContentViewHolder(itemView: View,
                                   private val elementListener: GridAdapter.OnItemClickListener,
                                   private val specModel: SpecModel,
                                   private val tagsDataManager: TagsDataManager,
                                   maxNumberOfCards: Int,
                                   elementsProvider: (tags: List<String>) -> List<Element>) : GridViewHolder(itemView), GridAdapter.OnItemClickListener {

    /**
     * The context getter reads itemView.context, which the superclass already holds when this
     * initializer runs.
     */
    private val repository: RecommendedContentRepository =
            RecommendedContentRepository(context, ElementsService, maxNumberOfCards, elementsProvider)

    private val nameTextView: TextView = itemView.findViewById(R.id.nameTextView)
    private val progressView: ProgressBar = itemView.findViewById(R.id.progressView)
    private val emptyView: RelativeLayout = itemView.findViewById(R.id.emptyView)

    private val railContainer: ConstraintLayout = itemView.findViewById(R.id.railContainer)
    private val railRecyclerView: RecyclerView = itemView.findViewById(R.id.railRV)

    private var railAdapter: ContentRailAdapter? = null

    /**
     * Holds the element from bind until attach; null means there is nothing waiting to be shown.
     */
    private val pendingElement = AtomicReference<Element?>(null)

    private lateinit var tag: String
    private var loadJob: Job? = null

    /**
     * True only when the tag came from the fallback, which makes trackRailClick send the
     * recommended event instead of the promotional one.
     */
    private var recommended = false

    init {
        // The cast throws if the item view has no RecyclerView.LayoutParams yet.
        val params = itemView.layoutParams as RecyclerView.LayoutParams

        // Half of the global card padding above and below the rail
        val margin = DimensionsHelper.toDP(context.resources, specModel.globalCardPadding) / 2
        params.setMargins(0, margin, 0, margin)

        itemView.layoutParams = params
    }

    override fun onElementClick(elementId: String) {
        trackRailClick()
        elementListener.onElementClick(elementId)
    }

    private fun showElement(element: Element) {
        val longTitle = element.longTitle()

        tag = element.promotedTag()

        // The rail is hidden and the flag is reset on every show, so state from a recycled row
        // does not carry over.
        railContainer.visibility = View.GONE
        recommended = false

        // A new adapter is made on each show, so items from an earlier load are dropped.
        setupRail()

        // Without a promoted tag the rail falls back to the most popular tag
        when {
            tag.isEmpty() -> {
                recommended = true
                tag = tagsDataManager.getMostPopularEnabled()?.tag ?: "featured"
            }
        }

        // Reached with an empty tag only when the popular-tag lookup itself returns one; that case
        // shows the empty view and loads nothing.
        if (tag.isNotEmpty()) {
            emptyView.visibility = View.GONE
            progressView.visibility = View.VISIBLE

            // Case-sensitive placeholder swap, e.g. "More {{tag}}" with tag "featured" gives "More
            // featured".
            nameTextView.text = longTitle.replace("{{tag}}", tag, false)

            // Only loadJob refers to this scope, so cancelling it in onDetached is the one way the
            // load stops early.
            loadJob = CoroutineScope(Dispatchers.IO).launch {
                val elements = repository.getElements(tag, element.id)
                // The views may only be touched on the main thread, hence the switch before
                // showing results.
                withContext(Dispatchers.Main) {
                    showRailItems(elements)
                }
            }
        } else {
            progressView.visibility = View.GONE
            emptyView.visibility = View.VISIBLE
        }
    }

    val context: Context get() = this.itemView.context

    private fun setupRail() {
        railAdapter = ContentRailAdapter(context, this.specModel, this)
        railRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        railRecyclerView.adapter = railAdapter
    }

    override fun bind(element: Element, position: Int, adapter: GridAdapter) {
        // Stores the element only if none is pending, so a second bind before detach keeps the
        // first element.
        pendingElement.compareAndSet(null, element)
    }

    private fun trackRailClick() {
        if (recommended) {
            RMApplication.sGlobalAnalyticsTracker.track(AnalyticsTracking.getRecommendedRailClick())
        } else {
            RMApplication.sGlobalAnalyticsTracker.track(AnalyticsTracking.getPromotionalRailClick())
        }
    }

    private fun showRailItems(elements: List<DiscoverElement>) {
        progressView.visibility = View.GONE

        if (elements.isNotEmpty()) {
            railContainer.visibility = View.VISIBLE
            railAdapter?.setRailItems(elements)
        } else {
            emptyView.visibility = View.VISIBLE
        }
    }

    override fun onAttached(holder: GridViewHolder) {
        // The callback can name another holder; the itemId check ignores any that are not this
        // row.
        if (holder.itemId != itemId)  {
            return
        }
        val element = pendingElement.get()
        if(element != null) {
            showElement(element)
        }
    }

    override fun onDetached(holder: GridViewHolder) {
        if (holder.itemId != itemId)  {
            return
        }
        // Cancelling stops a late result from filling a rail that is no longer shown.
        loadJob?.cancel()
        pendingElement.set(null)
    }

    /**
     * Forwarded without analytics, unlike onElementClick.
     */
    override fun onUnavailableElementClick() {
        elementListener.onUnavailableElementClick()
    }

    companion object
}
