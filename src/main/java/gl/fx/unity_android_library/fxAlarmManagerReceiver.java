/*
 * Turns a map of string fields into a posted Android notification. A broadcast's extras are
 * flattened into a map by bundleToMap and passed to sendNotification, which other code can also
 * call directly with a map. sendNotification builds a launch PendingIntent carrying the "data"
 * entry, fills in texts, action button, icons and sound and vibration defaults, then hands off to
 * setChannel and setContentView before posting. The "requestCode" entry, or NOTIFICATION_ID when
 * it is absent, serves as the pending-intent request code, the notification id and the default
 * channel id, so a second notification with the same code replaces the first. Custom layouts and
 * images are found by building resource names from the "message_view" and "game_name" entries.
 */
package gl.fx.unity_android_library;

import android.Manifest.permission;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;
import android.widget.RemoteViews;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class fxAlarmManagerReceiver extends BroadcastReceiver {
    /**
     * Used as request code, notification id and channel id whenever the map has no "requestCode"
     * entry.
     */
    public static final int NOTIFICATION_ID = 101;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast with no extras gives a null bundle, and then nothing is posted.
        Bundle extras = intent.getExtras();
        if (extras != null)
            sendNotification(context, bundleToMap(extras));
        else
            Log.d("Unity", "Received null bundle for notification!");
    }

    public static Map<String, String> bundleToMap(Bundle extras) {
        Map<String, String> map = new HashMap<String, String>();

        Set<String> ks = extras.keySet();
        Iterator<String> iterator = ks.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // Bundle.getString returns null for a value that is not a String, so such a key is
            // kept with a null value rather than skipped.
            map.put(key, extras.getString(key));
        }
        return map;
    }

    public static void sendNotification(Context context, Map<String, String> map) {
        if (map == null) {
            Log.e("Unity", "Empty map - can't show notification");
            return;
        }
        Log.i("Unity", "Posting notification");

        logBundleContent(map);

        String req = map.get("requestCode");
        if (req == null) {
            req = Integer.toString(NOTIFICATION_ID);
        }
        // Integer.parseInt throws on a non-numeric value, and nothing here catches it, so the
        // notification is not posted. For example, "7" gives request code 7, notification id 7 and
        // channel id "7".
        int requestCodeAndNotificationId = Integer.parseInt(req); //If user pushes several notifications, each should have own intent
        // Tapping the notification opens the package's launcher activity, which is resolved from
        // its launch intent.
        String launchClassName = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName();
        ComponentName comp = new ComponentName(context.getPackageName(), launchClassName);

        Intent notificationIntent = new Intent().setComponent(comp);

        // The "data" field reaches the launched activity as the "notificationData" extra, or as
        // null when the map has no "data".
        notificationIntent.putExtra("notificationData", map.get("data"));
        // With FLAG_UPDATE_CURRENT, a pending intent with the same request code has its extras
        // replaced, while distinct codes keep separate intents with their own data.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCodeAndNotificationId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManagerCompat noteManager = NotificationManagerCompat.from(context);

        // This returns before anything is built, so a blocked app gets no notification and no
        // channel.
        if (!noteManager.areNotificationsEnabled()) {
            Log.w("Unity", "Notifications has been blocked by user");
            return;
        }
        // The channel id given here is the request code as a string, and setChannel may replace it
        // on API 26 and up. The app icon is the default small icon until setSmallIcon swaps it.
        NotificationCompat.Builder noteBuilder = new NotificationCompat.Builder(context,Integer.toString(requestCodeAndNotificationId))
                .setSmallIcon(context.getApplicationInfo().icon)
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_HIGH)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        //Assigning images and texts to notification layout dynamically, depending on:
        //game name, message view

        //0. Getting game name
        String game_name = "";
        // When "game_name" is missing it stays empty, so the resource names built later end in an
        // underscore, e.g. "push_img_left_general_".
        if (map.containsKey("game_name")) {
            game_name = map.get("game_name");
        } else
            Log.e("Unity", "No game for push! Using default " + game_name);

        //1. Setting texts
        //notification title that is displayed
        String title = "";
        if (map.containsKey("title")) {
            title = map.get("title");
            noteBuilder.setContentTitle(title);

        } else {
            Log.e("Unity", "No title for push!");
        }

        //subtitle is the content text of the notification
        String subtitle = "";
        if (map.containsKey("subtitle")) {
            subtitle = map.get("subtitle");
            // An empty subtitle leaves the standard content text unset, but setContentView still
            // writes it into the custom layouts.
            if (subtitle != null && !subtitle.isEmpty()) {
                noteBuilder.setContentText(subtitle);
            }
        } else {
            Log.e("Unity", "No subtitle for push!");
        }

        if (map.containsKey("tickerText")) {
            String tickerText = map.get("tickerText");
            noteBuilder.setTicker(tickerText);
        }

        //buttonText is the text of an action button with an arrow icon
        if (map.containsKey("buttonText")) {
            String buttonText = map.get("buttonText");
            // The action button fires the same pending intent as tapping the notification body.
            noteBuilder.addAction(R.drawable.icon_arrow, buttonText, pendingIntent);

        }

        //2. Setting small and large icons if present
        setSmallIcon(context, map, noteBuilder);

        setLargeIcon(context, map, noteBuilder);

        //define vibrator and sound defaults
        PackageManager packageManager = context.getPackageManager();
        boolean hasVibratePerm = (packageManager.checkPermission(permission.VIBRATE, context.getPackageName()) == PackageManager.PERMISSION_GRANTED);
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        boolean hasVibrator = v.hasVibrator();

        // DEFAULT_ALL covers sound, vibration and lights. It falls back to sound only when the
        // VIBRATE permission is not granted or the device has no vibrator.
        int sound_and_vibrate_defaults = Notification.DEFAULT_ALL;
        if (!hasVibratePerm || !hasVibrator) {
            sound_and_vibrate_defaults = Notification.DEFAULT_SOUND;
        }
        boolean soundEnabled = true;
        boolean vibratorEnabled = true;

        // The default sound is taken from the first of notification, alarm and ringtone that has a
        // URI. It can still end up null.
        Uri ringtoneURI = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        if (ringtoneURI == null) {
            ringtoneURI = RingtoneManager
                    .getDefaultUri(RingtoneManager.TYPE_ALARM);
            if (ringtoneURI == null) {
                ringtoneURI = RingtoneManager
                        .getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            }
        }

        // Only whether the "vibrate" and "sound" keys are present matters, not their values. Only
        // "vibrate" selects vibration (if allowed) and turns sound off, and only "sound" turns
        // vibration off. With both keys, the defaults computed above and the ringtone are kept.
        // For example, {"vibrate":"false"} still selects vibration only.
        if (map.containsKey("vibrate") || map.containsKey("sound")) {
            try {
                //in case one of them is present excluding each other
                if (map.containsKey("vibrate") && !map.containsKey("sound")) {
                    if (hasVibratePerm && hasVibrator)
                        sound_and_vibrate_defaults = Notification.DEFAULT_VIBRATE;
                    soundEnabled = false;
                } else if (map.containsKey("sound") && !map.containsKey("vibrate")) {
                    vibratorEnabled = false;
                    sound_and_vibrate_defaults = Notification.DEFAULT_SOUND;
                }
            } catch (final Exception ex) {
                Log.e("Unity", "Error fetching 'defaults' from the map: " + ex);
            }
            Log.i("Unity", "using notification defaults value: " + sound_and_vibrate_defaults);
            noteBuilder.setDefaults(sound_and_vibrate_defaults);
            // soundEnabled is false only in the vibrate-only case, so both keys or only "sound"
            // attach the resolved ringtone.
            if (soundEnabled && ringtoneURI != null) {
                try {
                    Log.i("Unity", "notification Uri: " + ringtoneURI);
                    noteBuilder.setSound(ringtoneURI);
                } catch (final Exception ex) {
                    Log.i("Unity", "couldn't find Uri for a sound: " + ex);
                }
            }
        } else {
            // With neither key, the computed defaults apply with no vibration pattern of their
            // own, and both enabled flags stay true for a new channel.
            noteBuilder.setDefaults(sound_and_vibrate_defaults);
            noteBuilder.setVibrate(null);
        }

        // This must follow the sound and vibration decisions above, because a newly created
        // channel takes its sound and vibration from these flags.
        setChannel(context, map, noteBuilder, title, soundEnabled, vibratorEnabled, ringtoneURI, Integer.toString(requestCodeAndNotificationId));

        // The channel and defaults are independent of the custom views, which only replace what
        // the notification displays.
        setContentView(context, map, noteBuilder, game_name, subtitle);

        try {
            // Exceptions from building or posting are logged and not rethrown, so the caller gets
            // no sign of failure.
            noteManager.notify(requestCodeAndNotificationId, noteBuilder.build());
            Log.i("Unity", "notification posted with requestCode/notification Id: " + requestCodeAndNotificationId);
        } catch (Exception ex) {
            Log.e("Unity", "Error building notification", ex);
        }
    }

    /**
     * Any exception while formatting entries is caught and logged, and the remaining entries go
     * unlogged, but posting still goes on.
     */
    private static void logBundleContent(Map<String, String> map) {
        Log.i("Unity", "Got notification to show");
        try {
            for (String key : map.keySet()) {
                Object value = map.get(key);
                Log.d("Unity", String.format("%s %s (%s)", key, value.toString(), value.getClass().getName()));
            }

        } catch (Exception e) {
            Log.e("Unity", "Error stringifying map", e);
        }
    }

    /**
     * Custom views are set only when both a left and a right bitmap resolve. Each is tried first
     * with the requested message_view and then with "general". For example, message_view "promo"
     * with game "chess" tries push_img_left_promo_chess, then push_img_left_general_chess.
     */
    private static void setContentView(Context context, Map<String, String> map, NotificationCompat.Builder noteBuilder, String game_name, String subtitle) {
        //Which view content variant to use
        String message_view;
        if (map.containsKey("message_view")) {
            message_view = map.get("message_view");
        } else
            message_view = "general";

        //Getting game icons
        Bitmap left = getBitmapFromResources(context, "left", message_view, game_name);
        if (left == null) {
            left = getBitmapFromResources(context, "left", "general", game_name);
        }
        Bitmap right = getBitmapFromResources(context, "right", message_view, game_name);
        if (right == null) {
            right = getBitmapFromResources(context, "right", "general", game_name);
        }
        //Devices below API 24 use separate layouts
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // The suffix is added after the bitmap lookups, so it changes only the layout names,
            // e.g. "notification_chess_old" and "big_notification_chess_old".
            game_name += "_old";
        }

        if (left != null && right != null) {
            //Assigning views for expanded and heads-up notifications
            RemoteViews bigContentRemoteView = new RemoteViews(context.getPackageName(), fxSupport.applicationResourceLayout(context, "big_notification_" + game_name));
            bigContentRemoteView.setTextViewText(fxSupport.applicationResourceId(context, "textMessage"), subtitle);
            bigContentRemoteView.setImageViewBitmap(fxSupport.applicationResourceId(context, "imageRight"), right);
            bigContentRemoteView.setImageViewBitmap(fxSupport.applicationResourceId(context, "imageLeft"), left);
            noteBuilder.setCustomBigContentView(bigContentRemoteView);
            noteBuilder.setCustomHeadsUpContentView(bigContentRemoteView);

            //Assigning views for collapsed notifications
            RemoteViews contentRemoteView = new RemoteViews(context.getPackageName(), fxSupport.applicationResourceLayout(context, "notification_" + game_name));
            contentRemoteView.setTextViewText(fxSupport.applicationResourceId(context, "textMessage"), subtitle);
            // The collapsed layout gets the same subtitle in all three text views.
            contentRemoteView.setTextViewText(fxSupport.applicationResourceId(context, "textMessage2"), subtitle);
            contentRemoteView.setTextViewText(fxSupport.applicationResourceId(context, "textMessage3"), subtitle);
            contentRemoteView.setImageViewBitmap(fxSupport.applicationResourceId(context, "imageRight"), right);
            contentRemoteView.setImageViewBitmap(fxSupport.applicationResourceId(context, "imageLeft"), left);
            noteBuilder.setContent(contentRemoteView);
        }else {
            Log.e("Unity","Either left or right icons are null");
        }
    }

    /**
     * Below API 26 this does nothing, and the builder keeps the request-code channel id.
     */
    private static void setChannel(Context context, Map<String, String> map, NotificationCompat.Builder noteBuilder, String title, boolean soundEnabled, boolean vibratorEnabled, Uri ringtoneURI, String requestCode) {
        //Setting notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // The channel id comes from "display_dot" when present, else the request code. The
            // channel name comes from "display_dot_name", else the id. For example,
            // {"display_dot":"news"} with no name gives channel "news" named "news".
            String display_dot_channel = requestCode;
            if (map.containsKey("display_dot")) {
                display_dot_channel = map.get("display_dot");
            }

            String display_dot_channel_name = display_dot_channel;
            if (map.containsKey("display_dot_name")) {
                display_dot_channel_name = map.get("display_dot_name");
            }
            Log.i("Unity", "Setting channel " + display_dot_channel + " with name " + display_dot_channel_name);

            NotificationManager mNotificationService = null;
            try {
                mNotificationService = context.getSystemService(NotificationManager.class);
            } catch (Exception ex) {
                Log.e("Unity", "Error getting notification manager", ex);
            }
            if (mNotificationService == null) {
                Log.e("Unity", "Null while getting notification manager getting channel info");
                return;
            }
            // An existing channel is reused unchanged, so its sound, vibration and name stay as
            // they were when it was first made; the notification is posted on it either way.
            NotificationChannel mChannel = mNotificationService.getNotificationChannel(display_dot_channel);

            if (mChannel == null) {
                mChannel =
                        new NotificationChannel(display_dot_channel, display_dot_channel_name, NotificationManager.IMPORTANCE_HIGH);
                // The description is the notification title, which is empty when the map has no
                // "title".
                mChannel.setDescription(title);
                mChannel.enableVibration(vibratorEnabled);
                mChannel.setShowBadge(true);

                if (soundEnabled) {
                    AudioAttributes att = new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                            .build();
                    // The ringtone URI may be null here, and the attributes mark it as
                    // notification-ringtone sonification.
                    mChannel.setSound(ringtoneURI, att);
                } else {
                    // A new channel plays the default sound unless it is cleared.
                    mChannel.setSound(null, null);
                }
                mChannel.enableLights(true);

                mNotificationService.createNotificationChannel(mChannel);
            }
            // The id is set whether the channel was just created or already existed.
            noteBuilder.setChannelId(display_dot_channel);
        }
    }

    /**
     * "largeIcon" is tried first as a drawable resource name and then as an asset path. For
     * example, "icons/big.png" matches no drawable, because getIdentifier returns 0, so it is
     * opened from assets instead.
     */
    private static void setLargeIcon(Context context, Map<String, String> map, NotificationCompat.Builder noteBuilder) {
        if (map.containsKey("largeIcon")) {
            boolean largeIconFound = false;
            String largeIconPath = map.get("largeIcon");

            Log.i("Unity", "found largeIcon path: " + largeIconPath);
            //Setting large icon
            try {
                Log.i("Unity", "attempting to find largeIcon resource ID dynamically...");
                int resourceId = context.getResources().getIdentifier(largeIconPath, "drawable", context.getPackageName());
                Log.i("Unity", "resource ID: " + resourceId);
                // getIdentifier returns 0 when no drawable of that name exists, which sends the
                // lookup on to assets.
                if (resourceId > 0) {
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
                    Log.i("Unity", "found large icon: " + bitmap);
                    noteBuilder.setLargeIcon(bitmap);
                    largeIconFound = true;
                }
            } catch (Exception ex) {
                Log.i("Unity", "Exception loading largeIcon via asset ID: " + ex);
            }
            // The asset fallback runs both when the name matched no drawable and when decoding the
            // resource threw.
            if (!largeIconFound) {
                Log.i("Unity", "attempting to load icon via path...");
                AssetManager assetManager = context.getAssets();
                try {
                    InputStream ims = assetManager.open(largeIconPath);
                    Bitmap iconBitmap = BitmapFactory.decodeStream(ims);
                    ims.close();
                    noteBuilder.setLargeIcon(iconBitmap);
                } catch (Exception ex) {
                    Log.i("Unity", "Exception loading largeIcon via InputStream: " + ex);
                }
            }
        }
    }

    private static void setSmallIcon(Context context, Map<String, String> map, NotificationCompat.Builder noteBuilder) {
        if (map.containsKey("smallIcon")) {
            String smallIconName = map.get("smallIcon");
            try {
                Log.i("Unity", "attempting to find smallIcon resource ID dynamically...");
                // An unmatched name simply leaves the application icon in place.
                int resourceId = context.getResources().getIdentifier(smallIconName, "drawable", context.getPackageName());
                Log.i("Unity", "smallIcon resource ID: " + resourceId);
                // 0 means no drawable has that name, and the application icon is kept.
                if (resourceId > 0) {
                    noteBuilder.setSmallIcon(resourceId);
                }
            } catch (Exception ex) {
                Log.i("Unity", "Exception loading smallIcon via asset ID: " + ex);
            }
        }
    }

    /**
     * Looks up the drawable "push_img_<type>_<message_view>_<game_name>" and returns null when it
     * is not found or loading throws, which lets the caller fall back to "general".
     */
    private static Bitmap getBitmapFromResources(Context context, String type, String message_view, String game_name) {
        Bitmap icon = null;
        try {
            Log.i("Unity", "attempting to find message_view resource ID dynamically...");
            int resourceId = context.getResources().getIdentifier("push_img_" + type + "_" + message_view + "_" + game_name, "drawable", context.getPackageName());

            Log.i("Unity", "resource ID: " + resourceId);
            if (resourceId > 0) {
                icon = BitmapFactory.decodeResource(context.getResources(), resourceId);
                Log.i("Unity", "found message_view " + type + " icon: " + icon);

            }
        } catch (Exception ex) {
            Log.i("Unity", "Exception loading message_view icon via asset ID: " + ex);
        }
        return icon;
    }
}
