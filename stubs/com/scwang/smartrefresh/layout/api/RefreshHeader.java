// Small working replacement for SmartRefreshLayout 1.x RefreshHeader: the header type named in
// onHeaderMoving (this replacement draws its own indicator and passes null).
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
