/*
 * Checks how far a RecyclerView has been scrolled by reading the last completely visible item
 * position from a linear or staggered grid layout manager and comparing it with the item count of
 * the DriverStatus adapter. The constructor used fixes which check runs.
 */
package app.scroll;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import kotlin.jvm.internal.Intrinsics;

public final class ScrollCheckRunnable implements Runnable {
    /**
     * Kind 0 selects the linear branch in run, and any other value selects the default staggered
     * branch.
     */
    public final int kind;
    public final RecyclerView.LayoutManager manager;
    public final DriverStatus host;

    /**
     * Passing the host first sets kind 0, so manager must be a LinearLayoutManager or the cast in
     * run throws ClassCastException.
     */
    public ScrollCheckRunnable(DriverStatus host, RecyclerView.LayoutManager manager) {
        this.kind = 0;
        this.host = host;
        this.manager = manager;
    }

    /**
     * Passing the manager first sets kind 1, so manager must be a StaggeredGridLayoutManager.
     */
    public ScrollCheckRunnable(RecyclerView.LayoutManager manager, DriverStatus host) {
        this.kind = 1;
        this.manager = manager;
        this.host = host;
    }

    @Override
    public final void run() {
        int n;
        switch (this.kind) {
            default: {
                RecyclerView.LayoutManager o2 = this.manager;
                DriverStatus driverStatus = this.host;
                Intrinsics.checkNotNullParameter(o2, "$manager");
                Intrinsics.checkNotNullParameter(driverStatus, "this$0");
                StaggeredGridLayoutManager staggered = (StaggeredGridLayoutManager) o2;
                int n2 = staggered.getSpanCount();
                int[] array = new int[n2];
                n = 0;
                // Last completely visible position of each span
                staggered.findLastCompletelyVisibleItemPositions(array);
                // n4 is 1 only when there are no spans, and then n stays 0.
                int n4 = n2 == 0 ? 1 : 0;
                if (n4 == 0) {
                    int n5 = -1;
                    // Takes the largest position across the spans, starting from -1: {4, 7, -1}
                    // gives 7, and all -1 leaves n at -1.
                    for (int j = 0; j < n2; ++j) {
                        if (array[j] <= n5) continue;
                        n5 = array[j];
                    }
                    n = n5;
                }
                driverStatus.getAdapter().getItemCount();
                break;
            }
            case 0: {
                DriverStatus driverStatus = this.host;
                RecyclerView.LayoutManager o3 = this.manager;
                Intrinsics.checkNotNullParameter(driverStatus, "this$0");
                Intrinsics.checkNotNullParameter(o3, "$manager");
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) o3;
                n = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                // Positions are zero-based, so position 9 plus 1 equals a count of 10 only when
                // the final item is fully visible.
                if (n + 1 != driverStatus.getAdapter().getItemCount()) break;
                linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                break;
            }
        }
    }
}
