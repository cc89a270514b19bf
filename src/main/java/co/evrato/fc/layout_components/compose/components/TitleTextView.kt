package co.evrato.fc.layout_components.compose.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

import co.evrato.fc.layout_components.compose.model.TypographyStyle
import co.evrato.fc.layout_components.enums.Alignment
import co.evrato.fc.layout_components.models.appearance.TypographyModel

/**
 * Composable [Text] with a title style.
 *
 * @param title The content of the [Text].
 * @param modifier Modifiers of the [Text].
 * @param maxLines Max number of lines to display.
 * @param typography Object to set the typography.
 * @param alignment Align the text in the parent: "left" | "right" │ "center".
 */
@Composable
fun TitleTextView(
    title: String,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    typography: TypographyModel? = null,
    alignment: String? = null,
) {
    // Style comes from the current context, the typography model and the resolved alignment label.
    // It is rebuilt on each recomposition.
    val style = TypographyStyle(LocalContext.current, typography, Alignment.byLabel(alignment))
    // With the default of Int.MAX_VALUE, lines are unlimited. Line height is applied, but letter
    // spacing is not, unlike SubtitleTextView.
    Text(
        text = title,
        modifier = modifier,
        color = style.color,
        fontSize = style.fontSize,
        fontFamily = style.fontFamily,
        textAlign = style.textAlign,
        lineHeight = style.lineHeight,
        maxLines = maxLines,
    )
}
