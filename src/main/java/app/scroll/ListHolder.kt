/*
 * Mutable holder for an optional RecyclerView adapter, null until assigned.
 */
package app.scroll

import androidx.recyclerview.widget.RecyclerView

class ListHolder {
    var adapter: RecyclerView.Adapter<*>? = null
}
