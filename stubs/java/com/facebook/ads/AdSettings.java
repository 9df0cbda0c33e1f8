// Stand-in for the ad network's SDK (see Ad): it serves no test ads, so there are no test devices
// to clear.
package com.facebook.ads;

public class AdSettings {

    public static void clearTestDevices() {
    }
}
