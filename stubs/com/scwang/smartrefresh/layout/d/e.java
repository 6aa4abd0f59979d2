package com.scwang.smartrefresh.layout.d;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.a.j;

/** Stand-in for SmartRefreshLayout 1.x's shrunk refresh and load-more listener. */
public interface e extends d {

    void a(@NonNull j refreshLayout);
}
