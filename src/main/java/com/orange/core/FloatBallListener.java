/*
 * Single-method callback interface whose implementers receive backHomeClicked notifications.
 */
package com.orange.core;

public interface FloatBallListener {
    void backHomeClicked();
}
