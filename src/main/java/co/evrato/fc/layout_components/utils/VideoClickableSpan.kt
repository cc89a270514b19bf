package co.evrato.fc.layout_components.utils

import android.text.style.ClickableSpan
import android.view.View
import co.evrato.fc.layout_components.tools.OnVideoPosterListener
import co.evrato.fc.layout_components.tools.VideoTagData

/**
 * Makes a video poster tappable: a tap hands the <video> tag's attributes to the listener.
 */
class VideoClickableSpan(
    private val src: String,
    private val id: String,
    private val refId: String,
    private val fcId: String,
    private val listener: OnVideoPosterListener
) : ClickableSpan() {

    override fun onClick(widget: View) {
        listener.onClick(VideoTagData(src, id, refId, fcId))
    }
}
