/*
 * Runs PushNotifyService with intents and reads what it posts from the shadow NotificationManager,
 * using the service's id constants. push() wraps a PushMsg in the "show_getui_push" action.
 * start() cancels every notification first, so each check sees only what that start posted. Some
 * push types post at once, while others post only after server calls, so those tests wait or
 * settle. open() follows a notification's content intent, checks which activity it targets and
 * launches that activity.
 */
package com.elvavik.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.daltavia.activity.ConversationActivity;
import com.daltavia.activity.LiveVideoActivity2;
import com.daltavia.activity.MainActivity;
import com.daltavia.activity.MsgCenterActivity;
import com.daltavia.server.SignedInTest;
import com.daltavia.server.TestEnv;
import com.elvavik.MiApplication;
import com.elvavik.model.PushMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.*;
import static com.elvavik.service.PushNotifyService.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushNotifyServiceTest extends SignedInTest {

    private static NotificationManager manager() {
        return TestEnv.context().getSystemService(NotificationManager.class);
    }

    private static Notification notification(int id) {
        return shadowOf(manager()).getNotification(id);
    }

    private static String text(int id) {
        return notification(id).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    private static void start(Intent intent) {
        manager().cancelAll();
        // Flags 0 and start id 1.
        Robolectric.buildService(PushNotifyService.class, intent).create().startCommand(0, 1);
    }

    private static void push(String action, String type, String title, String content) {
        PushMsg msg = new PushMsg();
        msg.action = action;
        msg.type = type;
        msg.title = title;
        msg.content = content;
        start(new Intent("show_getui_push").putExtra("push_msg", msg));
    }

    private static void pushAndWait(String type, String content, int id) {
        push("push", type, null, content);
        // Message pushes fetch unread data from the server before posting, so the test polls for
        // the notification.
        TestEnv.waitFor(() -> notification(id) != null);
    }

    private static Activity open(Class<? extends Activity> screen, int id) {
        Intent intent = shadowOf(notification(id).contentIntent).getSavedIntent();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String textMsg(String cv, String extra) {
        // The JSON uses single quotes. extra adds an image or hint object after the text.
        return "{'conversation_id':'" + cv + "','member':{'nickname':'小雨'},'text':{'content':'hi'}" + extra + "}";
    }

    @Test
    public void msgPushShowsTheUnreadLineOrSummary() {
        server.chat("m1", "f1").unread_count = 0;
        pushAndWait("msg", textMsg("cv2", ""), NOTIFY_MSG);
        // With no unread count, the line is the nickname, a colon and the text.
        assertEquals("小雨:hi", text(NOTIFY_MSG));

        server.chat("m1", "f1").unread_count = 3;
        server.chat("m1", "f2").unread_count = 0;
        pushAndWait("msg", textMsg("cv1", ",'image':{}"), NOTIFY_MSG);
        // An unread count of 3 adds the "[3条]" prefix, and the image object replaces the text with
        // the image marker.
        assertEquals("小雨:[3条]【图片】", text(NOTIFY_MSG));

        server.chat("m1", "f2").unread_count = 1;
        pushAndWait("msg", textMsg("cv1", ""), NOTIFY_MSG);
        // Two chats with unread messages, 3 + 1 = 4, switch the line to a summary of both counts.
        assertEquals("有2个异性给你发过来4条新消息", text(NOTIFY_MSG));
    }

    @Test
    public void hintPushAndPushesWithoutStatusRow() {
        pushAndWait("msg", textMsg("cv1", ",'hint':{'content':'她喜欢你'}"), NOTIFY_MSG_HINT);
        assertEquals("她喜欢你", text(NOTIFY_MSG_HINT));

        push("push", "msg", null, textMsg("cv1", ",'hint':{'content':'已彻底关闭'}"));
        push("push", "msg", null, textMsg("cv3", ""));
        // The three unread requests are the one from the hint push and one from each of the two
        // pushes here. The hint's notification is gone because each start cancels everything, so
        // the 300 ms settle checks that neither new push posts.
        TestEnv.waitFor(() -> server.count("GET /api/conversations/unread") == 3);
        TestEnv.settle(300);
        assertTrue(shadowOf(manager()).getAllNotifications().isEmpty());
    }

    @Test
    public void roomPushPostsTheLiveLineAndIsDroppedWhileVisible() {
        push("push", "room", null, "{'presenter':{'nickname':'红娘小美'}}");
        // A room push posts at once, with the presenter's nickname in the title.
        assertEquals("红娘小美开启了相亲直播", notification(NOTIFY_LIVE_ROOM)
                .extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        ((MiApplication) TestEnv.context()).appVisible = true;
        push("push", "room", null, "{'presenter':{'nickname':'红娘小美'}}");
        // While the app is visible, the room push posts nothing.
        assertNull(notification(NOTIFY_LIVE_ROOM));
    }

    @Test
    public void notificationPushPostsWhileVisibleAndOpensMsgCenter() {
        ((MiApplication) TestEnv.context()).appVisible = true;
        // The "notification" action posts even while the app is visible.
        push("notification", "none", "系统通知", "欢迎加入");
        assertEquals("欢迎加入", text(NOTIFY_SECRET));
        Activity center = open(MsgCenterActivity.class, NOTIFY_SECRET);
        assertTrue(TestEnv.texts(center).containsAll(java.util.Arrays.asList("系统通知", "欢迎加入")));
    }

    @Test
    public void followPostsEveryFifthFollower() {
        // The first four follow pushes post nothing.
        for (int i = 1; i < 5; i++) {
            push("push", "follow", null, null);
            assertNull(notification(NOTIFY_FOLLOWER));
        }
        push("push", "follow", null, null);
        // The fifth push posts a line with the count 5. The sixth posts nothing, and its start has
        // cancelled the fifth's notification.
        assertEquals("女王大人，您今天新增追求者5位，快去看看吧！", text(NOTIFY_FOLLOWER));
        push("push", "follow", null, null);
        assertNull(notification(NOTIFY_FOLLOWER));
    }

    @Test
    public void teamLivePushPostsTheRoomAndItsClickOpensTheRoom() {
        // For team_live the content is a room id, and the text must name that room.
        pushAndWait("team_live", "vr1", NOTIFY_TEAM_LIVE_ROOM);
        assertTrue(text(NOTIFY_TEAM_LIVE_ROOM).contains("小美的相亲间"));
        Activity main = open(MainActivity.class, NOTIFY_TEAM_LIVE_ROOM);
        assertEquals(LiveVideoActivity2.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void friendOnlinePostsWhenTheConversationIsFoundAndItsClickOpensIt() {
        push("push", "friend_online", null, "f3");
        // f3's conversation search is waited for, then time is allowed to settle, so that a late
        // post would still be caught.
        TestEnv.waitFor(() -> server.count("GET /api/conversations/search") == 1);
        TestEnv.settle(300);
        assertNull(notification(NOTIFY_FRIEND_ONLINE));

        pushAndWait("friend_online", "f1", NOTIFY_FRIEND_ONLINE);
        assertTrue(text(NOTIFY_FRIEND_ONLINE).startsWith("小雨"));
        Activity main = open(MainActivity.class, NOTIFY_FRIEND_ONLINE);
        assertEquals(ConversationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void downloadWritesTheFileAndEndsAtFullProgress() throws Exception {
        start(new Intent("com.daltavia.download_apk").putExtra("apk_url", server.url() + "files/update.apk"));
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        // The toast and the 0% progress appear synchronously. The test then waits for 100%, and
        // the file in filesDir must match the server's bytes.
        assertEquals("当前进度0%", text(NOTIFY_APP_UPDATE));
        TestEnv.waitFor(() -> "当前进度100%".equals(text(NOTIFY_APP_UPDATE)));
        File file = new File(TestEnv.context().getFilesDir(), "update.apk");
        assertArrayEquals(server.files.get("/files/update.apk"), Files.readAllBytes(file.toPath()));
    }
}
