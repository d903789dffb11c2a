/*
 * HTML helpers built on jsoup: one scales every image, the other strips the markup.
 */
package com.obnelia.cultural.services.util;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HtmlUtils {

    public static String resizeImages(String html){
        Document doc = Jsoup.parse(html);
        Elements elements = doc.getElementsByTag("img");
        for(Element element:elements){
            // Overwrites any existing width and height on every img tag.
            element.attr("width", "80%").attr("height", "auto");
        }
        // Returns the whole document jsoup built, including the html, head and body wrappers it
        // adds around a fragment.
        return doc.toString();
    }

    public static String extractText(String html){
        Document doc = Jsoup.parse(html);
       return doc.text();
    }
}
