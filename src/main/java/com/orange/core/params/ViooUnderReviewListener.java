/*
 * Callback that receives the per-platform review flag read from the remote config.
 */
package com.orange.core.params;

public interface ViooUnderReviewListener {
    void isUnderReviewe(boolean b);
}
