package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ads SDK's internal builder of zzwt$zzv.
 */
public final class zzwt$zzv$zza extends zzdob$zza {

    zzwt$zzv$zza() {
    }
}
