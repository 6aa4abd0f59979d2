/*
 * Connects MaterialActivity's fields to views of its layout. The constructor looks up each
 * required view by id in source, fails if one is missing or of the wrong type, and sends
 * back-button clicks to the activity's onClick. unbind undoes this once: it detaches the listener
 * and nulls the fields. A second call throws, which the back-button test expects.
 */
package com.solvora.tbk.other;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** Binds the five view fields of MaterialActivity by id; a click on mBack calls its onClick. */
public class MaterialActivity_ViewBinding implements Unbinder {
  private MaterialActivity target;

  @UiThread
  public MaterialActivity_ViewBinding(final MaterialActivity target, View source) {
    this.target = target;

    // The description names the field and method in the exception raised when the id is absent or
    // the view has another type.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.mate_back, "field 'mBack' and method 'onClick'", ImageView.class);
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // first, so a double tap calls onClick once.
    target.mBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mate_title, "field 'mTitle'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mate_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mate_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.moveTop = Utils.findRequiredViewAsType(source, R.id.mate_move_top, "field 'moveTop'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialActivity target = this.target;
    // Keeps the binding to a single release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as released even if a later line throws.
    this.target = null;

    // The listener captures the activity, so it is removed first. After that the view no longer
    // refers back to the activity through it.
    target.mBack.setOnClickListener(null);
    target.mBack = null;
    target.mTitle = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.moveTop = null;
  }
}
