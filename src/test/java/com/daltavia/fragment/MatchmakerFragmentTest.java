/*
 * Robolectric tests for MatchmakerFragment inside MainActivity. open() taps the cupid tab and
 * picks the fragment's view out of the support fragment manager. page() reads the page query
 * parameter of the nth recorded GET /api/cupids. reload() delivers a reload_tab intent for tab
 * index 1 to the running activity. The tests cover first-page loading, paging on scroll, reloading
 * page 1, opening a cupid, and the refused and empty replies.
 */
package com.daltavia.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daltavia.activity.MainActivity;
import com.daltavia.server.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import me.daltavia.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MatchmakerFragmentTest extends SignedInTest {

    private ActivityController<MainActivity> controller;
    private View root;
    private RecyclerView list;

    /**
     * Tapping the tab first is needed, since the fragment's view is only found after that.
     */
    private void open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.tab_cupid).performClick();
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof MatchmakerFragment) root = f.getView();
        }
        list = root.findViewById(R.id.recyclerView);
    }

    private int items() {
        return list.getAdapter().getItemCount();
    }

    private String page(int request) {
        return server.requests("GET /api/cupids").get(request).getRequestUrl().queryParameter("page");
    }

    private void reload() {
        controller.newIntent(new Intent("reload_tab").putExtra("tab_index", 1));
    }

    @Test
    public void showsTheCupidsLoadsPage2AtTheEndReloadsPage1AndOpensACupid() {
        // Duplicating the seeded cupids gives enough entries for a second page, while the first
        // load holds exactly PAGE_SIZE items.
        server.cupids.addAll(new ArrayList<>(server.cupids));
        open();
        TestEnv.waitFor(() -> TestEnv.texts(list).contains("红娘小美"));
        assertEquals(ApiServer.PAGE_SIZE, items());

        // Scrolling far past the end requests page 2, the second recorded request, and doubles the
        // item count.
        list.scrollBy(0, 100000);
        TestEnv.waitFor(() -> items() == 2 * ApiServer.PAGE_SIZE);
        assertEquals("2", page(1));

        list.scrollToPosition(0);
        // Reloading shows the progress bar, then replaces the list with page 1 again, which is the
        // third request at index 2.
        reload();
        assertEquals(View.VISIBLE, root.findViewById(R.id.progressBar).getVisibility());
        TestEnv.waitFor(() -> root.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(ApiServer.PAGE_SIZE, items());
        assertEquals("1", page(2));

        // Tapping the first avatar starts a screen with cupid_id cp01.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.itemAvatar).performClick();
        assertEquals("cp01", shadowOf(controller.get()).getNextStartedActivity().getStringExtra("cupid_id"));
    }

    @Test
    public void aRefusedReplyKeepsTheCupidsAndAnEmptyOneShowsTheNoDataText() {
        open();
        View noData = root.findViewById(R.id.cupid_noData);
        TestEnv.waitFor(() -> items() > 0);

        // A refused reload only toasts the sign-in message. The existing cupids stay and the
        // no-data text stays hidden.
        String token = server.myToken();
        server.tokens.remove(token);
        reload();
        TestEnv.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, noData.getVisibility());
        assertTrue(items() > 0);

        server.tokens.put(token, server.meId);
        // An empty reply clears the list, shows the no-data text and hides the cupids layout.
        server.cupids.clear();
        reload();
        TestEnv.waitFor(() -> items() == 0);
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.cupids_layout).getVisibility());
    }
}
