package com.youth.banner.listener;

/** Stand-in for Banner 1.4's click listener: position indexes the banner's images. */
public interface OnBannerListener {

    void OnBannerClick(int position);
}
