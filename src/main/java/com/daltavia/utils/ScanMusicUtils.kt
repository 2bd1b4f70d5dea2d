/*
 * Queries the device's external audio media store and turns each audio row larger than 800000
 * bytes into a Song. Display names containing a dash are split so that the text before the first
 * dash becomes the singer and the next piece becomes the title.
 */
package com.daltavia.utils

import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import com.daltavia.model.Song

class ScanMusicUtils {

    companion object {
        fun getMusicData(context: Context): List<Song> {
            val list: MutableList<Song> = ArrayList()
            val cursor: Cursor? = context.contentResolver
                    .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Audio.Media.IS_MUSIC)

            // A null cursor gives an empty list. `use` closes the cursor once the loop ends, even
            // if a column lookup throws.
            if (cursor != null) cursor.use {
                while (cursor.moveToNext()) {
                    val song = Song()
                    song.song = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME))
                    song.singer = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST))
                    song.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA))
                    song.duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION))
                    song.size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE))
                    // Size comes from MediaStore.Audio.Media.SIZE, which is in bytes, so files of
                    // 800000 bytes or less are skipped.
                    if (song.size > 800000) {
                        if (song.song!!.contains("-")) {
                            // For "Artist-Title.mp3", singer becomes "Artist" and song becomes
                            // "Title.mp3", so the extension stays. For "A-B-C", only "B" is kept
                            // as the title.
                            val str = song.song!!.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            song.singer = str[0]
                            song.song = str[1]
                        }
                        list.add(song)
                    }
                }
            }
            return list
        }
    }
}
