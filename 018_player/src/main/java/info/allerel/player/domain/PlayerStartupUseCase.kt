/*
 * Runs player startup as a suspending task that prepares the session, runs the startup step, loads
 * settings and checks downloads, then publishes readiness.
 */
package info.allerel.player.domain

import info.allerel.player.domain.startup.StartupStep

class PlayerStartupUseCase(
    private val settingsLoader: SettingsLoader,
    private val appSession: AppSession,
    private val stateNotifier: StateNotifier,
    private val downloadChecker: DownloadChecker,
    private val startupStep: StartupStep,
) : StartupTask {
    override suspend fun start() {
        appSession.prepare()
        startupStep.execute()
        settingsLoader.load()
        downloadChecker.check()
        // Readiness is read only after every earlier step has returned.
        stateNotifier.publish(appSession.isReady())
    }
}
