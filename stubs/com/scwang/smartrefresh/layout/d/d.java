package com.scwang.smartrefresh.layout.d;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.a.j;

/** Stand-in for SmartRefreshLayout 1.x's shrunk refresh listener. */
public interface d {

    void b(@NonNull j refreshLayout);
}
