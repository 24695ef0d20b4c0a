package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ads SDK's internal message marker interface.
 */
public interface zzdpm {
}
