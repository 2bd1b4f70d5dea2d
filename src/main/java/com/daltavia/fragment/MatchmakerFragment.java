/*
 * Shows a three-column grid of matchmaker profiles paged from the server, and tapping an avatar
 * opens that matchmaker's detail page. onCreateView inflates the view once and requests page 1.
 * Pull-down resets page to 1 and pull-up advances it. refreshData resets it and turns the full
 * loading view back on. Responses go through loadData, which clears on page 1, appends, and
 * toggles the no-data text. On a failure page steps back so the same page is requested next time.
 * Requests are sent only when currentMember, which is not declared in this class, is non-null.
 */
package com.daltavia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elvavik.network.MiApi;
import com.elvavik.utils.StatUtil;
import com.daltavia.activity.CupidActivity;
import com.daltavia.model.Cupid;
import com.daltavia.view.Loading;
import com.daltavia.view.adapter.CupidListAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MatchmakerFragment extends DaltaviaBaseFragment {

    private Context context;
    private View view;

    /**
     * 1-based page number: onLoadMore increments it before the request, and any failed or
     * unsuccessful response decrements it again, never below 1.
     */
    public int page = 1;
    private List<Cupid> list;
    private CupidListAdapter cupidListAdapter;
    /**
     * Decides whether the next request shows the full loading view. Pull gestures turn it off
     * because the list shows its own header or footer, and refreshData turns it back on.
     */
    private boolean showLoading = true;
    private LinearLayout layoutBaby;
    private TextView txtNoData;
    private Loading loading;
    private XRecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The root view is cached, so inflation, setup and the first request run once per fragment
        // instance.
        if (view == null) {
            view = inflater.inflate(R.layout.daltavia_fragment_cupids, null);
            initView(view);
            apiGetMatchmakerList();
        }
        StatUtil.viewPage(context, "page_cupid_list");
        return view;
    }

    /**
     * Returns the cached root instead of the framework's own view reference.
     */
    @Override
    public View getView() {
        return view;
    }

    private void initView(View view) {
        // Assigned here, so context is already set when onCreateView reports the page view right
        // after initView.
        context = getActivity();
        layoutBaby = view.findViewById(R.id.cupids_layout);
        txtNoData = view.findViewById(R.id.cupid_noData);
        loading = view.findViewById(R.id.progressBar);
        recyclerView = view.findViewById(R.id.recyclerView);
        list = new ArrayList<>();
        cupidListAdapter = new CupidListAdapter(list, context);
        cupidListAdapter.setListener(new CupidListAdapter.ClickListener() {
            @Override
            public void clickAvatar(Cupid item) {
                StatUtil.count(context, "click_cupid_avatar", "page_cupid_list");
                CupidActivity.showDetailPage(getActivity(), item.cupid_id, null);
            }
        });
        // Three columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                showLoading = false;
                page = 1;
                apiGetMatchmakerList();
            }

            @Override
            public void onLoadMore() {
                showLoading = false;
                // page advances before the request is sent, and steps back if the request fails.
                page++;
                apiGetMatchmakerList();
            }
        });
        recyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        recyclerView.setRefreshProgressStyle(0);
        recyclerView.setAdapter(cupidListAdapter);
    }

    private void apiGetMatchmakerList() {
        // With no current member, no request is sent and the loading view is left unchanged.
        if (currentMember != null) {
            showLoading(showLoading);
            MiApi.getInstance().getMatchMakerList(currentMember.id, page).enqueue(new Callback<List<Cupid>>() {
                @Override
                public void onResponse(Call<List<Cupid>> call, Response<List<Cupid>> response) {
                    loadData(response);
                }

                @Override
                public void onFailure(Call<List<Cupid>> call, Throwable t) {
                    // The page > 1 guard keeps page at 1 or more. Example: load-more moves page
                    // from 2 to 3, the call fails, and page returns to 2.
                    if (page > 1) page--;
                    txtNoData.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
                    showLoading(false);
                    // Concatenating with "" turns a null message into the text "null" instead of
                    // passing null to the toast.
                    Toast.makeText(context, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                    // Stops both the pull-down header and the load-more footer, whichever gesture
                    // started the request.
                    setRefreshed();
                }
            });
        }
    }

    public void refreshData() {
        showLoading = true;
        page = 1;
        apiGetMatchmakerList();
    }

    private void setRefreshed() {
        recyclerView.loadMoreComplete();
        recyclerView.refreshComplete();
    }

    private void showLoading(boolean isShow) {
        if (isShow) {
            loading.show();
        } else {
            loading.hide();
        }
    }

    private void loadData(Response<List<Cupid>> response) {
        showLoading(false);
        if (response.isSuccessful()) {
            // A first-page response replaces the list; other pages append to it.
            if (page == 1) {
                list.clear();
            }
            if (response.body() != null) {
                list.addAll(response.body());
                cupidListAdapter.notifyDataSetChanged();
                txtNoData.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
                // The grid container is shown only while there is at least one profile, and it
                // mirrors the no-data text.
                layoutBaby.setVisibility(list.size() == 0 ? View.GONE : View.VISIBLE);
            }
        } else {
            // An unsuccessful response undoes the page advance, as onFailure does, and the server
            // error is shown.
            if (page > 1) page--;
            MiApi.makeText(context, response);
            txtNoData.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
        }
        // Runs on every response, so whichever refresh or load indicator is active stops.
        setRefreshed();
    }
}
