package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.d.d;
import com.scwang.smartrefresh.layout.d.e;

/**
 * Stand-in for SmartRefreshLayout 1.x, shrunk names kept (not served for androidx): androidx's
 * SwipeRefreshLayout pulls to refresh; scrolling its RecyclerView to the end loads more.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements j {

    private d listener;
    private boolean loadMoreEnabled, loadingMore, noMoreData;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(() -> {
            noMoreData = false;
            listener.b(this);
        });
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1) && loadMoreEnabled && listener instanceof e
                            && !loadingMore && !noMoreData && !isRefreshing()) {
                        loadingMore = true;
                        ((e) listener).a(SmartRefreshLayout.this);
                    }
                }
            });
        }
    }

    /** Sets the listener; an e also loads more. */
    public void a(d listener) {
        this.listener = listener;
    }

    /** Enables refresh. */
    public void i(boolean enabled) {
        setEnabled(enabled);
    }

    /** Enables load-more. */
    public void g(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    /** Ends a refresh. */
    public void d() {
        setRefreshing(false);
    }

    /** Ends a load-more. */
    public void b() {
        loadingMore = false;
    }

    /** Ends both; no more loads until a refresh. */
    public void c() {
        d();
        b();
        noMoreData = true;
    }
}
