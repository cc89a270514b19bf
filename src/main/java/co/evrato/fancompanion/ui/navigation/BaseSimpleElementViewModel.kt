package co.evrato.fancompanion.ui.navigation

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

abstract class BaseSimpleElementViewModel : ViewModel() {

    /**
     * -1 is the value until a subclass publishes a real count.
     */
    val _views = MutableStateFlow(-1)
    val views: StateFlow<Int> = _views.asStateFlow()

    // Does nothing by default; subclasses load the view count here
    open suspend fun getViewCount() {
    }
}
