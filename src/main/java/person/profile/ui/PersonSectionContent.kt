package person.profile.ui

import com.garreto.localdatabase.person.model.PersonBean

class PersonSectionContent(
    val person: PersonBean,
    val onClick: () -> Unit,
    val changed: Int
) : (h0.g_2, Int) -> Unit {
    /**
     * The flags argument is ignored, and the stored changed value is passed with its lowest bit
     * set.
     */
    override fun invoke(composer: h0.g_2, flags: Int) {
        CarInfoCard(person, onClick, composer, changed or 1)
    }
}
