package app.order

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.order.ui.OrderPreferenceKeys
import app.order.ui.getDataStore
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource

/**
 * Map location off before the activity starts, until a test allows it (the stored flag outlives a
 * test in the JVM): a fix would bring up the orders dispatched to the driver over home.
 */
class LocationOffRule : ExternalResource() {
    override fun before() = runBlocking<Unit> {
        ApplicationProvider.getApplicationContext<Context>().getDataStore()
            .edit { it[OrderPreferenceKeys.isOpenMapLocationKey] = false }
    }
}
