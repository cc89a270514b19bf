/*
 * Loads the view count for the element that ArticleFragment assigns in onCreate, and publishes it
 * through the base class's _views.
 */
package co.evrato.fancompanion.ui.navigation.latest.elements

import co.evrato.fancompanion.core.ViewsStateRepository
import co.evrato.fancompanion.core.model.Element
import co.evrato.fancompanion.ui.navigation.BaseSimpleElementViewModel
import javax.inject.Inject

class ArticleViewModel @Inject constructor(
    private val viewsStateRepository: ViewsStateRepository,
) : BaseSimpleElementViewModel() {

    var element: Element? = null

    override suspend fun getViewCount() {
        // With no element yet, the call returns without touching _views.
        element?.let {
            viewsStateRepository.getViews(it).let { viewsData ->
                _views.value = viewsData
            }
        }
    }
}
