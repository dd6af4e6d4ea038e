package com.telvitro.noseenfacebookmessages.common;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;

import androidx.cardview.widget.CardView;

import com.telvitro.noseenfacebookmessages.R;

public class AdLoaderUtils
{
    private static AdLoaderUtils mInstance;

    /**
     * Lazily created shared instance; creation is not synchronized.
     */
    public static AdLoaderUtils getInstance()
    {
        if (mInstance == null) {
            mInstance = new AdLoaderUtils();
        }
        return mInstance;
    }

    Dialog dialog;
    public AdLoaderUtils()
    {

    }

    public void showLoader(Activity activity)
    {
        // Each call replaces the stored dialog, so dismissLoader closes only the most recent one.
        dialog = new Dialog(activity);
        CardView cardView = (CardView) LayoutInflater.from(activity).inflate(R.layout.loader_dialog, null);
        dialog.setContentView(cardView);
        // Back presses and outside taps cannot close it; only dismissLoader does.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    public void dismissLoader()
    {
        // Requires an earlier showLoader call, since dialog is null until then.
        dialog.dismiss();
    }
}
