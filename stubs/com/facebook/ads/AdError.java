package com.facebook.ads;

/**
 * Stand-in for the Facebook ads SDK: the error a failed load reports. The stand-in never fails.
 */
public class AdError {
}
