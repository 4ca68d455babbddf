/*
 * Two static helpers that normalize multi-line text. trimIndent removes the smallest leading
 * whitespace shared by the non-blank lines. trimMargin strips leading whitespace plus a "|" from
 * each line that starts with one. Both drop a blank first and last line, join the remaining lines
 * with "\n" and size the builder to the input length.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class StringTrimmer extends ViewFinder {
    public static String trimIndent(String str) {
        // Blank lines are left out of the minimum-indent search, so an empty line can never force
        // the indent down to 0.
        List lines = TextUtils2.lines(str);
        ArrayList arrayList = new ArrayList();
        Iterator it = lines.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (!TextUtils2.isBlank((String) next)) {
                arrayList.add(next);
            }
        }
        ArrayList arrayList2 = new ArrayList(Iterables.collectionSizeOrDefault(arrayList, 10));
        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
            String str2 = (String) it2.next();
            int length = str2.length();
            // Finds the first non-whitespace character. A whitespace-only line yields -1, which is
            // then replaced by the line's length.
            int i = 0;
            while (true) {
                if (i >= length) {
                    i = -1;
                    break;
                }
                if (!InsetsControllerImpl.isWhitespace(str2.charAt(i))) {
                    break;
                }
                i++;
            }
            if (i == -1) {
                i = str2.length();
            }
            arrayList2.add(Integer.valueOf(i));
        }
        Iterator it3 = arrayList2.iterator();
        Comparable comparable;
        // With no non-blank lines the minimum is null, so the indent becomes 0 and the lines keep
        // their text.
        if (!it3.hasNext()) {
            comparable = null;
        } else {
            comparable = (Comparable) it3.next();
            while (it3.hasNext()) {
                Comparable comparable2 = (Comparable) it3.next();
                if (comparable.compareTo(comparable2) > 0) {
                    comparable = comparable2;
                }
            }
        }
        Integer minIndent = (Integer) comparable;
        int indent = minIndent != null ? minIndent.intValue() : 0;
        int length2 = str.length();
        int lastIndex = lines.size() - 1;
        ArrayList arrayList3 = new ArrayList();
        Iterator it4 = lines.iterator();
        int i2 = 0;
        while (it4.hasNext()) {
            Object next2 = it4.next();
            int i3 = i2 + 1;
            // The index goes negative only after int overflow, and that case throws.
            if (i2 < 0) {
                Delay.throwIndexOverflow();
                throw null;
            }
            // Example: "\n    a\n      b\n" splits into "", "    a", "      b", "". The minimum
            // indent is 4, the blank first and last lines are dropped, and the result is "a\n  b".
            // Blank lines in the middle are kept.
            String trimmed = (i2 == 0 || i2 == lastIndex) && TextUtils2.isBlank((String) next2) ? null : TextUtils2.drop(indent, (String) next2);
            if (trimmed != null) {
                arrayList3.add(trimmed);
            }
            i2 = i3;
        }
        StringBuilder sb = new StringBuilder(length2);
        CollectionUtils.joinTo(arrayList3, sb, "\n", null, 124);
        return sb.toString();
    }

    public static String trimMargin(String str) {
        if (TextUtils2.isBlank("|")) {
            Preconditions.throwIllegalArgumentMessage("marginPrefix must be non-blank string.");
            return null;
        }
        List lines = TextUtils2.lines(str);
        int length = str.length();
        int lastIndex = lines.size() - 1;
        ArrayList arrayList = new ArrayList();
        Iterator it = lines.iterator();
        int i = 0;
        while (it.hasNext()) {
            Object next = it.next();
            int i2 = i + 1;
            if (i < 0) {
                Delay.throwIndexOverflow();
                throw null;
            }
            String str2 = (String) next;
            String str3 = null;
            // Example: "  |a\n  b" gives "a\n  b". The first line is cut after its bar at position
            // 2, and the second line has no bar, so it stays as it was.
            if (!((i == 0 || i == lastIndex) && TextUtils2.isBlank(str2))) {
                int length2 = str2.length();
                int i3 = 0;
                while (true) {
                    if (i3 >= length2) {
                        i3 = -1;
                        break;
                    }
                    if (!InsetsControllerImpl.isWhitespace(str2.charAt(i3))) {
                        break;
                    }
                    i3++;
                }
                // A whitespace-only line gives -1 here and is kept as it is.
                if (i3 != -1) {
                    int length3 = "|".length() + i3;
                    if (StringUtils3.startsWith(str2, i3, "|", false)) {
                        String stripped = str2.substring(length3);
                        stripped.getClass();
                        str3 = stripped;
                    }
                }
                if (str3 != null) {
                    str2 = str3;
                }
            } else {
                str2 = null;
            }
            if (str2 != null) {
                arrayList.add(str2);
            }
            i = i2;
        }
        StringBuilder sb = new StringBuilder(length);
        CollectionUtils.joinTo(arrayList, sb, "\n", null, 124);
        return sb.toString();
    }
}
