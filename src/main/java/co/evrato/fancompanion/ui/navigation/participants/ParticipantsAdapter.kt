/*
 * Shows participant entries in a RecyclerView. Every row inflates the same item layout, and its
 * container is filled at bind time with either a header view or a CardView built from the
 * SpecModel. The adapter shares the caller's ArrayList with a ParticipantsMatrix built from that
 * list and the tablet flag. The matrix only feeds computePaddings, which picks card padding from
 * the row's edge and column checks. add appends to the same list, rebuilds the matrix and only
 * then notifies the inserted range, so binds of new positions see an up-to-date matrix.
 */
package co.evrato.fancompanion.ui.navigation.participants

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import co.evrato.fancompanion.R
import co.evrato.fancompanion.RMApplication
import co.evrato.fc.layout_components.models.SpecModel
import co.evrato.fc.layout_components.tools.toPx
import co.evrato.fc.layout_components.views.CardView

class ParticipantsAdapter(
    private val context: Context?,
    private val participants: ArrayList<ParticipantsAdapterModel>,
    private val specModel: SpecModel,
    private val onItemClickListener: OnItemClickListener
) : RecyclerView.Adapter<ParticipantsAdapter.ParticipantsViewHolder>() {

    /**
     * Rebuilt in add whenever the list grows, so its position checks match the current list
     * contents.
     */
    private var matrix = ParticipantsMatrix(participants, RMApplication.isTablet)

    override fun getItemCount(): Int {
        return participants.size
    }

    /**
     * HEADER and CONTENT get separate ordinals, so they get separate view pools even though
     * onCreateViewHolder inflates the same layout for both.
     */
    override fun getItemViewType(position: Int): Int {
        return participants[position].type.ordinal
    }

    override fun onBindViewHolder(holder: ParticipantsViewHolder, position: Int) {
        val itemContainer = holder.itemView.findViewById<LinearLayout>(R.id.item_container)
        // Holders are recycled, so clearing the container stops a previous header or card from
        // staying next to the new one.
        itemContainer.removeAllViews()
        if (participants[position].type == ParticipantsAdapterModel.AdapterModelType.HEADER) {
            participants[position].title?.let {
                // With a null context nothing is added and the row stays empty.
                context?.run {
                    val headerView = specModel.getParticipantsHeader(this, it)
                    itemContainer.addView(headerView)
                }
            }
        } else {
            participants[position].participantDataModel?.let {
                context?.run {
                    val cardModel = specModel.getParticipantsCard(it)
                    val cardView = CardView(this, cardModel)
                    itemContainer.addView(cardView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                    val paddings = computePaddings(position)
                    // The padding is set by a posted runnable after this bind returns; for cards
                    // without an appearance this bind leaves the container's padding unchanged.
                    itemContainer.post {
                        // Paddings only apply to cards that have an appearance
                        val border = cardModel.appearance
                        border?.run {
                            itemContainer.setPadding(paddings.leftPadding, paddings.topPadding, paddings.rightPadding, paddings.bottomPadding)
                        }
                    }
                }
            }
            // The listener reads the entry at the position captured when this row was bound, and
            // does nothing if that entry has no participant data.
            holder.itemView.setOnClickListener { view ->
                participants[position].participantDataModel?.let { participantModel ->
                    onItemClickListener.onParticipantClick(participantModel)
                }
            }
        }
    }

    /**
     * Returns paddings from specModel.participantsPadding converted with toPx(). For example, with
     * 16, a left-column card gets 16 left and 8 right, a right-column card gets 8 and 16, and any
     * other card gets 8 and 8; odd values are rounded down by integer division.
     */
    private fun computePaddings(position: Int): PaddingsModel {
        var leftPadding: Int
        var rightPadding: Int
        var topPadding: Int
        var bottomPadding: Int
        // Bottom padding is the full amount in every branch; top is the full amount only when
        // isBelowTopEdge is true and 0 otherwise.
        when {
            matrix.isBelowTopEdge(position) && matrix.isAboveBottomEdge(position) -> {
                topPadding = specModel.participantsPadding.toPx()
                bottomPadding = specModel.participantsPadding.toPx()
            }
            matrix.isBelowTopEdge(position) -> {
                topPadding = specModel.participantsPadding.toPx()
                bottomPadding = specModel.participantsPadding.toPx()
            }
            matrix.isAboveBottomEdge(position) -> {
                topPadding = 0
                bottomPadding = specModel.participantsPadding.toPx()
            }
            else -> {
                topPadding = 0
                bottomPadding = specModel.participantsPadding.toPx()
            }
        }
        when {
            matrix.isLeftColumn(position) -> {
                leftPadding = specModel.participantsPadding.toPx()
                rightPadding = (specModel.participantsPadding.toPx())/2
            }
            matrix.isRightColumn(position) -> {
                leftPadding = (specModel.participantsPadding.toPx())/2
                rightPadding = specModel.participantsPadding.toPx()
            }
            else -> {
                leftPadding = (specModel.participantsPadding.toPx())/2
                rightPadding = (specModel.participantsPadding.toPx())/2
            }
        }
        return PaddingsModel(leftPadding, rightPadding, topPadding, bottomPadding)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParticipantsViewHolder {
        // viewType is not used here; every row uses the same layout and gets its content in
        // onBindViewHolder.
        val view = LayoutInflater.from(context).inflate(R.layout.view_participants_item, parent, false)
        return ParticipantsViewHolder(view)
    }

    /**
     * Appends to the list passed into the constructor. For example, with 10 entries, adding 4
     * notifies positions 10 to 13, and an empty list notifies a zero-length range.
     */
    fun add(data: List<ParticipantsAdapterModel>) {
        val insertStart = participants.size
        participants.addAll(data)
        matrix = ParticipantsMatrix(participants, RMApplication.isTablet)
        notifyItemRangeInserted(insertStart, data.size)
    }

    class ParticipantsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
