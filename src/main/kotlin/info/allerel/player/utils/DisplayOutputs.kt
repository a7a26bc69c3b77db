/*
 * Lists every screen with its bounds in desktop coordinates, marking the default device as
 * primary, or returns an empty list when headless. Indexes follow screenDevices order.
 */
package info.allerel.player.utils

import info.allerel.player.models.Rect
import info.allerel.player.models.VideoOutput
import java.awt.GraphicsEnvironment

fun getDisplayOutputs(): List<VideoOutput> {
    if (GraphicsEnvironment.isHeadless()) return emptyList()
    val env = GraphicsEnvironment.getLocalGraphicsEnvironment()
    val default = env.defaultScreenDevice
    return env.screenDevices.mapIndexed { index, device ->
        val bounds = device.defaultConfiguration.bounds
        VideoOutput(
            index = index,
            bounds = Rect(bounds.x, bounds.y, bounds.width, bounds.height),
            isPrimary = device == default,
        )
    }
}
