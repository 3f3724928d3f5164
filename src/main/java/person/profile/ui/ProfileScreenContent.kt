package person.profile.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.TopAppBar as TitleBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.painterResource
import app.theme.Sizes
import com.garreto.localdatabase.person.model.PersonBean
import kotlin.jvm.internal.Ref

class ProfileScreenContent(
    val person: PersonBean,
    val flag: Ref.ObjectRef<MutableState<Boolean>>
) {


    /**
     * The ConstraintLayout content of the profile header (ProfileScreen places it by layout id).
     */
    @Composable
    operator fun invoke() {
        run {
            // Background image
            val painter = painterResource(2131492880)
            val crop = ContentScale.Crop
            val modifier = Modifier
            // The background is emitted first, before the title bar and cards, and is tagged
            // bgImg.
            Image(painter, null, modifier.fillMaxWidth().layoutId("bgImg"), contentScale = crop)

            // Top app bar
            val barModifier = modifier.statusBarsPadding()
            // A new Sizes is created on every pass that reaches this line.
            val topBarModifier = barModifier.height(Sizes().topBarHeight).layoutId("topBar")
            TitleBar(
                ProfileSingletons.topBarTitle,
                topBarModifier
            )

            // Info cards
            MineInfoCard(person)
            // Only the car card gets a click action, which sets flag to true.
            CarInfoCard(person, SetFlagAction(flag))
        }
    }
}
