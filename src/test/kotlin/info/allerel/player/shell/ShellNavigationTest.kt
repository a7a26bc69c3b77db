package info.allerel.player.shell

import info.allerel.player.ui.components.fullMenu
import info.allerel.player.ui.components.mainMenu
import info.allerel.player.ui.navigation.MainRouting
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.elementDescriptors
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class ShellNavigationTest {

    /**
     * The side bar and the bottom bar ask fromRoute about whatever destination is current, so every
     * MainRouting route (its serial name and path arguments, as navigation writes it) must fold into a
     * section one of the bars shows.
     */
    @OptIn(ExperimentalSerializationApi::class)
    @Test
    fun `every main destination folds into a section of the bars`() {
        val sections = (fullMenu + mainMenu).map { it.routing }.toSet()
        val destinations = MainRouting.serializer().descriptor.getElementDescriptor(1).elementDescriptors.toList()
        assertEquals(19, destinations.size)
        val folded = destinations.associate { destination ->
            val route = destination.serialName + (0 until destination.elementsCount).joinToString("") { "/{${destination.getElementName(it)}}" }
            destination.serialName.substringAfterLast(".") to MainRouting.fromRoute(route)
        }
        folded.forEach { (name, section) -> assertTrue(section in sections, "$name → $section") }
        assertEquals(MainRouting.Settings, folded["Logout"])
        assertEquals(MainRouting.License, folded["Certificate"])
        assertEquals(MainRouting.Player, folded["MediaScreen"])
    }
}
