package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ads SDK's internal switch table: method id minus one to the case zzwt$zzv
 * runs. The one method named (zzhho, id 1) is case 2, a new builder.
 */
final class zzwu {
    static final int[] zzdi = {2};
}
