/*
 * Carries a single certificate URL as a serializable ResponseDto subtype.
 */
package info.allerel.player.models

import kotlinx.serialization.Serializable

@Serializable
data class CertificateDto(val url: String) : ResponseDto(){
    companion object
}
