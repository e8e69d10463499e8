/* Stand-in for the banner 1.4 library: a tap on the banner page at position. */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
