package com.facebook.ads;

/**
 * Stand-in for the Facebook ads SDK: an ad that the listeners report on.
 */
public interface Ad {
}
