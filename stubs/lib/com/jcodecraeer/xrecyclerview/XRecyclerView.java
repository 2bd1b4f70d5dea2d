// Stand-in for the XRecyclerView library's com.jcodecraeer.xrecyclerview.XRecyclerView (not served on Maven
// Central): a RecyclerView that asks its LoadingListener for more once it is scrolled to its end, until
// loadMoreComplete(). It draws no refresh header or loading footer and simulates no pull gesture.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class XRecyclerView extends RecyclerView {
    private final ArrowRefreshHeader refreshHeader = new ArrowRefreshHeader();
    private boolean loadingMoreEnabled = true;
    private boolean loadingMore = false;
    private LoadingListener loadingListener;

    public XRecyclerView(Context context) {
        super(context);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Pull-to-refresh is not simulated, so there is nothing to switch. */
    public void setPullRefreshEnabled(boolean enabled) {
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public ArrowRefreshHeader getDefaultRefreshHeaderView() {
        return refreshHeader;
    }

    /** No progress indicator is drawn. */
    public void setRefreshProgressStyle(int style) {
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    /** No refresh is ever in progress here. */
    public void refreshComplete() {
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy >= 0) {
            checkLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            checkLoadMore();
        }
    }

    /** At the end means it cannot scroll further down but has been scrolled down from its top. */
    private void checkLoadMore() {
        if (loadingListener != null && loadingMoreEnabled && !loadingMore
                && !canScrollVertically(1) && canScrollVertically(-1)) {
            loadingMore = true;
            loadingListener.onLoadMore();
        }
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }
}
