package info.allerel.player.models

import info.allerel.player.utils.AppLogger
import org.koin.mp.KoinPlatform

/**
 * Outcome of a server call: [Success] with the decoded value, or [Failure] with the error code
 * the server sent (its "error" field, else the HTTP status) or one of the local codes below.
 * Failure is typed Nothing, so one failure can be handed on as the result of any other call.
 */
sealed class ApiResult<out T> {

    data class Success<out T>(val value: T) : ApiResult<T>() {
        /**
         * The same value, under the name some callers read.
         */
        val data: T get() = value
    }

    /**
     * Success, under the name the account screens match it by.
     */
    typealias PlaybackSuccess<T> = Success<T>

    open class Failure(val code: Int, val message: String = "") : ApiResult<Nothing>() {

        /**
         * The error code, under the name some callers read.
         */
        val reason: Int get() = code

        operator fun component1(): Int = code

        operator fun component2(): String = message

        /**
         * Writes the failure to the program's log.
         */
        fun reportError() {
            KoinPlatform.getKoinOrNull()?.getOrNull<AppLogger>()?.logError("Ошибка запроса: $this")
        }

        override fun toString(): String = "${this::class.simpleName}(code=$code, message=$message)"

        /**
         * The server refused the login, password or token (HTTP 401 or 403).
         */
        class PlaybackWarning(code: Int, message: String = "") : Failure(code, message)

        class NotFound(code: Int) : Failure(code)

        class Unknown(message: String = "") : Failure(UNKNOWN, message)

        class Storage(message: String = "") : Failure(STORAGE, message)

        companion object {
            /** The server could not be reached or did not answer in time. */
            const val NO_CONNECTION = -1

            /** The answer could not be read, or the call failed otherwise. */
            const val UNKNOWN = -2

            /** A local store could not be written. */
            const val STORAGE = -3

            /**
             * Whether the same call may succeed when repeated: no connection, or a server fault
             * (HTTP 5xx). A code the server gave for the request itself is not recoverable.
             */
            fun isRecoverable(failure: Failure): Boolean =
                failure.code == NO_CONNECTION || failure.code in 500..599
        }
    }

    inline fun onSuccess(action: (T) -> Unit): ApiResult<T> {
        if (this is Success) action(value)
        return this
    }

    inline fun onFailure(action: (code: Int, message: String) -> Unit): ApiResult<T> {
        if (this is Failure) action(code, message)
        return this
    }
}
