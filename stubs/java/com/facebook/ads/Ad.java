// Stand-in for the ad network's SDK, an ad service that is not rebuilt here: an ad that the
// listeners are told about.
package com.facebook.ads;

public interface Ad {
}
