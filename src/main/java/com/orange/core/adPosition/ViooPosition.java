/*
 * Holds one ad position entry: a type parsed from a string prefix, plus a name, a description and
 * a used flag.
 */
package com.orange.core.adPosition;

import com.orange.core.ViooAdType;

public class ViooPosition {
    public ViooAdType type;
    public String name;
    public String desc;
    public boolean isUsed = false;
    public ViooPosition(String strType,String strName,String strDesc,boolean isUsed) {
        // The match ignores case. Any string not starting with BANNER, REWARD or SPLASH, such as
        // "native", falls back to INTERSTITIAL.
        strType = strType.toUpperCase();
        type = ViooAdType.INTERSTITIAL;
        if (strType.startsWith("BANNER")) {
            type = ViooAdType.BANNER;
        }
        if (strType.startsWith("REWARD")) {
            type = ViooAdType.REWARD;
        }
        if (strType.startsWith("SPLASH")) {
            type = ViooAdType.SPLASH;
        }
        this.name = strName;
        this.desc = strDesc;
        this.isUsed = isUsed;
    }
}
