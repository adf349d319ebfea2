/*
 * When a broadcast arrives, this receiver fetches a time value from a server in the background,
 * then compares it with the device clock back on the main thread. If the two are within 1.5 days
 * of each other, it posts a high-priority notification that opens MainMenuActivity. The receiver
 * instance holds the context and serverTime that the background step and the post-execute step
 * share. A failed fetch leaves serverTime at 0, which is far outside the window for any current
 * device clock, so no notification is posted.
 */
package com.dralavia.guessthepicture;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

import org.json.JSONObject;

public class AlarmReceiver extends BroadcastReceiver{

    /** Address of the time server. */
    public static String timeUrl = "http://www.picturegame.example/php/time.php";

    /**
     * Written by doInBackground and read by onPostExecute; keeps its previous value (0 for a new
     * receiver) if the fetch fails.
     */
    private long serverTime;
    /**
     * Saved in onReceive so onPostExecute can build the intent, read resources and reach the
     * notification service.
     */
    private Context context;
    private boolean fetchInProgress;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;

        // The network call runs off the main thread, so onReceive returns without waiting for the
        // result.
        new FetchServerTimeTask().execute();
    }


    private class FetchServerTimeTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Epoch milliseconds; it is compared directly with serverTime, so the server value is
            // treated as epoch milliseconds too.
            long deviceTime = Calendar.getInstance().getTime().getTime();

            Log.i("CALENDAR DEVICE", "" + deviceTime);
            Log.i("CALENDAR REAL", "" + serverTime);
            // The threshold is 1000*60*60*24*1.5 = 129,600,000 ms, i.e. 1.5 days; a gap of that
            // size or more in either direction skips the notification.
            if (Math.abs(serverTime - deviceTime) >= (1000 * 60 * 60 * 24 * 1.5)) {
                Log.i("CALENDAR JULIK ", "" + (((serverTime - deviceTime)) / 24 * 60 * 60));

                return;
            }
            Log.i("CALENDAR OK REWARDED", "" + ((serverTime - deviceTime)) / 24 * 60 * 60 * 1000);
            Intent in = new Intent(context, MainMenuActivity.class);
            // Extra that marks the launch as coming from this notification.
            in.putExtra("com.dralavia.picturetiles.isfromnotification", true);

            // Adds MainMenuActivity's declared parents under it, so Back from the notification
            // follows the normal navigation stack.
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addParentStack(MainMenuActivity.class);
            stackBuilder.addNextIntent(in);

            // With request code 0 and FLAG_UPDATE_CURRENT, a matching pending intent that already
            // exists has its extras replaced instead of a second one being created.
            PendingIntent resultPendingIntent =
                    stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);

            mBuilder.setContentTitle(context.getString(R.string.app_name));
            // The format string's argument is filled with the fixed value 40.
            mBuilder.setContentText(String.format(context.getString(R.string.notification_bonus_message),
                    40));
            // Turns on every default: sound, vibration and lights.
            mBuilder.setDefaults(Notification.DEFAULT_ALL);
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.ic_launcher));
            mBuilder.setSmallIcon(R.mipmap.ic_launcher);
            mBuilder.setPriority(Notification.PRIORITY_HIGH);
            mBuilder.setAutoCancel(true);

            mBuilder.setContentIntent(resultPendingIntent);
            Notification notif = mBuilder.build();

            notif.flags = notif.flags | Notification.FLAG_AUTO_CANCEL;

            // Notifications are posted under one fixed id, so a new one replaces an earlier one
            // that is still showing.
            NotificationManager mNotifyMgr = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            // Builds the notification and issues it.
            mNotifyMgr.notify(100011, notif);

        }

        @Override
        protected Void doInBackground(Void... params) {


            // The request sends the empty JSON object "{}" as its body, then reads the reply.
            fetchInProgress = true;
            OutputStream os = null;
            BufferedReader bufferedReader = null;
            try {


                URL url = new URL(timeUrl);
                HttpURLConnection conn = (HttpURLConnection) url
                        .openConnection();

                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setRequestMethod("GET");
                // Only the connect step is limited, to 1000 ms; no read timeout is set.
                conn.setConnectTimeout(1000);
                JSONObject json = new JSONObject();
                byte[] outputBytes = json.toString().getBytes("UTF-8");
                os = conn.getOutputStream();
                os.write(outputBytes);
                InputStream is = conn.getInputStream();

                bufferedReader = new BufferedReader(
                        new InputStreamReader(is));

                // Expects the first line of the response to be a JSON object with a numeric "time"
                // field; a missing, malformed or non-JSON reply throws into the catch below.
                json = new JSONObject(bufferedReader.readLine());

                serverTime = json.getLong("time");

                Log.d("TIME_LOCAL", "from server: " + serverTime);

            } catch (Exception e) {
                // Every failure is swallowed here, so onPostExecute still runs with serverTime
                // unchanged.
                e.printStackTrace();
            } finally {
                fetchInProgress = false;
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // A value still at 0 here means no time was read; this branch only logs it.
                if (serverTime == 0) {

                    Log.d("TIME_LOCAL", "local: " + serverTime);
                }

            }
            return null;

        }

        ;


    }
}
