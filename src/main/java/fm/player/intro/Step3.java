/*
 * Inflates the third classic intro slide from its layout, with no listeners or animations, and
 * logs used memory.
 */
package fm.player.intro;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fm.player.R;
import fm.player.utils.Alog;

public class Step3 extends Fragment {

    private int mWidth;

    /**
     * Attaches an empty argument bundle, the same way the other step factories do.
     */
    public static Step3 newInstance() {
        Step3 f = new Step3();

        Bundle args = new Bundle();
        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.intro_2_step_3, container, false);

        Alog.logUsedMemorySize();

        return v;
    }
}
