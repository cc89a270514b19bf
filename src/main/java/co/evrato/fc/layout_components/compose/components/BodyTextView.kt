/*
 * Renders body text as a Compose Text whose color, size, font family, letter spacing and alignment
 * come from a TypographyStyle. The typography model is the caller's override if one is given.
 * Otherwise it is the body typography of the global theme held by ThemeGlobalHelper, and with
 * neither, TypographyStyle receives null.
 */
package co.evrato.fc.layout_components.compose.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

import co.evrato.fc.layout_components.compose.model.TypographyStyle
import co.evrato.fc.layout_components.enums.Alignment
import co.evrato.fc.layout_components.models.GlobalThemeModel
import co.evrato.fc.layout_components.models.appearance.TypographyModel
import co.evrato.fc.layout_components.tools.ThemeGlobalHelper

@Composable
fun BodyTextView(
    content: String,
    modifier: Modifier = Modifier,
    overrideTypography: TypographyModel? = null,
    overrideAlignment: String? = null
) {

    val globalTheme: GlobalThemeModel? = ThemeGlobalHelper.globalThemeModel

    val typographyModel = overrideTypography ?: globalTheme?.bodyTypography

    // Alignment is LEFT when no label is passed; otherwise the label is resolved through
    // Alignment.byLabel.
    val typography = TypographyStyle(
        LocalContext.current,
        typographyModel,
        if (overrideAlignment != null) Alignment.byLabel(overrideAlignment) else Alignment.LEFT
    )

    Text(
        text = content,
        modifier = modifier,
        color = typography.color,
        fontSize = typography.fontSize,
        fontFamily = typography.fontFamily,
        letterSpacing = typography.letterSpacing,
        textAlign = typography.textAlign
    )
}
