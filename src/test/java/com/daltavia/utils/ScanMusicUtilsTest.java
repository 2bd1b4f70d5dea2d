/*
 * Registers a fake media ContentProvider, so that ScanMusicUtils' scan of external audio reads
 * four fixed rows. The test then checks which rows are kept and how singer and title are taken
 * from each.
 */
package com.daltavia.utils;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore.Audio.Media;

import com.daltavia.model.Song;
import com.daltavia.server.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ScanMusicUtilsTest {

    public static class Provider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Any other URI yields no cursor.
            if (!uri.equals(Media.EXTERNAL_CONTENT_URI)) return null;
            MatrixCursor c = new MatrixCursor(new String[]{Media.DISPLAY_NAME, Media.ARTIST, Media.DATA, Media.DURATION, Media.SIZE});
            // The sizes are 800001, 800000, 5000000 and 900000. The second row, at exactly 800000,
            // is the one dropped, so three songs remain in their cursor order.
            c.addRow(new Object[]{"Singer-Title.mp3", "Tag", "/m/a.mp3", 200000, 800001L});
            c.addRow(new Object[]{"Small-Clip.mp3", "Tag", "/m/b.mp3", 3000, 800000L});
            c.addRow(new Object[]{"Plain.mp3", "Artist", "/m/c.mp3", 180000, 5000000L});
            c.addRow(new Object[]{"A-B-C.mp3", "Tag", "/m/d.mp3", 1000, 900000L});
            return c;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void keepsFilesOver800000BytesAndSplitsSingerFromTitle() {
        // The authority "media" matches that of MediaStore's content URIs, so the scan's query
        // resolves to this Provider.
        Robolectric.buildContentProvider(Provider.class).create("media");
        List<Song> songs = ScanMusicUtils.Companion.getMusicData(TestEnv.context());
        assertEquals(3, songs.size());
        Song first = songs.get(0);
        // "Singer-Title.mp3" splits at the dash into singer "Singer" and song "Title.mp3", and the
        // ARTIST column "Tag" is not used.
        assertEquals("Singer", first.singer);
        assertEquals("Title.mp3", first.song);
        assertEquals("/m/a.mp3", first.path);
        assertEquals(200000, first.duration);
        assertEquals(800001L, first.size);
        // A display name without a dash keeps the whole name as the song and takes the singer from
        // the ARTIST column.
        assertEquals("Artist", songs.get(1).singer);
        assertEquals("Plain.mp3", songs.get(1).song);
        // "A-B-C.mp3" gives "A" and "B", so only the first two dash-separated parts are used.
        assertEquals("A", songs.get(2).singer);
        assertEquals("B", songs.get(2).song);
    }
}
