package com.daltavia.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.daltavia.model.Follow;
import com.daltavia.model.V2Member;
import com.daltavia.server.ApiServer;
import com.daltavia.server.TestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import me.daltavia.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MemberDetailActivityTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.startSignedIn();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private MemberDetailActivity open(final String id, String from) {
        Intent intent = new Intent(TestEnv.context(), MemberDetailActivity.class).putExtra("target_id", id).putExtra("detail_from", from);
        final MemberDetailActivity a = Robolectric.buildActivity(MemberDetailActivity.class, intent).setup().get();
        TestEnv.waitFor(() -> server.count("GET /api/members/" + id) > 0 && a.findViewById(R.id.loading).getVisibility() != View.VISIBLE);
        return a;
    }

    private static String text(Activity a, int id) {
        return ((Button) a.findViewById(id)).getText().toString();
    }

    private void click(Activity a, int id) {
        a.findViewById(id).performClick();
        TestEnv.settle(200);
    }

    @Test
    public void showsTheMemberAndReloadsAfterThePhotoViewer() {
        MemberDetailActivity a = open("f1", null);
        List<String> texts = TestEnv.texts(a);
        for (String s : new String[]{"小雨", "1/2", "相亲直播中", "喜欢旅行和猫", "真诚、有责任心", "138****5678", "举报", "免费聊天"}) {
            assertTrue(s + " in " + texts, texts.contains(s));
        }
        ViewPager pager = a.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        assertEquals("2/2", ((android.widget.TextView) a.findViewById(R.id.photoPageText)).getText().toString());
        pager.getChildAt(1).performClick();
        Intent big = shadowOf(a).getNextStartedActivity();
        assertEquals(BigPictureActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(2, big.getStringArrayListExtra("photoUrls").size());
        assertEquals(1, big.getIntExtra("currentPosition", 0));

        shadowOf(a).receiveResult(big, Activity.RESULT_OK, new Intent().putExtra("clickPursue", true));
        TestEnv.waitFor(() -> server.count("GET /api/members/f1") == 2);
        a.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void pursueRelabelsTheButtonAndStoresTheFollow() throws Exception {
        TestEnv.signIn(server, server.tokenOf("f1"));
        MemberDetailActivity a = open("m2", "recommends");
        assertEquals(a.getString(R.string.daltavia_detail_no_court), text(a, R.id.leftButton));
        click(a, R.id.leftButton);
        TestEnv.waitFor(() -> server.following("f1", "m2"));
        TestEnv.settle(200);
        assertEquals(a.getString(R.string.daltavia_detail_courting), text(a, R.id.leftButton));
        assertEquals("m2", Follow.first(Follow.class).target_id);
        a.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void freeChatOpensTheConversationOrAsksForRoses() {
        server.setRoses("m1", 0);
        MemberDetailActivity a = open("f2", null);
        click(a, R.id.leftButton);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());

        server.setRoses("m1", 30);
        click(a, R.id.leftButton);
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(20, server.roses("m1"));
        assertEquals(a.getString(R.string.daltavia_detail_free_chat), text(a, R.id.leftButton));
    }

    @Test
    public void giftChatSendsFromThePanelAndInviteUsesTheTeamScene() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MemberDetailActivity a = open("f2", "page_team_conversations");
        click(a, R.id.leftButton);
        ViewGroup panel = a.findViewById(R.id.sendGiftsView);
        TestEnv.waitFor(() -> panel.getChildCount() == 4);
        panel.getChildAt(3).performClick();
        TestEnv.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(0, server.sentGifts.size());

        panel.getChildAt(0).performClick();
        TestEnv.waitFor(() -> server.sentGifts.size() == 1);
        TestEnv.settle(200);
        assertEquals(99, server.roses("m1"));
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(a.getString(R.string.daltavia_detail_free_chat), text(a, R.id.leftButton));
        assertTrue(TestEnv.texts(a).contains("玫瑰"));

        click(a, R.id.rightButton);
        TestEnv.waitFor(() -> server.invites.size() == 1);
        assertEquals("team", server.invites.get(0).scene_type);
    }

    @Test
    public void reportAndBlockFromThePopup() {
        MemberDetailActivity a = open("f2", null);
        for (int item = 0; item < 2; item++) {
            click(a, R.id.barRightImage);
            ListView menu = (ListView) shadowOf(a.getApplication()).getLatestPopupWindow().getContentView();
            menu.performItemClick(null, item, item);
            TestEnv.idle();
            if (item == 0) {
                ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
            } else {
                ((com.elvavik.view.CustomDialog) ShadowDialog.getLatestDialog()).btnPositive.performClick();
            }
            TestEnv.waitFor(() -> server.reports.size() + server.defriends.size() == 2 - (item == 0 ? 1 : 0));
        }
        assertEquals("f2", server.reports.get(0).get("target_id"));
        assertEquals("骚扰谩骂", server.reports.get(0).get("reason"));
        assertEquals("f2", server.defriends.get(0)[1]);
    }

    @Test
    public void aFailedLoadShowsTheEmptyViewWhoseButtonRetries() {
        V2Member f2 = server.members.remove("f2");
        MemberDetailActivity a = open("f2", null);
        assertEquals(View.VISIBLE, a.findViewById(R.id.emptyDataView).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.contentLayout).getVisibility());
        server.members.put("f2", f2);
        click(a, R.id.emptyDataButton);
        TestEnv.waitFor(() -> TestEnv.texts(a).contains("晓晓"));
        assertEquals(View.GONE, a.findViewById(R.id.emptyDataView).getVisibility());

        MemberDetailActivity mine = open("m1", null);
        assertEquals(View.GONE, mine.findViewById(R.id.reportText).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.buttonView).getVisibility());
    }
}
