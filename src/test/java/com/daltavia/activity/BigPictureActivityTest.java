/*
 * Drives BigPictureActivity under Robolectric against the signed-in test server. open builds the
 * launch intent with a fixed current position of 2, then waits until the activity finishes or its
 * left button shows the expected label, so callers can assert as soon as it returns. The single
 * test covers paging, a once-a-day prompt, finishing on an empty photo list and the pursue result
 * returned on back.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.*;

import com.daltavia.server.SignedInTest;
import com.daltavia.server.TestEnv;
import com.elvavik.UploadAvatarActivity;
import com.elvavik.view.CustomDialog;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import me.daltavia.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BigPictureActivityTest extends SignedInTest {

    private BigPictureActivity open(String target, String from, String label, String... urls) {
        Intent intent = new Intent(TestEnv.context(), BigPictureActivity.class).putExtra("targetId", target).putExtra("comeFrom", from)
                .putExtra("currentPosition", 2).putStringArrayListExtra("photoUrls", new ArrayList<>(Arrays.asList(urls)));
        BigPictureActivity a = Robolectric.buildActivity(BigPictureActivity.class, intent).setup().get();
        // The isFinishing branch lets a launch that closes at once return instead of waiting for a
        // label that never appears.
        TestEnv.waitFor(() -> a.isFinishing() || label.equals(((Button) a.findViewById(R.id.leftButton)).getText().toString()));
        return a;
    }

    @Test
    public void pagesPromptsOnceADayAndReportsAPursueOnBack() throws Exception {
        server.members.get("m1").avatar_status = 2;
        String chat = TestEnv.context().getString(R.string.daltavia_dialog_manage_chat);
        BigPictureActivity a = open("f2", null, chat, "u1", "u2", "u3", "u4", "u5");
        // Position 2 counts from zero, so the title reads photo 3 of 5.
        assertEquals("3/5", ((TextView) a.findViewById(R.id.middleTitle)).getText().toString());
        TestEnv.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ((CustomDialog) ShadowDialog.getLatestDialog()).btnPositive.performClick();
        assertEquals(UploadAvatarActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        ShadowDialog.reset();
        // Reopening the same target right after the first prompt must not show it again, which the
        // null dialog after settling confirms.
        open("f2", null, chat, "u1", "u2", "u3");
        TestEnv.settle(500);
        assertNull(ShadowDialog.getLatestDialog());
        // With no URLs the activity finishes, and the wait in open accepts that.
        assertTrue(open("f2", null, "").isFinishing());

        TestEnv.signIn(server, server.tokenOf("f1"));
        // Signed in as f1, the test opens m2 from recommends and expects the not-yet-courting
        // label. Clicking the button switches the text to courting. Leaving through leftImg then
        // returns RESULT_OK with clickPursue set.
        BigPictureActivity b = open("m2", "recommends", TestEnv.context().getString(R.string.daltavia_detail_no_court), "x", "y");
        b.findViewById(R.id.leftButton).performClick();
        TestEnv.waitFor(() -> TestEnv.texts(b).contains(b.getString(R.string.daltavia_detail_courting)));
        b.findViewById(R.id.leftImg).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(b).getResultCode());
        assertTrue(shadowOf(b).getResultIntent().getBooleanExtra("clickPursue", false));
    }
}
