/*
 * Robolectric tests for TeamConversationActivity, the team chat screen, with messages fed through
 * the test environment's MsgService and team data from the fake API server. Each test calls
 * open(), which fetches the team through MiApi, passes it as the team extra and builds the
 * activity with a controller. It then waits for loading to end and records the adapter size in
 * base. tearDown destroys the controller after every test. item() binds a fresh view holder, so
 * text() can read any position whether or not it is on screen. waitForCount() waits for base plus
 * a number of new messages.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltavia.server.SignedInTest;
import com.daltavia.server.TestEnv;
import com.elvavik.network.MiApi;
import com.elvavik.utils.PrefUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import me.daltavia.R;

import static com.netease.nimlib.sdk.msg.constant.NotificationType.AddTeamManager;
import static com.netease.nimlib.sdk.msg.constant.SessionTypeEnum.Team;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeamConversationActivityTest extends SignedInTest {

    /**
     * Kept in a field so tearDown and a reopening test can destroy the current activity.
     */
    private ActivityController<TeamConversationActivity> controller;
    private TeamConversationActivity a;
    private RecyclerView list;
    /**
     * Item count after the first load; waitForCount compares against it, so assertions do not
     * depend on how much history the team already has.
     */
    private int base;

    @After
    public void tearDown() throws Exception {
        controller.destroy();
    }

    private void open(String teamId) throws Exception {
        Intent intent = new Intent(TestEnv.context(), TeamConversationActivity.class)
                .putExtra("team", MiApi.getInstance().getTeam(teamId).execute().body());
        controller = Robolectric.buildActivity(TeamConversationActivity.class, intent).setup();
        a = controller.get();
        list = a.findViewById(R.id.recyclerView);
        TestEnv.waitFor(() -> a.findViewById(R.id.loading).getVisibility() == View.GONE);
        base = list.getAdapter().getItemCount();
    }

    /**
     * Always binds view type 0, so every position is read through the same item layout regardless
     * of the message kind.
     */
    private View item(int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    private String text(int position, int id) {
        return ((TextView) item(position).findViewById(id)).getText().toString();
    }

    private String text(int position) {
        return text(position, R.id.teamMsgText);
    }

    private void waitForCount(int added) {
        TestEnv.waitFor(() -> list.getAdapter().getItemCount() == base + added);
    }

    /**
     * Team text message for the given IM team id, with sender f1 and that sender's display nick
     * set.
     */
    private static IMMessage fromF1(String tid, String text) {
        IMMessage m = MessageBuilder.createTextMessage(tid, Team, text);
        m.setFromAccount("f1");
        m.setFromNick("小雨");
        return m;
    }

    /**
     * Notification for team tid-1001 listing the given accounts as newly added managers; the list
     * is copied into an ArrayList for the attachment.
     */
    private static IMMessage managersAdded(String... ids) {
        return MessageBuilder.createNotificationMessage("tid-1001", Team,
                new MemberChangeAttachment(AddTeamManager, new ArrayList<>(Arrays.asList(ids))));
    }

    private void send(String text) {
        ((TextView) a.findViewById(R.id.inputEditText)).setText(text);
        a.findViewById(R.id.inputBtnSend).performClick();
    }

    @Test
    public void historyLoadsNewestFirstPagesOlderOnRefreshAndClearsUnread() throws Exception {
        // Sends 25 messages, h0 to h24, before opening. The first page holds the 20 newest, newest
        // first, so position 0 is h24 and position 19 is h5.
        for (int i = 0; i < 25; i++) {
            NIMClient.getService(MsgService.class).sendMessage(fromF1("tid-1002", "h" + i), false);
        }
        Context c = TestEnv.context();
        NotificationManager nm = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
        // Two notifications are posted under these ids and the unread count is set to 3; opening
        // the chat must cancel both and reset the count to 0.
        nm.notify(65282, new Notification());
        nm.notify(65283, new Notification());
        PrefUtils.putInt(c, "TeamsUnread.tid-1002", 3);
        open("t2");
        assertEquals(20, base);
        assertEquals("h24", text(0));
        assertEquals("h5", text(19));
        assertEquals(0, shadowOf(nm).size());
        assertEquals(0, PrefUtils.getInt(c, "TeamsUnread.tid-1002", -1));

        // Calls the layout's registered refresh listener directly by reflection, as a pull would.
        // The older page is appended, placing h4 at 20 through h0 at 24.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(
                a.findViewById(R.id.swipeRefreshLayout), "mListener").onRefresh();
        TestEnv.waitFor(() -> list.getAdapter().getItemCount() > 20);
        assertEquals("h4", text(20));
        assertEquals("h0", text(24));

        // Scrolled to the oldest end, a new message h25 shows the new-message hint. It is inserted
        // at the top, so every item shifts by one: h0 moves from 24 to 25 and h1 now sits at 24.
        list.scrollToPosition(24);
        TestEnv.settle(100);
        MsgService.deliver(fromF1("tid-1002", "h25"));
        TestEnv.waitFor(() -> a.findViewById(R.id.newMsgText).getVisibility() == View.VISIBLE);
        list.requestLayout();
        TestEnv.settle(100);
        assertEquals("h1", ((TextView) list.findViewHolderForAdapterPosition(24).itemView.findViewById(R.id.teamMsgText)).getText().toString());
    }

    @Test
    public void sendsTextToTheImSessionAndRefusesEmptyText() throws Exception {
        open("t1");
        // A sent message appears at position 0. Empty text only shows a toast and adds nothing.
        send("大家好");
        waitForCount(1);
        assertEquals("大家好", text(0));
        send("");
        TestEnv.settle(200);
        assertEquals("不能发送空的内容!", ShadowToast.getTextOfLatestToast());

        // Destroying and reopening shows that the sent message was stored in the IM session, with
        // the signed-in member's name on it.
        controller.destroy();
        open("t1");
        assertEquals("大家好", text(0));
        assertEquals("小林", text(0, R.id.teamMsgName));
    }

    @Test
    public void receivesThisTeamsMessagesAndRefetchesTheTeamWhenIBecomeManager() throws Exception {
        open("t1");
        // Only the message for tid-1001, the IM team of t1, is added; the one for tid-1002 is
        // ignored, so the count rises by exactly 1.
        MsgService.deliver(fromF1("tid-1002", "别的群"));
        MsgService.deliver(fromF1("tid-1001", "欢迎新人"));
        waitForCount(1);
        assertEquals("欢迎新人", text(0));
        assertEquals("小雨", text(0, R.id.teamMsgName));

        // A manager change not naming m1 adds a notification item but does not refetch the team,
        // so the GET count stays 1 after settling. Including m1 triggers a second GET.
        MsgService.deliver(managersAdded("f2"));
        waitForCount(2);
        TestEnv.settle(300);
        assertEquals(1, server.count("GET /api/teams/t1"));
        MsgService.deliver(managersAdded("f2", "m1"));
        TestEnv.waitFor(() -> server.count("GET /api/teams/t1") == 2);
    }

    @Test
    public void sendsAnImagePickedThroughSendPhotoActivityAndDeletesItsFile() throws Exception {
        open("t1");
        // The more-options and image buttons start SendPhotoActivity for result with request code
        // 300.
        a.findViewById(R.id.inputBtnMoreOption).performClick();
        a.findViewById(R.id.inputBtnImageOption).performClick();
        IntentForResult toPhoto = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(300, toPhoto.requestCode);

        SendPhotoActivity photo = Robolectric.buildActivity(SendPhotoActivity.class, toPhoto.intent).setup().get();
        photo.findViewById(R.id.send_photo_pick).performClick();
        // An 8 by 8 PNG is written to the cache to stand as the gallery pick, and its Uri is
        // returned to the picker that SendPhotoActivity started.
        File picked = new File(TestEnv.context().getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(photo).receiveResult(shadowOf(photo).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        // SendPhotoActivity finishes with a uri extra pointing to a copy of the picked image,
        // which exists at this point.
        Intent result = shadowOf(photo).getResultIntent();
        File copy = new File(((Uri) result.getParcelableExtra("uri")).getPath());
        assertTrue(photo.isFinishing() && copy.exists());

        // Passing that result to the chat sends one image message, deletes the copy and binds an
        // image whose width is 8.
        shadowOf(a).receiveResult(toPhoto.intent, Activity.RESULT_OK, result);
        waitForCount(1);
        assertFalse(copy.exists());
        ImageView image = item(0).findViewById(R.id.teamMsgImage);
        assertEquals(8, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void detailsShowTheTeamAndLeavingClosesTheChat() throws Exception {
        open("t1");
        // The right image starts TeamDescribeActivity for result with request code 301.
        a.findViewById(R.id.rightImg).performClick();
        IntentForResult toDetails = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(301, toDetails.requestCode);
        TeamDescribeActivity details = Robolectric.buildActivity(TeamDescribeActivity.class, toDetails.intent).setup().get();
        TestEnv.waitFor(() -> TestEnv.texts(details).contains("杭州单身群"));
        // With m1's role removed, leaving shows a not-in-group toast and the details screen stays
        // open. After the role is restored, leaving removes m1 and finishes the screen.
        String role = server.teamRoles.get("t1").remove("m1");
        details.findViewById(R.id.team_describe_leave).performClick();
        TestEnv.waitFor(() -> "你不在群里".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(details.isFinishing());

        server.teamRoles.get("t1").put("m1", role);
        details.findViewById(R.id.team_describe_leave).performClick();
        TestEnv.waitFor(details::isFinishing);
        assertFalse(server.teamRoles.get("t1").containsKey("m1"));
        // Feeding the details screen's result code back to the chat makes the chat finish as well.
        shadowOf(a).receiveResult(toDetails.intent, shadowOf(details).getResultCode(), null);
        assertTrue(a.isFinishing());
    }

    @Test
    public void avatarOpensTheMemberCardWhoseAtMentionsIntoTheInput() throws Exception {
        open("t1");
        MsgService.deliver(fromF1("tid-1001", "有人吗"));
        // Also waits for an attached holder at position 0, because the click needs a real
        // on-screen view rather than one built by item().
        TestEnv.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null && base + 1 == list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.teamMsgAvatar).performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        TestEnv.waitFor(() -> TestEnv.texts(card.getWindow().getDecorView()).contains("小雨"));

        ((TextView) a.findViewById(R.id.inputEditText)).setText("hi ");
        // The member card's at button appends @ plus the sender's nick and a space to the existing
        // input, so "hi " becomes "hi @小雨 ".
        card.findViewById(R.id.manageAt).performClick();
        assertEquals("hi @小雨 ", ((TextView) a.findViewById(R.id.inputEditText)).getText().toString());
    }
}
