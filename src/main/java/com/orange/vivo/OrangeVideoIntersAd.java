package com.orange.vivo;

import com.orange.core.ViooAdType;

/**
 * Video interstitial: the image interstitial's unit with the VIDEO_INTERS type, which loads and
 * shows through the SDK's video calls.
 */
public class OrangeVideoIntersAd extends OrangeImageIntersAd {

    public OrangeVideoIntersAd(String mediaId, String posId) {
        super(mediaId, posId);
        // Set after super, replacing IMAGE_INTERS, so loads and shows use the SDK's video calls.
        this.type = ViooAdType.VIDEO_INTERS;
    }
}
