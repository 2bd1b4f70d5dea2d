/*
 * Robolectric tests drive MemberDetailActivity against the fake API server from SignedInTest. They
 * cover profile display, the photo viewer and live-room launches, pursuing, free chat and gift
 * chat, video invites, and the report and block popup. Every test opens the screen through open(),
 * then taps buttons with click() and reads the left button's label through left(). Server state
 * such as roses, members and tokens is changed between steps to steer which branch the activity
 * takes, and the tests wait on server request counts or view changes before asserting.
 */
package com.daltavia.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.daltavia.activity.module.ConversationRequestModule;
import com.daltavia.model.Follow;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.server.SignedInTest;
import com.daltavia.server.TestEnv;
import com.elvavik.common.CommonDefine;
import com.elvavik.view.CustomDialog;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import me.daltavia.R;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MemberDetailActivityTest extends SignedInTest {

    /**
     * Builds the activity with the target, source and team extras; null source or team is passed
     * through as a null extra. It returns only once the member GET has been counted and the
     * loading view is no longer visible, so callers see the bound response.
     */
    private MemberDetailActivity open(String id, String from, String teamId) {
        Intent intent = new Intent(TestEnv.context(), MemberDetailActivity.class).putExtra("target_id", id)
                .putExtra("detail_from", from).putExtra("team_id", teamId);
        MemberDetailActivity a = Robolectric.buildActivity(MemberDetailActivity.class, intent).setup().get();
        // Both conditions are needed: a counted request whose response is not yet rendered still
        // shows the loading view.
        TestEnv.waitFor(() -> server.count("GET /api/members/" + id) > 0 && a.findViewById(R.id.loading).getVisibility() != View.VISIBLE);
        return a;
    }

    /**
     * Several tests treat this label changing to a known string as the sign that an async action
     * finished.
     */
    private static String left(Activity a) {
        return ((Button) a.findViewById(R.id.leftButton)).getText().toString();
    }

    /**
     * settle(200) gives asynchronous work started by the click time to run before the caller
     * asserts.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        TestEnv.settle(200);
    }

    @Test
    public void showsTheMemberAndReloadsAfterThePhotoViewer() {
        MemberDetailActivity a = open("f1", null, null);
        // The page indicator reads 1/2 because the member has two photos and the pager starts on
        // the first.
        assertTrue(TestEnv.texts(a).containsAll(Arrays.asList("小雨", "1/2", "相亲直播中", "喜欢旅行和猫", "真诚、有责任心", "138****5678", "杭州单身群", "举报", "免费聊天")));
        ViewPager pager = a.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        assertEquals("2/2", ((TextView) a.findViewById(R.id.photoPageText)).getText().toString());
        // Clicking the second page starts the photo viewer with currentPosition 1, the zero-based
        // index of the clicked photo.
        pager.getChildAt(1).performClick();
        Intent big = shadowOf(a).getNextStartedActivity();
        assertEquals(1, big.getIntExtra("currentPosition", 0));

        // Tapping the live status starts a screen carrying the member's VideoRoom, here room vr1.
        a.findViewById(R.id.liveStatus).performClick();
        VideoRoom room = (VideoRoom) shadowOf(a).getNextStartedActivity().getSerializableExtra(CommonDefine.INTENT_KEY_VIDEO_ROOM);
        assertEquals("vr1", room.room_id);

        // Returning RESULT_OK with clickPursue true from the viewer makes the activity fetch the
        // member again, so the GET count reaches 2. Back then reports RESULT_OK to the caller.
        shadowOf(a).receiveResult(big, Activity.RESULT_OK, new Intent().putExtra("clickPursue", true));
        TestEnv.waitFor(() -> server.count("GET /api/members/f1") == 2);
        a.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void pursueRelabelsTheButtonAndStoresTheFollow() throws Exception {
        // Signed in as f1 and viewing m2 from recommends, tapping the left button relabels it with
        // the courting string. It also stores a local Follow whose target is m2.
        TestEnv.signIn(server, server.tokenOf("f1"));
        MemberDetailActivity a = open("m2", "recommends", null);
        click(a, R.id.leftButton);
        TestEnv.waitFor(() -> a.getString(R.string.daltavia_detail_courting).equals(left(a)));
        assertEquals("m2", Follow.first(Follow.class).target_id);
    }

    @Test
    public void freeChatOpensTheConversationOrAsksForRoses() {
        // With m1 at zero roses, free chat shows a dialog instead of opening a conversation. With
        // 30 roses the same tap opens ConversationActivity and leaves the label on free chat.
        server.setRoses("m1", 0);
        MemberDetailActivity a = open("f2", null, null);
        click(a, R.id.leftButton);
        TestEnv.waitFor(() -> ShadowDialog.getLatestDialog() != null);

        server.setRoses("m1", 30);
        click(a, R.id.leftButton);
        TestEnv.waitFor(() -> a.getString(R.string.daltavia_detail_free_chat).equals(left(a)));
        assertEquals(ConversationActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void giftChatSendsFromThePanelAndInviteUsesTheTeamScene() throws Exception {
        // Camera and audio are granted so the video invite below is not stopped by a permission
        // request.
        shadowOf((Application) TestEnv.context()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Opening from team conversations with team t1 makes both the gift and the invite carry
        // the team scene.
        MemberDetailActivity a = open("f2", "page_team_conversations", "t1");
        click(a, R.id.leftButton);
        ViewGroup panel = a.findViewById(R.id.sendGiftsView);
        // The gift panel fills asynchronously with four entries. Tapping the fourth shows a
        // dialog, while tapping the first sends a gift.
        TestEnv.waitFor(() -> panel.getChildCount() == 4);
        panel.getChildAt(3).performClick();
        TestEnv.waitFor(() -> ShadowDialog.getLatestDialog() != null);

        panel.getChildAt(0).performClick();
        TestEnv.waitFor(() -> a.getString(R.string.daltavia_detail_free_chat).equals(left(a)));
        // Fields 3 and 4 of the recorded gift hold the scene and the team id. After sending, the
        // panel is hidden and the gift name appears on screen.
        assertEquals(asList("team_conversation", "t1"), asList(server.sentGifts.get(0)).subList(3, 5));
        assertEquals(View.GONE, panel.getVisibility());
        assertTrue(TestEnv.texts(a).contains("玫瑰"));

        // The right button posts a video invite with scene type team and starts
        // ChatVideoInviteActivity once the request returns.
        click(a, R.id.rightButton);
        TestEnv.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("team", server.invites.get(0).scene_type);
        assertEquals(ChatVideoInviteActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // A matchmaker sees who sent her gifts and, once she accepted, the video date.
        server.tokens.put("token-f2", "f2");
        TestEnv.signIn(server, "token-f2");
        // The invitee accepts as f2, and the test waits for the server to record the status before
        // the matchmaker view below reads its records.
        new ConversationRequestModule(TestEnv.context()).postChatVideoInviteResult(server.invites.get(0).id, "accept", null);
        TestEnv.waitFor(() -> "accept".equals(server.invites.get(0).status));
        TestEnv.signIn(server, server.tokenOf("c01"));
        MemberDetailActivity c = open("f2", null, null);
        // The second text of each list row carries the sender's name, a newline and the detail.
        assertEquals("小林\n送了1朵玫瑰", TestEnv.texts(c.findViewById(R.id.sendGiftList)).get(1));
        assertTrue(TestEnv.texts(c.findViewById(R.id.videoLiveRecord)).get(1).startsWith("小林\n20"));
        assertTrue(TestEnv.texts(open("m1", null, null).findViewById(R.id.videoLiveRecord)).get(1).startsWith("晓晓\n20"));
    }

    /**
     * Opens the top-right popup and clicks the given row of its list; row 0 leads to reporting and
     * row 1 to blocking in the test below.
     */
    private static void menu(Activity a, int item) {
        click(a, R.id.barRightImage);
        ((ListView) shadowOf(a.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, item, item);
        TestEnv.idle();
    }

    @Test
    public void aFailedLoadRetriesThenReportAndBlockFromThePopup() {
        // Removing f2 from the server makes the load fail and show the empty-data view. Putting f2
        // back and tapping retry loads the profile.
        V2Member f2 = server.members.remove("f2");
        MemberDetailActivity a = open("f2", null, null);
        assertEquals(View.VISIBLE, a.findViewById(R.id.emptyDataView).getVisibility());
        server.members.put("f2", f2);
        click(a, R.id.emptyDataButton);
        TestEnv.waitFor(() -> TestEnv.texts(a).contains("晓晓"));
        menu(a, 0);
        // Choosing row 1 of the report dialog sends one report with the reason and type 2 shown in
        // the expected map string.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        TestEnv.waitFor(() -> server.reports.size() == 1);
        assertEquals("{member_id=m1, target_id=f2, reason=骚扰谩骂, type=2}", server.reports.get(0).toString());
        // Confirming the block dialog sends one defriend request whose second field is the target
        // f2.
        menu(a, 1);
        ((CustomDialog) ShadowDialog.getLatestDialog()).btnPositive.performClick();
        TestEnv.waitFor(() -> server.defriends.size() == 1);
        assertEquals("f2", server.defriends.get(0)[1]);
        // On the signed-in member's own profile, m1, the report text is hidden.
        MemberDetailActivity mine = open("m1", null, null);
        assertEquals(View.GONE, mine.findViewById(R.id.reportText).getVisibility());
    }
}
