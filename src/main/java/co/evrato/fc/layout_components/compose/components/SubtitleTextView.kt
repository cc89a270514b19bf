package co.evrato.fc.layout_components.compose.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

import co.evrato.fc.layout_components.compose.model.TypographyStyle
import co.evrato.fc.layout_components.enums.Alignment
import co.evrato.fc.layout_components.models.appearance.TypographyModel

/**
 * Composable [Text] with a subtitle style.
 *
 * @param content The content of the [Text].
 * @param modifier Modifiers of the [Text].
 * @param typography Object to set the typography.
 * @param alignment Align the text in the parent "left" | "right" │ "center".
 */
@Composable
fun SubtitleTextView(
    content: String,
    modifier: Modifier = Modifier,
    typography: TypographyModel? = null,
    alignment: String? = null,
) {
    // The alignment label is resolved here. The style is rebuilt from the current context on each
    // recomposition.
    val style = TypographyStyle(LocalContext.current, typography, Alignment.byLabel(alignment))
    // Held to one line. Letter spacing is applied, but no line height, unlike TitleTextView.
    Text(
        text = content,
        modifier = modifier,
        color = style.color,
        fontSize = style.fontSize,
        fontFamily = style.fontFamily,
        letterSpacing = style.letterSpacing,
        textAlign = style.textAlign,
        maxLines = 1,
    )
}
