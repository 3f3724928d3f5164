package app.scroll;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public final class ScrollCheckRunnable implements Runnable {
    public final int kind;
    public final RecyclerView.o manager;
    public final DriverStatus host;

    public ScrollCheckRunnable(DriverStatus host, RecyclerView.o manager) {
        this.kind = 0;
        this.host = host;
        this.manager = manager;
    }

    /**
     * Swapped argument order selects kind 1, the staggered-grid check.
     */
    public ScrollCheckRunnable(RecyclerView.o manager, DriverStatus host) {
        this.kind = 1;
        this.manager = manager;
        this.host = host;
    }

    @Override
    public final void run() {
        int n;
        switch (this.kind) {
            default: {
                RecyclerView.o o2 = this.manager;
                DriverStatus driverStatus = this.host;
                v2.d.q(o2, "$manager");
                v2.d.q(driverStatus, "this$0");
                // The cast fails with ClassCastException unless a kind-1 runnable was given a
                // StaggeredGridLayoutManager.
                StaggeredGridLayoutManager staggered = (StaggeredGridLayoutManager) o2;
                int n2 = staggered.a;
                int[] array = new int[n2];
                n = 0;
                // Last completely visible position of each span
                for (int i = 0; i < staggered.a; ++i) {
                    int n3;
                    StaggeredGridLayoutManager.f_2 span = staggered.b[i];
                    if (span.this$0.h) {
                        n3 = span.g(0, span.a.size(), true, true, false);
                    } else {
                        n3 = span.g(-1 + span.a.size(), -1, true, true, false);
                    }
                    array[i] = n3;
                }
                // With zero spans the result stays 0 rather than the -1 the search below starts
                // from.
                int n4 = n2 == 0 ? 1 : 0;
                if (n4 == 0) {
                    int n5 = -1;
                    for (int j = 0; j < n2; ++j) {
                        // Keeps the largest position over all spans, e.g. spans reporting 4, 7 and
                        // 2 give 7.
                        if (array[j] <= n5) continue;
                        n5 = array[j];
                    }
                    n = n5;
                }
                driverStatus.adapter.getItemCount();
                break;
            }
            case 0: {
                DriverStatus driverStatus = this.host;
                RecyclerView.o o3 = this.manager;
                v2.d.q(driverStatus, "this$0");
                v2.d.q(o3, "$manager");
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) o3;
                n = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                // The last item is fully visible when its position plus one equals the count, e.g.
                // 10 items and position 9.
                if (n + 1 != driverStatus.adapter.getItemCount()) break;
                linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                break;
            }
        }
    }
}
