/*
 * Inflates the second classic intro slide and logs used memory.
 */
package fm.player.intro;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import fm.player.R;
import fm.player.utils.Alog;

public class Step2 extends Fragment {
    /**
     * Arguments are set to an empty bundle, so getArguments is non-null for this fragment.
     */
    public static Step2 newInstance() {
        Step2 f = new Step2();

        Bundle args = new Bundle();
        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.intro_2_step_2, container, false);

        // On layouts flagged as tablet, image1 is stretched to fill its bounds with FIT_XY,
        // ignoring its aspect ratio.
        if (this.getResources().getBoolean(R.bool.is_tablet)) {
            ((ImageView) v.findViewById(R.id.image1)).setScaleType(ImageView.ScaleType.FIT_XY);
        }

        v.findViewById(R.id.image_car_waves);

        Alog.logUsedMemorySize();

        return v;
    }
}
