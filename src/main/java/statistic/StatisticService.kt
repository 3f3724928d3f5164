package statistic

import android.content.Context
import provider.StatisticProvider

/**
 * The app's statistics service (also named com.garreto.statisticsbase.StatisticService), over the
 * statistics provider. Events are only sent once init has run (after the privacy consent); those
 * that come before (the first page starts while the stored consent is read) are kept till then.
 */
class StatisticService {
    private var repository: OrderRepository? = null
    private val pending = mutableListOf<String>()

    fun preInit() {
        StatisticProvider.record("preInit")
    }

    fun init(context: Context, repository: OrderRepository) {
        this.repository = repository
        StatisticProvider.record("init:" + context.packageName)
        pending.toList().also { pending.clear() }.forEach(::send)
    }

    fun report(user: StatisticUser) {
        send("user:" + user.phone)
    }

    fun startPage(pageName: String) {
        send("page:$pageName")
    }

    fun exit(context: Context) {
        send("exit:" + context.packageName)
        repository = null
    }

    private fun send(event: String) {
        val repository = repository ?: run {
            pending.add(event)
            return
        }
        repository.add(event)
        StatisticProvider.record(event)
    }
}
