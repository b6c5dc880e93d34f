// Stand-in for the ads library's full-screen ad: ads are not rebuilt here. It is never loaded, so
// show() is never reached by callers that check isLoaded().
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
