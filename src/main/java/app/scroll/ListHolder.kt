package app.scroll

import androidx.recyclerview.widget.n_2

class ListHolder {
    /**
     * Starts null, so readers must handle the unset case.
     */
    var adapter: n_2? = null
}
