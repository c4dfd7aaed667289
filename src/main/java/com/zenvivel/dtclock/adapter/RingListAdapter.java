/*
 * Backs a list of RingBean choices: it checks the row whose uri equals selectedUri and previews a
 * ring through a RingPlayer when that row is tapped. The caller supplies the list through
 * setRingList and reads the choice back through getSelectedUri and getSelectedAlbumId. It may also
 * register an OnRingSelectListener that is told of each selection. Sending a message with what 0
 * to playerHandler stops and releases the current player and replaces it with one from
 * RingPlayer.getMediaPlayer.
 */
package com.zenvivel.dtclock.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvivel.dtclock.R;
import com.zenvivel.dtclock.bean.RingBean;
import com.zenvivel.dtclock.utils.RingUtils;
import com.zenvivel.dtclock.worker.RingPlayer;

import java.util.List;

public class RingListAdapter extends BaseAdapter {

    private Context context;

    private List<RingBean> ringList;

    private LayoutInflater inflater;

    private RingtoneManager ringtoneManager;

    /**
     * Holds the current selection. It is seeded by the constructor and overwritten on each tap of
     * an available row, so it survives calls to setRingList.
     */
    private String selectedUri;
    private long selectedAlbumId;

    private RingPlayer player;
    /**
     * Set by setRingList and passed unchanged to the listener as isPlay.
     */
    private boolean keepPlaying = false;

    public RingListAdapter(Context context, String selectedUri, long albumId) {
        this.context = context;
        this.selectedUri = selectedUri;
        this.selectedAlbumId = albumId;
        inflater = LayoutInflater.from(this.context);
        ringtoneManager = new RingtoneManager(this.context);
        ringtoneManager.setType(RingtoneManager.TYPE_RINGTONE);
        player = new RingPlayer(context);
        // Returning false from onError tells MediaPlayer the error was not handled, so any
        // OnCompletionListener will then be called.
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return false;
            }
        });
    }

    @Override
    public int getCount() {
        if (ringList != null) {
            return ringList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (ringList != null) {
            return ringList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class RingViewHolder {
        public View rootView;
        public TextView titleText;
        public CheckBox checkBox;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RingViewHolder viewHolder;
        final RingBean ringBean = ringList.get(position);
        final Uri uri = Uri.parse(ringBean.uri);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_choose_ring, null);
            viewHolder = new RingViewHolder();
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.title_text);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.choose_ring_cb);
            viewHolder.rootView = convertView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RingViewHolder) convertView.getTag();
        }
        viewHolder.titleText.setText(ringBean.name);
        // The checkbox is set both ways because a recycled row keeps the previous row's check
        // state.
        if (ringBean.uri.equals(selectedUri)) {
            viewHolder.checkBox.setChecked(true);
        } else {
            viewHolder.checkBox.setChecked(false);
        }
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row 0 skips the availability check. Any other ring that
                // RingUtils.isRingAvailable rejects is removed from the list with a toast, and the
                // selection is left unchanged.
                if (position != 0 && !RingUtils.isRingAvailable(context, uri)) {
                    ringList.remove(ringBean);
                    Toast.makeText(context, context.getString(R.string.is_deleted), Toast.LENGTH_SHORT).show();
                } else {
                    selectedUri = ringBean.uri;
                    selectedAlbumId = ringBean.album_id;
                    if (listener != null) {
                        listener.onRingSelected(ringBean.name, keepPlaying);
                    }
                    if (ringBean.uri.equals(selectedUri)) {
                        player.startPlay(uri, false);
                    } else {
                        player.stopPlayer();
                    }
                }
                // One redraw covers both branches: it either moves the checkmark to the new
                // selection or drops the removed row from the screen.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    public long getSelectedAlbumId() {
        return selectedAlbumId;
    }

    public String getSelectedUri() {
        return selectedUri;
    }

    /**
     * Stores the caller's list itself, not a copy, so removing unavailable rings in getView also
     * changes the caller's list.
     */
    public void setRingList(List<RingBean> ringList, boolean keepPlaying) {
        this.ringList = ringList;
        this.keepPlaying = keepPlaying;
        this.notifyDataSetChanged();
    }

    private OnRingSelectListener listener = null;

    public interface OnRingSelectListener {
        void onRingSelected(String name, boolean isPlay);
    }

    public void setOnRingSelectListener(OnRingSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that creates the adapter. For what 0, it stops playback if it is running. Then, in finally,
     * it releases the player even if stopping threw, and installs a new one with the same
     * pass-through error listener. Other message codes are ignored.
     */
    public Handler playerHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                try {
                    if (player != null && player.isPlaying()) {
                        player.stopPlayer();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    player.releasePlayer();
                    player = RingPlayer.getMediaPlayer(context);
                    player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            return false;
                        }

                    });
                }
            }
        };
    };

    public Handler getPlayerHandler() {
        return playerHandler;
    }
}
