package info.allerel.player.models

/**
 * The objects screen's names of a server call's outcome.
 */
object RequestResult {
    typealias SuccessResult<T> = ApiResult.Success<T>

    typealias ErrorResult = ApiResult.Failure
}
