package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ads SDK's internal message builder base class.
 */
public abstract class zzdob$zza {
}
