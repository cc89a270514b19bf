/*
 * Draws a loading placeholder of five blocks, each made of three grey rounded bars.
 * ShimmerLoadingView builds one animated diagonal gradient and hands that same brush to every
 * ShimmerItem, so all bars shimmer in step.
 */
package co.evrato.fc.layout_components.compose.components

import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
private fun ShimmerItem(brush: Brush) {
    Column(Modifier.padding(bottom = 20.dp), Arrangement.Top, Alignment.Start) {
        // `no` runs 0, 1, 2, giving end padding of 0, 18 and 36 dp, so each bar is 18 dp narrower
        // than the one above it.
        repeat(3) { no ->
            Spacer(
                Modifier
                    .height(22.dp)
                    .fillMaxWidth()
                    .padding(end = (18 * no).dp, bottom = 6.dp) // Final item is shorter
                    .background(brush, shape = RoundedCornerShape(4.dp)),
            )
        }
    }
}

/**
 * Loading view with a shimmer effect.
 */
@Composable
fun ShimmerLoadingView() {
    // Light grey at 40%, 20% and 40% alpha; the fainter middle stop forms the moving highlight.
    val surface = with(Color.LightGray) { listOf(copy(0.4f), copy(0.2f), copy(0.4f)) }
    val transition = rememberInfiniteTransition()
    // Climbs from 0 to 1000 over 1800 ms, then jumps back to 0, since infiniteRepeatable restarts
    // by default.
    val translate by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(
            tween(1800, easing = FastOutLinearInEasing),
        )
    )
    // The gradient runs from (10,10) to (translate,translate), so the bands stretch along the
    // diagonal as translate grows.
    val brush = Brush.linearGradient(
        surface,
        start = Offset(10f, 10f),
        end = Offset(translate, translate),
    )
    Column(Modifier.padding(start = 16.dp, end = 16.dp), Arrangement.Top, Alignment.Start) {
        repeat(5) { ShimmerItem(brush = brush) } // Repeat 5 times
    }
}
