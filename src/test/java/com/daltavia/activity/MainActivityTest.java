package com.daltavia.activity;

import android.view.View;

import com.daltavia.model.live.Room;
import com.daltavia.server.SignedInTest;
import com.daltavia.server.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends SignedInTest {

    @Test
    public void startsOnTheLiveTabWithTheSeededRooms() {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestEnv.waitFor(() -> TestEnv.texts(activity).contains(server.rooms.get(0).presenter.nickname));
        List<String> texts = TestEnv.texts(activity);
        for (Room room : server.rooms) {
            assertTrue(room.presenter.nickname, texts.contains(room.presenter.nickname));
        }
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
        assertEquals(2, server.count("GET /api/rooms"));
    }
}
