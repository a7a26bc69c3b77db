package info.allerel.player.di

import info.allerel.player.domain.ScheduleRepository
import info.allerel.player.ui.schedule.ScheduleViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The parameters (the object code) are handed on to the repository, which is built in the same
 * scope for that code.
 */
class ScheduleViewModelFactory : Function2<Scope, ParametersHolder, ScheduleViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ScheduleViewModel {
        return ScheduleViewModel(
            repository = scope.get(
                ScheduleRepository::class, null, { parameters }
            )
        )
    }
}
