/*
 * Adds list items to HTML shown in text views: each <li> starts a new line with a bullet, which
 * Html.fromHtml leaves out on older systems.
 */
package fm.player.ui.utils;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

public class MyTagHandler implements Html.TagHandler {

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if ("li".equalsIgnoreCase(tag)) {
            if (opening) {
                if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
                    output.append('\n');
                }
                output.append("\u2022 ");
            } else {
                output.append('\n');
            }
        } else if (("ul".equalsIgnoreCase(tag) || "ol".equalsIgnoreCase(tag)) && !opening) {
            output.append('\n');
        }
    }
}
