package com.facebook.ads;

/**
 * Stand-in for the Facebook ads SDK (not served with these member names): an ad that the
 * listeners report on.
 */
public interface Ad {
}
