package info.allerel.player.models

/**
 * The signed-in account of the previous version: its login, password and token.
 */
data class UserEntity(
    val login: String,
    val password: String,
    val token: String,
)
