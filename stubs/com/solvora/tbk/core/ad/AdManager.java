package com.solvora.tbk.core.ad;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the ad network: each load delivers a yellow "AD" placeholder of the asked width,
 * which a click removes.
 */
public class AdManager {

    private final Context context;

    private AdManager(Context context) {
        this.context = context;
    }

    public static AdManager getInstance(Context context) {
        return new AdManager(context);
    }

    public void loadAd(int slot, int count, int width, AdCallback callback) {
        TextView ad = new TextView(context);
        ad.setText("AD");
        ad.setBackgroundColor(Color.YELLOW);
        ad.setLayoutParams(new ViewGroup.LayoutParams(width, width / 4));
        ad.setOnClickListener(v -> callback.onAdRemoved());
        callback.onAdLoaded(ad);
    }
}
