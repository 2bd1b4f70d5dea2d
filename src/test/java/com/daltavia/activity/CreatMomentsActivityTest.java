/*
 * Exercises moment posting in CreatMomentsActivity. Each test picks media through a real
 * ChosePhotoActivity, feeds that result back to the activity and presses the title bar's right
 * layout to post. The helpers share the activity and grid created in setUp, and add idles first so
 * the grid's last cell is laid out before it is clicked. One test follows a picture into the feed;
 * the other checks the blank-text, file-size and leave-confirmation paths.
 */
package com.daltavia.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.*;
import com.daltavia.server.*;
import com.elvavik.view.CustomDialog;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import java.io.*;
import me.daltavia.R;
import static com.daltavia.server.TestEnv.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreatMomentsActivityTest extends SignedInTest {
    private CreatMomentsActivity a;
    private GridView grid;

    @Before
    public void setUp() throws Exception {
        a = Robolectric.buildActivity(CreatMomentsActivity.class).setup().get();
        grid = a.findViewById(R.id.gridView);
    }

    private Intent add() {
        idle();
        // Clicking the last grid cell opens the picker. The intent it starts for result is
        // returned so the picked result can later be matched to it.
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.momentPhoto).performClick();
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    private File file(String name, byte[] bytes) throws IOException {
        File f = new File(a.getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(f)) {
            // A null byte array writes a 4x4 PNG from bitmap(); otherwise the given bytes are
            // written unchanged.
            if (bytes == null) bitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
            else out.write(bytes);
        }
        return f;
    }

    private static Bitmap bitmap() {
        return Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
    }

    /** Picks the file through ChosePhotoActivity's button and returns what it hands back. */
    private static Intent pick(Intent chose, int button, File picked) {
        ChosePhotoActivity c = Robolectric.buildActivity(ChosePhotoActivity.class, chose).setup().get();
        c.findViewById(button).performClick();
        // -1 is Activity.RESULT_OK, and the data Uri carries the prepared file as the picked item.
        shadowOf(c).receiveResult(shadowOf(c).getNextStartedActivityForResult().intent, -1, new Intent().setData(Uri.fromFile(picked)));
        return shadowOf(c).getResultIntent();
    }

    private void post(String text) {
        ((EditText) a.findViewById(R.id.editContent)).setText(text);
        a.findViewById(R.id.rightLayout).performClick();
    }

    @Test
    public void postsAPickedPictureAndTheFeedShowsIt() throws Exception {
        // MainActivity is opened on the moments tab first so the feed is live and can show the new
        // post.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_moment).performClick();
        Intent chose = add();
        Intent result = pick(chose, R.id.chose_photo_image, file("s.png", null));
        shadowOf(a).receiveResult(chose, -1, result);
        post("春天来了");
        waitFor(() -> "动态发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // The multipart body must hold the picture under the images[image0] field name.
        assertTrue(server.requests("POST /api/moments").get(0).getBody().readUtf8().contains("name=\"images[image0]\""));
        // The image file returned by the picker is deleted once the upload succeeds.
        assertFalse(new File(((Uri) result.getParcelableExtra("image_uri")).getPath()).exists());
        waitFor(() -> a.isFinishing() && texts(main).contains("春天来了"));
    }

    @Test
    public void refusesBlankTextAndALargeVideoAndAsksBeforeLeaving() throws Exception {
        post("  ");
        assertEquals("请输入动态内容", ShadowToast.getTextOfLatestToast());
        // 9 << 20 is 9 MiB, which is above the 8M limit checked on post.
        File video = file("v.mp4", new byte[9 << 20]);
        Intent chose = add();
        Intent result = pick(chose, R.id.chose_photo_video, video);
        String copy = result.getStringExtra("video_path");
        assertTrue(copy.endsWith(".mp4"));
        // The shadow retriever needs a frame registered for the copied path so a thumbnail can be
        // taken; the grid then fills its single item.
        ShadowMediaMetadataRetriever.addFrame(copy, 1, bitmap());
        shadowOf(a).receiveResult(chose, -1, result);
        waitFor(() -> grid.getAdapter().getCount() == 1 && grid.getAdapter().getItem(0) != null);
        post("视频");
        assertEquals("上传文件不得超过8M", ShadowToast.getTextOfLatestToast());
        // The refused post deletes the picker's copy but leaves the source file in place.
        assertFalse(new File(copy).exists());
        assertTrue(video.exists());
        a.onBackPressed();
        ((CustomDialog) ShadowDialog.getLatestDialog()).btnPositive.performClick();
        assertTrue(a.isFinishing());
        // No request was sent, since both posts were refused.
        assertEquals(0, server.count("POST"));
    }
}
