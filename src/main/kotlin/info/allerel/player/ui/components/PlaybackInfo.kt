/*
 * Works out the shown position itself instead of waiting for each report. A ticker refreshes the
 * clock every 250 ms while playing, and the position is the anchor's start plus the time since it
 * was anchored, clamped to the duration. A collector on the slider's own interactions sets a
 * seeking flag and tells the player. While that flag is set, the slider shows a local value
 * instead of the computed fraction.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import info.allerel.player.models.PlayerIntent
import info.allerel.player.models.ProgressState
import info.allerel.player.theme.Colors
import info.allerel.player.theme.Fonts
import info.allerel.player.ui.EventHandler
import info.allerel.player.utils.currentTimeMillis
import info.allerel.player.utils.formatDuration
import kotlinx.coroutines.delay

/**
 * The playing item's progress: a slider over its duration with the elapsed and the total time.
 * While playing, the position runs on from the last reported one (the anchor). A press or the
 * start of a drag begins seeking (the shown progress then stays as it is) and the release sends the
 * chosen share of the duration (0..1); the slider is disabled where the progress allows no seeking
 * (ads, photos). The thumb is a 15 dp circle in the theme's two-colour gradient.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PlaybackInfo(
    progress: ProgressState,
    enabled: Boolean,
    eventHandler: EventHandler,
    isPlaying: Boolean,
) {
    // durationMs, startedAtMs and anchoredAtSystemMs define the timeline. A new anchor restarts
    // the ticker below.
    val anchor = progress.progress
    // Passed to the Slider, so the collector below sees that slider's own press and drag events.
    val interactionSource = remember { MutableInteractionSource() }
    val seeking = remember { mutableStateOf(false) }
    // The thumb's value during a gesture. It is never reset between gestures and is also what a
    // live progress shows.
    var seekValue by remember { mutableFloatStateOf(0f) }
    // Wall-clock time. Each tick writes it, and that write recomposes the position below.
    var now by remember { mutableLongStateOf(currentTimeMillis()) }

    // Keyed on the remembered source, so the collector starts once and runs while the composable
    // stays in composition.
    LaunchedEffect(interactionSource) {
        interactionSource.interactions.collect { interaction ->
            when (interaction) {
                is PressInteraction.Press, is DragInteraction.Start -> {
                    seeking.value = true
                    // Only the start of a gesture is reported here. The chosen value goes out
                    // later through onValueChangeFinished.
                    eventHandler.onEvent(PlayerIntent.UserStartSeeking)
                }
                is PressInteraction.Release, is PressInteraction.Cancel, is DragInteraction.Stop, is DragInteraction.Cancel ->
                    seeking.value = false
            }
        }
    }
    // Restarts whenever the anchor or the play state changes. When not playing, the loop body
    // never runs and now stays as it was.
    LaunchedEffect(anchor, isPlaying) {
        while (isPlaying) {
            now = currentTimeMillis()
            delay(250)
        }
    }

    // A negative duration counts as 0, which also makes the slider fraction 0.
    val duration = anchor.durationMs.coerceAtLeast(0L)
    // Example: startedAtMs 10 000, anchoredAtSystemMs 50 000 and now 53 500 give 13 500 ms. With a
    // 12 000 ms duration, that is clamped to 12 000. When paused, the anchor's start is shown
    // unchanged.
    val position = (anchor.startedAtMs + if (isPlaying) now - anchor.anchoredAtSystemMs else 0L)
        .coerceIn(0L, duration)
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        // During a gesture, or when progress.isLive, the slider shows seekValue. Otherwise it
        // shows position divided by duration, and 0 when the duration is 0 to avoid dividing by
        // zero. The final seekValue is sent as the new share when the gesture ends.
        Slider(
            value = if (seeking.value || progress.isLive) seekValue else if (duration > 0) position.toFloat() / duration else 0f,
            onValueChange = { seekValue = it },
            enabled = enabled && progress.seekable,
            onValueChangeFinished = { eventHandler.onEvent(PlayerIntent.PositionChanged(seekValue)) },
            colors = SliderDefaults.colors(
                activeTrackColor = Colors.leftOrangeGradient,
                inactiveTrackColor = Colors.Background.tertiary,
                disabledActiveTrackColor = Colors.Icon.secondary,
                disabledInactiveTrackColor = Colors.Background.tertiary,
            ),
            interactionSource = interactionSource,
            thumb = {
                Spacer(
                    Modifier.size(15.dp).background(
                        Brush.linearGradient(listOf(Colors.leftOrangeGradient, Colors.rightOrangeGradient)),
                        CircleShape,
                    ),
                )
            },
        )
        // Elapsed time on the left, total on the right; the weighted spacer pushes them apart.
        Row(modifier = Modifier.fillMaxWidth()) {
            Text(text = formatDuration(position), color = Colors.Font.tertiary, style = Fonts.Label.small)
            Spacer(Modifier.weight(1f))
            Text(text = formatDuration(duration), color = Colors.Font.tertiary, style = Fonts.Label.small)
        }
    }
}
