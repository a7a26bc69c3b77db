/*
 * Holds three lambdas for ContentScreen, each built once and stored in a val of this object, so
 * every caller shares one instance. All three have the same shape: a spacer item of the lazy list.
 * They differ only in the dp value:
 * 8, 32 and 8.
 */
package info.allerel.player.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Singleton composable lambdas for `ContentScreen`. */
object ContentScreenSingletons {

    /**
     * The space between the own music title and its row.
     */
    val contentScreenLambda183: @Composable LazyItemScope.() -> Unit = {
        // 8dp spacer
        Spacer(Modifier.height(8.dp))
    }

    /**
     * Same shape as the lambda above, with its own key and the 32 dp value.
     */
    val contentScreenLambda198: @Composable LazyItemScope.() -> Unit = {
        // 32dp spacer
        Spacer(Modifier.height(32.dp))
    }

    /**
     * Same 8 dp body as the first lambda, but kept as a separate val: the space between the stock
     * music title and its row.
     */
    val contentScreenLambda210: @Composable LazyItemScope.() -> Unit = {
        // 8dp spacer
        Spacer(Modifier.height(8.dp))
    }
}
