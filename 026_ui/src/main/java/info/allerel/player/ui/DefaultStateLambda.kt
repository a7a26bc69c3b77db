package info.allerel.player.ui

internal class DefaultStateLambda : suspend (ObjectsScreenState) -> ObjectsScreenState {
    override suspend fun invoke(
        unused: ObjectsScreenState
    ): ObjectsScreenState = ObjectsScreenState()
}
