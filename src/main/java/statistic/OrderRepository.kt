package statistic

/**
 * What the statistics service has sent since init, in order (StatisticService keeps it while it
 * is initialised).
 */
class OrderRepository {
    val events = mutableListOf<String>()

    fun add(event: String) {
        synchronized(events) { events.add(event) }
    }
}
