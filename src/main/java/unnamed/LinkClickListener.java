/* Opens one of the discount offer screen's links (terms: kind 0, privacy: kind 1) in a browser. */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

public final class LinkClickListener implements View.OnClickListener {
    private final Fragment screen;
    private final String url;
    public final int kind;

    public LinkClickListener(Fragment screen, String url, int kind) {
        this.screen = screen;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (url == null) {
            return;
        }
        screen.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
