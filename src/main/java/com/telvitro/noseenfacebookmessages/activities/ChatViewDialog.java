package com.telvitro.noseenfacebookmessages.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.telvitro.noseenfacebookmessages.R;
import com.telvitro.noseenfacebookmessages.common.CustomTextView;

/**
 * Dialog that shows one stored chat row, looked up by its id in the "chat" database.
 */
public class ChatViewDialog extends Dialog {
    public String ids="";
    public Activity activity;
    private SQLiteDatabase sqLiteDatabase;

    public ChatViewDialog(Activity activity, String ids) {
        super(activity);
        this.activity = activity;
        this.ids=ids;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.chatview_dialog);

        sqLiteDatabase = activity.openOrCreateDatabase("chat", Context.MODE_PRIVATE, null);
        CustomTextView txt_title=findViewById(R.id.textView1);
        CustomTextView txt_message=findViewById(R.id.textView2);
        CustomTextView txt_time=findViewById(R.id.textView3);

        // The id is bound as a query argument. LIMIT 1 means the loop runs at most once, and an
        // unknown id leaves the three text views as the layout set them.
        Cursor c1 = sqLiteDatabase.rawQuery("SELECT * FROM CHAT WHERE id=? LIMIT 1", new String[]{ids});
        if (c1.moveToFirst()) {
            do{
                txt_title.setText(c1.getString(c1.getColumnIndex("name")));
                txt_message.setText(c1.getString(c1.getColumnIndex("txt")));
                // Date and time live in separate columns and are joined with one space.
                txt_time.setText(c1.getString(c1.getColumnIndex("dt"))+" "+c1.getString(c1.getColumnIndex("tme")));
            }while(c1.moveToNext());
        }
        c1.close();
        sqLiteDatabase.close();

        findViewById(R.id.img_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the package com.facebook.orca through its launch intent, then closes this
                // dialog. Without that package there is no launch intent and only the dialog closes.
                Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.facebook.orca");
                if (intent != null) {
                    activity.startActivity(intent);
                }
                dismiss();
            }
        });
    }
}
