package com.telvitro.noseenfacebookmessages.common;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.telvitro.noseenfacebookmessages.R;

/**
 * Loads and shows the app's ads: an interstitial between screens, a banner on the home screen and
 * a large ad on the chat list, with the AdLoaderUtils loader shown while a slot's ad loads.
 */
public class AdmobGeneral
{
    private static AdmobGeneral mInstance;

    /**
     * Lazily created shared instance; creation is not synchronized.
     */
    public static AdmobGeneral getInstance()
    {
        if (mInstance == null) {
            mInstance = new AdmobGeneral();
        }
        return mInstance;
    }

    public interface AdmobCallback
    {
        void callbackCall();
    }

    // The interstitial that has loaded and not been shown yet, or null.
    private InterstitialAd interstitialAd;

    public void loadAdmobIntertialads(Activity activity)
    {
        InterstitialAd.load(activity, activity.getString(R.string.admob_interstitial_id), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }
                });
    }

    /**
     * Shows the loaded interstitial and calls back once it is closed, or calls back at once when
     * none has loaded; either way the next one is asked for.
     */
    public void displayAdmobInterstitial(Activity activity, final AdmobCallback callback)
    {
        if (interstitialAd == null) {
            callback.callbackCall();
        } else {
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    callback.callbackCall();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError error) {
                    callback.callbackCall();
                }
            });
            interstitialAd.show(activity);
            interstitialAd = null;
        }
        loadAdmobIntertialads(activity);
    }

    public void loadAdmobbannerWithLoader(Activity activity, LinearLayout slot)
    {
        loadWithLoader(activity, slot, AdSize.BANNER, R.string.admob_banner_id);
    }

    public void loadAdmobNativeWithLoader(Activity activity, FrameLayout slot)
    {
        loadWithLoader(activity, slot, AdSize.MEDIUM_RECTANGLE, R.string.admob_native_id);
    }

    // The loader shows until the load ends, loaded or not; an ad that loads goes into the slot.
    private void loadWithLoader(Activity activity, final ViewGroup slot, AdSize size, int adUnitId)
    {
        AdLoaderUtils.getInstance().showLoader(activity);
        final AdView adView = new AdView(activity);
        adView.setAdSize(size);
        adView.setAdUnitId(activity.getString(adUnitId));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                AdLoaderUtils.getInstance().dismissLoader();
                slot.removeAllViews();
                slot.addView(adView);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                AdLoaderUtils.getInstance().dismissLoader();
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }
}
