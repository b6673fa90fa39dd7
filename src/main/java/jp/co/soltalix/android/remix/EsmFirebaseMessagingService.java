/*
 * Turns each incoming Firebase data message into a system notification. The message's apiPath and
 * apiParam values go onto an intent that reopens the app, and its message value becomes the
 * notification text. A static counter taken modulo MAX_NOTICE_COUNT gives both the notification id
 * and the pending-intent request code. Only five slots rotate, so the sixth notification replaces
 * the first. The "default" channel is created on every message before posting.
 */
package jp.co.soltalix.android.remix;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import jp.co.soltalix.android.remix.com.EsmConst;

public class EsmFirebaseMessagingService extends FirebaseMessagingService {

    // 最大画面表示数
    public static final int MAX_NOTICE_COUNT = 5;

    private NotificationCompat.Builder builder;
    private NotificationManager mNotificationManager;
    private String NOTIFICATION_CHANNEL_ID = "my_channel_id_01";
    /**
     * Static, so the count persists across service instances in the same process. It only grows,
     * once after each notify.
     */
    public static int noticeId = 0;

    public EsmFirebaseMessagingService() {
    }

    // オーバーライド 通知時の動作を定義
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // ここで通知を受け取った時の表示方法を定義する
        generateNotification(this, remoteMessage.getData());

        Log.d("emsRemix", remoteMessage.getData().toString());
    }

    private void generateNotification(Context context, Map<String, String> remoteMessage) {
        // チャンネルを作成
        initChannels(context);

        // The channel id "default" matches the channel that initChannels has just created.
        builder = new NotificationCompat.Builder(context, "default");
        // 通知をタップした後、遷移するアクティビティを指定
        Intent intent = new Intent(context, EsmActivity.class);
        // When the main screen has kept an intent, that same object is reused. The flag and extras
        // below are written onto it.
        if (MainViewActivity.mIntentMain != null) {
            intent = MainViewActivity.mIntentMain;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        intent.putExtra(EsmConst.KEY_API_PATH, remoteMessage.get("apiPath"));
        intent.putExtra(EsmConst.KEY_API_PARAM, remoteMessage.get("apiParam"));

        // FLAG_UPDATE_CURRENT with request code noticeId % 5 means a later message in the same
        // slot overwrites the earlier pending intent's extras. For example, notices 0 and 5 both
        // use code 0.
        builder.setContentIntent(PendingIntent.getActivity(
                context,
                noticeId % MAX_NOTICE_COUNT,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
        ));
        // 通知アイコンの設定
        builder.setSmallIcon(R.drawable.icon_push);
        // 通知エリアの文字設定
        builder.setContentTitle(context.getString(R.string.app_name));
        builder.setContentText(remoteMessage.get("message"));

        builder.setWhen(System.currentTimeMillis());
        builder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS);
        builder.setAutoCancel(true);

        // NotificationManager の取得
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // uniqueIDは通知ごとにIDを変える必要がある(通知を上書きする場合のみ同じIDを使う)
        mNotificationManager.notify(noticeId % MAX_NOTICE_COUNT, builder.build());
        // The increment comes after notify, so the first notification uses id 0 and the fifth uses
        // 4.
        noticeId++;
    }

    /**
     * 指定されたIDの通知チャンネルを作成する
     *
     * @param context Context
     */
    private void initChannels(Context context) {
        // Creating a channel whose id already exists does not add a second one, so calling this on
        // every message leaves a single "default" channel.
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        CharSequence name = "default";
        String description = "Channel description";
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        String defaultChannel = "default";

        NotificationChannel mChannel = new NotificationChannel(defaultChannel, name, importance);
        mChannel.setDescription(description);
        // 通知チャンネルを作成
        mNotificationManager.createNotificationChannel(mChannel);
    }
}
