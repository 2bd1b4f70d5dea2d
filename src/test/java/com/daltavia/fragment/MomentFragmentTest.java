package com.daltavia.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.daltavia.activity.CupidActivity;
import com.daltavia.activity.CreatMomentsActivity;
import com.daltavia.activity.MainActivity;
import com.daltavia.activity.MemberDetailActivity;
import com.daltavia.server.ApiServer;
import com.daltavia.server.TestEnv;
import com.daltavia.model.MomentUnreadCount;
import com.daltavia.utils.AppBus;
import com.elvavik.view.CustomDialog;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.daltavia.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MomentFragmentTest {

    private ApiServer server;
    private MainActivity activity;
    private RecyclerView list;
    private MomentFragment fragment;
    private final java.util.List<MomentUnreadCount> posted = new java.util.ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestEnv.startSignedIn();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private void open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tab_moment).performClick();
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MomentFragment) fragment = (MomentFragment) f;
        }
        list = fragment.getView().findViewById(R.id.recyclerView);
        TestEnv.waitFor(() -> list.getAdapter().getItemCount() > 0);
    }

    private View item(String content) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            TestEnv.idle();
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            if (h != null && content.equals(((TextView) h.itemView.findViewById(R.id.momentContent)).getText().toString())) {
                return h.itemView;
            }
        }
        return null;
    }

    private String praise(String content) {
        return ((TextView) item(content).findViewById(R.id.momentPraise)).getText().toString();
    }

    @Test
    public void showsNewestFirstLoadsOlderAtTheEndAndRefreshesFromTheNewest() {
        TestEnv.context().getSharedPreferences("daltavia", 0).edit().putBoolean("moment_first", true).commit();
        AppBus.getInstance().register(new Object() {
            @Subscribe
            public void on(MomentUnreadCount c) {
                posted.add(c);
            }
        });
        open();
        assertTrue(posted.isEmpty());
        assertFalse(activity.getSharedPreferences("daltavia", 0).getBoolean("moment_first", true));
        assertEquals("新买的裙子好看吗", TestEnv.texts(list).get(1));
        assertNull(item("周末愉快"));
        assertEquals("14", activity.getSharedPreferences("daltavia", 0).getString("moment_id", null));
        TestEnv.waitFor(() -> list.getAdapter().getItemCount() == 13);
        assertNotNull(item("今天天气真好"));
        assertEquals("4", server.requests("GET /api/moments").get(1).getRequestUrl().queryParameter("moment_id"));
        fragment.onRefresh(true);
        TestEnv.waitFor(() -> list.getAdapter().getItemCount() == 10);
        java.util.List<okhttp3.mockwebserver.RecordedRequest> r = server.requests("GET /api/moments");
        assertEquals("0", r.get(r.size() - 1).getRequestUrl().queryParameter("moment_id"));
        assertEquals(0, posted.get(0).count);
    }

    @Test
    public void likeThenCancelTakesTheServersCount() {
        open();
        assertEquals("♡ 2", praise("新买的裙子好看吗"));
        item("新买的裙子好看吗").findViewById(R.id.momentPraise).performClick();
        TestEnv.waitFor(() -> praise("新买的裙子好看吗").equals("♥ 3"));
        item("新买的裙子好看吗").findViewById(R.id.momentPraise).performClick();
        TestEnv.waitFor(() -> praise("新买的裙子好看吗").equals("♡ 2"));
        assertFalse(server.momentLikes.get("14").contains("m1"));
    }

    @Test
    public void deleteAsksFirstAndRemovesTheHiddenMoment() {
        open();
        item("第一次发动态").findViewById(R.id.momentDelete).performClick();
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.btnNegative.performClick();
        TestEnv.settle(200);
        assertEquals(0, server.count("DELETE"));
        item("第一次发动态").findViewById(R.id.momentDelete).performClick();
        ((CustomDialog) ShadowDialog.getLatestDialog()).btnPositive.performClick();
        TestEnv.waitFor(() -> "动态删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(item("第一次发动态"));
        assertEquals("hide", server.moment("9").status);
    }

    @Test
    public void avatarsOpenByRoleAndSexAndTheVideoIconInvites() {
        shadowOf((android.app.Application) TestEnv.context()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        open();
        item("新买的裙子好看吗").findViewById(R.id.momentAvatar).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MemberDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("f2", next.getStringExtra("target_id"));
        item("单身的朋友看过来").findViewById(R.id.momentAvatar).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CupidActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("cp03", next.getStringExtra("cupid_id"));
        item("新学会了做红烧肉").findViewById(R.id.momentAvatar).performClick();
        assertEquals("不可操作", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        item("新买的裙子好看吗").findViewById(R.id.momentStartVideo).performClick();
        TestEnv.waitFor(() -> server.invites.size() == 1);
        assertEquals("f2", server.invites.get(0).target.id);
    }

    @Test
    public void createButtonFollowsThePermission() throws Exception {
        open();
        fragment.getView().findViewById(R.id.imgCreatTeam).performClick();
        assertEquals(CreatMomentsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        String[][] cases = {{"false", "true", "你已被取消权限"}, {"true", "false", "视频认证用户才可以发动态，快去视频认证吧"}};
        for (String[] c : cases) {
            server.permissions.get("m1").addProperty("moments", Boolean.parseBoolean(c[0]));
            server.permissions.get("m1").addProperty("moments_condition", Boolean.parseBoolean(c[1]));
            TestEnv.signIn(server, server.myToken());
            open();
            fragment.getView().findViewById(R.id.imgCreatTeam).performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }
}
