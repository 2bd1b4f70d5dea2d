package com.daltavia.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daltavia.activity.CupidActivity;
import com.daltavia.activity.MainActivity;
import com.daltavia.server.ApiServer;
import com.daltavia.server.TestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import me.daltavia.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MatchmakerFragmentTest {

    private ApiServer server;
    private ActivityController<MainActivity> controller;
    private View root;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.startSignedIn();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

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

    private void reload() {
        controller.newIntent(new Intent("reload_tab").putExtra("tab_index", 1));
    }

    @Test
    public void showsTheCupidsLoadsPage2AtTheEndAndReloadReplacesThem() {
        open();
        TestEnv.waitFor(() -> TestEnv.texts(list).contains("红娘小美"));
        assertEquals(ApiServer.PAGE_SIZE, items());
        assertEquals("1", server.requests("GET /api/cupids").get(0).getRequestUrl().queryParameter("page"));
        assertEquals("m1", server.requests("GET /api/cupids").get(0).getRequestUrl().queryParameter("member_id"));

        list.scrollBy(0, 100000);
        TestEnv.waitFor(() -> items() == server.cupids.size());
        assertEquals("2", server.requests("GET /api/cupids").get(1).getRequestUrl().queryParameter("page"));

        System.out.println("DBG h=" + list.getHeight() + " range=" + list.computeVerticalScrollRange() + " off=" + list.computeVerticalScrollOffset() + " item=" + list.getChildAt(0).getHeight() + " reqs=" + server.count("GET /api/cupids"));
        list.scrollToPosition(0);
        reload();
        assertEquals(View.VISIBLE, root.findViewById(R.id.progressBar).getVisibility());
        TestEnv.waitFor(() -> root.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(ApiServer.PAGE_SIZE, items());
        assertEquals("1", server.requests("GET /api/cupids").get(2).getRequestUrl().queryParameter("page"));
    }

    @Test
    public void tappingAnAvatarOpensTheCupidPage() {
        open();
        TestEnv.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null && items() > 0);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.itemAvatar).performClick();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(CupidActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("cp01", next.getStringExtra("cupid_id"));
    }

    @Test
    public void refusedEmptyAndFailedRepliesShowTheNoDataText() throws Exception {
        open();
        final View noData = root.findViewById(R.id.cupid_noData);
        TestEnv.waitFor(() -> items() > 0);
        assertEquals(View.GONE, noData.getVisibility());

        String token = server.myToken();
        server.tokens.remove(token);
        reload();
        TestEnv.waitFor(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        server.tokens.put(token, server.meId);
        server.cupids.clear();
        reload();
        TestEnv.waitFor(() -> items() == 0);
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.cupids_layout).getVisibility());

        server.stop();
        ShadowToast.reset();
        reload();
        TestEnv.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(View.GONE, root.findViewById(R.id.progressBar).getVisibility());
    }
}
