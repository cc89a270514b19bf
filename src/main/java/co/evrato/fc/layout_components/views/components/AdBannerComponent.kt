/*
 * Shows an ad banner image whose height is a fixed fraction of its width, and hides itself when
 * the banner is disabled or has no image. The constructor sets full-width layout params and passes
 * the model to setElementData, which can also be called later to rebind. Sizing and image loading
 * are posted to the view's message queue, so they run after the current message, when
 * measuredWidth has normally been set.
 */
package co.evrato.fc.layout_components.views.components

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import co.evrato.fc.layout_components.models.BaseDataModel
import co.evrato.fc.layout_components.models.ElementDataModel
import com.bumptech.glide.Glide

class AdBannerComponent(context: Context, dataModel: BaseDataModel): AppCompatImageView(context), BaseComponentInterface {

    private var dataModel = dataModel
    /**
     * The cast happens during construction, so a model that is not an ElementDataModel throws
     * ClassCastException.
     */
    var elementDataModel = this.dataModel as ElementDataModel
    /**
     * This is the height-to-width factor: a 1000 px wide banner gets (1000 * 0.173).toInt() = 173
     * px of height.
     */
    private val ratio = 0.173

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setElementData(dataModel)
    }

    override fun setElementData(elementDataModel: BaseDataModel) {
        this.dataModel = elementDataModel
        this.elementDataModel = this.dataModel as ElementDataModel

        post {
            layoutParams.height = (measuredWidth * ratio).toInt()
            scaleType = ImageView.ScaleType.FIT_XY

            if(this.elementDataModel.adBannerEnabled && !this.elementDataModel.adBannerImage.isNullOrEmpty()) {
                visibility = View.VISIBLE
                Glide.with(context).load(this.elementDataModel.adBannerImage).into(this)
                this.elementDataModel.adBannerClickListener?.let {
                    setOnClickListener(it)
                }
            } else {
                visibility = View.GONE
            }
        }
    }
}
