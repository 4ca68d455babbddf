/*
 * Adapts the platform InputContentInfo to InputContentInfoProvider. Each getter and
 * requestPermission delegate to the wrapped instance, and getInputContentInfo hands that instance
 * back as a plain Object.
 */
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class InputContentInfoWrapper implements InputContentInfoProvider {
    public final InputContentInfo info;

    public InputContentInfoWrapper(Object inputContentInfo) {
        // The Object must be an InputContentInfo, or this cast throws ClassCastException; this
        // constructor accepts what getInputContentInfo returns.
        info = (InputContentInfo) inputContentInfo;
    }

    public InputContentInfoWrapper(Uri contentUri,
                            ClipDescription description, Uri linkUri) {
        info = new InputContentInfo(contentUri, description, linkUri);
    }

    @Override
    public Object getInputContentInfo() {
        return info;
    }

    @Override
    public Uri getContentUri() {
        return info.getContentUri();
    }

    @Override
    public ClipDescription getDescription() {
        return info.getDescription();
    }

    @Override
    public Uri getLinkUri() {
        return info.getLinkUri();
    }

    @Override
    public void requestPermission() {
        info.requestPermission();
    }
}
