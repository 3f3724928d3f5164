package statistic

import android.content.Context
import provider.StatisticProvider

/**
 * The app's statistics service (also named com.garreto.statisticsbase.StatisticService), over the
 * statistics provider. Events are only sent once init has run (after the privacy consent); before
 * that they are dropped.
 */
class StatisticService {
    private var repository: OrderRepository? = null

    fun preInit() {
        StatisticProvider.record("preInit")
    }

    fun init(context: Context, repository: OrderRepository) {
        this.repository = repository
        StatisticProvider.record("init:" + context.packageName)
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
        val repository = repository ?: return
        repository.add(event)
        StatisticProvider.record(event)
    }
}
