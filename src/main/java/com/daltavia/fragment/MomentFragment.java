/*
 * Shows a cursor-paged feed of moments. Each request sends the id of the last loaded moment, or
 * "0" to start from the newest. Pull-down, loadMoments and the "creatMoment" bus event set
 * isOnRefresh so the next apiGetMoment restarts from "0"; pull-up continues from the tail. Adapter
 * callbacks come back here for delete, like, avatar taps and video calls, each addressing the list
 * by position. A first-page load also stores the newest moment id in preferences and posts a reset
 * unread count on the bus, except on the very first load.
 */
package com.daltavia.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.squareup.otto.Subscribe;
import com.elvavik.common.CommonUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.elvavik.view.CustomDialog;
import com.daltavia.activity.CreatMomentsActivity;
import com.daltavia.activity.CupidActivity;
import com.daltavia.activity.module.VideoCallRequestModule;
import com.daltavia.model.Moment;
import com.daltavia.model.MomentUnreadCount;
import com.daltavia.utils.AppBus;
import com.daltavia.view.adapter.MomentAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaFragmentsMomentBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MomentFragment extends DaltaviaBaseFragment implements XRefreshView.XRefreshViewListener, MomentAdapter.ClickListener {

    private static String TAG = MomentFragment.class.getSimpleName();

    /**
     * Cursor of the most recent request. It is passed through Integer.valueOf, so a moment id that
     * is not decimal integer text throws NumberFormatException.
     */
    private String momentId = "0";
    /**
     * One-shot flag that apiGetMoment reads and clears, making its next request start from "0".
     */
    private boolean isOnRefresh;
    private List<Moment> list;
    private MomentAdapter momentNewAdapter;
    private VideoCallRequestModule module;
    /**
     * A single event object that is reused; its count is set to 0 before each post.
     */
    private MomentUnreadCount momentUnreadCount;


    private DaltaviaFragmentsMomentBinding binding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is cached, so view setup and the first feed request run once per fragment
        // instance.
        if (binding == null) {
            binding =
                    DataBindingUtil.inflate(inflater, R.layout.daltavia_fragments_moment, container, false);
            initView();
            apiGetMoment();
        }
        StatUtil.viewPage(context, "page_moment");
        return binding.getRoot();
    }

    private void initView() {
        // Used by clickStartVideo to send video-call invites.
        module = new VideoCallRequestModule(context);
        momentUnreadCount = new MomentUnreadCount();
        context = getActivity();
        list = new ArrayList<>();
        momentNewAdapter = new MomentAdapter(context, list);
        binding.imgCreatTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatUtil.count(context, "click_creat_moment", "page_moment");
                creatMoment();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(momentNewAdapter);
        binding.xrefreshView.setPullRefreshEnable(true);
        binding.xrefreshView.setPullLoadEnable(true);
        // This fragment handles both pull-down and pull-up through the XRefreshViewListener
        // methods below.
        binding.xrefreshView.setXRefreshViewListener(this);
        momentNewAdapter.setListener(this);
    }

    public void apiGetMoment() {
        // "0" loads from the newest moment; otherwise continue after the last loaded one
        if (isOnRefresh) {
            momentId = "0";
            isOnRefresh = false;
        } else {
            momentId = list.size() > 0 ? list.get(list.size() - 1).id : "0";
        }
        final String cursor = momentId;
        // Example: if the last loaded moment has id "1532", this calls getMoments(1532); with an
        // empty list or a pending refresh it calls getMoments(0).
        MiApi.getInstance().getMoments(Integer.valueOf(momentId)).enqueue(new Callback<List<Moment>>() {
            @Override
            public void onResponse(Call<List<Moment>> call, Response<List<Moment>> response) {
                // Both indicators stop before the result is handled, whether it succeeded or not.
                stopLoad();
                if (response.isSuccessful()) {
                    loadData(response, cursor);
                } else {
                    MiApi.makeErrorText(context, response);
                }
            }

            @Override
            public void onFailure(Call<List<Moment>> call, Throwable t) {
                MiApi.makeExceptionText(context, "请求失败:", t);
                stopLoad();
            }
        });
    }

    private void loadData(Response<List<Moment>> response, String cursor) {
        if (response.body() != null) {
            // Cursor "0" marks a first page: the list is replaced and the unread count reset.
            // The request's own cursor decides this, so a request started in between does not.
            if ("0".equals(cursor)) {
                list.clear();
                momentUnreadCount.count = 0;
                // When the "moment_first" flag is true, this first-page load clears the flag and
                // skips the post. Every later first-page load posts the zero count.
                if (!PrefUtils.getBoolean(context, "moment_first")) {
                    AppBus.getInstance().post(momentUnreadCount);
                } else {
                    PrefUtils.putBoolean(context, "moment_first", false);
                }
            }
            list.addAll(response.body());
            // The head of the list is the newest moment, and its id is saved under "moment_id".
            if (list.size() != 0)
                PrefUtils.putString(context, "moment_id", list.get(0).id);
            momentNewAdapter.notifyDataSetChanged();
        }
    }

    private void deleteMoments(final String id, final int position) {
        StatUtil.count(context, "click_delete", "page_moment");

        // The positive button calls apiDeleteMoment with the tapped id and position; the negative
        // button does nothing.
        final CustomDialog dialog = new CustomDialog(context, null, CustomDialog.DialogType.CONFIRM_NO_TITLE, new CustomDialog.CustomDialogCallback() {
            @Override
            public void onNegativeBtnClick(CustomDialog dialog) {
            }

            @Override
            public void onPositiveBtnClick(CustomDialog dialog) {
                apiDeleteMoment(id, position);
            }
        });
        // The texts are set through the dialog's public fields after it has been constructed.
        dialog.textContent.setText(context.getString(R.string.moment_delete_desc));
        dialog.btnNegative.setText(R.string.live_video_exit_dialog_positive);
        dialog.btnPositive.setText(R.string.live_video_exit_dialog_negative);
    }

    /**
     * position is the index at the moment of the tap. The row is removed only when the server
     * returns the moment with status HIDE.
     */
    private void apiDeleteMoment(String id, final int position) {
        binding.loading.show();
        MiApi.getInstance().deleteMoment(id).enqueue(new Callback<Moment>() {
            @Override
            public void onResponse(Call<Moment> call, Response<Moment> response) {
                binding.loading.hide();
                if (response.isSuccessful()) {
                    Moment moment = response.body();
                    if (moment != null && Moment.Status.HIDE.getValue().equals(moment.status)) {
                        list.remove(position);
                        momentNewAdapter.notifyDataSetChanged();
                        Toast.makeText(context, "动态删除成功", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    MiApi.makeErrorText(context, response);
                }
            }

            @Override
            public void onFailure(Call<Moment> call, Throwable t) {
                binding.loading.hide();
                MiApi.makeExceptionText(context, "请求失败:", t);
            }
        });
    }

    private void apiPraiseMoment(final Moment item, final int position) {
        binding.loading.show();
        // Toggles the like: a moment the member has not liked sends "like", and a liked one sends
        // "cancel".
        String operate = !item.is_like ? "like" : "cancel";
        StatUtil.count(context, !item.is_like ? "click_praise" : "click_un_praise", "page_moment");
        MiApi.getInstance().praiseMoment(item.id, operate).enqueue(new Callback<Moment>() {
            @Override
            public void onResponse(Call<Moment> call, Response<Moment> response) {
                binding.loading.hide();
                if (response.isSuccessful()) {
                    Moment m = response.body();
                    if (m != null) {
                        // Takes is_like and like_count from the server reply instead of flipping
                        // them locally, so the count matches the server.
                        list.get(position).is_like = m.is_like;
                        list.get(position).like_count = m.like_count;
                        momentNewAdapter.notifyDataSetChanged();
                    }
                } else {
                    MiApi.makeErrorText(context, response);
                }
            }

            @Override
            public void onFailure(Call<Moment> call, Throwable t) {
                MiApi.makeExceptionText(context, "请求失败:", t);
                binding.loading.hide();
            }
        });
    }

    private void stopLoad() {
        binding.xrefreshView.stopLoadMore();
        binding.xrefreshView.stopRefresh();
    }

    public void loadMoments() {
        // Public entry point that reloads the feed from the newest moment.
        isOnRefresh = true;
        apiGetMoment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume; creatMoment and clickAvatar read it.
        currentMember = CurrentMember.mine(context);
        StatUtil.viewPage(context, "page_moment");
    }

    @Subscribe
    public void creatMomentRefresh(String event) {
        // Logs every String posted on the bus, not only "creatMoment".
        Log.e(TAG, "creatMomentRefresh: " + event);
        if ("creatMoment".equals(event)) {
            isOnRefresh = true;
            apiGetMoment();
        }
    }

    private void creatMoment() {
        // Branch order: no permission object opens the editor. Both flags true opens it. The
        // condition met but moments permission off shows a revoked notice. The condition unmet
        // shows a hint that depends on sex. With the condition met and moments true the editor
        // opens.
        if (currentMember.permission == null) {
            Intent intent = new Intent(context, CreatMomentsActivity.class);
            startActivity(intent);
        } else if (currentMember.permission.getMoments_condition() && currentMember.permission.getMoments()) {
            Intent intent = new Intent(context, CreatMomentsActivity.class);
            startActivity(intent);
        } else if (!currentMember.permission.getMoments() && currentMember.permission.getMoments_condition()) {
            Toast.makeText(context, "你已被取消权限", Toast.LENGTH_SHORT).show();
        } else if (!currentMember.permission.getMoments_condition()) {
            // Members with sex 1 get the video-verification hint, and everyone else gets the guard
            // or couple requirement.
            if (currentMember.sex == 1) {
                Toast.makeText(context, "视频认证用户才可以发动态，快去视频认证吧", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "守护或被守护或成为情侣才可以发动态", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Pull-down is handled by the boolean overload below; this overload does nothing.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onRefresh(boolean isPullDown) {
        // Marks the next request as a refresh from "0", which replaces the list.
        isOnRefresh = true;
        apiGetMoment();
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        // Continues from the id of the last loaded moment.
        apiGetMoment();

    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

    @Override
    public void clickDeleteMoment(String id, int position) {
        deleteMoments(id, position);
    }

    @Override
    public void clickAvatar(Moment moment) {
        // Authors who are baby cupids or matchmakers open the cupid detail by cupid_id, and
        // tapping one's own avatar is refused.
        if (moment.member.is_baby_cupid || moment.member.is_matchmaker) {
            if (currentMember != null && currentMember.id.equals(moment.member.id)) {
                Toast.makeText(context, "不可操作", Toast.LENGTH_SHORT).show();
                return;
            }
            CupidActivity.showDetailPage(context, moment.cupid_id, "page_moment");
            StatUtil.count(context, "click_cupid_avatar", "page_moment");
        } else {
            // For ordinary members, an author of the same sex as the viewer is refused; otherwise
            // the member detail page opens.
            if (currentMember.sex == moment.member.sex) {
                Toast.makeText(context, "不可操作", Toast.LENGTH_SHORT).show();
                return;
            }

            CommonUtils.gotoMemberDetail(context, moment.member.id, "page_moment");

            StatUtil.count(context, "click_cupid_avatar", "page_moment");
        }
    }

    @Override
    public void clickPraise(Moment moment, int position) {
        apiPraiseMoment(moment, position);
    }

    @Override
    public void clickStartVideo(Moment moment) {
        // Without an author there is no member id to invite, so nothing is sent.
        if (moment == null || moment.member == null) return;
        // The module reports when to show or hide the loading view through this callback, which
        // forwards it to binding.loading.
        module.sendVideoCallInvite(moment.member.id, new VideoCallRequestModule.VideoCallLoadingEvent() {
            @Override
            public void setLoadingViewStatus(boolean isShow) {
                if (isShow) {
                    binding.loading.show();
                } else {
                    binding.loading.hide();
                }
            }
        });
        StatUtil.count(context, "click_start_video", "page_moment");
    }
}
