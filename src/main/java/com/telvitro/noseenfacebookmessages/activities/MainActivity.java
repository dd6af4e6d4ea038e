package com.telvitro.noseenfacebookmessages.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.telvitro.noseenfacebookmessages.R;
import com.telvitro.noseenfacebookmessages.adapter.ChatListAdapter;
import com.telvitro.noseenfacebookmessages.common.AdmobGeneral;
import com.telvitro.noseenfacebookmessages.common.CustomTextView;
import com.telvitro.noseenfacebookmessages.common.Word;

import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Lists stored chat rows newest first and opens one in a ChatViewDialog on tap.
 */
public class MainActivity extends Activity {
    ArrayList<Word> words;
    public SQLiteDatabase sqLiteDatabase;
    public ListView listViewdata;
    private NotificationReceiver nReceiver;
    public String previousName = "";
    CustomTextView txt_nochat ;
    Date datecount,currentDate;
    long diffInMs;
    long diffInSec;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        FrameLayout frameLayout = findViewById(R.id.admobNativeLarge);
        AdmobGeneral.getInstance().loadAdmobNativeWithLoader(this,frameLayout);

        // Start of the 30-second interstitial gap. A tap within 30 s of opening this screen skips
        // the ad.
        datecount=new Date();
        sqLiteDatabase = openOrCreateDatabase("chat", MODE_PRIVATE, null);
        // Creates the table on first run and does nothing once it exists. With AUTOINCREMENT ids
        // only grow, so a higher id is a newer row.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS CHAT (id INTEGER PRIMARY KEY AUTOINCREMENT,name varchar,txt varchar,tme varchar,dt varchar);");

        nReceiver = new NotificationReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("");
        this.registerReceiver(nReceiver, filter);

        txt_nochat=findViewById(R.id.txt_nochat);
        txt_nochat.setVisibility(View.GONE);
        
        listViewdata = findViewById(R.id.listViewdata);
        listViewdata.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
               
                currentDate = new Date();
                // For example, 45 000 ms becomes 45 s. toSeconds truncates, so 29 999 ms counts as
                // 29 s and no ad is shown yet.
                diffInMs = currentDate.getTime() - datecount.getTime();
                diffInSec = TimeUnit.MILLISECONDS.toSeconds(diffInMs);
                
                // show an interstitial at most once every 30 seconds
                if(diffInSec >= 30) {

                    AdmobGeneral.getInstance().displayAdmobInterstitial(MainActivity.this,new AdmobGeneral.AdmobCallback () {
                        @Override
                        public void callbackCall() {
                            // position indexes words, so the list must still match the adapter
                            // built from it when this callback runs.
                            ChatViewDialog dialog = new ChatViewDialog(MainActivity.this, words.get(position).getids());
                            dialog.setCancelable(true);
                            dialog.show();
                            // The timer restarts only on the ad path, so taps without an ad never
                            // push back the next interstitial.
                            datecount=new Date();
                        }
                    });

                }else{
                    ChatViewDialog dialog = new ChatViewDialog(MainActivity.this, words.get(position).getids());
                    dialog.setCancelable(true);
                    dialog.show();
                }
            }
        });

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.img_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sqLiteDatabase = openOrCreateDatabase("chat", MODE_PRIVATE, null);
                sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS CHAT (id INTEGER PRIMARY KEY AUTOINCREMENT,name varchar,txt varchar,tme varchar,dt varchar);");

                unregisterReceiver(nReceiver);
                nReceiver = new NotificationReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction("");
                registerReceiver(nReceiver, filter);

                // The task fills a list of its own and hands it to words in onPostExecute, so a
                // load that is still running cannot add to this one.
                words = new ArrayList<>();
                words.clear();
                new LoadChatsTask().execute();
                // Shown at once, before the background query has finished.
                Toast.makeText(MainActivity.this, "Data Refresh Successfully !", Toast.LENGTH_SHORT).show();
            }
        });

        findViewById(R.id.img_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeleteDialog();
            }
        });
    }

    @SuppressLint("NewApi")
    public void DeleteDialog(){
        Dialog d = new Dialog(this);
        Objects.requireNonNull(d.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.dialog_delete);
        CustomTextView txt_no=d.findViewById(R.id.txt_no);
        CustomTextView txt_yes=d.findViewById(R.id.txt_yes);
        txt_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        txt_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes every row. Because of AUTOINCREMENT, new rows keep counting up from the
                // old highest id.
                sqLiteDatabase.execSQL("DELETE FROM CHAT");
                // Emptied at once. With the table empty, the reload hands over an empty list and
                // the "no chat" text is shown.
                words.clear();
                new LoadChatsTask().execute();
                d.dismiss();
            }
        });
        d.show();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(nReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so rows stored while this screen was in the background appear.
        words = new ArrayList<>();
        words.clear();
        new LoadChatsTask().execute();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Reads rows off the main thread, then builds the adapter back on the main thread in
     * onPostExecute.
     */
    class LoadChatsTask extends AsyncTask<Void, Integer, String> {
        ArrayList<Word> rows = new ArrayList<>();

        public void onPreExecute() {
            super.onPreExecute();
        }

        public String doInBackground(Void... arg0) {
            // GROUP BY name,txt collapses identical messages from the same sender into one row. id
            // DESC puts the newest first, and at most 2000 rows are read.
            previousName = "";
            Cursor c1 = sqLiteDatabase.rawQuery("SELECT * FROM CHAT WHERE name NOT LIKE '%discus%' AND txt NOT LIKE '%conversa%' GROUP BY name,txt order by id DESC LIMIT 2000 ", null);
            if (c1.moveToFirst()) {
                do{
                    // flag rows whose sender matches the previous row
                    if(previousName.contentEquals(c1.getString(c1.getColumnIndex("name"))) || previousName.contentEquals(c1.getString(c1.getColumnIndex("name"))+" ")){
                        rows.add( new Word(c1.getString(c1.getColumnIndex("name")) , c1.getString(c1.getColumnIndex("txt")),c1.getString(c1.getColumnIndex("tme")),true,c1.getString(c1.getColumnIndex("id"))));
                    }else{
                        rows.add( new Word(c1.getString(c1.getColumnIndex("name")) , c1.getString(c1.getColumnIndex("txt")),c1.getString(c1.getColumnIndex("tme")),false,c1.getString(c1.getColumnIndex("id"))));
                    }
                    // Set after the comparison, so each row is checked against the row before it
                    // in the result, which is the next newer one.
                    previousName=c1.getString(c1.getColumnIndex("name"));
                }while(c1.moveToNext());
            }
            c1.close();
            return "";
        }

        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        public void onPostExecute(String result) {
            super.onPostExecute(result);
            words = rows;
            // A new adapter is built on every load, which replaces whatever the list showed
            // before.
            listViewdata.setAdapter(new ChatListAdapter(MainActivity.this, words));
            // An empty result swaps the list for the "no chat" text.
            if(listViewdata.getCount()==0){
                listViewdata.setVisibility(View.GONE);
                txt_nochat.setVisibility(View.VISIBLE);
            }else{
                listViewdata.setVisibility(View.VISIBLE);
                txt_nochat.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Registered with an empty action string, and onReceive does nothing.
     */
    class NotificationReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent){};
    }
}
