/*
 * Builds an article detail screen in Compose: a scrolling column holds the hero with title and
 * view count, then the HTML body, while an optional ad banner and share button are laid over its
 * top and bottom edges inside one Box. The view count is read from the view model's views state,
 * and getViewCount is started as an effect. The Box's measured pixel size is fed to both the rich
 * text and the share button. adBannerPadding reserves top space so the overlaid banner does not
 * hide content, and preloadShareImage warms Glide's cache for the share background.
 */
package co.evrato.fancompanion.ui.screen

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import co.evrato.fancompanion.ui.navigation.BaseSimpleElementViewModel
import co.evrato.fc.layout_components.compose.components.AdBanner
import co.evrato.fc.layout_components.compose.components.HeroWithTitleView
import co.evrato.fc.layout_components.compose.components.HtmlRichTextView
import co.evrato.fc.layout_components.compose.components.ShareView
import co.evrato.fc.layout_components.compose.model.AdBannerViewData
import co.evrato.fc.layout_components.compose.model.ArticleViewData
import co.evrato.fc.layout_components.compose.model.ShareViewData
import co.evrato.fc.layout_components.compose.model.SimpleDetailViewStyle
import co.evrato.fc.layout_components.tools.VideoTagData
import com.bumptech.glide.Glide

@Composable
fun ArticleView(
    model: BaseSimpleElementViewModel = viewModel(),
    detail: ArticleViewData,
    onAdClick: (AdBannerViewData) -> Unit,
    onShareClick: (ShareViewData) -> Unit,
    onVideoTagClick: ((VideoTagData) -> Unit)? = null,
    style: SimpleDetailViewStyle?,
    isTablet: Boolean,
    heroTitle: String = ""
) {
    // remember without keys keeps the first composition's values, so later changes to detail do
    // not update showButton or adImageUrl, while shareData below is re-read on every
    // recomposition.
    val showButton = remember { detail.shareData.showButton }
    val adImageUrl = remember { detail.adBannerData.imageUrl }
    val shareData = detail.shareData
    val views by model.views.collectAsState()
    var size by remember { mutableStateOf(IntSize.Zero) }

    val lifecycleOwner = LocalLifecycleOwner.current

    // Keyed on the lifecycle owner, this runs once on entering composition and again only if that
    // owner changes.
    LaunchedEffect(lifecycleOwner) {
        model.getViewCount()
    }

    // Called directly in the composable body, so it runs on every recomposition; a null image URL
    // makes it a no-op.
    preloadShareImage(LocalContext.current, style?.shareBackgroundImage)

    // size starts at IntSize.Zero and is set from the laid-out pixel size, which is why the body
    // below waits for a positive width before composing.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .onGloballyPositioned { coordinates ->
                size = IntSize(coordinates.size.width, coordinates.size.height)
            },
        contentAlignment = Alignment.TopStart
    ) {
        // Scrollable content
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(
                    top = adBannerPadding(isTablet, adImageUrl),
                    bottom = if (showButton) 70.dp else 0.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
                HeroWithTitleView(
                    detail,
                    style,
                    views,
                    heroTitle,
                    isTablet)

                Spacer(modifier = Modifier.height(20.dp))

            // Content
            if (size.width > 0) {
                // The guard above skips this on the first pass, when size is still zero, so the
                // body is only laid out with a real measured width.
                HtmlRichTextView(
                    content = detail.content,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, end = 16.dp, bottom = 12.dp),
                    originalWidth = size.width,
                    hyperlinkColour = style?.hyperlinkColour,
                    bodyTypography = style?.bodyTypography,
                    bodyAlignment = style?.bodyAlignment,
                    onVideoTagClick = { onVideoTagClick?.invoke(it) }
                )
            }
        }

        // Drawn after the Column, so it sits on top of the content at the top centre; the Column's
        // top padding (100.dp on tablet, 70.dp otherwise) keeps text out from under it.
        if (!adImageUrl.isNullOrEmpty()) {
            AdBanner(
                imageUrl = adImageUrl,
                modifier = Modifier.align(Alignment.TopCenter),
                isTablet = isTablet,
                onAdBannerClick = { onAdClick(detail.adBannerData) },
            )
        }

        // Bottom padding of 70.dp is reserved whenever showButton is true, even if one of the
        // other three checks hides the button.
        if (
            showButton &&
            !detail.elementId.isNullOrEmpty() &&
            !shareData.buttonText.isNullOrEmpty() &&
            !shareData.shareMetaTitle.isNullOrEmpty()
        ) {
            ShareView(
                buttonText = shareData.buttonText,
                modifier = Modifier.align(Alignment.BottomCenter),
                isTablet = isTablet,
                originalWidth = size.width,
                shareTypography = style?.shareTypography,
                shareBackgroundImage = style?.shareBackgroundImage,
                shareIcon = style?.shareIcon,
                onShareClick = { onShareClick(detail.shareData) }
            )
        }
    }
}

/**
 * Returns 0.dp for a null or empty URL whatever the device; with a URL, a tablet gets 100.dp and a
 * phone 70.dp.
 */
fun adBannerPadding(isTablet: Boolean, adImageUrl: String?): Dp {
    if (adImageUrl.isNullOrEmpty()) return 0.dp
    return if (isTablet) 100.dp else 70.dp
}

/**
 * Glide's preload fetches the image into its cache without a target, so a later load of the same
 * URL by the share view can be served from cache.
 */
fun preloadShareImage(context: Context, shareBackgroundImage: String?) {
    shareBackgroundImage?.let {
        Glide.with(context)
            .load(it)
            .preload()
    }
}
