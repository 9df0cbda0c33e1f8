/*
 * Receives Firebase Cloud Messaging pushes and turns each one into either a directly launched
 * TransparentActivity or a system notification. onMessageReceived folds the data payload and the
 * notification payload each into a JSON string and passes it to handleNotification, which checks
 * whether the app is in the background. In the foreground the JSON fields go straight into an
 * intent bundle. In the background, one of two builders chosen by API level parses the same
 * fields, fetches the optional icon and picture, and returns a notification that is posted under
 * an id from PreferenceUtil. Every path fills the same bundle keys, and is_app_in_bg tells the
 * activity which route was taken.
 */
package com.calteto.india.fcm;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.calteto.india.R;
import com.calteto.india.ui.activity.TransparentActivity;
import com.calteto.india.util.AppUtil;
import com.calteto.india.util.KLog;
import com.calteto.india.util.PreferenceUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Notification sound: the system default notification URI, resolved once at construction and
     * used by both notification builders and ringTone.
     */
    public Uri ringToneSound;

    public MyFirebaseMessagingService() {
        ringToneSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {

        KLog.i("remoteMessage From: " + remoteMessage.getFrom());

        /// Data payload ///

        if (remoteMessage != null)
        {
            // The data block and the notification block are independent, so a message carrying
            // both payloads is handled twice: one pass for the data map and one for the title and
            // body.
            if (remoteMessage.getData().size() > 0)
            {
                KLog.i("FCM data payload " + remoteMessage.getData().toString());

                try
                {
                    Map<String,String> params = remoteMessage.getData();
                    // The string map becomes a JSON object so the same five keys (title, body,
                    // link, icon, image_url) can be read later; any other keys are carried along
                    // but never read.
                    JSONObject object = new JSONObject(params);
                    handleNotification(object.toString());
                }
                catch (Exception e)
                {
                    // Any failure is logged and swallowed, so the notification payload block below
                    // still runs.
                    KLog.e(e.getMessage());
                }
            }

            if (remoteMessage.getNotification() != null)
            {
                KLog.i("FCM notification payload " + remoteMessage.getNotification().toString());
                try
                {
                    // The payload's title and body go into the same JSON form; a missing one keeps
                    // its default.
                    JSONObject object = new JSONObject();
                    object.put("title", remoteMessage.getNotification().getTitle());
                    object.put("body", remoteMessage.getNotification().getBody());
                    handleNotification(object.toString());
                }
                catch (Exception e)
                {
                    KLog.e(e.getMessage());
                }
            }
        }
    }

    private void handleNotification(String message)
    {
        // if current application is not in background
        if (!AppUtil.isAppIsInBackground(getApplicationContext()))
        {
            // Foreground route: no notification is posted; the activity is opened at once.
            foregroundNotification(message);

        }
        else
        {
            backgroundNotification(message);
        }
    }

    /**
     * to display notification on foreground
     * @param message
     */
    private void foregroundNotification(String message)
    {
        KLog.i("Push Notification (foreground)" + message);

        Intent resultIntent = new Intent(this,TransparentActivity.class);

        // Title and body default to string resources, while link, icon and image_url default to
        // empty strings; each is replaced only when the JSON has that key.
        String title = this.getResources().getString(R.string.app_name);
        String body = this.getResources().getString(R.string.notification_body);
        String link = "";
        String icon = "";
        String image_url = "";

        try
        {
            // On a parse error the defaults are logged and kept; an error partway through keeps
            // the fields already read, because they are read in the order title, body, link, icon,
            // image_url.
            JSONObject jsonObject = new JSONObject(message);


            if (jsonObject.has("title"))
            {
                title = jsonObject.getString("title");
            }
            if (jsonObject.has("body"))
            {
                body = jsonObject.getString("body");
            }
            if (jsonObject.has("link"))
            {
                link = jsonObject.getString("link");
            }
            if (jsonObject.has("icon"))
            {
                icon = jsonObject.getString("icon");
            }
            if (jsonObject.has("image_url"))
            {
                image_url = jsonObject.getString("image_url");
            }

        }
        catch (JSONException e)
        {
            KLog.e(e.getMessage());
        }

        Bundle bundle = new Bundle();
        bundle.putString("title",title);
        bundle.putString("body",body);
        bundle.putString("link",link);
        bundle.putString("icon",icon);
        bundle.putString("image_url",image_url);
        // false marks the direct-launch route; both background builders set true.
        bundle.putBoolean("is_app_in_bg",false);

        resultIntent.putExtra("bundle", bundle);
        // starting an activity from a service needs a new task
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(resultIntent);
    }

    /**
     * to display notification on background
     * @param message
     */
    private void backgroundNotification(String message)
    {
        KLog.i("Push Notification (background)" + message);

        Notification notification;

        // API 21 and up uses the builder that sets a message category and also hides the right
        // icon on the heads-up view; older versions use the simpler builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            notification = createLNotification(message);

        else
            notification = beforeLNotification(message);

        NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The id decides whether this replaces an earlier notification: posting again with an
        // equal id updates that entry instead of adding a new one.
        mNotifyMgr.notify(PreferenceUtil.getNotificationId(), notification);
    }

    /**
     * Builds the notification for Lollipop and later: it parses the message the same way as
     * foregroundNotification, then adds images, style, sound and a tap action.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    Notification createLNotification(String message)
    {
        Intent resultIntent = new Intent(this, TransparentActivity.class);

        String title = this.getResources().getString(R.string.app_name);
        String body = this.getResources().getString(R.string.notification_body);
        String link = "";
        String icon = "";
        String image_url = "";

        try
        {
            JSONObject jsonObject = new JSONObject(message);


            if (jsonObject.has("title"))
            {
                title = jsonObject.getString("title");
            }
            if (jsonObject.has("body"))
            {
                body = jsonObject.getString("body");
            }
            if (jsonObject.has("link"))
            {
                link = jsonObject.getString("link");
            }
            if (jsonObject.has("icon"))
            {
                icon = jsonObject.getString("icon");
            }
            if (jsonObject.has("image_url"))
            {
                image_url = jsonObject.getString("image_url");
            }

        }
        catch (JSONException e)
        {
            KLog.e(e.getMessage());
        }


        Bundle bundle = new Bundle();
        bundle.putString("title",title);
        bundle.putString("body",body);
        bundle.putString("link",link);
        bundle.putString("icon",icon);
        bundle.putString("image_url",image_url);
        bundle.putBoolean("is_app_in_bg",true);

        resultIntent.putExtra("bundle", bundle);


        Bitmap icon_bitmap;

        // A non-empty icon field is fetched from that URL as the large icon; otherwise the app's
        // bundled icon is decoded.
        if(!icon.isEmpty())
            icon_bitmap = AppUtil.getBitmapFromURL(icon);
        else
            icon_bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.app_icon_lolipop);

        Bitmap image_bitmap = null;

        // The big picture is fetched only when image_url is non-empty; otherwise image_bitmap
        // stays null and the big-text style is kept.
        if(!image_url.isEmpty())
            image_bitmap = AppUtil.getBitmapFromURL(image_url);


        Notification.Builder mBuilder = new Notification.Builder(this)
                .setSmallIcon(R.drawable.app_icon_lolipop)
                .setLargeIcon(icon_bitmap)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setCategory(Notification.CATEGORY_MESSAGE)
               .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
               .setStyle(new Notification.BigTextStyle().bigText(body))
               .setSound(ringToneSound);

        if( image_bitmap != null )
        {
            // A builder holds one style, so this picture style replaces the big-text style set
            // above; the expanded view then shows the picture instead of the full body.
            mBuilder.setStyle(new Notification.BigPictureStyle()
               .bigPicture(image_bitmap));
        }

        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0, plus an intent that differs only in its extras, matches any earlier one
        // from these builders. FLAG_CANCEL_CURRENT therefore cancels that earlier PendingIntent,
        // and this one carries the newest bundle.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);
        Notification notification = mBuilder.build();
        /** remove right icon from notification tray - lolipop **/
        int icon_id = this.getResources().getIdentifier("right_icon", "id", android.R.class.getPackage().getName());
        if(icon_id!=0)
        {
            // Each RemoteViews layout is checked for null separately before its right-icon view is
            // made invisible.
            if (notification.contentIntent != null && notification.contentView != null) {
                notification.contentView.setViewVisibility(icon_id, View.INVISIBLE);
            }
            if (notification.headsUpContentView != null){
                notification.headsUpContentView.setViewVisibility(icon_id, View.INVISIBLE);
            }

            if (notification.bigContentView != null){
                notification.bigContentView.setViewVisibility(icon_id, View.INVISIBLE);
            }
        }
        return notification;
    }

    /**
     * Pre-Lollipop builder with the same parsing and bundle as createLNotification. It differs in
     * using the launcher mipmap icon, setting no category, and leaving the heads-up view
     * untouched.
     */
    private Notification beforeLNotification(String message) {

        Intent resultIntent = new Intent(this, TransparentActivity.class);

        String title = this.getResources().getString(R.string.app_name);
        String body = this.getResources().getString(R.string.notification_body);
        String link = "";
        String icon = "";
        String image_url = "";

        try
        {
            JSONObject jsonObject = new JSONObject(message);


            if (jsonObject.has("title"))
            {
                title = jsonObject.getString("title");
            }
            if (jsonObject.has("body"))
            {
                body = jsonObject.getString("body");
            }
            if (jsonObject.has("link"))
            {
                link = jsonObject.getString("link");
            }
            if (jsonObject.has("icon"))
            {
                icon = jsonObject.getString("icon");
            }
            if (jsonObject.has("image_url"))
            {
                image_url = jsonObject.getString("image_url");
            }

        }
        catch (JSONException e)
        {
            KLog.e(e.getMessage());
        }


        Bundle bundle = new Bundle();
        bundle.putString("title",title);
        bundle.putString("body",body);
        bundle.putString("link",link);
        bundle.putString("icon",icon);
        bundle.putString("image_url",image_url);
        bundle.putBoolean("is_app_in_bg",true);

        resultIntent.putExtra("bundle", bundle);


        Bitmap icon_bitmap;

        // Falls back to the launcher foreground mipmap when no icon URL is given.
        if(!icon.isEmpty())
            icon_bitmap = AppUtil.getBitmapFromURL(icon);
        else
            icon_bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher_foreground);

        Bitmap image_bitmap = null;

        if(!image_url.isEmpty())
            image_bitmap = AppUtil.getBitmapFromURL(image_url);




        Notification.Builder mBuilder = new Notification.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher_foreground)
                .setLargeIcon(icon_bitmap)
                .setPriority(Notification.PRIORITY_DEFAULT)
               .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
               .setStyle(new Notification.BigTextStyle().bigText(body))
               .setSound(ringToneSound);


        if (image_bitmap != null) {
            // Replaces the big-text style, as in the Lollipop builder.
            mBuilder.setStyle(new Notification.BigPictureStyle()
               .bigPicture(image_bitmap));
        }

        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);
        Notification notification = mBuilder.build();

        /** remove right icon from notification tray - lolipop **/
        int icon_id = this.getResources().getIdentifier("right_icon", "id", android.R.class.getPackage().getName());
        if(icon_id!=0)
        {
            if (notification.contentIntent != null && notification.contentView != null) {
                notification.contentView.setViewVisibility(icon_id, View.INVISIBLE);
            }

            if (notification.bigContentView != null){
                notification.bigContentView.setViewVisibility(icon_id, View.INVISIBLE);
            }
        }
        return notification;

    }

    /**
     * Plays the default notification sound once through a Ringtone; any exception, including one
     * from a null ringtone, is printed and ignored.
     */
    public void ringTone()
    {
        try {
            Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), ringToneSound);
            r.play();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
