/*
 * Lists the ring sounds offered by the application, marks the selected one and previews it on tap,
 * and also posts order notifications that use the chosen sound. MApplication holds the selection
 * and supplies both the list and the current ring's raw resource, so the rows, the preview and the
 * notification sound all read the same shared state.
 */
package com.tm.qiaojiujiang.adapter;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.tm.qiaojiujiang.MApplication;
import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.activity.OrderDetaileActivity;
import com.tm.qiaojiujiang.base.BaseAdapter;
import com.tm.qiaojiujiang.entity.ReceiveEntity;
import com.tm.qiaojiujiang.entity.RingEntity;

import java.util.List;

public class RingAdapter extends BaseAdapter<RingEntity, RingAdapter.ViewHolder> {


    public RingAdapter(Context context, List<RingEntity> data) {
        super(context, data);
    }

    public RingAdapter(Context context) {
        super(context);
        // This constructor takes its rows from the application-wide ring list rather than from the
        // caller.
        setData(MApplication.getInstance().getRingList());

    }


    @Override
    public ViewHolder onCreateViewHolder(int position) {
        return new ViewHolder();
    }

    @Override
    public void initItemView(int position, View convertView, ViewHolder viewHolder) {

    }

    /**
     * Holds the last preview started from any row, so a new tap can stop it; null until the first
     * tap.
     */
    Ringtone ringtone;

    @Override
    public void bindData(int position, View convertView, ViewHolder viewHolder) {
        final RingEntity data = getItem(position);
        viewHolder.tv_name.setText(data.getName());
        // GONE rather than INVISIBLE, so the marker takes no space on rows that are not selected.
        viewHolder.tv_select.setVisibility(data.isSelect() ? View.VISIBLE : View.GONE);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MApplication.getInstance().setRing(data.getId());
                // Redraws every row so that the markers follow the new selection stored by
                // setRing.
                notifyDataSetChanged();
                if(ringtone!=null &&ringtone.isPlaying()){
                    ringtone.stop();
                }
                Application context = MApplication.getInstance();
                // Builds an android.resource URI from the package name and the current ring's raw
                // resource, the same form the notification sound uses below.
                Uri path = Uri.parse("android.resource://" + context.getPackageName() + "/" + MApplication.getInstance().getRingRaw());
                ringtone = RingtoneManager.getRingtone(context.getApplicationContext(), path);
                ringtone.play();
            }
        });
    }


    public void showNotification(ReceiveEntity data) {

        // Nothing is posted while the application holds no user info.
        if (MApplication.getInstance().getUserInfo() == null) {
            return;
        }
        Application context = MApplication.getInstance();
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setContentTitle("示例应用").setContentText(data.getContent()).setContentIntent(getDefalutIntent(Notification.FLAG_AUTO_CANCEL, context)).setTicker(data.getContent()).setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_DEFAULT).setOngoing(false).setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + MApplication.getInstance().getRingRaw())).setSmallIcon(R.mipmap.logo);
        Intent intentClick = new Intent(context, OrderDetaileActivity.class);

        // NEW_TASK is set because the activity is started from the application context, outside
        // any activity task.
        intentClick.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentClick.putExtra("id", "" + data.getOrder_id());
        // FLAG_CANCEL_CURRENT replaces any existing pending intent with request code 0, so this
        // notification carries the new order id extra.
        PendingIntent pendingIntentClick = PendingIntent.getActivity(context, 0, intentClick, PendingIntent.FLAG_CANCEL_CURRENT);
        mBuilder.setContentIntent(pendingIntentClick);
        // The notification id is the order id with 4444 appended, then parsed and narrowed to int:
        // order id 57 gives 574444. A parsed value beyond the int range keeps only its low 32 bits
        // after the cast.
        mNotificationManager.notify((int) Long.parseLong(data.getOrder_id() + "4444"), mBuilder.build());
    }


    public static PendingIntent getDefalutIntent(int flags, Context context) {
        return PendingIntent.getActivity(context, 1, new Intent(), flags);
    }


    class ViewHolder extends abstractViewHolder {
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_select)
        TextView tv_select;

        @Override
        protected int getItemLayoutID(int type) {
            return R.layout.item_ring;
        }
    }
}
