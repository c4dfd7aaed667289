/*
 * Builds a list of RingBeans from the system ringtone catalogue for one type. Each row's title is
 * paired with the content uri that RingtoneManager gives for that cursor position.
 */
package com.zenvivel.dtclock.worker;

import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;

import com.zenvivel.dtclock.bean.RingBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the system's ringtones of one type.
 */
public class RingtoneWorker {
    private Context context;

    public RingtoneWorker(Context context) {
        this.context = context;
    }

    /**
     * @param type RingtoneManager.TYPE_RINGTONE, TYPE_ALARM or TYPE_NOTIFICATION
     * @return a new list, empty when the ringtones cannot be read
     */
    public List<RingBean> getRingBeanList(int type) {
        List<RingBean> list = new ArrayList<RingBean>();
        RingtoneManager manager = new RingtoneManager(context);
        manager.setType(type);
        // try-with-resources closes the cursor. Any failure, including a null cursor, ends the
        // loop and returns the beans read so far.
        try (Cursor cursor = manager.getCursor()) {
            while (cursor.moveToNext()) {
                RingBean bean = new RingBean();
                bean.name = cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);
                // album_id keeps its default value for system ringtones.
                bean.uri = manager.getRingtoneUri(cursor.getPosition()).toString();
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
