/*
 * Shows an animated share button: a background image with an icon and a one-line label centered
 * over it, which runs the given callback when tapped. ShareView starts Glide loads for the
 * background and icon URLs. The results land in two top-level state holders, and reading those in
 * composition makes the button redraw once an image arrives. ShareLabel lays out the icon and
 * label, tinted and styled from the typography model. After a delay the button's height grows from
 * zero to its full size.
 */
package co.evrato.fc.layout_components.compose.components

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import co.evrato.fc.layout_components.R
import co.evrato.fc.layout_components.compose.model.TypographyStyle
import co.evrato.fc.layout_components.fixUrl
import co.evrato.fc.layout_components.models.appearance.TypographyModel
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.accompanist.drawablepainter.rememberDrawablePainter

/**
 * Top-level Compose state shared by every ShareView on screen; the Glide callbacks below write it,
 * and composables that read it recompose when a load finishes or is cleared.
 */
var backgroundImage: Drawable? by mutableStateOf(null)
var icon: Drawable? by mutableStateOf(null)

@Composable
private fun ShareLabel(label: String?, shareTypography: TypographyModel?) {
    val context = LocalContext.current
    val style = TypographyStyle(
        context,
        shareTypography
    )

    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = rememberDrawablePainter(drawable = icon),
            contentDescription = null,
            modifier = Modifier.size(52.dp),
            tint = style.color
        )
        label?.let {
            Text(
                text = it,
                color = style.color,
                fontSize = style.fontSize,
                fontFamily = style.fontFamily,
                letterSpacing = style.letterSpacing,
                maxLines = 1
            )
        }
    }
}

@Composable
fun ShareView(
    buttonText: String?,
    modifier: Modifier,
    isTablet: Boolean,
    originalWidth: Int,
    shareTypography: TypographyModel?,
    shareBackgroundImage: String?,
    shareIcon: String?,
    onShareClick: () -> Unit
) {
    // Remembered without a key, so the label keeps the first buttonText and ignores later values.
    val shareLabel = remember { buttonText }
    // Starts at 0, so the box is collapsed and invisible until the animation below grows it.
    val heightPercentage = remember { Animatable(0f) }
    val context = LocalContext.current
    val defaultBackgroundImage =
        AppCompatResources.getDrawable(context, R.drawable.share_view_temp_background)
    // Used both as the background image height and as the animation target, so the fully grown box
    // is 60 dp on tablets and 70 dp otherwise.
    val backgroundHeight = if (isTablet) 60.0f else 70.0f

    // Reruns the loads whenever either URL changes; fixUrl is applied only to non-null URLs.
    LaunchedEffect(shareBackgroundImage, shareIcon) {
        loadShareBackgroundAndIcon(
            context = context,
            shareButtonBackgroundImage = shareBackgroundImage?.fixUrl(),
            shareButtonIcon = shareIcon?.fixUrl()
        )
    }

    // The height follows the animated value in dp, so the clickable area grows with it; for
    // example, midway through on a phone it is 35 dp.
    Box(
        modifier = modifier
            .height(heightPercentage.value.dp)
            .fillMaxWidth()
            .clickable(onClick = onShareClick),
        contentAlignment = Alignment.Center
    ) {
        // The bundled drawable shows until a loaded background replaces it, and again if that load
        // is cleared.
        Image(
            painter = rememberDrawablePainter(drawable = backgroundImage ?: defaultBackgroundImage),
            contentDescription = null,
            modifier = Modifier
                .width(originalWidth.dp)
                .height(backgroundHeight.dp),
            contentScale = ContentScale.Crop,
        )
        ShareLabel(label = shareLabel, shareTypography = shareTypography)
    }

    // tween(500, 2000) means a 500 ms animation after a 2000 ms delay, so the button starts
    // appearing 2 s after first composition and is full height at 2.5 s.
    LaunchedEffect(heightPercentage) {
        heightPercentage.animateTo(
            targetValue = backgroundHeight,
            animationSpec = tween(500, 500 * 4)
        )
    }
}

/**
 * Results are delivered only through the shared state fields; the background request is made only
 * for a non-null URL, while the icon request is made in every case.
 */
private fun loadShareBackgroundAndIcon(
    context: Context,
    shareButtonBackgroundImage: String?,
    shareButtonIcon: String?
) {
    shareButtonBackgroundImage?.let {
        Glide.with(context)
            .asDrawable()
            .load(it)
            .into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    backgroundImage = resource
                }

                // Setting null makes ShareView fall back to the default background.
                override fun onLoadCleared(placeholder: Drawable?) {
                    backgroundImage = null
                }
            })
    }

    Glide.with(context)
        .asDrawable()
        .load(shareButtonIcon)
        .into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                icon = resource
            }

            // With a null icon, ShareLabel's Icon gets a painter built from null.
            override fun onLoadCleared(placeholder: Drawable?) {
                icon = null
            }
        })
}
