/*
 * Reads free-layout templates from XML assets and builds the asset paths of the built-in
 * background icons. parseTemplates streams the asset through a pull parser and turns every image
 * start tag into a FreeTemplate through parseItem. Any error is printed and the templates read so
 * far are returned, so a missing asset gives an empty list.
 */
package com.prisario.photoeditor.puzzle.editor.free;

import android.content.Context;
import android.util.Xml;

import com.lb.library.IOUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public final class TemplateParser {

    public static List parseTemplates(Context context, String filePath) {
        List templates = new ArrayList<>();
        InputStream stream = null;
        try {
            stream = context.getAssets().open(filePath);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(stream, "UTF-8");
            for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT;
                    eventType = parser.next()) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        // The tag name alone is matched, so image tags at any nesting depth count,
                        // in document order.
                        if ("image".equals(parser.getName())) {
                            FreeTemplate template = parseItem(parser);
                            templates.add(template);
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(stream);
        }
        return templates;
    }

    /**
     * Copies the known attributes into a new FreeTemplate. Unknown attributes are ignored and
     * absent ones keep FreeTemplate's defaults. A value that is not numeric throws
     * NumberFormatException, which stops parseTemplates and leaves out this tag and all later
     * ones.
     */
    private static FreeTemplate parseItem(XmlPullParser parser) {
        FreeTemplate template = new FreeTemplate();
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            String attributeName = parser.getAttributeName(i);
            String attributeValue = parser.getAttributeValue(i);
            if ("centerX".equals(attributeName)) {
                if (attributeValue != null) {
                    template.centerX = Float.parseFloat(attributeValue);
                }
            } else if ("centerY".equals(attributeName)) {
                if (attributeValue != null) {
                    template.centerY = Float.parseFloat(attributeValue);
                }
            } else if ("width".equals(attributeName)) {
                if (attributeValue != null) {
                    template.width = Float.parseFloat(attributeValue);
                }
            } else if ("ratio".equals(attributeName)) {
                if (attributeValue != null) {
                    template.ratio = Float.parseFloat(attributeValue);
                }
            } else if ("rotate".equals(attributeName)) {
                if (attributeValue != null) {
                    // rotate is parsed as an integer, so a value such as 45.5 throws instead of
                    // being rounded.
                    template.rotate = Integer.parseInt(attributeValue);
                }
            }
        }
        return template;
    }

    public static String getFreeIconPath(int position) {
        // For example, position 0 gives puzzle/free/icon/free_0.webp, the fallback background.
        return "puzzle/free/icon/free_" + position + ".webp";
    }
}
