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
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.momentPhoto).performClick();
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    private File file(String name, byte[] bytes) throws IOException {
        File f = new File(a.getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(f)) {
            if (bytes == null) bitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
            else out.write(bytes);
        }
        return f;
    }

    private static Bitmap bitmap() {
        return Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
    }

    private void post(String text) {
        ((EditText) a.findViewById(R.id.editContent)).setText(text);
        a.findViewById(R.id.rightLayout).performClick();
    }

    @Test
    public void postsAPickedPictureAndTheFeedShowsIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_moment).performClick();
        Intent chose = add();
        ChosePhotoActivity c = Robolectric.buildActivity(ChosePhotoActivity.class, chose).setup().get();
        c.findViewById(R.id.chose_photo_image).performClick();
        shadowOf(c).receiveResult(shadowOf(c).getNextStartedActivityForResult().intent, -1, new Intent().setData(Uri.fromFile(file("s.png", null))));
        Intent result = shadowOf(c).getResultIntent();
        shadowOf(a).receiveResult(chose, -1, result);
        post("春天来了");
        waitFor(() -> "动态发布成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.requests("POST /api/moments").get(0).getBody().readUtf8().contains("name=\"images[image0]\""));
        assertFalse(new File(((Uri) result.getParcelableExtra("image_uri")).getPath()).exists());
        waitFor(() -> a.isFinishing() && texts(main).contains("春天来了"));
    }

    @Test
    public void refusesBlankTextAndALargeVideoAndAsksBeforeLeaving() throws Exception {
        post("  ");
        assertEquals("请输入动态内容", ShadowToast.getTextOfLatestToast());
        File video = file("v.mp4", new byte[9 << 20]);
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, bitmap());
        shadowOf(a).receiveResult(add(), -1, new Intent().putExtra("camera_type", "video_path").putExtra("video_path", video.getPath()));
        waitFor(() -> grid.getAdapter().getCount() == 1 && grid.getAdapter().getItem(0) != null);
        post("视频");
        assertEquals("上传文件不得超过8M", ShadowToast.getTextOfLatestToast());
        assertFalse(video.exists());
        a.onBackPressed();
        ((CustomDialog) ShadowDialog.getLatestDialog()).btnPositive.performClick();
        assertTrue(a.isFinishing());
        assertEquals(0, server.count("POST"));
    }
}
