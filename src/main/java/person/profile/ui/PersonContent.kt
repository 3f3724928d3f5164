package person.profile.ui

import com.garreto.localdatabase.person.model.PersonBean

class PersonContent(
    val person: PersonBean,
    val changed: Int
) : (h0.g_2, Int) -> Unit {
    /**
     * Ignores flags and passes the stored changed value with its lowest bit set.
     */
    override fun invoke(composer: h0.g_2, flags: Int) {
        MineInfoCard(person, composer, changed or 1)
    }
}
