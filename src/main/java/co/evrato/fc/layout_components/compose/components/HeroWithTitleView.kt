/*
 * Builds an article header in which a 16:9 hero image sits at the top, an optional icon straddles
 * its lower edge, an optional decorative strip covers the image's bottom, and a box with an
 * optional background image and the title and subtitle sits below. HeroWithTitleView reads the
 * available width through BoxWithConstraints and turns it into a size via tabletSize. It then
 * emits exactly four children, in a fixed order, into OverlappingHeroTitleLayout. That layout
 * places each child by its list index, so the order of those children is a contract between the
 * two functions.
 */
package co.evrato.fc.layout_components.compose.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import co.evrato.fc.layout_components.R
import co.evrato.fc.layout_components.compose.model.AdBannerViewData
import co.evrato.fc.layout_components.compose.model.ArticleViewData
import co.evrato.fc.layout_components.compose.model.HeroViewData
import co.evrato.fc.layout_components.compose.model.ShareViewData
import co.evrato.fc.layout_components.compose.model.SimpleDetailViewStyle
import co.evrato.fc.layout_components.fixUrl
import co.evrato.fc.layout_components.models.appearance.TypographyModel

import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

/**
 * Renders the view with sample data; with viewCount 10 and viewLabel "views", the subtitle is
 * shown as "10 views | 12 in valle".
 */
@Composable
private fun HeroWithTitlePreview() {
    HeroWithTitleView(
        detail = ArticleViewData(
            title = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Nullam in massa luctus, convallis nisi quis, tempor nisl",
            elementId = null, subtitle = "12 in valle",
            adBannerData = AdBannerViewData(),
            heroData = HeroViewData(
                imageUrl = "https://images.unsplash.com/photo-1714329781250-64b9125f689c?q=80&w=732&auto=format&fit=crop",
                iconUrl = R.drawable.icon_play
            ), shareData = ShareViewData(), creativeBaseTop = null, creativeBaseBottom = null
        ),
        style = SimpleDetailViewStyle(
            titleTypography = TypographyModel(
                key = "Piazzolla Bold",
                _font = "Piazzolla-Bold",
                size = 18,
                _colour = "Charcoal",
                _spacing = 0F
            )
        ), viewCount = 10, viewLabel = "views", isTablet = false
    )
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun HeroWithTitleView(
    detail: ArticleViewData,
    style: SimpleDetailViewStyle?,
    viewCount: Int,
    viewLabel: String,
    isTablet: Boolean,
) {
    val density = LocalDensity.current
    // Space below the header is added only when a bottom creative image exists, so headers without
    // one end flush.
    val marginBottom = if (detail.creativeBaseBottom != null) 20.dp else 0.dp
    // Holds the size used for the creative boxes. It is overwritten from maxWidth whenever the
    // constraints scope runs, and it is read for their maximum width and for the tablet image
    // height.
    val tabletCreativeBottomSize: MutableState<DpSize> = remember { mutableStateOf(DpSize.Zero) }
    BoxWithConstraints(
        modifier = Modifier.fillMaxWidth()
    ) {
        // For example, maxWidth 800dp gives 840x230dp and maxWidth 600dp gives 700x168dp.
        tabletCreativeBottomSize.value = tabletSize(maxWidth)
        // The four children below must keep this order: the hero image, the icon box, the top
        // creative box, then the bottom box with the text. The layout reads measurables[0] to
        // measurables[3], so dropping one throws an index exception and reordering moves children
        // to the wrong spots.
        OverlappingHeroTitleLayout(
            modifier = Modifier
                .padding(bottom = marginBottom)
                .fillMaxWidth()
                .padding(0.dp)
                .wrapContentHeight()
        ) {
            val imageUrl = detail.heroData.imageUrl.fixUrl()
            // Child 0: its measured height is the anchor from which the layout positions every
            // other child. A zIndex of -1 keeps it drawn beneath them.
            GlideImage(
                imageUrl,
                contentDescription = "hero",
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(16f / 9f)
                    .zIndex(-1f),
                alignment = Alignment.TopCenter,
                contentScale = ContentScale.Crop
            )
            // Child 1: when iconUrl is null the box stays empty and measures to zero size, so the
            // layout still receives four children. A zIndex of 2 draws the icon above the creative
            // strip.
            Box(
                modifier = Modifier.zIndex(2f), contentAlignment = Alignment.TopStart
            ) {
                detail.heroData.iconUrl?.let {
                    Image(
                        painter = painterResource(id = it), contentDescription = "hero icon",
                        modifier = Modifier.size(45.dp)
                    )
                }
            }
            // Child 2: its width is kept between 300dp and the width from tabletSize. The layout
            // aligns its bottom with the image bottom, so this 80dp strip covers the lower part of
            // the image.
            Box(
                modifier = Modifier
                    .widthIn(min = 300.dp, max = tabletCreativeBottomSize.value.width)
                    .height(80.dp)
                    .zIndex(1f), contentAlignment = Alignment.TopStart
            ) {
                detail.creativeBaseTop?.let {
                    Image(
                        painter = painterResource(id = it), contentDescription = "creative base top",
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(80.dp), alignment = Alignment.BottomCenter, contentScale = ContentScale.FillWidth
                    )
                }
            }
            // Child 3: it is placed directly under the image, and its height is added to the
            // layout's total height. clipToBounds stops the background image from drawing outside
            // the box.
            Box(
                modifier = Modifier
                    .padding(0.dp)
                    .widthIn(min = 300.dp, max = tabletCreativeBottomSize.value.width)
                    .clipToBounds(), contentAlignment = Alignment.TopCenter
            ) {
                detail.creativeBaseBottom?.let {
                    // Tablets take their height from tabletSize, while other devices use a fixed
                    // 150dp. FillBounds stretches the image to that box regardless of its aspect
                    // ratio.
                    Image(
                        painter = painterResource(id = it),
                        contentDescription = "creative base bottom",
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(if (isTablet) tabletCreativeBottomSize.value.height else 150.dp),
                        alignment = Alignment.TopCenter, contentScale = ContentScale.FillBounds
                    )
                }
                // As a later child of the same Box, the text column is drawn over the background
                // image instead of below it.
                Column(
                    modifier = Modifier.padding(start = 16.dp, top = 25.dp, end = 16.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    TitleTextView(
                        detail.title,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 12.dp),
                        typography = style?.titleTypography,
                        alignment = style?.titleAlignment
                    )
                    // If there is no subtitle, no view count is shown either, because the count
                    // only appears inside the subtitle.
                    detail.subtitle?.let {
                        // Any viewCount of -1 or lower hides the count and leaves the subtitle
                        // unchanged.
                        val subtitle = if (viewCount > -1) "$viewCount $viewLabel | $it" else it
                        SubtitleTextView(
                            subtitle,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 8.dp, bottom = 16.dp),
                            typography = style?.subtitleTypography,
                            alignment = style?.subtitleAlignment
                        )
                    }
                }
            }
        }
    }
}

/**
 * Widths above 720dp get the larger size. Exactly 720dp still falls into the smaller 700x168dp
 * branch.
 */
private fun tabletSize(width: Dp): DpSize =
    if (width > 720.dp) DpSize(840.dp, 230.dp)
    else DpSize(700.dp, 168.dp)

/**
 * Stacks exactly four children by index; any extra children are neither measured nor placed. The
 * reported width is the parent's maximum width, and the height is the hero height plus the bottom
 * box height.
 */
@Composable
private fun OverlappingHeroTitleLayout(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Layout(
        content = content, modifier = modifier,
        measurePolicy = object : MeasurePolicy {
            override fun MeasureScope.measure(
                measurables: List<Measurable>,
                constraints: Constraints
            ): MeasureResult {
                // Extract measurables for large and small boxes, and two Boxes
                val largeBoxMeasurable = measurables[0]
                val smallBoxMeasurable = measurables[1]
                val baseTop = measurables[2]
                val baseBottom = measurables[3]
                // Measure the boxes with zero minimum constraints
                val largeBoxPlaceable =
                    largeBoxMeasurable.measure(constraints.copy(minWidth = 0, minHeight = 0))
                val smallBoxPlaceable =
                    smallBoxMeasurable.measure(constraints.copy(minWidth = 0, minHeight = 0))
                // Each child is measured with minimums of zero and the parent's maximums. The
                // resulting widths therefore never exceed constraints.maxWidth, so the centering
                // offsets below are never negative.
                val baseTopPlaceable = baseTop.measure(constraints.copy(minWidth = 0, minHeight = 0))
                val baseBottomPlaceable =
                    baseBottom.measure(constraints.copy(minWidth = 0, minHeight = 0))
                // Total height is the LargeBox plus the base bottom placed below it
                val totalHeight = largeBoxPlaceable.height + baseBottomPlaceable.height
                // Layout all boxes with LargeBox fully visible and SmallBox half visible
                return layout(constraints.maxWidth, totalHeight) {
                    // Place the LargeBox at the top-left corner
                    largeBoxPlaceable.placeRelative(0, 0)
                    // Place the SmallBox so that half of it overlaps the LargeBox and is centered horizontally
                    val smallBoxX = (constraints.maxWidth - smallBoxPlaceable.width) / 2
                    // For example, a 400px hero and a 120px icon give y = 400 - 60 = 340. Integer
                    // division rounds an odd icon height down.
                    val smallBoxY =
                        largeBoxPlaceable.height - smallBoxPlaceable.height / 2 // Half of the small box should overlap
                    smallBoxPlaceable.placeRelative(smallBoxX, smallBoxY)
                    // Place the base top centered horizontally, its bottom aligned with the LargeBox bottom
                    val baseTopX = (constraints.maxWidth - baseTopPlaceable.width) / 2
                    // For example, a 400px hero and a 240px strip give y = 160, so the strip
                    // covers the hero's bottom 240px.
                    val baseTopY = (largeBoxPlaceable.height - baseTopPlaceable.height)
                    baseTopPlaceable.placeRelative(baseTopX, baseTopY)
                    // Place the base bottom centered horizontally, directly below the LargeBox
                    val baseBottomX = (constraints.maxWidth - baseBottomPlaceable.width) / 2
                    // Starting exactly at the hero height makes this box end at totalHeight, so
                    // nothing falls outside the reported size.
                    val baseBottomY = largeBoxPlaceable.height
                    baseBottomPlaceable.placeRelative(baseBottomX, baseBottomY)
                }
            }
        })
}
