/*
 * A name and interval pair that ClassifyIntervalStore writes as one prefs entry, with the name as
 * the key. toString prints both fields.
 */
package com.prisario.adv.request;

/**
 * Update interval of one gift category, from the gift version config.
 */
public final class ClassifyInterval {

    private final String name;
    private final long interval;

    public ClassifyInterval(String name, long interval) {
        this.name = name;
        this.interval = interval;
    }

    public String getName() {
        return name;
    }

    public long getInterval() {
        return interval;
    }

    @Override
    public String toString() {
        return "ClassifyInterval{name='" + name + "', interval=" + interval + '}';
    }
}
