/*
 * Robolectric tests for ConversationRequestModule's video-invite flow, started from a
 * ConversationActivity. Events records callback order as start, end, success and drops errors, so
 * a refused request leaves only start and end. conversation() waits until the activity has the
 * signed-in member's info. invite() passes a server member to the module. open() checks which
 * screen was started and returns its texts. dialog() and toast() wait for the UI to show a result.
 * These static helpers are also imported by ReleaseSweetheartModuleTest.
 */
package com.daltavia.activity.module;

import android.app.Activity;
import android.content.Intent;

import com.elvavik.common.CommonDefine;
import com.daltavia.activity.*;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.model.live.VideoBlindDateRequest;
import com.daltavia.server.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import java.util.*;

import me.daltavia.R;

import static android.Manifest.permission.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;

@RunWith(RobolectricTestRunner.class)
public class ConversationRequestModuleTest extends SignedInTest {

    /**
     * Doubles as the callback and the list of events it records, so tests compare it directly with
     * an expected list.
     */
    static class Events extends ArrayList<String> implements ApiRequestCallBack<Object> {
        public void onStart() { add("start"); }
        public void onEnd() { add("end"); }
        public void onSuccess(Object o) { add("success"); }
        public void onError(String error) { }
    }

    Events events = new Events();

    @Before
    public void setUp() throws Exception {
        // Camera and audio are granted before each test so invites are not stopped by permission
        // checks unless a test denies one.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA, RECORD_AUDIO);
    }

    static ConversationActivity conversation() {
        ConversationActivity activity = Robolectric.buildActivity(ConversationActivity.class).setup().get();
        TestEnv.waitFor(() -> activity.getMyInfo() != null);
        return activity;
    }

    void invite(Activity from, String id) {
        new ConversationRequestModule(from).inviteIntoVideoLive(server.members.get(id), "", null, events);
    }

    /**
     * Asserts the next started activity is the given screen, then builds that screen from the
     * intent and returns its texts.
     */
    static List<String> open(Activity from, Class<? extends Activity> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return TestEnv.texts(Robolectric.buildActivity(screen, intent).setup().get());
    }

    static List<String> dialog() {
        TestEnv.waitFor(() -> getLatestDialog() != null && getLatestDialog().isShowing());
        return TestEnv.texts(getLatestDialog().getWindow().getDecorView());
    }

    static void toast(String text) {
        TestEnv.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void userInvitesOpenTheInviteScreenOrTheMatchmakersRoom() {
        Activity activity = conversation();
        // A member inviting f1 goes through start, end and success, leaves m1 with 80 roses and
        // opens the invite screen. Inviting the matchmaker c01 instead opens her room vr1, and
        // events reach 6.
        invite(activity, "f1");
        TestEnv.waitFor(() -> events.contains("success"));
        assertEquals(asList("start", "end", "success"), events);
        assertEquals(80, server.roses("m1"));
        assertEquals(asList("已邀请小雨视频相亲，等待对方接受"), open(activity, ChatVideoInviteActivity.class));
        invite(activity, "c01");
        TestEnv.waitFor(() -> events.size() == 6);
        assertEquals(asList("小美的相亲间", "红娘小美的视频房间", "房间号：vr1"), open(activity, LiveVideoActivity2.class));
    }

    @Test
    public void tooFewRosesShowsBuyRosesAndNoPermissionOrALiveVideoSendsNothing() {
        // With 5 roses the invite reaches the server once, gets refused and shows the buy-roses
        // dialog. With camera denied, and then with a LiveVideoActivity2 already running, nothing
        // is sent, so the POST count stays at 1 and events hold only start and end.
        server.setRoses("m1", 5);
        Activity activity = conversation();
        invite(activity, "f1");
        assertEquals(asList("视频需要20朵玫瑰，你当前有5朵玫瑰，请先购买玫瑰", "取消", "购买玫瑰"), dialog());
        shadowOf(activity.getApplication()).denyPermissions(CAMERA);
        invite(activity, "f1");
        Robolectric.buildActivity(LiveVideoActivity2.class).setup();
        invite(activity, "c01");
        toast("正在视频中，请先结束当前视频");
        TestEnv.settle(300);
        assertEquals(1, server.count("POST /api/video"));
        assertEquals(asList("start", "end"), events);
    }

    @Test
    public void matchmakerInvitesMenFreeAndKeepsHerLiveScreen() throws Exception {
        // Signed in as the matchmaker, inviting m1 opens her live screen. A second invite still
        // succeeds and reaches 6 events, but starts no new activity.
        TestEnv.signIn(server, server.tokenOf("c01"));
        Activity activity = conversation();
        invite(activity, "m1");
        TestEnv.waitFor(() -> events.contains("success"));
        open(activity, LiveVideoActivity2.class);
        invite(activity, "m2");
        TestEnv.waitFor(() -> events.size() == 6);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void invitedMemberAcceptsAfterTheNoRosesPrompt() {
        // With m1 at zero roses, accepting f1's invite shows the no-roses dialog. With 20 roses,
        // accepting finishes the screen and sets the request's status to accept. Answering the
        // same invite again then shows an already-handled toast.
        server.setRoses("m1", 0);
        VideoBlindDateRequest request = server.inviteMe("f1");
        Intent intent = new Intent(TestEnv.context(), ChatVideoInviteActivity.class).putExtra(CommonDefine.IntentField.INTENT_KEY_VIDEO_BLIND_DATA_REQUEST, request);
        Activity screen = Robolectric.buildActivity(ChatVideoInviteActivity.class, intent).setup().get();
        assertEquals("小雨邀请您视频相亲", TestEnv.texts(screen).get(0));
        screen.findViewById(R.id.chat_video_invite_accept).performClick();
        assertEquals(asList("玫瑰不足，无法接受邀请", "取消", "购买玫瑰"), dialog());
        server.setRoses("m1", 20);
        screen.findViewById(R.id.chat_video_invite_accept).performClick();
        TestEnv.waitFor(screen::isFinishing);
        assertEquals("accept", request.status);
        new ConversationRequestModule(TestEnv.context()).postChatVideoInviteResult(request.id, "refuse", null);
        toast("邀请已处理");
    }
}
