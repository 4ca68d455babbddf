/*
 * Renders HTML list items as plain-text markers: a bullet for items of "ul" and a running number
 * for items of "ol", each on a new tab-indented line. State carries across calls: listType
 * remembers the last list tag seen, needsBullet toggles on each "li" call, and itemNumber counts
 * items.
 */
package com.lansano.otpublishers.headless.cmp.ui.helper;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

public final class ListTagHandler implements Html.TagHandler {
    public String listType;
    public boolean needsBullet;
    public int itemNumber;

    public ListTagHandler() {
        this.needsBullet = true;
        this.itemNumber = 1;
    }

    @Override
    public final void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        String type = listType;
        if ("ul".equals(tag)) {
            type = "UL";
        } else if ("ol".equals(tag)) {
            type = "OL";
            if (opening) {
                // Numbering restarts at each opening "ol"; "ul" leaves the counter alone.
                itemNumber = 1;
            }
        }
        // Called for both the opening and the closing "li" tag; only every other call adds a marker.
        if ("li".equals(tag)) {
            if ("UL".equals(type)) {
                if (needsBullet) {
                    output.append("\n\t•");
                    needsBullet = false;
                } else {
                    needsBullet = true;
                }
            } else if (needsBullet) {
                output.append("\n\t").append(String.valueOf(itemNumber)).append(". ");
                needsBullet = false;
                itemNumber += 1;
            } else {
                needsBullet = true;
            }
        }
        listType = type;
    }
}
