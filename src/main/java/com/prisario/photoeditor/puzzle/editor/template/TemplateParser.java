/*
 * Reads a table template from an XML asset with a pull parser: a table element supplies rowCount
 * and columnCount, and each image element after it adds one cell with row, column, rowSpan and
 * columnSpan. Any I/O or parse error is logged and yields null, which TemplatePager treats as no
 * new table.
 */
package com.prisario.photoeditor.puzzle.editor.template;

import android.content.Context;
import android.util.Xml;

import com.lb.library.IOUtils;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public final class TemplateParser {
    /**
     * Returns null when the asset cannot be opened, the XML is malformed, a span or position is
     * not an integer, or no table element appears.
     */
    public static TableTemplate parseTable(Context context, String path) {
        InputStream stream = null;
        try {
            stream = context.getAssets().open(path);
            TableTemplate tableTemplate = null;
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(stream, "UTF-8");
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        int attributeCount;
                        int i;
                        String attributeName;
                        String attributeValue;
                        // A second table element would start a fresh template, dropping the cells
                        // read so far.
                        if ("table".equals(parser.getName())) {
                            tableTemplate = new TableTemplate();
                            attributeCount = parser.getAttributeCount();
                            for (i = 0; i < attributeCount; i++) {
                                attributeName = parser.getAttributeName(i);
                                attributeValue = parser.getAttributeValue(i);
                                if ("rowCount".equals(attributeName)) {
                                    tableTemplate.setRowCount(attributeValue);
                                } else if ("columnCount".equals(attributeName)) {
                                    tableTemplate.setColumnCount(attributeValue);
                                }
                            }
                        } else if ("image".equals(parser.getName())) {
                            // Attributes left out keep the LayoutParams defaults: row and column
                            // 0, spans 1.
                            TableLayout.LayoutParams cell = new TableLayout.LayoutParams();
                            attributeCount = parser.getAttributeCount();
                            for (i = 0; i < attributeCount; i++) {
                                attributeName = parser.getAttributeName(i);
                                attributeValue = parser.getAttributeValue(i);
                                if ("rowSpan".equals(attributeName)) {
                                    if (attributeValue == null) {
                                        cell.rowSpan = 1;
                                    } else {
                                        // A non-numeric value here throws and fails the whole
                                        // parse, unlike rowCount and columnCount, which
                                        // TableTemplate logs and ignores.
                                        cell.rowSpan = Integer.parseInt(attributeValue);
                                    }
                                } else if ("columnSpan".equals(attributeName)) {
                                    if (attributeValue == null) {
                                        cell.columnSpan = 1;
                                    } else {
                                        cell.columnSpan = Integer.parseInt(attributeValue);
                                    }
                                } else if ("row".equals(attributeName)) {
                                    if (attributeValue == null) {
                                        cell.row = 0;
                                    } else {
                                        cell.row = Integer.parseInt(attributeValue);
                                    }
                                } else if ("column".equals(attributeName)) {
                                    if (attributeValue == null) {
                                        cell.column = 0;
                                    } else {
                                        cell.column = Integer.parseInt(attributeValue);
                                    }
                                }
                            }
                            // Image elements before the table element have nowhere to go and are
                            // dropped.
                            if (tableTemplate != null) {
                                tableTemplate.addCell(cell);
                            }
                        }
                        break;
                    default:
                        break;
                }

                // End tags, text and every other event are skipped by advancing here.
                eventType = parser.next();
            }
            return tableTemplate;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on success and failure alike, so the asset stream is closed before the method
            // returns.
            IOUtils.closeQuietly(stream);
        }
    }
}
