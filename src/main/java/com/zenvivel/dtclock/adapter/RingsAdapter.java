/*
 * Shows ring search results as list rows and drives the preview, alarm and web actions for each
 * row. onBindViewHolder fills the texts and wires the buttons. A row tap toggles that row's
 * control bar using three things: a shared selected flag, a per-position state list, and the last
 * tapped position kept in SharedPref. It then plays the ring from local storage, or downloads it
 * first and waits for a matching DownEvent on the bus. The alarm button passes the local file path
 * to the RingSelectListener once the file exists. All rows share ringPlayer, which playerHandler
 * can swap for a new one.
 */
package com.zenvivel.dtclock.adapter;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.kit.KnifeKit;
import cn.droidlover.xdroidmvp.rings.event.DownEvent;
import cn.droidlover.xdroidmvp.rings.model.SearchRingsResourcesModel;
import cn.droidlover.xdroidmvp.rings.utils.FileUtils;

import com.blankj.rxbus.RxBus;
import com.zenvivel.dtclock.R;
import com.zenvivel.dtclock.activity.WebActivity;
import com.zenvivel.dtclock.utils.DownloadUtils;
import com.zenvivel.dtclock.utils.UriUtils;
import com.zenvivel.dtclock.view.OptionBottomDialog;
import com.zenvivel.dtclock.view.RingsDialog;
import com.zenvivel.dtclock.worker.RingPlayer;
import com.zenvivel.umlibrary.UMPostUtils;

import java.util.ArrayList;
import java.util.List;

public class RingsAdapter extends SimpleRecAdapter<SearchRingsResourcesModel.DataBeanX.DataBean, RingsAdapter.ViewHolder> {
    RingSelectListener listener;
    RingPlayer ringPlayer;
    OptionBottomDialog optionDialog;
    RingsDialog loadingDialog;
    /**
     * One flag per list position; true marks the row whose control bar is shown on the next
     * rebind, and the click handler leaves at most the tapped position true.
     */
    private List<Boolean> selectedStates;
    /**
     * Whether the last tapped row is in the selected, playing state; all rows share it, so it is
     * set back to true whenever a different row is tapped.
     */
    Boolean selected = false;
    private RingtoneManager ringtoneManager;

    public RingsAdapter(Context context, String ringUri, long albumId, RingPlayer ringPlayer) {
        super(context);
        this.context = context;
        this.ringPlayer = ringPlayer;
        selectedStates = new ArrayList<>();
        ringtoneManager = new RingtoneManager(context);
        ringtoneManager.setType(RingtoneManager.TYPE_RINGTONE);
        loadingDialog = new RingsDialog(context);
        // The title feature is requested here, before the dialog is ever shown, because Android
        // accepts window features only before content is set.
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Callers send message 0 to this handler to stop and replace the shared player.
     */
    public Handler getPlayerHandler() {
        return playerHandler;
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    public void setOnRingSelectListener(RingSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SearchRingsResourcesModel.DataBeanX.DataBean bean = data.get(position);
        // Appends one false per data item on every bind, so the list holds at least data.size()
        // entries and the get and set by position stay in range.
        for (int i = 0; i < data.size(); i++) {
            selectedStates.add(false);
        }
        // Local file where the ring is or will be saved; a title always maps to the same path,
        // which is how download events are matched to this row.
        String ringPath = FileUtils.getRootDirPath(context) + "/" + ringFileName(bean.getTitle());
        holder.titleRings.setText(bean.getTitle());
        holder.auther.setText("" + bean.getSinger());
        holder.times.setText(bean.getDuration() + "s");
        // Listen count is shown in units of ten thousand: "123456" gives 12.3456, rounded to 12. A
        // null or non-numeric count makes parseDouble throw during bind.
        holder.number.setText(Math.round(Double.parseDouble(bean.getListencount()) / 10000) + "万");

        // A view keeps only its last click listener, so SetAlarmClickListener, set at the end of
        // this method, replaces this one.
        holder.setClock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        holder.clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int newPosition = position;
                // -1 when no row has been tapped yet, so the first tap counts as a new row.
                int oldPosition = SharedPref.getInstance(context).getInt("postion_click", -1);
                // Tapping the same row again flips between showing controls and stopping; tapping
                // another row selects and plays it.
                if (newPosition == oldPosition) {
                    if (!selected) {
                        selected = true;
                        holder.setControls.setVisibility(View.VISIBLE);
                    } else {
                        selected = false;
                        holder.setControls.setVisibility(View.GONE);
                    }
                } else {
                    selected = true;
                }

                if (selected) {
                    if (UriUtils.exists(context,Uri.parse(ringPath))){
                        ringPlayer.startPlay(Uri.parse(ringPath), false);
                    }else {
                        DownloadUtils.downloadFile(context, bean.getAudiourl(), ringFileName(bean.getTitle()),true);
                        // The listener object itself is the bus subscriber key, so it can remove
                        // itself once its own download reports back; events for other paths are
                        // ignored.
                        final View.OnClickListener subscriber = this;
                        BusProvider.getBus().subscribe(this, new RxBus.Callback<DownEvent>() {
                            @Override
                            public void onEvent(DownEvent downEvent) {
                                if (!ringPath.equals(downEvent.getPath())) {
                                    return;
                                }
                                // Unsubscribes before acting, so only the first event for this
                                // path is handled.
                                BusProvider.getBus().unregister(subscriber);
                                if (downEvent.isSucessful()) {
                                    ringPlayer.startPlay(Uri.parse(ringPath), false);
                                } else {
                                    Toast.makeText(context,"下载中断，设置铃声失败",Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                    }

                    // The play event is logged when playback or the download starts, not when
                    // playback succeeds.
                    UMPostUtils.INSTANCE.onEvent(context, "ring_set_play");
                } else {
                    if (ringPlayer != null) {
                        ringPlayer.stopPlayer();
                    }
                }
                // Clears every flag and then sets only the tapped row; notifyDataSetChanged
                // rebinds all rows, which hides every other control bar.
                for (int i = 0; i < selectedStates.size(); i++) {
                    selectedStates.set(i, false);
                }
                selectedStates.set(position, selected);
                // Stored so the next tap, on any row, can tell whether it hit the same position.
                SharedPref.getInstance(context).putInt("postion_click", position);
                notifyDataSetChanged();
            }
        });

        holder.setCai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UMPostUtils.INSTANCE.onEvent(context, "ring_set_setphone_click");
                // The page address carries the item id; context must be an Activity here, or the
                // cast throws.
                String httpPath = "https://iring.diyring.cc/friend/YOUR_CHANNEL_ID?wno=" + bean.getId() + "#login";
                WebActivity.start((Activity) context, httpPath, bean.getTitle());
                if (ringPlayer != null) {
                    ringPlayer.stopPlayer();
                }
            }
        });
        holder.setRings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                optionDialog = new OptionBottomDialog(context);
                optionDialog.setRingName(bean.getTitle());
                optionDialog.setUrl(bean.getAudiourl());
                UMPostUtils.INSTANCE.onEvent(context, "ring_set_setring_click");
            }
        });
        holder.setClock.setOnClickListener(new SetAlarmClickListener(ringPath, bean));

        // Visibility is set on every bind because a recycled holder keeps the state of the row it
        // last showed.
        if (selectedStates.get(position)) {
            holder.setControls.setVisibility(View.VISIBLE);
        } else {
            holder.setControls.setVisibility(View.GONE);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.rings_item;
    }

    /**
     * Makes a title into a file name without path separators: "A/B\C" gives "A_B_C.aac", and a
     * null title gives "null.aac".
     */
    private static String ringFileName(String title) {
        return String.valueOf(title).replace('/', '_').replace('\\', '_') + ".aac";
    }

    /**
     * Alarm button handler for one row; it keeps the path and item so the download callback can
     * match and report the same ring.
     */
    class SetAlarmClickListener implements View.OnClickListener {
        final String ringPath;
        final SearchRingsResourcesModel.DataBeanX.DataBean bean;

        SetAlarmClickListener(String ringPath, SearchRingsResourcesModel.DataBeanX.DataBean bean) {
            this.ringPath = ringPath;
            this.bean = bean;
        }

        @Override
        public void onClick(View view) {
            UMPostUtils.INSTANCE.onEvent(context, "ring_set_setalarm_click");
            if (ringPlayer != null) {
                ringPlayer.stopPlayer();
            }
            // If the file exists, its path goes to the listener at once, and the loading dialog is
            // shown for the item id. If it is missing, it is downloaded and the work finishes in
            // DownloadEventCallback.
            if (UriUtils.exists(context,Uri.parse(ringPath))){
                if (listener != null) {
                    listener.onRingSelected(bean.getTitle(), false, ringPath);
                    if (loadingDialog != null) {
                        loadingDialog.setId(bean.getId());
                        loadingDialog.show();
                    }
                }
            }else {
                DownloadUtils.downloadFile(context, bean.getAudiourl(), ringFileName(bean.getTitle()),false);
                // The outer listener instance is the subscriber key, which DownloadEventCallback
                // uses to unregister.
                BusProvider.getBus().subscribe(this, new DownloadEventCallback());
            }
        }

        /**
         * 内部类，处理download响应的类
         */
        class DownloadEventCallback implements RxBus.Callback<DownEvent> {
            @Override
            public void onEvent(DownEvent downEvent) {
                if (!ringPath.equals(downEvent.getPath())) {
                    return;
                }
                BusProvider.getBus().unregister(SetAlarmClickListener.this);
                // Rebuilt with the same formula as the field, so it equals the path just matched.
                String ringPath = FileUtils.getRootDirPath(context) + "/" + ringFileName(bean.getTitle());
                if (downEvent.isSucessful()){
                    if (listener != null) {
                        listener.onRingSelected(bean.getTitle(), false, ringPath);
                        // The dialog is shown only for events whose isPlay is false; a failed
                        // download reports nothing.
                        if (!downEvent.isPlay()){
                            if (loadingDialog != null) {
                                loadingDialog.setId(bean.getId());
                                loadingDialog.show();
                            }
                        }

                    }
                }

            }
        }
    }

    /**
     * Receives the ring title, a player flag (false in both calls from this adapter) and the local
     * file path.
     */
    public interface RingSelectListener {
        void onRingSelected(String ringName, boolean isPlayer, String ringPath);
    }

    /**
     * 收到消息0时停止播放，并重新建立一个新的RingPlayer
     */
    public Handler playerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 0 acts. The finally block releases and replaces the old player even
            // when stopping throws. The new player gets an error listener that returns false,
            // which for MediaPlayer means the completion listener is called afterwards.
            if (msg.what == 0) {
                try {
                    if (ringPlayer != null && ringPlayer.isPlaying())
                        ringPlayer.stopPlayer();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    ringPlayer.releasePlayer();
                    // Every handler in the adapter reads the ringPlayer field when it runs, so
                    // rows bound earlier also use the new player.
                    ringPlayer = RingPlayer.getMediaPlayer(context);
                    ringPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                            return false;
                        }
                    });
                }
            }
        }
    };

    /**
     * The annotated fields are filled by KnifeKit.bind in the constructor, and each id must exist
     * in the rings_item layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.set_clock)
        ImageView setClock;
        @BindView(R.id.title_rings)
        TextView titleRings;
        @BindView(R.id.auther)
        TextView auther;
        @BindView(R.id.times)
        TextView times;
        @BindView(R.id.number)
        TextView number;
        @BindView(R.id.click_layout)
        RelativeLayout clickLayout;
        @BindView(R.id.set_cai)
        ImageView setCai;
        @BindView(R.id.set_rings)
        ImageView setRings;
        @BindView(R.id.set_controls)
        RelativeLayout setControls;
        @BindView(R.id.rings_item_layout)
        LinearLayout ringsItemLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }
    }
}
