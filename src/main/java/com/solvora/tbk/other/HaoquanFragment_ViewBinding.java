/*
 * Connects HaoquanFragment's view fields to views in an inflated layout and later releases them.
 * The constructor looks up each id under source and assigns the cast view to the matching
 * package-visible field of target. unbind clears the same eight fields and drops target, so the
 * fragment sees null in them afterwards, and a second unbind throws IllegalStateException because
 * target is already null.
 */
package com.solvora.tbk.other;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvora.tbk.core.view.ArcLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HaoquanFragment_ViewBinding implements Unbinder {
  private HaoquanFragment target;

  @UiThread
  public HaoquanFragment_ViewBinding(HaoquanFragment target, View source) {
    this.target = target;

    // If an id is missing or the view has a different type, lookup fails with an exception whose
    // message uses this field description.
    target.mArcLayout = Utils.findRequiredViewAsType(source, R.id.hq_arc_layout, "field 'mArcLayout'", ArcLayout.class);
    target.mHolder = Utils.findRequiredView(source, R.id.hq_holder, "field 'mHolder'");
    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.hq_search_layout, "field 'mSearchLayout'", LinearLayout.class);
    target.mSearchHint = Utils.findRequiredViewAsType(source, R.id.hq_search_hint, "field 'mSearchHint'", TextView.class);
    target.mSearchBtn = Utils.findRequiredViewAsType(source, R.id.hq_search_btn, "field 'mSearchBtn'", TextView.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.hq_smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.hq_recycler, "field 'mRecycler'", RecyclerView.class);
    target.moveTop = Utils.findRequiredViewAsType(source, R.id.hq_move_top, "field 'moveTop'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HaoquanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mArcLayout = null;
    target.mHolder = null;
    target.mSearchLayout = null;
    target.mSearchHint = null;
    target.mSearchBtn = null;
    target.mSmartRefresh = null;
    target.mRecycler = null;
    target.moveTop = null;
  }
}
