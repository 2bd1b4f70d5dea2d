/*
 * Checks CupidActivity's profile display and its call button against the fake server across three
 * cupids. open launches with cupid_id and action_from, then waits until txtNick has text so
 * assertions on the loaded profile can run. bg reads the visibility of videoArea's second child,
 * which the tests expect hidden for cp01 and shown for cp05. The button's label and the result of
 * a click depend on the configured price, the signed-in member and the matchmaker flag at click
 * time.
 */
package com.daltavia.activity;

import android.content.Intent;
import android.view.*;
import android.widget.*;

import com.daltavia.model.Conversation;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.server.*;
import com.elvavik.common.CommonDefine;
import com.elvavik.view.CustomDialog;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import me.daltavia.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CupidActivityTest extends SignedInTest {

    private CupidActivity open(String cupidId, String from) {
        Intent intent = new Intent(TestEnv.context(), CupidActivity.class).putExtra("cupid_id", cupidId).putExtra("action_from", from);
        CupidActivity activity = Robolectric.buildActivity(CupidActivity.class, intent).setup().get();
        TestEnv.waitFor(() -> text(activity, R.id.txtNick).length() > 0);
        return activity;
    }

    private static String text(CupidActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int bg(CupidActivity activity) {
        return ((ViewGroup) activity.findViewById(R.id.videoArea)).getChildAt(1).getVisibility();
    }

    @Test
    public void showsTheCupidAndItsHeaderOpensTheMemberPage() {
        CupidActivity activity = open("cp01", null);
        assertEquals("红娘小美", text(activity, R.id.txtNick));
        // The info line joins age, height and city with " | ".
        assertEquals("32岁 | 162cm | 杭州", text(activity, R.id.txtInfo));
        ViewGroup tags = activity.findViewById(R.id.layoutTags);
        assertEquals(3, tags.getChildCount());
        assertEquals("健谈", ((TextView) tags.getChildAt(2)).getText().toString());
        assertEquals(View.GONE, bg(activity));
        assertEquals("找月老聊天（免费）", text(activity, R.id.btnVideoCall));
        activity.findViewById(R.id.headerLayout).performClick();
        // The header opens the member page for c01, an id distinct from the cupid id cp01.
        assertEquals("c01", shadowOf(activity).getNextStartedActivity().getStringExtra("target_id"));
    }

    @Test
    public void withoutVideoShowsTheAvatarAndTheButtonInvitesAtTheConfiguredPrice() throws Exception {
        // The price is set before signing in and opening the page, so the button label carries 30.
        server.configuration.video_biunique_prices = 30;
        TestEnv.signIn(server, server.tokenOf("f1"));
        final CupidActivity activity = open("cp05", null);
        assertEquals(View.VISIBLE, bg(activity));
        assertEquals("找月老聊天（30朵玫瑰）", text(activity, R.id.btnVideoCall));

        activity.findViewById(R.id.btnVideoCall).performClick();
        // The progress bar shows while the invite is pending and hides when it ends. By then the
        // video room for member c05 has been started.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
        TestEnv.waitFor(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("c05", ((VideoRoom) next.getSerializableExtra(CommonDefine.INTENT_KEY_VIDEO_ROOM)).member.member_id);
        assertEquals(0, server.roses("f1"));
    }

    @Test
    public void aMatchmakerFromMomentsGetsTheBuyRosesPromptOrTheFreeChat() throws Exception {
        server.me().is_matchmaker = true;
        // The token is taken while is_matchmaker is true, then the flag is cleared on the server
        // with m1 at 0 roses. The first click therefore gets the insufficient-roses dialog.
        TestEnv.signIn(server, server.myToken());
        server.me().is_matchmaker = false;
        server.setRoses("m1", 0);
        final CupidActivity activity = open("cp02", "page_moment");
        assertEquals("私聊", text(activity, R.id.btnVideoCall));
        activity.findViewById(R.id.btnVideoCall).performClick();
        TestEnv.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        assertEquals("玫瑰不足，无法发送邀请", ((CustomDialog) ShadowDialog.getLatestDialog()).textContent.getText().toString());

        // Restoring the flag makes the next click switch the label to free chat and open the
        // conversation with c02. This shows the flag is checked again on each click.
        server.me().is_matchmaker = true;
        activity.findViewById(R.id.btnVideoCall).performClick();
        TestEnv.waitFor(() -> "免费聊天".equals(text(activity, R.id.btnVideoCall)));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("action.from.chat", next.getAction());
        assertEquals("c02", ((Conversation) next.getSerializableExtra("conversation")).member.id);
    }
}
