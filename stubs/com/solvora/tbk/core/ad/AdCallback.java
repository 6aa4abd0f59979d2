package com.solvora.tbk.core.ad;

import android.view.View;

/** Stand-in for the ad network's callback: events do nothing unless overridden. */
public class AdCallback {

    public void onAdLoaded(View adView) {
    }

    public void onAdRemoved() {
    }

    public void onAdEvent(int type, String url) {
    }
}
