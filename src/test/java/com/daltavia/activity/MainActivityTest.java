/*
 * Runs MainActivity against rooms seeded on the fake server to check the live tab list, its empty
 * state and the daily remind dialog. Each test builds the activity, then uses TestEnv.waitFor so
 * asynchronous loads finish before it asserts on visible texts or server request counts. The
 * server-side lists are edited in place, so later fetches see each change.
 */
package com.daltavia.activity;

import android.view.View;

import com.daltavia.activity.module.ConversationRequestModule;
import com.daltavia.model.live.Room;
import com.daltavia.server.SignedInTest;
import com.daltavia.server.TestEnv;
import com.daltavia.utils.AppBus;
import com.elvavik.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends SignedInTest {

    @Test
    public void startsOnTheLiveTabWithTheSeededRooms() {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Once the first room's presenter nickname appears, the first page has rendered, so every
        // seeded room can be checked at once.
        TestEnv.waitFor(() -> TestEnv.texts(activity).contains(server.rooms.get(0).presenter.nickname));
        List<String> texts = TestEnv.texts(activity);
        for (Room room : server.rooms) {
            assertTrue(room.presenter.nickname, texts.contains(room.presenter.nickname));
        }

        final String ended = server.rooms.remove(0).presenter.nickname;
        // Posting liveEnd on AppBus makes the tab reload. The removed room's presenter must then
        // disappear while the next room's presenter stays.
        AppBus.getInstance().post("liveEnd");
        TestEnv.waitFor(() -> !TestEnv.texts(activity).contains(ended));
        assertTrue(TestEnv.texts(activity).contains(server.rooms.get(0).presenter.nickname));
    }

    @Test
    public void anEmptyFirstPageShowsTheEmptyLayoutAndRefreshFetchesAgain() {
        List<Room> seeded = new ArrayList<>(server.rooms);
        server.rooms.clear();
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View empty = activity.findViewById(R.id.emptyDataLayout);
        TestEnv.waitFor(() -> empty.getVisibility() == View.VISIBLE);

        server.rooms.addAll(seeded);
        activity.findViewById(R.id.btn_refresh).performClick();
        TestEnv.waitFor(() -> TestEnv.texts(activity).contains(seeded.get(0).presenter.nickname));
        assertEquals(View.GONE, empty.getVisibility());
        // One request is made on start and one by the refresh button.
        assertEquals(2, server.count("GET /api/rooms"));
    }

    @Test
    public void showsAWomanTheRemindOnceADayAndCountsDown() throws Exception {
        TestEnv.signIn(server, server.tokenOf("f1"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestEnv.waitFor(() -> getLatestDialog() != null && getLatestDialog().isShowing());
        // The dialog's first two texts are its title and message.
        assertEquals(asList("今日提醒", "收到消息要及时回复哦"), TestEnv.texts(getLatestDialog().getWindow().getDecorView()).subList(0, 2));
        // The stored count reads 2 after one showing; 3 is only the fallback used when nothing is
        // stored.
        assertEquals(2, PrefUtils.getInt(activity, "female_show_remind_dialog", 3));
        getLatestDialog().findViewById(R.id.remindClose).performClick();
        assertFalse(getLatestDialog().isShowing());
        // A second MainActivity on the same day, plus a direct showRemindDialog call with an old
        // date but no_show_remind_dialog set, must fetch nothing more, leaving one remind request.
        Robolectric.buildActivity(MainActivity.class).setup();
        PrefUtils.putString(activity, "show_remind_dialog_date", "2000-01-01");
        PrefUtils.putBoolean(activity, "no_show_remind_dialog", true);
        new ConversationRequestModule(activity).showRemindDialog();
        TestEnv.settle(300);
        assertEquals(1, server.count("GET /api/members/f1/remind"));
    }
}
