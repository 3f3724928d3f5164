package status

/** What app.scroll.DriverStatus keeps as its info; nothing calls a member of it. */
class StatusInfo
