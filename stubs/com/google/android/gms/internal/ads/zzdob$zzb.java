package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ads SDK's internal message parser: it keeps the message's default instance.
 */
public final class zzdob$zzb implements zzdpv {

    final zzdob defaultInstance;

    public zzdob$zzb(zzdob defaultInstance) {
        this.defaultInstance = defaultInstance;
    }
}
