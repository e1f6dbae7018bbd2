/*
 * Builds and updates the ongoing media notification for PlayService, using custom expanded and
 * collapsed RemoteViews with previous, next, play/pause and close buttons. Call init with the
 * service first, then showPlay or showPause for each state change. Each build stores the result in
 * the shared notification field, which setImage reads afterwards so Glide can load the cover art
 * into both views and re-post under the same id. Button taps go out as broadcasts carrying the
 * button type, and a tap on the root view opens MainActivity.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.audio.audioutils;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.NotificationTarget;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.dealsituation.course.audio.audiodata.AudioBean;
import com.quarador.android.byjk.plugins.dealsituation.course.audio.service.PlayService;
import com.quarador.android.byjk.plugins.main.MainActivity;
import com.quarador.common.utils.AppUtil;

public class NotificationUtils {

    String CHANNEL_NAME = "hp";
    private Notification notification;
    private NotificationManager notificationManager;
    /**
     * Kept nonzero because startForeground rejects id 0. The same id lets notify, startForeground
     * and Glide's targets replace one notification instead of adding new ones.
     */
    private final static int NOTIFICATION_ID = 0x111;

    /**
     * Stays null until init runs, so showPlay and showPause must not be called before it.
     */
    private PlayService playService;

    private NotificationUtils() {
    }

    public static NotificationUtils get() {
        return SingletonHolder.instance;
    }

    public void init(PlayService playService) {
        this.playService = playService;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager = (NotificationManager) playService.getSystemService(playService.NOTIFICATION_SERVICE);
        } else {
            notificationManager = (NotificationManager) playService.getSystemService(playService.NOTIFICATION_SERVICE);
        }
    }

    /**
     * A null track does nothing. Otherwise the service becomes a foreground service, so the system
     * is less likely to kill it while audio plays.
     */
    public void showPlay(AudioBean music) {
        if (music != null) {
            //startForeground id不能为0
            playService.startForeground(NOTIFICATION_ID, buildNotification(playService, music, true));
            // Must follow buildNotification, because setImage reads the notification field that
            // buildNotification just set.
            setImage(music);
        }
    }


    /**
     * Each NotificationTarget sets the loaded bitmap on iv_image in one of the two views and
     * re-posts the notification under NOTIFICATION_ID. The cover therefore appears shortly after
     * the text, once Glide finishes loading.
     */
    private void setImage(AudioBean music){
        NotificationTarget notificationTargetBig = new NotificationTarget(
                AppUtil.getContext(),
                notification.bigContentView,
                R.id.iv_image,
                notification,
                NOTIFICATION_ID);
        Glide.with(AppUtil.getContext()).load(music.audiobigurl).asBitmap().into(notificationTargetBig);

        NotificationTarget notificationTarget = new NotificationTarget(
                AppUtil.getContext(),
                notification.contentView,
                R.id.iv_image,
                notification,
                NOTIFICATION_ID);
        Glide.with(AppUtil.getContext()).load(music.audiobigurl).asBitmap().into(notificationTarget);

    }

    /**
     * stopForeground(false) drops foreground status but keeps the notification on screen. notify
     * then replaces it with the paused-state buttons.
     */
    public void showPause(AudioBean music) {
        if (music != null) {
            playService.stopForeground(false);
            notificationManager.notify(NOTIFICATION_ID, buildNotification(playService, music, false));
            setImage(music);
        }
    }

    /**
     * Removes every notification this app has posted, not only the player.
     */
    public void cancelAll() {
        notificationManager.cancelAll();
    }

    /**
     * Overwrites the notification field on every call, so the field always holds the most recently
     * built notification. When setPriority is called twice, the later call wins, giving HIGH.
     */
    @TargetApi(Build.VERSION_CODES.O_MR1)
    private Notification buildNotification(Context context, AudioBean music, boolean isPlaying) {

        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("extra_notification", true);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT is the same key getActivityPendingIntent uses.
        // Both return one shared PendingIntent whose extras are refreshed on each call.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                .setContentIntent(contentIntent)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setCustomBigContentView(getCustomViews(context, music, isPlaying))
                .setCustomContentView(getCustomViews68(context, music, isPlaying))
                .setOngoing(true)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setAutoCancel(false)
                .setPriority(Notification.PRIORITY_HIGH);

        notification = notificationBuilder.build();

        return notification;
    }

    /**
     * Expanded layout. The play/pause button shows icon_voice_up_play while playing and the
     * suspend icon while paused.
     */
    private RemoteViews getCustomViews(Context context, AudioBean music, boolean isPlaying) {
        String title = music.getTitle();
        FileMusicUtils.getArtistAndAlbum(music.getArtist(), music.getAlbum());
        CoverLoader.getInstance().loadThumbnail(music);


        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_player);
        remoteViews.setTextViewText(R.id.tv_title, title);

        if (isPlaying) {
            remoteViews.setImageViewResource(R.id.btn_start, R.drawable.icon_voice_up_play);
        } else {
            remoteViews.setImageViewResource(R.id.btn_start, R.drawable.icon_voice_up_suspend_white);
        }

        // 上一首  下一首 暂停开始 关闭
        remoteViews.setOnClickPendingIntent(R.id.btn_pre, getReceiverPendingIntent(context, "TYPE_PRE", 1));
        remoteViews.setOnClickPendingIntent(R.id.btn_next, getReceiverPendingIntent(context, "TYPE_NEXT", 2));
        remoteViews.setOnClickPendingIntent(R.id.btn_start, getReceiverPendingIntent(context, "TYPE_START_PAUSE", 3));
        remoteViews.setOnClickPendingIntent(R.id.iv_close, getReceiverPendingIntent(context, "TYPE_CLOSE", 4));
        // 跳转到播放音频界面
        remoteViews.setOnClickPendingIntent(R.id.ll_root, getActivityPendingIntent(context));
        return remoteViews;
    }

    /**
     * Collapsed counterpart of getCustomViews. It uses the notification_player68 layout with the
     * same ids, icons and click wiring.
     */
    private RemoteViews getCustomViews68(Context context, AudioBean music, boolean isPlaying) {
        String title = music.getTitle();
        FileMusicUtils.getArtistAndAlbum(music.getArtist(), music.getAlbum());
        CoverLoader.getInstance().loadThumbnail(music);

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_player68);
        remoteViews.setTextViewText(R.id.tv_title, title);

        if (isPlaying) {
            remoteViews.setImageViewResource(R.id.btn_start, R.drawable.icon_voice_up_play);
        } else {
            remoteViews.setImageViewResource(R.id.btn_start, R.drawable.icon_voice_up_suspend_white);
        }
        // 上一首  下一首 暂停开始 关闭
        remoteViews.setOnClickPendingIntent(R.id.btn_pre, getReceiverPendingIntent(context, "TYPE_PRE", 1));
        remoteViews.setOnClickPendingIntent(R.id.btn_next, getReceiverPendingIntent(context, "TYPE_NEXT", 2));
        remoteViews.setOnClickPendingIntent(R.id.btn_start, getReceiverPendingIntent(context, "TYPE_START_PAUSE", 3));
        remoteViews.setOnClickPendingIntent(R.id.iv_close, getReceiverPendingIntent(context, "TYPE_CLOSE", 4));
        // 跳转到播放音频界面
        remoteViews.setOnClickPendingIntent(R.id.ll_root, getActivityPendingIntent(context));
        return remoteViews;
    }

    private PendingIntent getActivityPendingIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("extra_notification", true);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * 设置为广播类型的pendingIent
     *
     * @param action      按钮类型
     * @param requestCode 参数2是关键（标识ID），这个值要保证每个按键的标识ID不同，否则后面的按钮点击无效.
     *                    例如可以用在每个按钮单独的type,根据type区分按钮功能
     */
    private PendingIntent getReceiverPendingIntent(Context context, String action, int requestCode) {
        // Implicit broadcast keyed by this action string. A receiver registered for it reads the
        // "extra" value (for example "TYPE_NEXT") to tell the buttons apart.
        Intent intent = new Intent("YC_ACTION_STATUS_BAR");
        intent.putExtra("extra", action);
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Holder idiom: the JVM creates the instance once, when get() first loads this class.
     */
    private static class SingletonHolder {
        private static NotificationUtils instance = new NotificationUtils();
    }
}
