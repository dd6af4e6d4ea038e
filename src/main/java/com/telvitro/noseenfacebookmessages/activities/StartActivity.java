package com.telvitro.noseenfacebookmessages.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.telvitro.noseenfacebookmessages.R;
import com.telvitro.noseenfacebookmessages.common.AdmobGeneral;
import com.telvitro.noseenfacebookmessages.common.CustomTextView;

import java.util.Objects;

/**
 * Home screen with buttons for notification access, the chat list, rating and sharing.
 */
public class StartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity);


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        LinearLayout linearLayout = findViewById(R.id.admobBanner);
        AdmobGeneral.getInstance().loadAdmobbannerWithLoader(StartActivity.this,linearLayout);

        findViewById(R.id.img_giveauthorization).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system screen where the user grants notification listener access. The
                // string is the value of Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS.
                startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
            }
        });
        findViewById(R.id.img_startapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // MainActivity opens only inside the callback, so reaching the chat list depends
                // on AdmobGeneral calling callbackCall.
                AdmobGeneral.getInstance().displayAdmobInterstitial(StartActivity.this, new AdmobGeneral.AdmobCallback() {
                    @Override
                    public void callbackCall() {
                        startActivity(new Intent(getApplicationContext(),MainActivity.class));
                    }
                });
            }
        });
        findViewById(R.id.img_rateus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store link is built from the running package name, so it follows a change of
                // applicationId.
                startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id=" +getApplicationContext().getPackageName())));
            }
        });
        findViewById(R.id.img_shareapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Unlike the rate link, the share text hard-codes the package id, so it must be
                // changed by hand if the package is renamed.
                sendIntent.putExtra(Intent.EXTRA_TEXT,"See Facebook Messenger Chat Without Open Messenger ! Download Now : https://play.google.com/store/apps/details?id=com.telvitro.noseenfacebookmessages");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation instead of leaving directly.
        ExitDialog();
    }

    @SuppressLint("NewApi")
    public void ExitDialog(){
        Dialog d = new Dialog(this);
        // The transparent window background leaves only the layout's own background visible.
        // requireNonNull fails fast if the dialog has no window.
        Objects.requireNonNull(d.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.dialog_exit);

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
                finish();
                // finishAffinity also closes the splash activity that was never finished and still
                // sits beneath this one.
                finishAffinity();
                d.dismiss();
            }
        });
        d.show();
    }
}
