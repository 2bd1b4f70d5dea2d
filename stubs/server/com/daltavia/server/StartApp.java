// Stands in for starting the app on a device: starts the API stand-in, signs in the seeded member,
// launches MainActivity under Robolectric, prints the screen's visible texts and writes
// target/start.png. Run with: mvn -q test -Dtest=StartApp
package com.daltavia.server;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.daltavia.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        final ApiServer server = TestEnv.startSignedIn();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            TestEnv.waitFor(() -> server.count("GET /api/rooms") > 0);
            TestEnv.settle(1500);

            View root = activity.getWindow().getDecorView();
            System.out.println("Screen texts:");
            for (String text : TestEnv.texts(root)) {
                System.out.println("  " + text);
            }

            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/start.png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Wrote " + file.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
