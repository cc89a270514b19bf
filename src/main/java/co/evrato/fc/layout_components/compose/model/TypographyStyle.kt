/*
 * Turns an optional TypographyModel and Alignment into Compose text values. Size, alignment and
 * line height are set when the object is built. The init block then resolves the font through the
 * context and applies the model's colour. The var properties can still be overwritten afterwards.
 */
package co.evrato.fc.layout_components.compose.model

import android.content.Context
import android.graphics.Typeface
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import co.evrato.fc.layout_components.enums.Alignment
import co.evrato.fc.layout_components.models.appearance.TypographyModel
import co.evrato.fc.layout_components.toTextAlign

class TypographyStyle(val context: Context,
                      val typography: TypographyModel?,
                      val alignment: Alignment? = null) {

    /**
     * A model size of 14 gives 14.sp, and lineHeight becomes 19.6.sp. With no model, both stay
     * Unspecified.
     */
    val fontSize: TextUnit = typography?.let { it.size.sp } ?: TextUnit.Unspecified
    /**
     * Text is centred when no alignment is passed.
     */
    val textAlign: TextAlign = if (alignment != null) alignment.toTextAlign() else TextAlign.Center
    var letterSpacing: TextUnit = TextUnit.Unspecified
    var color: Color = Color.Unspecified
    // Line height defaults to 1.4 times the font size
    var lineHeight: TextUnit = typography?.let { (it.size * 1.4).sp } ?: TextUnit.Unspecified
    var typeFace: Typeface? = null
    var fontFamily: FontFamily? = null


    init {
        // If the model has no font, or no typeface resolves, typeFace and fontFamily stay null.
        typography?.font?.getTypeface(context)?.let {
            val fontRes = it
            typeFace = fontRes
            fontFamily = FontFamily(fontRes)
        }

        // Without a colour in the model, color stays Unspecified.
        typography?.colour?.let { color = Color( it.color ) }
    }
}
