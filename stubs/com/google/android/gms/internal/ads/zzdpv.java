package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ads SDK's internal message parser interface.
 */
public interface zzdpv {
}
