/*
 * Queries the shared audio collection for rows flagged as music and turns each into a RingBean
 * holding the title, file path and album id. Each call to instance builds a fresh loader around
 * the given resolver, and nothing is cached between queries.
 */
package com.zenvivel.dtclock.worker;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

import com.zenvivel.dtclock.bean.RingBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the music files on the device from MediaStore. A ring's uri is the file path.
 */
public class LocalAudioLoader {
    private ContentResolver resolver;

    private LocalAudioLoader(ContentResolver resolver) {
        this.resolver = resolver;
    }

    public static LocalAudioLoader instance(ContentResolver resolver) {
        return new LocalAudioLoader(resolver);
    }

    /**
     * Sorted by title; empty when nothing can be read. Throws SecurityException without the
     * storage or audio permission.
     */
    public List<RingBean> getMusicUrlList() {
        List<RingBean> list = new ArrayList<RingBean>();
        // The projection order fixes the cursor indexes read below: 0 is the title, 1 the path and
        // 2 the album id.
        Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.ALBUM_ID},
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE);
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                RingBean bean = new RingBean();
                bean.name = cursor.getString(0);
                bean.uri = cursor.getString(1);
                bean.album_id = cursor.getLong(2);
                // Rows without a path are dropped, so every returned bean has a non-null uri.
                if (bean.uri != null) {
                    list.add(bean);
                }
            }
        } finally {
            // Runs even when reading a row throws, so the cursor is always closed.
            cursor.close();
        }
        return list;
    }
}
