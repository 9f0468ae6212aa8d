/*
 * Empties AdManager's banner container; BannerListener runs it on the UI thread after a failed
 * banner load.
 */
package com.talmera.client;

class RemoveViewsTask implements Runnable {
    final BannerListener bannerListener;

    RemoveViewsTask(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    @Override
    public void run() {
        bannerListener.bannerLoadTask.adManager.bannerContainer.removeAllViews();
    }
}
