package com.telvitro.noseenfacebookmessages.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.telvitro.noseenfacebookmessages.R;
import com.telvitro.noseenfacebookmessages.common.AdmobGeneral;

public class SplashScreenactivity extends AppCompatActivity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen_activity);


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Interstitial loading begins here, 2 s before StartActivity opens.
        AdmobGeneral.getInstance().loadAdmobIntertialads(SplashScreenactivity.this);

        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Fires once, 2000 ms after onCreate. The splash is not finished, so it stays
                // under StartActivity in the task.
                startActivity(new Intent(getApplicationContext(),StartActivity.class));
            }
        },2000);
    }
}
