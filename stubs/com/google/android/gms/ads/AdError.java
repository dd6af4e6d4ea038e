// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members that
// AdmobGeneral calls. No ad is ever served; every load ends as failed (no fill).
package com.google.android.gms.ads;

public class AdError {
    final int code;
    final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
