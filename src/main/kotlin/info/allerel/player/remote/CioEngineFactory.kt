/*
 * Supplies the CIO engine that createClient builds its HttpClient on.
 */
package info.allerel.player.remote

import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.cio.CIO

fun createEngine(): HttpClientEngine = CIO.create()
