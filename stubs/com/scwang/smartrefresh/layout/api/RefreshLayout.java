// Small working replacement for SmartRefreshLayout 1.x RefreshLayout: the layout as its listeners
// see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
