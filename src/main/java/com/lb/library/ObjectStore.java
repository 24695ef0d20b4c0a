package com.lb.library;

import java.util.HashMap;
import java.util.Map;

/**
 * 对象存取器，用于公共对象
 */
public final class ObjectStore {
    /**
     * One map shared by the whole process. A stored object stays referenced until remove hands it
     * back.
     */
    private static final Map store = new HashMap();

    /**
     * 存储
     *
     * @param key   主键
     * @param value 保存对象
     */
    public static void put(String key, Object value) {
        store.put(key, value);
    }


    /**
     * 移除对象
     *
     * @param key 对象主键
     * @return 被移除的对象
     */
    public static Object remove(String key) {
        // Returns null when nothing is stored under the key.
        return store.remove(key);
    }
}
