/*
 * Walks the stream with a pull parser and remembers the element just opened. It stores that
 * element's trimmed, non-empty text under its name.
 */
package com.obnelia.cultural.services.util;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.HashMap;

/**
 * Reads the update description (version.xml): every element holding text becomes an entry, e.g.
 * version, name, url.
 */
public class XmlParser {

    public HashMap<String, String> parse(InputStream inputStream) throws Exception {
        HashMap<String, String> result = new HashMap<>();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(inputStream, "UTF-8");
        String tag = null;
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                tag = parser.getName();
            } else if (event == XmlPullParser.TEXT && tag != null) {
                String text = parser.getText().trim();
                if (!text.isEmpty()) {
                    // A repeated element name overwrites the earlier value, so the last one in the
                    // document wins.
                    result.put(tag, text);
                }
            } else if (event == XmlPullParser.END_TAG) {
                // Cleared at every end tag, so text after a child closes, as in <a><b>1</b>x</a>,
                // is not stored under a.
                tag = null;
            }
            event = parser.next();
        }
        return result;
    }
}
