/*
 * Stand-in for XRecyclerView (not served by any registry): a vertical list that asks for the next
 * page when scrolled to its end and for a refresh when pulled down at its top.
 */
package cn.droidlover.xrecyclerview;

import android.content.Context;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class XRecyclerView extends RecyclerView {
    private OnRefreshAndLoadMoreListener listener;
    private boolean refreshEnabled;
    private boolean loadMoreEnabled;
    private boolean loading;
    private int currentPage;
    private int totalPage;
    private float pullStartY = -1;

    public XRecyclerView(Context context) {
        super(context);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (loadMoreEnabled && !loading && listener != null && currentPage < totalPage
                        && dy > 0 && !canScrollVertically(1)) {
                    loading = true;
                    listener.onLoadMore(++currentPage);
                }
            }
        });
    }

    public void verticalLayoutManager(Context context) {
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    public void setPage(int page, int total) {
        currentPage = page;
        totalPage = total;
        loading = false;
    }

    public void setOnRefreshAndLoadMoreListener(OnRefreshAndLoadMoreListener listener) {
        this.listener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void useDefLoadMoreView() {
        loadMoreEnabled = true;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    loading = false;
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    loading = false;
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (refreshEnabled && listener != null) {
            int action = e.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN || (action == MotionEvent.ACTION_MOVE && pullStartY < 0)) {
                pullStartY = canScrollVertically(-1) ? -1 : e.getY();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                boolean pulled = action == MotionEvent.ACTION_UP && pullStartY >= 0
                        && e.getY() - pullStartY > 80 * getResources().getDisplayMetrics().density;
                pullStartY = -1;
                if (pulled) {
                    listener.onRefresh();
                }
            }
        }
        return super.onTouchEvent(e);
    }

    public interface OnRefreshAndLoadMoreListener {
        void onRefresh();

        void onLoadMore(int page);
    }
}
