package statistic

/** The logged-in user that statistics are reported for: the phone number used to log in. */
data class StatisticUser(val phone: String)
