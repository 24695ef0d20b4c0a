package com.google.android.gms.internal.ads;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the ads SDK's internal message base class, with just what zzwt$zzv calls: messages
 * register their default instance and answer numbered method calls.
 */
public abstract class zzdob {

    private static final Map<Class<?>, zzdob> defaults = new ConcurrentHashMap<Class<?>, zzdob>();

    protected static void zza(Class<?> type, zzdob defaultInstance) {
        defaults.put(type, defaultInstance);
    }

    /**
     * Holds what a message's info call hands over: the default instance, its info and objects.
     */
    protected static Object zza(zzdob defaultInstance, String info, Object[] objects) {
        return new Object[] {defaultInstance, info, objects};
    }

    protected abstract Object zza(int methodId, Object p1, Object p2);

    protected final Object zza(zzdob$zze method, Object p1, Object p2) {
        return zza(method.ordinal() + 1, p1, p2);
    }
}
