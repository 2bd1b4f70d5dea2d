// Stand-in for the XRefreshView library's com.andview.refreshview.XRefreshView (not served on Maven Central): a
// container around a RecyclerView that calls onLoadMore(false) once the RecyclerView is scrolled to its end while
// pull-load is enabled, until stopLoadMore(). It draws no header or footer and simulates no pull gesture.
package com.andview.refreshview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class XRefreshView extends FrameLayout {
    private boolean pullLoadEnable = false;
    private boolean loadingMore = false;
    private XRefreshViewListener listener;

    public XRefreshView(Context context) {
        super(context);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy >= 0) {
                        checkLoadMore(recyclerView);
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        checkLoadMore(recyclerView);
                    }
                }
            });
        }
    }

    /** At the end means it cannot scroll further down but has been scrolled down from its top. */
    private void checkLoadMore(RecyclerView recyclerView) {
        if (listener != null && pullLoadEnable && !loadingMore
                && !recyclerView.canScrollVertically(1) && recyclerView.canScrollVertically(-1)) {
            loadingMore = true;
            listener.onLoadMore(false);
        }
    }

    /** Pull-down is not simulated, so there is nothing to switch. */
    public void setPullRefreshEnable(boolean enable) {
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    /** No header is drawn. */
    public void setMoveHeadWhenDisablePullRefresh(boolean moveHead) {
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void stopLoadMore() {
        loadingMore = false;
    }

    /** No refresh is ever in progress here. */
    public void stopRefresh() {
    }

    public interface XRefreshViewListener {
        /** Older form of onRefresh(boolean). */
        void onRefresh();

        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);

        void onRelease(float direction);

        void onHeaderMove(double headerMovePercent, int offsetY);
    }
}
