/*
 * Builder contract for a media item: set its uri, extras and flags, then build a ResultWrapper.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

public interface MediaItemBuilder {

    void setUri(Uri uri);

    ResultWrapper build();

    void setExtras(Bundle bundle);

    void setFlags(int flags);
}
