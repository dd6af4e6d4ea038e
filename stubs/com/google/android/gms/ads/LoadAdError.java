// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members that
// AdmobGeneral calls. No ad is ever served; every load ends as failed (no fill).
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public class LoadAdError extends AdError {
    static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message) {
        super(code, message);
    }

    /** Not an SDK member: answers a load with no fill, later on the main thread as the SDK answers. */
    public static void noFill(Consumer<LoadAdError> failed) {
        new Handler(Looper.getMainLooper()).post(() -> failed.accept(new LoadAdError(ERROR_CODE_NO_FILL, "No fill.")));
    }
}
