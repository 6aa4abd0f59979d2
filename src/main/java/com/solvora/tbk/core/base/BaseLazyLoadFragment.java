/*
 * Base for fragments. onCreateView inflates and binds the layout and takes metrics and the
 * back-to-top listener from a new PageHelper. Real setup is deferred to lazyLoad(), which onResume
 * calls once per created view. onDestroyView unbinds and clears the flag, so a recreated view
 * loads again on its next resume. The empty-view and back-to-top methods forward to the helper, as
 * in BaseActivity.
 */
package com.solvora.tbk.core.base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A tab from getLayoutId(), bound with ButterKnife; lazyLoad() sets it up once, when first shown.
 */
public abstract class BaseLazyLoadFragment extends Fragment {

    protected int screenWidth, screenHeight, statusBarHeight, titleBarHeight;
    protected RecyclerView.OnScrollListener scrollListener;
    private PageHelper helper;
    private Unbinder unbinder;
    private boolean loaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // False, because the fragment manager attaches the returned root to the container itself.
        View root = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, root);
        // Each view gets a new helper, so after a view is recreated, setRecyclerView and
        // createEmptyView must be called again.
        helper = new PageHelper(getResources());
        screenWidth = helper.screenWidth;
        screenHeight = helper.screenHeight;
        statusBarHeight = helper.statusBarHeight;
        titleBarHeight = helper.titleBarHeight;
        scrollListener = helper.scrollListener;
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag makes a pause and resume skip the reload. The launcher test checks that the
        // adapter is the same object after pause().resume().
        if (!loaded) {
            loaded = true;
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Reset together with the unbind: a view rebuilt later has new, unloaded widgets, so its
        // next resume must set it up again.
        loaded = false;
    }

    protected abstract int getLayoutId();

    protected abstract View getMoveTopView();

    protected void lazyLoad() {
    }

    protected void initData() {
    }

    protected void initViews() {
    }

    protected void initAdapter() {
    }

    protected View findView(View parent, int id) {
        return parent.findViewById(id);
    }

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
