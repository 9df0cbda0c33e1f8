// Stand-in for the ad network's SDK (see Ad): the stand-in's ads always load, so none is made.
package com.facebook.ads;

public class AdError {
}
