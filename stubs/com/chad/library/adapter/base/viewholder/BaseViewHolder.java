// STAND-IN for BaseRecyclerViewAdapterHelper 3.x (com.chad.library; not served): BaseViewHolder,
// a RecyclerView view holder over its row view.
package com.chad.library.adapter.base.viewholder;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }
}
