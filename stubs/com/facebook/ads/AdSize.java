// Stand-in for Facebook Audience Network's banner sizes: no ad service is reached here.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
