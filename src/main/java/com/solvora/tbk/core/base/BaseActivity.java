/*
 * Base for activities. onCreate sets the layout, binds ButterKnife fields, copies screen metrics
 * and the back-to-top scroll listener from a PageHelper, then runs the init hooks. The empty-view
 * and back-to-top methods forward to that same PageHelper, which holds the views they share. A
 * subclass must call createEmptyView before either empty-state method, and setRecyclerView before
 * its list scrolls with scrollListener attached.
 */
package com.solvora.tbk.core.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A screen from getLayoutId(), bound with ButterKnife, set up by initData, initViews, initAdapter
 * and initEvents in that order.
 */
public abstract class BaseActivity extends Activity {

    protected int screenWidth, titleBarHeight;
    protected RecyclerView.OnScrollListener scrollListener;
    private PageHelper helper;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must follow setContentView so the ids resolve, and must come before the hooks
        // that use the bound fields.
        unbinder = ButterKnife.bind(this);
        helper = new PageHelper(getResources());
        screenWidth = helper.screenWidth;
        titleBarHeight = helper.titleBarHeight;
        scrollListener = helper.scrollListener;
        // The hooks run after the helper exists, so they may call setRecyclerView or
        // createEmptyView.
        initData();
        initViews();
        initAdapter();
        initEvents();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound fields. The binding throws if it is unbound a second time.
        unbinder.unbind();
    }

    protected abstract int getLayoutId();

    protected abstract View getMoveTopView();

    protected void initData() {
    }

    protected void initViews() {
    }

    protected void initAdapter() {
    }

    protected void initEvents() {
    }

    /**
     * getMoveTopView() must return a non-null view by now. The scroll listener shows or hides
     * exactly the view stored here.
     */
    protected void setRecyclerView(RecyclerView recyclerView) {
        helper.setRecyclerView(recyclerView, getMoveTopView());
    }

    protected View createEmptyView(ViewGroup parent) {
        return helper.createEmptyView(parent);
    }

    protected void showEmptyState(int type, String msg) {
        helper.showEmptyState(type, msg);
    }

    protected void changeEmptyState(int state, int type, String msg) {
        helper.changeEmptyState(state, type, msg);
    }
}
