/*
 * Draws a full-width hero banner: a 16:9 cropped image with a 50dp icon box centered on its bottom
 * edge, half over the image and half below it. HeroView supplies the two children in a fixed
 * order, image first and icon box second, and OverlappingHeroLayout measures and places them by
 * that position. The layout adds half the box height to its own height, so the lower half of the
 * icon stays inside its bounds.
 */
package co.evrato.fc.layout_components.compose.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import co.evrato.fancompanion.extensions.fixUrl
import co.evrato.fc.layout_components.compose.model.HeroViewData
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

/**
 * The icon Box is emitted even when iconUrl is null and the box stays empty, so the layout always
 * receives a second child.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun HeroView(heroData: HeroViewData) {
    OverlappingHeroLayout(
        modifier = Modifier.fillMaxWidth()
    ) {
        GlideImage(
            model = heroData.imageUrl.fixUrl(),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio( 16 / 9f),
            alignment =  Alignment.TopCenter,
            contentScale = ContentScale.Crop,
        )

        // Overlapping icon (small, centered on the bottom edge of the hero image)
        Box(
            modifier = Modifier
                .size(50.dp),
            contentAlignment = Alignment.TopStart

        ) { heroData.iconUrl?.toInt()?.let {
            // The icon model is iconUrl converted to an Int, unlike the hero image, which is
            // loaded from a fixed-up URL string.
            GlideImage(
                model = it,
                contentDescription = null,
                modifier = Modifier
                    .size(50.dp)
            )
        }
        }
    }
}

@Composable
private fun OverlappingHeroLayout(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    Layout(
        content = content,
        modifier = modifier,
        measurePolicy = object : MeasurePolicy {
            // Only the first two children are used; any further child is neither measured nor
            // placed.
            override fun MeasureScope.measure(
                measurableItems: List<Measurable>,
                constraints: Constraints
            ): MeasureResult {
                // Expects the large item first and the small item second
                val largeItemMeasurable = measurableItems[0]
                val smallItemMeasurable = measurableItems[1]

                // We give them loose constraints to wrap content
                val looseConstraints = constraints.copy(minWidth = 0, minHeight = 0)

                // Loose minimums let each child keep its own size: the image takes the full max
                // width and a 16:9 height, and the box takes its fixed 50dp.
                val largePlaceable = largeItemMeasurable.measure(looseConstraints)
                val smallPlaceable = smallItemMeasurable.measure(looseConstraints)

                // Height covers the large item plus the lower half of the small item
                val layoutWidth = constraints.maxWidth
                // Example: a 1080px max width gives an image about 1080 by 608px, and a 50dp box
                // at density 3 is 150px, so the height is 608 + 75 = 683.
                val layoutHeight = largePlaceable.height +(smallPlaceable.height / 2)

                return layout(layoutWidth, layoutHeight) {
                    // Place Large Item at Top-Left
                    largePlaceable.placeRelative(x = 0, y = 0)
                    // With those numbers the box lands at x = (1080 - 150) / 2 = 465 and y = 608 -
                    // 75 = 533, putting its center on the image's bottom edge.
                    val smallX = (constraints.maxWidth - smallPlaceable.width) / 2
                    val smallY = largePlaceable.height - (smallPlaceable.height / 2)
                    // Place Small Item horizontally centered, overlapping the bottom edge
                    smallPlaceable.placeRelative(x = smallX, y = smallY)
                }
            }
        }
    )
}
