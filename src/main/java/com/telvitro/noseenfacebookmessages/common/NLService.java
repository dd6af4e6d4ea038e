package com.telvitro.noseenfacebookmessages.common;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Copies Messenger notifications into the CHAT table of the local "chat" database as they arrive.
 */
public class NLService extends NotificationListenerService {

    private String TAG = this.getClass().getSimpleName();
    private NLServiceReceiver nlservicereciver;
    private SQLiteDatabase mydb;

    @Override
    public void onCreate() {
        super.onCreate();
        nlservicereciver = new NLServiceReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("");
        registerReceiver(nlservicereciver,filter);

        // One handle is opened per service instance, and every notification write goes through it.
        mydb = openOrCreateDatabase("chat", MODE_PRIVATE,null);
        mydb.execSQL("CREATE TABLE IF NOT EXISTS CHAT (id INTEGER PRIMARY KEY AUTOINCREMENT,name varchar,txt varchar,tme varchar,dt varchar);");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(nlservicereciver);
        mydb.close();
    }

    @Override
    @SuppressLint("NewApi")
    public void onNotificationPosted(StatusBarNotification sbn) {

        // Time and date come from the device clock at reception, as 24-hour "HH:mm" and
        // "dd-MM-yyyy", not from the message itself.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        String time = timeFormat.format(new Date());
        @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        String date = dateFormat.format(new Date());
        // Only notifications from package com.facebook.orca that carry both a title and a text are
        // stored; all others, such as summaries or ongoing calls, are ignored.
        if (sbn.getPackageName().equalsIgnoreCase("com.facebook.orca")
                && sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE) != null
                && sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT) != null)
        {

            String title = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE).toString();
            // Group titles carry a "(...)" suffix that is cut off the sender name
            if(title.indexOf( "(" ) != -1)
            {
                // For the title "Team (3)" the index is 5, so the stored name is "Team " with its
                // trailing space kept.
                int index = title.indexOf("(");
                String name = title.substring(0,index);
                // Deleting the same name and text first keeps one row per pair, so a repeated
                // notification moves the message to the latest time instead of duplicating it.
                mydb.execSQL("DELETE FROM CHAT WHERE name=? AND txt=? ", new Object[]{name, sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString()});
                mydb.execSQL("insert into CHAT (name,txt,tme,dt) VALUES (?,?,?,?);", new Object[]{name, sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString(), time, date});
            }
            else
            {
                mydb.execSQL("DELETE FROM CHAT WHERE name=? AND txt=? ", new Object[]{sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE).toString(), sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString()});
                mydb.execSQL("insert into CHAT (name,txt,tme,dt) VALUES (?,?,?,?);", new Object[]{sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE).toString(), sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString(), time, date});
            }


        }
    }

    /**
     * Stored rows stay after a notification is dismissed.
     */
    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
    }

    class NLServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

        }
    }
}
