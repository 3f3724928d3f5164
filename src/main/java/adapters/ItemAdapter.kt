package adapters

/** The list adapter that app.scroll.DriverStatus holds; nothing calls a member of it. */
abstract class ItemAdapter<T, VH>
