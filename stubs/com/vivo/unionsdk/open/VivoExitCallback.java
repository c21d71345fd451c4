/*
 * Stand-in for the vivo game SDK, which no registry here serves: a sign-in service is not rebuilt.
 * Only the members that com.orange.vivo.OrangeChannel calls.
 */
package com.vivo.unionsdk.open;

public interface VivoExitCallback {
    void onExitCancel();

    void onExitConfirm();
}
