/*
 * Turns a gift list JSON document into GiftEntity objects for one channel. It resolves relative
 * image paths against a base and stamps every gift with the given version.
 */
package com.prisario.appwall.util;

import android.util.Log;

import com.prisario.appwall.GiftEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a gift list file: an object holding one array of gifts per channel, e.g. {@code
 * {"gallery": [{"package": "a.b", "name": "B", "title": "Bee", "description": "...", "icon":
 * "icons/b.png", "poster": "posters/b.jpg", "priority": 5}]}}. Image paths without a scheme are
 * relative to the image base URL; a gift's index is its place in the array.
 */
public final class GiftListParser {

    /**
     * Never null: the gifts read before any error.
     */
    public static List<GiftEntity> parse(String json, String imageBase, String channel, String version) {
        List<GiftEntity> gifts = new ArrayList<GiftEntity>();
        try {
            // A missing channel or malformed JSON throws here, which yields an empty list.
            JSONArray array = new JSONObject(json).getJSONArray(channel);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // Only package is required, and a gift without it stops parsing there. Other text
                // fields fall back to optString's default, priority to 0, and icon and poster to
                // null.
                gifts.add(new GiftEntity(item.getString("package"), item.optString("name"), item.optString("title"),
                        item.optString("description"), toUrl(imageBase, item.optString("icon", null)),
                        toUrl(imageBase, item.optString("poster", null)), item.optInt("priority"), i, version));
            }
        } catch (JSONException e) {
            if (AppWallLog.enabled) {
                Log.e("GiftListParser", "bad gift list", e);
            }
        }
        return gifts;
    }

    private static String toUrl(String base, String path) {
        // Plain concatenation: base img/ with path icons/b.png gives img/icons/b.png, so the base
        // needs its trailing slash. A null path stays null.
        return path == null || path.contains("://") ? path : base + path;
    }
}
