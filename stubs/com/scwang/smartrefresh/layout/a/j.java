package com.scwang.smartrefresh.layout.a;

/** Stand-in for SmartRefreshLayout 1.x's shrunk RefreshLayout: the layout as listeners see it. */
public interface j {
}
