/*
 * Shared response fields: success defaults to false and error to null when the JSON omits them,
 * and code outside this class cannot set either.
 */
package info.allerel.player.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
open class ResponseDto {
    @SerialName("success")
    var success: Boolean = false
        private set

    @SerialName("error")
    var errorCode: Int? = null
        private set

    companion object
}
