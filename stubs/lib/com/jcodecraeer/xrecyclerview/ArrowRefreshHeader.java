// Stand-in for the XRecyclerView library's com.jcodecraeer.xrecyclerview.ArrowRefreshHeader (not served on Maven
// Central): the object XRecyclerView.getDefaultRefreshHeaderView() returns. No header is drawn, so its setting has
// no effect.
package com.jcodecraeer.xrecyclerview;

public class ArrowRefreshHeader {

    public void setRefreshTimeVisible(boolean visible) {
    }
}
