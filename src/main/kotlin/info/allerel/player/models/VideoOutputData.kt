package info.allerel.player.models

import androidx.compose.runtime.Stable
import info.allerel.player.utils.OutputRegistry

@Stable
data class VideoOutputData(
    val selectedOutput: VideoOutput? = null,
    val videoOutputs: List<VideoOutput> = emptyList()
){
    companion object VideoOutputDataFactory{
        // Keeps the given output if it is still available, otherwise falls back to the primary one
        fun createDefault(newId: VideoOutput?): VideoOutputData{
            // Reads the current outputs on every call, so a display that has disappeared is never
            // kept as selected.
            val videoOutputs = OutputRegistry.getVideoOutputs()

            return VideoOutputData(
                selectedOutput = if(newId == null || !videoOutputs.contains(newId)){
                    videoOutputs.firstOrNull {it.isPrimary }
                }else newId,
                videoOutputs = videoOutputs
            )
        }
    }
}
