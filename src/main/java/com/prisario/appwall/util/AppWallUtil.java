/*
 * Fetches text over HTTP and reads the gift wall's version config from it. loadVersion calls
 * download, then walks the XML with a pull parser. It fills one GiftVersion from the giftconfig
 * element and adds one ClassifyInterval per classify element. Every failure ends in null, logged
 * only when DEBUG is set.
 */
package com.prisario.appwall.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.prisario.adv.request.ClassifyInterval;
import com.prisario.appwall.version.GiftVersion;
import com.lb.library.IOUtils;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Network and text helpers of the gift wall.
 */
public final class AppWallUtil {

    /**
     * Gates the error logs of download and loadVersion.
     */
    public static boolean DEBUG;

    /**
     * Reads the version config, e.g. {@code <giftconfig version="3" interval="86400000"
     * subInterval="3600000"><classify name="tools" interval="7200000"/></giftconfig>}. Null when
     * it cannot be fetched or read.
     */
    public static GiftVersion loadVersion(String url) {
        // Blocks on the network until a reply or a timeout, so call it off the main thread.
        String content = download(url);
        if (content == null) {
            return null;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(content));
            GiftVersion version = new GiftVersion();
            // Visits every parse event and acts on start tags only, so nesting and element order
            // do not matter. A repeated giftconfig overwrites the earlier values.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("giftconfig".equals(parser.getName())) {
                    version.setVersion(parser.getAttributeValue(null, "version"));
                    // A missing or non-numeric interval throws NumberFormatException, and the
                    // whole config becomes null rather than keeping what was read.
                    version.setInterval(Long.parseLong(parser.getAttributeValue(null, "interval")));
                    version.setSubInterval(Long.parseLong(parser.getAttributeValue(null, "subInterval")));
                } else if ("classify".equals(parser.getName())) {
                    version.addClassifyInterval(new ClassifyInterval(parser.getAttributeValue(null, "name"),
                            Long.parseLong(parser.getAttributeValue(null, "interval"))));
                }
            }
            return version;
        } catch (Exception e) {
            if (DEBUG) {
                Log.e("AppWallUtil", "bad version config: " + url, e);
            }
            return null;
        }
    }

    /**
     * The body of a 200 reply, or null.
     */
    public static String download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading each wait up to 15000 ms.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any status other than 200 returns null without reading a body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            return IOUtils.readStream(connection.getInputStream());
        } catch (IOException e) {
            if (DEBUG) {
                Log.e("AppWallUtil", "download failed: " + url, e);
            }
            return null;
        } finally {
            if (connection != null) {
                // Runs on every path, including the early null return.
                connection.disconnect();
            }
        }
    }

    public static CharSequence getDisplayText(Context context, String text, int defaultStringRes) {
        // Null or empty text falls back to the string resource.
        return TextUtils.isEmpty(text) ? context.getText(defaultStringRes) : text;
    }
}
