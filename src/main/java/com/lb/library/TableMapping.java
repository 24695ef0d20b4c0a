package com.lb.library;

import android.content.ContentValues;

/**
 * 支持sql映射的bean
 */
public interface TableMapping {

    /**
     * 将缓存key变成where条件
     *
     * @param key 缓存key
     * @return where条件
     */
    String[] toArgs(Object key);

    /**
     * 将缓存数据变为ContentValues
     *
     * @param value 缓存数据
     */
    void bindValues(ContentValues cv, Object value);

    /**
     * 表名
     */
    String getTableName();

    /**
     * 主键字段
     */
    String getIdColumn();
}
