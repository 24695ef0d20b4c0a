package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ads SDK's internal message method names; zzhho asks for a new builder.
 */
public enum zzdob$zze {
    zzhho
}
