/*
 * Builds a tree with one node per authority or path-segment pattern. addURI walks or extends the
 * tree and stores the code on the last node. match walks the same tree, taking the authority first
 * and then each path segment. Nodes that end no pattern keep code -1, which match returns for them
 * just as for a path that finds no child.
 */
package fm.player.utils;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * A UriMatcher whose "#" also matches negative numbers, as the app's local channel ids are
 * ("-7" for All, "-9" for the downloads playlist). "*" matches any one segment. Children are
 * tried in the order they were added, as in android.content.UriMatcher.
 */
public class NegativeNumbersUriMatcher {

    private static final int EXACT = 0;
    private static final int NUMBER = 1;
    private static final int TEXT = 2;

    /**
     * Not final, because addURI sets it on the node that ends a pattern, after that node may have
     * been built as an inner node with -1.
     */
    private int mCode;
    private final int mWhich;
    private final String mText;
    private final List<NegativeNumbersUriMatcher> mChildren = new ArrayList<>();

    public NegativeNumbersUriMatcher(int code) {
        this(code, EXACT, null);
    }

    private NegativeNumbersUriMatcher(int code, int which, String text) {
        mCode = code;
        mWhich = which;
        mText = text;
    }

    public void addURI(String authority, String path, int code) {
        if (code < 0) {
            throw new IllegalArgumentException("code " + code + " is invalid: it must be positive");
        }
        List<String> tokens = new ArrayList<>();
        tokens.add(authority);
        if (path != null) {
            // A leading slash is dropped, so "/channels/#" and "channels/#" give the same tokens:
            // the authority, "channels", "#".
            String p = path.startsWith("/") ? path.substring(1) : path;
            if (p.length() > 0) {
                for (String token : p.split("/")) {
                    tokens.add(token);
                }
            }
        }
        NegativeNumbersUriMatcher node = this;
        for (String token : tokens) {
            NegativeNumbersUriMatcher child = null;
            for (NegativeNumbersUriMatcher c : node.mChildren) {
                // Reuses a sibling with the same pattern text, so patterns sharing a prefix share
                // nodes; adding the same path twice keeps the last code.
                if (token.equals(c.mText)) {
                    child = c;
                    break;
                }
            }
            if (child == null) {
                int which = "#".equals(token) ? NUMBER : "*".equals(token) ? TEXT : EXACT;
                child = new NegativeNumbersUriMatcher(-1, which, token);
                node.mChildren.add(child);
            }
            node = child;
        }
        node.mCode = code;
    }

    public int match(Uri uri) {
        List<String> segments = uri.getPathSegments();
        NegativeNumbersUriMatcher node = this;
        if (segments.isEmpty() && uri.getAuthority() == null) {
            return mCode;
        }
        // Starting at -1 makes the authority the first step down the tree, just as addURI put it
        // first among the tokens.
        for (int i = -1; i < segments.size(); i++) {
            String segment = i < 0 ? uri.getAuthority() : segments.get(i);
            NegativeNumbersUriMatcher next = null;
            // The first matching child is taken and never revisited, so if that branch fails
            // deeper down, a later sibling that would fit is not tried.
            for (NegativeNumbersUriMatcher child : node.mChildren) {
                if (child.matches(segment)) {
                    next = child;
                    break;
                }
            }
            if (next == null) {
                return -1;
            }
            node = next;
        }
        return node.mCode;
    }

    private boolean matches(String segment) {
        switch (mWhich) {
            case EXACT:
                return mText.equals(segment);
            case NUMBER:
                // Accepts an optional leading minus followed by digits only: "-7" and "42" match,
                // while "7-", "-" and "1.5" do not.
                if (segment == null || segment.isEmpty() || segment.equals("-")) {
                    return false;
                }
                for (int i = 0; i < segment.length(); i++) {
                    char c = segment.charAt(i);
                    if (!(c >= '0' && c <= '9') && !(i == 0 && c == '-')) {
                        return false;
                    }
                }
                return true;
            default:
                return segment != null;
        }
    }
}
