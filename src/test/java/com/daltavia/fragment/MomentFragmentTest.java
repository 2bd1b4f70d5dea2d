/*
 * Robolectric tests for the moment tab of MainActivity, run against the fake server that
 * SignedInTest and TestEnv provide. open() starts the activity, switches to the tab and waits
 * until the first page of moments is in the list. view() finds a row by its content text and
 * returns one of that row's child views. The tests check newest-first order with paging and
 * refresh, liking, deleting behind a confirmation, and the clicks on avatars, the video icon and
 * the create button.
 */
package com.daltavia.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.daltavia.activity.MainActivity;
import com.daltavia.server.*;
import com.elvavik.view.CustomDialog;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import me.daltavia.R;
import static com.daltavia.server.TestEnv.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MomentFragmentTest extends SignedInTest {
    private static final String F2 = "新买的裙子好看吗", MINE = "第一次发动态";
    private MainActivity activity;
    private MomentFragment fragment;
    private RecyclerView list;

    private void open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tab_moment).performClick();
        // This relies on the moment fragment being the second fragment held by the manager after
        // the tab click.
        fragment = (MomentFragment) activity.getSupportFragmentManager().getFragments().get(1);
        list = fragment.getView().findViewById(R.id.recyclerView);
        // Moments load asynchronously, so the list has no rows until the server's reply has been
        // handled.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
    }

    private View view(String content, int id) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A RecyclerView only creates holders for rows it has laid out, so each position is
            // scrolled into view and the looper is idled first. Without this,
            // findViewHolderForAdapterPosition returns null for off-screen rows.
            list.scrollToPosition(i);
            idle();
            View v = list.findViewHolderForAdapterPosition(i).itemView;
            if (content.equals(((TextView) v.findViewById(R.id.momentContent)).getText().toString())) return v.findViewById(id);
        }
        // Null means that no row carries this content, which lets tests assert that a moment is
        // absent.
        return null;
    }

    private String likes() {
        return ((TextView) view(F2, R.id.momentPraise)).getText().toString();
    }

    @Test
    public void showsNewestFirstLoadsOlderAtTheEndAndRefreshesFromTheNewest() {
        open();
        assertEquals(F2, texts(list).get(1));
        // Besides asserting that the moment is absent, this call scrolls through every row to the
        // end, and that is what makes the next page load and the count reach 13.
        assertNull(view("周末愉快", R.id.momentContent));
        waitFor(() -> list.getAdapter().getItemCount() == 13);
        // The second moments request is the one for older items. Its path must end with the value
        // 4.
        assertTrue(server.requests("GET /api/moments").get(1).getPath().endsWith("=4"));
        // A refresh starts again from the newest page, so the list goes back to 10 rows instead of
        // adding to the 13.
        fragment.onRefresh(true);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void likeThenCancelTakesTheServersCount() {
        open();
        view(F2, R.id.momentPraise).performClick();
        // The label is rebuilt from the count in the server's reply, so the test polls for it.
        waitFor(() -> "♥ 3".equals(likes()));
        view(F2, R.id.momentPraise).performClick();
        waitFor(() -> "♡ 2".equals(likes()));
        // After cancelling, the server's like set for moment "14" must no longer hold "m1".
        assertFalse(server.momentLikes.get("14").contains("m1"));
    }

    @Test
    public void deleteAsksFirstAndRemovesTheHiddenMoment() {
        open();
        // The first confirmation is dismissed with the negative button, and the moment must stay;
        // the second is confirmed.
        view(MINE, R.id.momentDelete).performClick();
        ((CustomDialog) ShadowDialog.getLatestDialog()).btnNegative.performClick();
        view(MINE, R.id.momentDelete).performClick();
        ((CustomDialog) ShadowDialog.getLatestDialog()).btnPositive.performClick();
        waitFor(() -> "动态删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(view(MINE, R.id.momentDelete));
        // Exactly one DELETE proves that the cancelled confirmation sent no request.
        assertEquals(1, server.count("DELETE /api/moments/9"));
    }

    @Test
    public void avatarsVideoIconAndCreateButton() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        open();
        view(F2, R.id.momentAvatar).performClick();
        // Three different authors lead to a profile extra, a cupid extra and a refusal toast
        // respectively.
        assertEquals("f2", shadowOf(activity).getNextStartedActivity().getStringExtra("target_id"));
        view("单身的朋友看过来", R.id.momentAvatar).performClick();
        assertEquals("cp03", shadowOf(activity).getNextStartedActivity().getStringExtra("cupid_id"));
        view("新学会了做红烧肉", R.id.momentAvatar).performClick();
        assertEquals("不可操作", ShadowToast.getTextOfLatestToast());
        view(F2, R.id.momentStartVideo).performClick();
        // The invite is sent asynchronously, so the test waits until the server has recorded one
        // invite, aimed at f2.
        waitFor(() -> server.invites.size() == 1 && "f2".equals(server.invites.get(0).target.id));
        fragment.getView().findViewById(R.id.imgCreatTeam).performClick();
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }
}
