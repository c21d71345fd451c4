/*
 * Stand-in for the vivo ad SDK, which no registry here serves: an ad service is not rebuilt.
 * Only the members that com.orange.vivo calls; callbacks are posted to the main looper, as a network
 * answer comes later. 
 */
package com.vivo.mobilead.manager;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface VInitCallback {
    void suceess();

    void failed(VivoAdError adError);
}
