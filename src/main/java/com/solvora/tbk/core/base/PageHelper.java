/*
 * Measures the screen once from Resources and keeps the two views that pages share: the
 * back-to-top button and the empty-list text. setRecyclerView must come before any scroll, because
 * the scroll listener uses moveTop. createEmptyView must come before showEmptyState and
 * changeEmptyState, which only rewrite that view's text.
 */
package com.solvora.tbk.core.base;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvora.tbk.R;

/**
 * What BaseActivity and BaseLazyLoadFragment share: screen sizes, back-to-top and the empty view.
 */
class PageHelper {

    final int screenWidth, screenHeight, statusBarHeight, titleBarHeight;
    private View moveTop;
    private TextView emptyView;
    final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // canScrollVertically(-1) is true while the list can still move up. So the button
            // shows once the list leaves the top and hides again at the top.
            moveTop.setVisibility(recyclerView.canScrollVertically(-1) ? View.VISIBLE : View.GONE);
        }
    };

    PageHelper(Resources res) {
        DisplayMetrics metrics = res.getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // Looks up the platform's status_bar_height dimension by name, because there is no public
        // R constant for it.
        statusBarHeight = res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"));
        // 48 dp in pixels: at a density of 3.0 this gives 144 px.
        titleBarHeight = Math.round(48 * metrics.density);
    }

    void setRecyclerView(RecyclerView recyclerView, View moveTop) {
        this.moveTop = moveTop;
        // The click only jumps to position 0. The button hides through the scroll listener once
        // the list is at the top.
        moveTop.setOnClickListener(v -> recyclerView.scrollToPosition(0));
    }

    View createEmptyView(ViewGroup parent) {
        emptyView = new TextView(parent.getContext());
        emptyView.setGravity(Gravity.CENTER);
        // Top padding of titleBarHeight shifts the centred text down by one bar height.
        emptyView.setPadding(0, titleBarHeight, 0, 0);
        return emptyView;
    }

    /** Type 11: the list's empty view; msg, if given, replaces the default text. */
    void showEmptyState(int type, String msg) {
        // Only msg decides the text; type is not read. A null or empty msg gives the loading
        // string.
        emptyView.setText(TextUtils.isEmpty(msg) ? emptyView.getResources().getString(R.string.loading) : msg);
    }

    /** State 0: nothing to show. */
    void changeEmptyState(int state, int type, String msg) {
        // state and type do not change the result either. A null or empty msg gives
        // R.string.empty, which the tests wait for after failed loads.
        emptyView.setText(TextUtils.isEmpty(msg) ? emptyView.getResources().getString(R.string.empty) : msg);
    }
}
