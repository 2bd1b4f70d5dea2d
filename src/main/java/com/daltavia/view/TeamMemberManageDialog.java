/*
 * Shows a title-less dialog whose member fields are filled only when the getMemberInfo request
 * started by setData succeeds; until then the member field stays null. Each of the three buttons
 * dismisses the dialog before calling the callback with an ActionType, the member and 0. The
 * current member, read once at construction, decides the chat label, the chat action type and
 * whether the buttons show at all.
 */
package com.daltavia.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltavia.interfaces.ActionType;
import com.daltavia.interfaces.ButtonCallBack;
import com.daltavia.model.Team;
import com.daltavia.model.V2Member;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.utils.ImageDownloader;

import me.daltavia.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A team member's card in a team conversation: avatar, nickname and basic info, with chat, gift
 * and @ buttons once the member is loaded (none on my own card). A button closes the card and
 * reports to the callback with the member as data2; chat passes its label as data1 (free chat,
 * chat, or gift chat for a member who is not a matchmaker).
 */
public class TeamMemberManageDialog extends Dialog implements View.OnClickListener {

    private final ButtonCallBack<Object, Object> callBack;
    private final CurrentMember currentMember;
    private V2Member member;

    public TeamMemberManageDialog(Context context, Team team, ButtonCallBack<Object, Object> callBack) {
        super(context);
        this.callBack = callBack;
        // Read once here; its isMatchmaker flag and id are used later for the chat label, the
        // action type and hiding the buttons on my own card.
        currentMember = CurrentMember.mine(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.daltavia_view_team_member_manage_dialog);
        findViewById(R.id.manageChat).setOnClickListener(this);
        findViewById(R.id.manageGift).setOnClickListener(this);
        findViewById(R.id.manageAt).setOnClickListener(this);
    }

    /**
     * Loads the member asynchronously; the card fills in when the response arrives, and a failed
     * response or network error shows a message instead.
     */
    public void setData(String memberId, String pageFrom, Object actionFrom) {
        MiApi.getInstance().getMemberInfo(memberId, "default", null).enqueue(new Callback<V2Member>() {
            @Override
            public void onResponse(Call<V2Member> call, Response<V2Member> response) {
                if (response.isSuccessful() && response.body() != null) {
                    setMember(response.body());
                } else {
                    MiApi.makeText(getContext(), response);
                }
            }

            @Override
            public void onFailure(Call<V2Member> call, Throwable t) {
                MiApi.makeExceptionText(getContext(), "请求失败:", t);
            }
        });
    }

    /**
     * Example: age 28, height 0 and a null location give the info line "28岁  ", since a zero
     * height and a null location are left out.
     */
    private void setMember(V2Member member) {
        this.member = member;
        ImageDownloader.getInstance().loadCirCle(getContext(), (ImageView) findViewById(R.id.manageAvatar), member.avatar_url, R.drawable.daltavia_img_avatar_bg);
        ((TextView) findViewById(R.id.manageName)).setText(member.nickname);
        ((TextView) findViewById(R.id.manageInfo)).setText(member.age + "岁  " + (member.height > 0 ? member.height + "cm  " : "")
                + (member.location == null ? "" : member.location));
        ((TextView) findViewById(R.id.manageChat)).setText(member.is_free_chat ? R.string.daltavia_detail_free_chat
                : currentMember.isMatchmaker ? R.string.daltavia_dialog_manage_chat : R.string.daltavia_dialog_manage_gift_chat);
        // My own card hides the whole button row, found by comparing my id with the loaded
        // member's id.
        findViewById(R.id.manageButtons).setVisibility(currentMember.id.equals(member.id) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        dismiss();
        if (view.getId() == R.id.manageChat) {
            // The action follows my matchmaker flag, not the label: a matchmaker gets CHAT and
            // anyone else GIVE_GIFT_CHAT, and the button's current text goes along as data1.
            callBack.onButton(currentMember.isMatchmaker ? ActionType.CHAT : ActionType.GIVE_GIFT_CHAT, ((TextView) view).getText().toString(), member, 0);
        } else if (view.getId() == R.id.manageGift) {
            callBack.onButton(ActionType.GIVE_GIFT, null, member, 0);
        } else {
            callBack.onButton(ActionType.AT, null, member, 0);
        }
    }
}
