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
import java.time.Duration;

import me.daltavia.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreatMomentsActivityTest {

    private ApiServer server;
    private CreatMomentsActivity a;
    private GridView grid;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.startSignedIn();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private void open() {
        a = Robolectric.buildActivity(CreatMomentsActivity.class).setup().get();
        grid = a.findViewById(R.id.gridView);
    }

    private Intent clickAdd() {
        TestEnv.idle();
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.momentPhoto).performClick();
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    private void pick(String type, Object value) {
        Intent data = new Intent().putExtra("camera_type", type);
        if (value instanceof Uri) data.putExtra(type, (Uri) value); else data.putExtra(type, (String) value);
        shadowOf(a).receiveResult(clickAdd(), -1, data);
    }

    private static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private void post(String text) {
        ((EditText) a.findViewById(R.id.editContent)).setText(text);
        a.findViewById(R.id.rightLayout).performClick();
    }

    @Test
    public void postsTextWithAPickedPictureAndTheFeedShowsIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_moment).performClick();
        open();
        Intent chose = clickAdd();
        assertEquals("video", chose.getStringExtra("features"));
        ChosePhotoActivity c = Robolectric.buildActivity(ChosePhotoActivity.class, chose).setup().get();
        c.findViewById(R.id.chose_photo_image).performClick();
        Intent picker = shadowOf(c).getNextStartedActivityForResult().intent;
        assertEquals("image/*", picker.getType());
        Uri src = Uri.parse("content://media/external/images/1");
        shadowOf(c.getContentResolver()).registerInputStream(src, new ByteArrayInputStream(png()));
        shadowOf(c).receiveResult(picker, -1, new Intent().setData(src));
        assertTrue(c.isFinishing());
        Intent result = shadowOf(c).getResultIntent();
        shadowOf(a).receiveResult(chose, -1, result);
        assertEquals(2, grid.getAdapter().getCount());

        post("春天来了");
        TestEnv.waitFor(() -> "动态发布成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.requests("POST /api/moments").get(0).getBody().clone().readUtf8().contains("name=\"images[image0]\""));
        assertEquals(1, server.moments.get(server.moments.size() - 1).images.size());
        assertFalse(new File(((Uri) result.getParcelableExtra("image_uri")).getPath()).exists());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(a.isFinishing());
        TestEnv.waitFor(() -> TestEnv.texts(main).contains("春天来了"));
    }

    @Test
    public void blankTextIsRefusedAndLeavingAsksFirst() {
        open();
        post("  ");
        assertEquals("请输入动态内容", ShadowToast.getTextOfLatestToast());
        TestEnv.settle(200);
        assertEquals(0, server.count("POST /api/moments"));
        a.onBackPressed();
        CustomDialog d = (CustomDialog) ShadowDialog.getLatestDialog();
        d.btnNegative.performClick();
        assertFalse(a.isFinishing());
        a.findViewById(R.id.leftImg).performClick();
        assertTrue(d.isShowing());
        d.btnPositive.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void gridHoldsNinePicturesOrOneVideoAndRefusesALargeVideo() throws Exception {
        open();
        File img = new File(a.getCacheDir(), "p.png");
        try (FileOutputStream out = new FileOutputStream(img)) {
            out.write(png());
        }
        for (int i = 0; i < 9; i++) pick("image_uri", Uri.fromFile(img));
        assertEquals(9, grid.getAdapter().getCount());
        assertNotNull(grid.getAdapter().getItem(8));
        TestEnv.idle();
        grid.getChildAt(0).findViewById(R.id.momentPhotoDelete).performClick();
        assertEquals(9, grid.getAdapter().getCount());
        assertNull(grid.getAdapter().getItem(8));
        for (int i = 0; i < 8; i++) grid.getChildAt(0).findViewById(R.id.momentPhotoDelete).performClick();

        File video = new File(a.getCacheDir(), "v.mp4");
        try (RandomAccessFile f = new RandomAccessFile(video, "rw")) {
            f.setLength(9 << 20);
        }
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        pick("video_path", video.getPath());
        TestEnv.waitFor(() -> grid.getAdapter().getCount() == 1 && grid.getAdapter().getItem(0) != null);
        post("我的视频");
        assertEquals("上传文件不得超过8M", ShadowToast.getTextOfLatestToast());
        assertFalse(video.exists());
        assertEquals(0, server.count("POST /api/moments"));
    }
}
