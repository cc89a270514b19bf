/*
 * Shows a reaction button: an icon with a count beside it, built from an element's reaction fields
 * and one entry of the given reaction sets. The constructor adds both child views, copies the
 * element data into a ReactionDataModel held in an AtomicReference, then configures visibility,
 * layout, the reacted or unreacted look and a click listener. Each click flips the reacted flag,
 * writes the new count into the result JSON under the count view's tag, swaps in a new model
 * snapshot, restyles the views and passes the new state to the element's reactionClick callback.
 */
package co.evrato.fc.layout_components.views.components

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import co.evrato.fancompanion.extensions.fixUrl
import co.evrato.fc.layout_components.models.BaseDataModel
import co.evrato.fc.layout_components.models.ElementDataModel
import co.evrato.fc.layout_components.models.ReactionModel
import co.evrato.fc.layout_components.models.appearance.TypographyModel
import co.evrato.fc.layout_components.tools.DimensionsHelper
import co.evrato.fc.layout_components.tools.DownloadHelper
import co.evrato.fc.layout_components.tools.NumberFormattingTools

import com.bumptech.glide.Glide

import java.util.concurrent.atomic.AtomicReference

import org.json.JSONObject

@SuppressLint("ViewConstructor")
internal class ReactionsComponent(
    context: Context,
    private val reactionSets: ArrayList<ReactionModel>?,
    elementData: BaseDataModel
) :
    ConstraintLayout(context), BaseComponentInterface {

    private val iconView = ImageView(context)
    private val countView = AppCompatTextView(context)
    /**
     * Holds the current ReactionDataModel snapshot, which is replaced whole on each click or data
     * update rather than edited in place; it stays null until element data of type
     * ElementDataModel arrives.
     */
    private val _reactionDataModel = AtomicReference<ReactionDataModel>()
    private val reactionDataModel: ReactionDataModel
        get() = _reactionDataModel.get()

    /**
     * Key used to read and write this reaction's count in the result JSON; it is only meaningful
     * after initParameters has put the chosen ReactionModel's name into the tag.
     */
    private val countViewTag: String
        get() = countView.tag.toString()

    private var reactionModel: ReactionModel? = null

    init {
        initLayout()
        mapElementDataToReactionDataModel(elementData)
        initParameters()
    }

    /**
     * Chooses a reaction set by name: a single-entry list always gives its only entry, otherwise
     * "_1" gives index 0 and "_2" gives index 1, and getOrNull turns a missing index into null.
     */
    private fun getReactionModel(reactionName: String?): ReactionModel? =
        when {
            reactionName.isNullOrEmpty() -> {
                null
            }
            reactionSets == null -> {
                null
            }
            // The size check comes first, so a name such as "like_2" with a one-entry list still
            // gives entry 0 rather than null.
            reactionSets.size == 1 || reactionName.contains("_1") -> {
                reactionSets.getOrNull(0)
            }
            reactionName.contains("_2") -> {
                reactionSets.getOrNull(1)
            }
            else -> {
                null
            }
        }

    /**
     * Visible only when reactions are enabled and the name is non-null, non-empty and does not
     * contain "_none".
     */
    private fun getReactionVisible(reactionModel: ReactionDataModel): Boolean {
        return if (reactionModel.reactionsEnabled) {
            reactionModel.reactionName?.let {
                it.isNotEmpty() && !it.contains("_none")
            } ?: false
        } else {
            false
        }
    }

    private fun initLayout() {
        iconView.id = View.generateViewId()
        countView.id = View.generateViewId()

        // Both sides of the icon use 32 passed through DimensionsHelper.toDP; the count view wraps
        // its content.
        val toDP = DimensionsHelper.toDP(resources, 32)

        addView(iconView, 0, LayoutParams(toDP, toDP))
        addView(countView, 1, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    private fun initParameters() {
        // With no model, for example when only non-ElementDataModel data has been passed in, the
        // component is hidden and nothing else is set up.
        if (_reactionDataModel.get() == null) {
            visibility = View.GONE
            return
        }

        // Change visibility
        val reactionVisibility = getReactionVisible(reactionDataModel)
        visibility = if (reactionVisibility) View.VISIBLE else View.GONE
        if (!reactionVisibility) return

        // Kept in a field so later code can reach the chosen set; a null result leaves the views
        // unstyled and without a click listener.
        reactionModel = getReactionModel(reactionDataModel.reactionName)

        reactionModel?.let { reactionModel ->
            countView.tag = reactionModel.name
            layoutReactionViews(reactionModel)
            // Update states
            if (reactionDataModel.reacted) {
                updateOnReacted(reactionModel)
            } else {
                updateOnUnReacted(reactionModel)
            }
            // Add onclick listener
            setOnClickListener {
                // Example: not reacted with a stored count of 5 becomes reacted with 6, and
                // un-reacting from 6 stores 5.
                val reacted = !reactionDataModel.reacted
                // The model must be replaced before the UI update below, because updateOnReacted
                // and updateOnUnReacted read the count back from the model.
                updatedReactionModel(
                    reacted = reacted,
                    count = reactionDataModel.getCount(countViewTag) + if (reacted) 1 else -1
                )
                // Update UI
                if (reacted) {
                    updateOnReacted(reactionModel)
                    performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                } else {
                    updateOnUnReacted(reactionModel)
                }
                // Execute click
                reactionDataModel.reactionClick?.invoke(iconView, reacted, reactionModel.name)
            }
        }
    }

    private fun layoutReactionViews(reaction: ReactionModel) {
        val constraintSet = ConstraintSet().apply {
            // Cloning first keeps the constraints already on this layout, so only the connections
            // below are added or replaced.
            clone(this@ReactionsComponent)
            connect(
                iconView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP
            )
            connect(
                iconView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM
            )
            // With iconLeft the icon sticks to the parent's start edge, otherwise to its end edge;
            // it is centred vertically by the top and bottom links above.
            connect(
                iconView.id,
                if (reaction.iconLeft) ConstraintSet.START else ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                if (reaction.iconLeft) ConstraintSet.START else ConstraintSet.END
            )
            // Text
            connect(
                countView.id, ConstraintSet.TOP, iconView.id, ConstraintSet.TOP
            )
            connect(
                countView.id, ConstraintSet.BOTTOM, iconView.id, ConstraintSet.BOTTOM
            )
            // Example: with iconLeft the count's start joins the icon's end, with a start margin
            // of 4 through toDP; otherwise the count's end joins the icon's start, with an end
            // margin.
            connect(
                countView.id,
                if (reaction.iconLeft) ConstraintSet.START else ConstraintSet.END,
                iconView.id,
                if (reaction.iconLeft) ConstraintSet.END else ConstraintSet.START
            )
            setMargin(
                countView.id,
                if (reaction.iconLeft) ConstraintSet.START else ConstraintSet.END,
                DimensionsHelper.toDP(resources, 4)
            )
        }
        constraintSet.applyTo(this)
    }

    private fun mapElementDataToReactionDataModel(elementData: BaseDataModel) {
        if (elementData is ElementDataModel) {
            _reactionDataModel.set(
                ReactionDataModel(
                    elementData.reactionName,
                    elementData.reactionsEnabled,
                    elementData.reacted,
                    elementData.reactionResult,
                    elementData.reactionClick
                )
            )
        } else {
            // Non-ElementDataModel input leaves the earlier model in place, so a later
            // initParameters still uses the old data.
            return
        }
    }

    /**
     * Set count text, left empty when the count is not positive
     *
     **/
    private fun setCount(value: Int) {
        countView.text = if (value > 0) NumberFormattingTools.format(value.toLong()) else ""
    }

    /**
     * A null image leaves the current icon as it is; a name found by
     * DownloadHelper.loadBitmapFromAssets is shown directly, and anything else is loaded by Glide
     * as a URL after fixUrl.
     */
    private fun updateIconImage(image: String?) {
        image?.let {
            val loadBitmapFromAssets = DownloadHelper.loadBitmapFromAssets(context, it)
            if (loadBitmapFromAssets != null) {
                iconView.setImageBitmap(loadBitmapFromAssets)
            } else {
                Glide.with(context).load(it.fixUrl()).into(iconView)
            }
        }
    }

    private fun updateOnReacted(reaction: ReactionModel) {
        updateIconImage(reaction.selectedIcon)
        updateTypography(reaction.selectedTypography)
        setCount(reactionDataModel.getCount(countViewTag))
    }

    private fun updateOnUnReacted(reaction: ReactionModel) {
        updateIconImage(reaction.unselectedIcon)
        updateTypography(reaction.unselectedTypography)
        setCount(reactionDataModel.getCount(countViewTag))
    }

    /**
     * A null model keeps the current style, and the size is always set from the model in sp, while
     * font and colour change only when present.
     */
    private fun updateTypography(typographyModel: TypographyModel?) {
        // Apply style
        typographyModel?.let {
            it.font?.getTypeface(context)?.let { typeface ->
                countView.typeface = typeface
            }
            countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, it.size.toFloat())
            it.colour?.let { colour ->
                countView.setTextColor(colour.color)
            }
            // Extra line spacing is added only for positive spacing, converted through toDP, with
            // a multiplier of 1.
            if (it.spacing > 0) {
                countView.setLineSpacing(DimensionsHelper.toDP(resources, it.spacing).toFloat(), 1f)
            }
        }
    }

    /**
     * Mapping data
     *
     **/
    private fun updatedReactionModel(reacted: Boolean, count: Int) {
        // Mapping count to json
        val jsonObject = reactionDataModel.reactionResult ?: JSONObject()
        // When a result JSON already exists, that same object is changed and then placed in the
        // new snapshot, so the old snapshot sees the new count too.
        jsonObject.put(countViewTag, count)
        val reactionDataModel = reactionDataModel.copy(
            reacted = reacted,
            reactionResult = jsonObject
        )
        _reactionDataModel.set(reactionDataModel)
    }

    /**
     * Runs the same mapping and setup as the constructor, so layout, styles and the click listener
     * are applied again for the new data.
     */
    override fun setElementData(elementDataModel: BaseDataModel) {
        mapElementDataToReactionDataModel(elementDataModel)
        initParameters()
    }
}
