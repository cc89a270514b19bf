/*
 * Renders an HTML string inside a classic TextView hosted in Compose, and shows a shimmer
 * placeholder until the first parse finishes. The TextView, image getter and loading flag are
 * remembered across recompositions, while the poster manager is rebuilt whenever the content
 * changes. Styling is applied once in the AndroidView factory. The update block asks the poster
 * manager to load, parses the returned HTML with the shared image getter and a tag handler that
 * forwards poster clicks to the caller, then clears the loading flag.
 */
package co.evrato.fc.layout_components.compose.components

import android.graphics.Color
import android.text.Html
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import co.evrato.fc.layout_components.compose.model.TypographyStyle
import co.evrato.fc.layout_components.enums.Alignment
import co.evrato.fc.layout_components.models.appearance.TypographyModel
import co.evrato.fc.layout_components.tools.HtmlImageGetter
import co.evrato.fc.layout_components.tools.HtmlRichTextTouchListener
import co.evrato.fc.layout_components.tools.HtmlTagHandler
import co.evrato.fc.layout_components.tools.HtmlVideoPosterManager
import co.evrato.fc.layout_components.tools.OnVideoPosterListener
import co.evrato.fc.layout_components.tools.VideoTagData
import co.evrato.fc.layout_components.utils.BulletListSpanHandler
import com.bumptech.glide.Glide

@Composable
fun HtmlRichTextView(
    content: String,
    modifier: Modifier,
    originalWidth: Int,
    hyperlinkColour: String? = null,
    bodyTypography: TypographyModel? = null,
    bodyAlignment: String? = null,
    onVideoTagClick: (VideoTagData) -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    // The image getter receives this same instance, which is also the view the factory returns.
    val textView = remember { TextView(context) }
    val glide = Glide.with(context)
    val isLoading = remember { mutableStateOf(true) }
    // The remember call has no keys, so the getter keeps the originalWidth from the first
    // composition.
    val imageGetter = remember {
        HtmlImageGetter(coroutineScope, context, glide, originalWidth, textView)
    }
    val onVideoPosterListener = object : OnVideoPosterListener {
        override fun onClick(videoTagData: VideoTagData) {
            onVideoTagClick(videoTagData)
        }
    }

    val typographyStyle = TypographyStyle(context, bodyTypography)
    // Keyed on content, so a new HTML string gets a fresh manager while other recompositions reuse
    // the existing one.
    val htmlVideoPosterManager = remember(content) { HtmlVideoPosterManager(context, content) }
    AndroidView(
        modifier = modifier,
        factory = {
            textView.apply {
                textSize = typographyStyle.fontSize.value
                typeface = typographyStyle.typeFace
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
                gravity = Alignment.byLabel(bodyAlignment).gravity
                setTextIsSelectable(true)
                setTextColor(typographyStyle.color.toArgb())
                setOnTouchListener(HtmlRichTextTouchListener())
                // The link colour is set only when a colour string is given; Color.parseColor
                // throws IllegalArgumentException for a string it cannot parse.
                hyperlinkColour?.let { setLinkTextColor(Color.parseColor(hyperlinkColour)) }
            }
        },
        update = { htmlTextView ->
            htmlVideoPosterManager
                .setPosterWidth(originalWidth)
                .load { html, posters ->
                    val tagHandler =
                        HtmlTagHandler(context, posters, onVideoPosterListener)
                    // Legacy mode puts two newlines between block-level elements.
                    val spannedHtml =
                        Html.fromHtml(
                            html,
                            Html.FROM_HTML_MODE_LEGACY,
                            imageGetter,
                            tagHandler
                        )

                    htmlTextView.text = BulletListSpanHandler.handleBulletListSpan(spannedHtml)
                    // The flag is never set back to true, so later content changes show no
                    // placeholder.
                    isLoading.value = false
                }
        })
    // The shimmer is emitted alongside the AndroidView rather than in place of it, so both are
    // composed while loading.
    if (isLoading.value) {
        ShimmerLoadingView()
    }

}
