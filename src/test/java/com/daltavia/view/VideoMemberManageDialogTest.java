/*
 * Robolectric tests for the member card dialog of a video room and for its gag dialog, run against
 * the fake server. open() builds the card from the server's room and records each action type the
 * card reports in actions. popup() opens the "more" menu, finds its list in the newest window,
 * then clicks one entry and returns all titles. The tests cover the card's content, its own-card
 * view, presenter actions, muting with its permission check, and the gag dialog's rule of one
 * choice.
 */
package com.daltavia.view;

import android.app.*;
import android.view.*;
import android.widget.*;

import com.daltavia.interfaces.ActionType;
import com.daltavia.model.V2Member;
import com.daltavia.server.SignedInTest;
import com.daltavia.server.TestEnv;
import com.elvavik.view.CustomDialog;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.*;

import me.daltavia.R;

import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;
import static org.robolectric.util.ReflectionHelpers.callInstanceMethod;
import static org.robolectric.util.ReflectionHelpers.callStaticMethod;

@RunWith(RobolectricTestRunner.class)
public class VideoMemberManageDialogTest extends SignedInTest {

    private Activity activity;
    private VideoMemberManageDialog dialog;
    /**
     * The list spans every open() call within a test, and the second half of the first test relies
     * on this.
     */
    private final List<Object> actions = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void open(String roomId, boolean isMeManager, String targetId) {
        dialog = new VideoMemberManageDialog(activity, server.videoRooms.get(roomId), isMeManager, (type, d1, d2, p) -> actions.add(type));
        dialog.show();
        dialog.setData(targetId, "video_room", null);
        // setData loads the member asynchronously. Matching the id also stops a reopened card from
        // being read while it still shows the previous member.
        TestEnv.waitFor(() -> dialog.getMember() != null && targetId.equals(dialog.getMember().id));
    }

    private List<String> popup(String pick) throws Exception {
        dialog.findViewById(R.id.moreManage).performClick();
        TestEnv.idle();
        // The popup menu is its own window rather than part of the dialog's view tree, so it is
        // reached through WindowManagerGlobal's root views. The last root name is the window added
        // most recently.
        Object wm = callStaticMethod(Class.forName("android.view.WindowManagerGlobal"), "getInstance");
        String[] names = callInstanceMethod(wm, "getViewRootNames");
        View v = callInstanceMethod(wm, "getRootView", ClassParameter.from(String.class, names[names.length - 1]));
        while (!(v instanceof ListView)) v = ((ViewGroup) v).getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < ((ListView) v).getCount(); i++) titles.add(((ListView) v).getItemAtPosition(i).toString());
        ((ListView) v).performItemClick(null, titles.indexOf(pick), 0);
        return titles;
    }

    private void click(Dialog d, int... ids) {
        for (int id : ids) d.findViewById(id).performClick();
    }

    @Test
    public void theCardShowsTheMemberWithShortenedIncomeAndRefusesSameSexChat() {
        server.members.get("f2").detail = new V2Member.Detail();
        // A salary of "20000-50000" must show as "2W-5W" on the card.
        server.members.get("f2").detail.salary = "20000-50000";
        open("vr2", false, "f2");
        assertTrue(TestEnv.texts(dialog.getWindow().getDecorView()).containsAll(Arrays.asList("晓晓", "2W-5W")));
        click(dialog, R.id.daltavia_dialog_manage_button);
        // The manage button reports END to the listener.
        assertEquals(Arrays.asList(ActionType.END), actions);

        open("vr2", false, "m2");
        click(dialog, R.id.daltavia_dialog_manage_chat);
        assertEquals(activity.getString(R.string.daltavia_live_toast_member_detail), getTextOfLatestToast());
        // Chat with m2 shows the detail toast and adds no action, so the list still holds only the
        // END from the first card.
        assertEquals(1, actions.size());
    }

    @Test
    public void onMyOwnCardTheActionsAreHidden() {
        // On the signed-in member's own card, the menu, chat and live buttons and the bottom bar
        // are all GONE.
        open("vr2", false, server.meId);
        for (int id : new int[]{R.id.moreManage, R.id.daltavia_dialog_manage_chat, R.id.daltavia_dialog_manage_live, R.id.daltavia_dialog_manage_bottom_layout}) {
            assertEquals(View.GONE, dialog.findViewById(id).getVisibility());
        }
    }

    @Test
    public void thePresenterSetsAManagerAndKicksFromThePopup() throws Exception {
        open("vr2", false, "f3");
        assertEquals(Arrays.asList("设为管理", "禁言", "踢出房间", "举报"), popup("设为管理"));
        TestEnv.waitFor(() -> actions.contains(ActionType.ADMIN_SETTING));
        // Choosing the entry must change the member's role on the server to "manager".
        assertEquals("manager", server.roomRoles.get("vr2").get("f3").role);

        open("vr2", false, "f3");
        // Once f3 is a manager, the first menu entry switches to the cancel form. Picking the kick
        // entry then opens a confirmation.
        assertEquals("取消管理", popup("踢出房间").get(0));
        ((CustomDialog) getLatestDialog()).btnPositive.performClick();
        TestEnv.waitFor(() -> !dialog.isShowing());
        // The second element of the kicked entry is the id of the removed member.
        assertEquals("f3", server.kicked.get(0)[1]);
        assertEquals("已踢出房间", getTextOfLatestToast());
    }

    @Test
    public void mutingThroughTheGagDialogSendsTheChosenLength() throws Exception {
        open("vr2", false, "f3");
        popup("禁言");
        // The second time option sends 86400, the number of seconds in one day.
        click(getLatestDialog(), R.id.layout_gag_time2, R.id.positiveBtn);
        TestEnv.waitFor(() -> "禁言成功".equals(getTextOfLatestToast()));
        assertEquals(86400, server.roomRoles.get("vr2").get("f3").gag_length);

        open("vr1", true, "f3");
        // When the card is built as a manager in vr1, the menu keeps only two entries, and the
        // server refuses the gag with a toast.
        assertEquals(Arrays.asList("禁言", "举报"), popup("禁言"));
        click(getLatestDialog(), R.id.layout_gag_time1, R.id.positiveBtn);
        TestEnv.waitFor(() -> "没有禁言权限".equals(getTextOfLatestToast()));
    }

    @Test
    public void theGagDialogKeepsOneChoiceAndNeedsOne() {
        List<Integer> lengths = new ArrayList<>();
        GagDialog gag = new GagDialog(activity, lengths::add);
        gag.show();
        click(gag, R.id.positiveBtn);
        // Confirming with no time chosen shows a toast and leaves the dialog open.
        assertEquals("请选择禁言时间", getTextOfLatestToast());
        assertTrue(gag.isShowing());
        // cb_gag1 is clicked first, yet only cb_gag3 ends up checked, so a later choice clears an
        // earlier one.
        click(gag, R.id.cb_gag1, R.id.layout_gag_time3, R.id.cb_gag3);
        assertFalse(((CheckBox) gag.findViewById(R.id.cb_gag1)).isChecked());
        assertTrue(((CheckBox) gag.findViewById(R.id.cb_gag3)).isChecked());
        click(gag, R.id.positiveBtn);
        // The third option sends 259200, which is 3 × 86400 seconds.
        assertEquals(Arrays.asList(259200), lengths);
        assertFalse(gag.isShowing());

        // With no listener, the negative button still closes the dialog.
        gag = new GagDialog(activity, null);
        gag.show();
        click(gag, R.id.negativeBtn);
        assertFalse(gag.isShowing());
    }
}
