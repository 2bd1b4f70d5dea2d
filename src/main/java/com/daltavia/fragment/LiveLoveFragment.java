/*
 * Shows a paged list of live rooms for the current member, fetched from the server one page at a
 * time and appended to a shared list. onCreateView inflates the binding once and starts the first
 * fetch, and later view recreations reuse that binding. Pull-up load-more and the retry button
 * both call apiGetRooms with the shared page counter. refreshData, and the "liveEnd"/"liveStart"
 * bus events through it, reset that counter to 1 so the next response replaces the list. After
 * every response or failure, updateView switches between the list and the empty layout and stops
 * the load-more footer.
 */
package com.daltavia.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.XRefreshView;
import com.squareup.otto.Subscribe;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.utils.StatUtil;
import com.daltavia.model.live.Room;
import com.daltavia.utils.AppBus;
import com.daltavia.view.adapter.LiveListAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaFragmentLiveLoveBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveLoveFragment extends Fragment implements View.OnClickListener {

    /**
     * Built in initView over the same list object the fragment mutates, so each change to list is
     * followed by notifyDataSetChanged.
     */
    private LiveListAdapter liveListAdapter;
    private Context context;

    private final String TAG = LiveLoveFragment.class.getSimpleName();
    private List<Room> list = new ArrayList<>();
    /**
     * Created with the looper of the thread that constructs the fragment, which is where the
     * delayed refresh runs.
     */
    private Handler handler = new Handler();
    /**
     * Next 1-based page to request; it advances only after a successful non-empty page, so an
     * empty or failed response leaves it unchanged and the same page is asked for again.
     */
    private int page = 1;
    private CurrentMember currentMember;
    private DaltaviaFragmentLiveLoveBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read on every view creation, before apiGetRooms dereferences currentMember.id.
        currentMember = CurrentMember.mine(context);
        // The binding outlives view recreation, so inflation, listener setup and the first fetch
        // happen once per fragment instance.
        if (binding == null) {
            binding =
                    DataBindingUtil.inflate(inflater, R.layout.daltavia_fragment_live_love, container, false);
            initView();
            initListener();
            apiGetRooms();
        }
        // Counted on every onCreateView, including when the cached binding is reused.
        StatUtil.viewPage(context, "page_live_love");
        return binding.getRoot();
    }

    /**
     * The old rows stay visible until the page-1 response arrives and clears the list.
     */
    public void refreshData() {
        page = 1;
        apiGetRooms();
    }

    @Override
    public void onAttach(Context context) {
        // Registration is paired with unregister in onDetach, so bus events reach the fragment
        // only while it is attached.
        AppBus.getInstance().register(this);
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        AppBus.getInstance().unregister(this);
        super.onDetach();
    }

    @Subscribe
    public void onLiveEnd(String liveEnd) {
        // Only these two strings trigger a reload; any other String posted on the bus is ignored
        // here.
        if ("liveEnd".equals(liveEnd) || "liveStart".equals(liveEnd)) {
            // The first page is fetched again 500 ms later on the main thread; pending posts are
            // dropped in onDestroy.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshData();
                }
            }, 500);
        }
    }

    /**
     * Null until the first onCreateView has run.
     */
    public DaltaviaFragmentLiveLoveBinding getSelf() {
        return binding;
    }

    private void initView() {
        liveListAdapter = new LiveListAdapter(context, list);
        binding.recyclerView.setAdapter(liveListAdapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Pull-down is disabled, so reloading from page 1 happens only through refreshData or the
        // bus events; pull-up loading stays enabled.
        binding.xrefreshView.setPullRefreshEnable(false);
        binding.xrefreshView.setPullLoadEnable(true);
        binding.xrefreshView.setMoveHeadWhenDisablePullRefresh(false);
        binding.xrefreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onRefresh(boolean isPullDown) {
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Requests the current value of page, which is one past the last page that was
                // appended.
                apiGetRooms();
            }

            @Override
            public void onRelease(float direction) {

            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }
        });

        // Shown at setup; updateView hides it only once the list holds at least one room.
        setProgressBarStatus(true);
    }

    private void initListener() {
        binding.btnRefresh.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_refresh: {
                // Hidden before the retry; updateView shows it again if the list is still empty
                // afterwards.
                binding.emptyDataLayout.setVisibility(View.GONE);
                apiGetRooms();
                break;
            }
        }
    }

    public void apiGetRooms() {
        // Trace: page 1 returns 20 rooms, so the list is cleared, 20 are added and page becomes 2.
        // A later page-2 response with 0 rooms changes nothing, page stays 2, and only the footer
        // is stopped.
        MiApi.getInstance().getRooms(currentMember.id, page).enqueue(new Callback<List<Room>>() {
            @Override
            public void onResponse(Call<List<Room>> call, Response<List<Room>> response) {
                if (response.isSuccessful() && response.body() != null && response.body().size() > 0) {
                    // Only a first-page response replaces the existing rows; later pages append.
                    if (page == 1) {
                        list.clear();
                    }
                    list.addAll(response.body());
                    page = page + 1;
                    liveListAdapter.notifyDataSetChanged();
                }
                // Runs for error and empty responses too, so the load-more footer is always
                // stopped.
                updateView();
            }

            @Override
            public void onFailure(Call<List<Room>> call, Throwable t) {
                updateView();
            }
        });
    }

    private void setProgressBarStatus(boolean isShow) {
        if (isShow) {
            binding.progressBar.show();
        } else {
            binding.progressBar.hide();
        }
    }

    @Override
    public void onDestroy() {
        // Drops any pending delayed refresh so none runs after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void updateView() {
        // With no rooms the empty layout replaces the list, and the progress bar is left in its
        // current state.
        if (list.size() == 0) {
            binding.emptyDataLayout.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
        } else {
            setProgressBarStatus(false);
            binding.emptyDataLayout.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.VISIBLE);
        }
        binding.xrefreshView.stopLoadMore();
    }
}
