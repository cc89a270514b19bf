package co.evrato.fc.layout_components.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import co.evrato.fc.layout_components.fixUrl

import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

/**
 * Composable for displaying a banner ad.
 *
 * @param imageUrl The URL of the banner image.
 * @param modifier Modifier for styling and layouting the banner ad composable.
 * @param isTablet Flag indicating whether the device is a tablet.
 * @param onAdBannerClick Lambda function executed when the banner ad is clicked.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun AdBanner(
    imageUrl: String,
    modifier: Modifier = Modifier,
    isTablet: Boolean = false,
    onAdBannerClick: () -> Unit
) {
    // An empty URL draws nothing, so no blank clickable strip takes up 70 or 100 dp.
    if (imageUrl.isNotEmpty()) {
        // Crop fills the full-width, fixed-height box and trims image edges when aspect ratios
        // differ. The caller's modifier comes first, so these size, background and click settings
        // are chained after it.
        GlideImage(
            model = imageUrl.fixUrl(),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = modifier
                .fillMaxWidth()
                .height(if (isTablet) 100.dp else 70.dp)
                .background(Color.White)
                .clickable(onClick = onAdBannerClick)
        )
    }
}
