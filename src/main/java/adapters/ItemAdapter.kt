package adapters

/** The list adapter that app.scroll.DriverStatus holds; ScrollCheckRunnable reads its count. */
abstract class ItemAdapter<T, VH> {
    abstract fun getItemCount(): Int
}
