package info.allerel.player.di

import androidx.c.A
import info.allerel.player.domain.ScheduleRepository
import info.allerel.player.ui.schedule.ScheduleViewModel
import kotlin.jvm.internal.Reflection

/**
 * The parameters argument is never read; the view model is built only from what scope provides.
 */
class ScheduleViewModelFactory : Function2<org.a.b.n.a, org.a.b.j.a, A> {
    override fun invoke(scope: org.a.b.n.a, parameters: org.a.b.j.a): A {
        // The cast to A throws ClassCastException if ScheduleViewModel is not an A.
        return (ScheduleViewModel(
            repository = scope.b(
                Reflection.getOrCreateKotlinClass(
                    ScheduleRepository::class.java
                ), null, null
            )
        ) as A)
    }
}
