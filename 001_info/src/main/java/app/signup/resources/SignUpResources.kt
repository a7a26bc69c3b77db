package app.signup.resources

import org.jetbrains.a.a.x

object SignUpResources {
    suspend fun readResourceBytes(path: String): ByteArray {
        return x.a("composeResources/bubukaplayer_kmp.ui.sign_up.generated.resources/$path")
    }
}
