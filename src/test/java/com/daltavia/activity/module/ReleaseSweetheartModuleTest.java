/*
 * Tests the release-sweetheart flow of ReleaseSweetheartModule. It is not a SignedInTest, so it
 * starts its own server, signs in, and stops the server at the end. It sets the removal cost to
 * 999 roses, steps from the hint dialog to the confirm dialog that states the cost, and hits the
 * not-enough-roses dialog. With 1000 roses it confirms again, which leaves 1000 minus 999 equals 1
 * rose and no sweetheart for f1. The first, refused request adds only start and end to the events,
 * and the second adds start, end and success.
 */
package com.daltavia.activity.module;

import android.app.Activity;

import com.daltavia.server.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.daltavia.R;

import static com.daltavia.activity.module.ConversationRequestModuleTest.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;

@RunWith(RobolectricTestRunner.class)
public class ReleaseSweetheartModuleTest {

    @Test
    public void confirmingChargesMenTheConfiguredRosesAfterTheBuyPrompt() throws Exception {
        ApiServer server = TestEnv.startServer();
        server.configuration.remove_sweetheart_rose_count = 999;
        TestEnv.signIn(server, server.myToken());
        Events events = new Events();
        Activity activity = conversation();
        ReleaseSweetheartModule module = new ReleaseSweetheartModule();
        module.showReleaseSweetheartHintDialog(activity, "f1", "你们已是情侣", events);
        assertEquals(asList("你们已是情侣", "邀请相亲", "解除关系"), dialog());
        getLatestDialog().findViewById(R.id.textDialogPositive).performClick();
        assertEquals("确定解除恋人关系吗，需花费999朵玫瑰？", dialog().get(0));
        getLatestDialog().findViewById(R.id.textDialogPositive).performClick();
        assertEquals("玫瑰不足，无法发送邀请", dialog().get(0));
        server.setRoses("m1", 1000);
        module.showReleaseSweetheartConfirmDialog(activity, events);
        getLatestDialog().findViewById(R.id.textDialogPositive).performClick();
        toast("已解除情侣关系");
        assertEquals(asList("start", "end", "start", "end", "success"), events);
        assertEquals(1, server.roses("m1"));
        assertNull(server.sweethearts.get("f1"));
        server.stop();
    }
}
