/*
 * Stand-in for the vivo ad SDK, which no registry here serves: an ad service is not rebuilt.
 * Only the members that com.orange.vivo calls; callbacks are posted to the main looper, as a network
 * answer comes later. 
 */
package com.vivo.mobilead.model;

public class VAdConfig {
    public final String mediaId;

    private VAdConfig(String mediaId) {
        this.mediaId = mediaId;
    }

    public static class Builder {
        private String mediaId;

        public Builder setMediaId(String mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        /** The stand-in has no debug output to switch. */
        public Builder setDebug(boolean debug) {
            return this;
        }

        /** The stand-in reads no device data, so it never asks the controller. */
        public Builder setCustomController(VCustomController controller) {
            return this;
        }

        public VAdConfig build() {
            return new VAdConfig(mediaId);
        }
    }
}
