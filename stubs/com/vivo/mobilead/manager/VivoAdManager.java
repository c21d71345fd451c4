/*
 * Stand-in for the vivo ad SDK, which no registry here serves: an ad service is not rebuilt.
 * Only the members that com.orange.vivo calls; callbacks are posted to the main looper, as a network
 * answer comes later. 
 * Init succeeds when the config has a media id, else fails.
 */
package com.vivo.mobilead.manager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;

public class VivoAdManager {
    private static final VivoAdManager INSTANCE = new VivoAdManager();

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, VAdConfig config, final VInitCallback callback) {
        final boolean hasMediaId = !TextUtils.isEmpty(config.mediaId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (hasMediaId) {
                    callback.suceess();
                } else {
                    callback.failed(new VivoAdError(1, "media id is empty"));
                }
            }
        });
    }
}
