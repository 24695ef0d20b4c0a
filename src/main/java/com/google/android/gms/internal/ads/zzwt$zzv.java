/*
 * Stores one boolean and one int, recording each assignment as a bit in a shared mask. A single
 * shared default instance is registered with the base class when the class loads. One dispatch
 * method then answers the base class's numbered requests with a new instance, a builder, the
 * default instance or a lazily created parser.
 */
package com.google.android.gms.internal.ads;

public final class zzwt$zzv extends zzdob implements zzdpm {
    private static volatile zzdpv zzdv;
    static final zzwt$zzv zzced = new zzwt$zzv();
    // bit flags recording which fields were set
    private int zzdj;
    private boolean zzceb;
    private int zzcec;

    public final boolean zzoo() {
        return this.zzceb;
    }

    final void zzq(boolean value) {
        // Bit 1 marks the boolean as set and bit 2 marks the int, so the mask tracks each field on
        // its own.
        this.zzdj |= 1;
        this.zzceb = value;
    }

    final void zzcl(int value) {
        this.zzdj |= 2;
        this.zzcec = value;
    }

    static {
        // The default instance is registered during class loading, before any caller can use it.
        zzdob.zza(zzwt$zzv.class, zzced);
    }

    private zzwt$zzv() {
    }

    public static zzwt$zzv$zza zzop() {
        return (zzwt$zzv$zza)
                zzced.zza(
                        zzdob$zze.zzhho, null, null);
    }

    @Override
    protected final Object zza(int methodId, Object p1, Object p2) {
        // methodId is one-based and is mapped through zzwu.zzdi, so the case labels are table
        // values, not methodId itself.
        switch (zzwu.zzdi[methodId - 1]) {
            case 1:
                return new zzwt$zzv();
            case 2:
                return new zzwt$zzv$zza();
            case 3:
                Object[] objectsArr = {"", "", ""};
                return zza(
                        zzced, "", objectsArr);
            case 4:
                return zzced;
            case 5:
                // The volatile field is read once outside the lock and again inside it, so
                // concurrent first calls still create only one parser.
                zzdpv parserInstance = zzdv;
                if (parserInstance == null) {
                    synchronized (zzwt$zzv.class) {
                        parserInstance = zzdv;
                        if (parserInstance == null) {
                            parserInstance = new zzdob$zzb(zzced);
                            zzdv = parserInstance;
                        }
                    }
                }
                return parserInstance;
            case 6:
                return Byte.valueOf((byte) 1);
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
