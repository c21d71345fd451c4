/*
 * Callback that receives the fetched config text, or an empty string when the fetch failed.
 */
package com.orange.core.net;

public interface ViooNetworkListener {
    void stringResult(String s);
}
