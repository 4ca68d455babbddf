/*
 * Builds the first classic intro slide, in which six images circle endlessly around their own
 * starting positions using CirclePathAnimation.
 */
package fm.player.intro;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import fm.player.R;
import fm.player.ui.utils.UiUtils;

public class Step1 extends Fragment {
    public static Step1 newInstance() {
        Step1 f = new Step1();

        Bundle args = new Bundle();
        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.intro_2_step_1, container, false);

        // Each orbit has a 110 dp radius, converted to pixels, and takes 18 seconds per full lap.
        float radius = UiUtils.dpToPx(getContext(), 110);
        int duration = 18000;

        // The layout must define image1 through image6, and each view found gets its own animation
        // instance.
        for (int i = 0; i < 6; i++) {

            ImageView view = null;

            switch (i) {
                case 0:
                    view = (ImageView) v.findViewById(R.id.image1);
                    break;
                case 1:
                    view = (ImageView) v.findViewById(R.id.image2);
                    break;
                case 2:
                    view = (ImageView) v.findViewById(R.id.image3);
                    break;
                case 3:
                    view = (ImageView) v.findViewById(R.id.image4);
                    break;
                case 4:
                    view = (ImageView) v.findViewById(R.id.image5);
                    break;
                case 5:
                    view = (ImageView) v.findViewById(R.id.image6);
                    break;
            }

            // Start angles step by 60 degrees (0, 60 … 300), spacing the six images evenly around
            // the circle; for example, i = 2 starts at 120 degrees.
            CirclePathAnimation circle = new CirclePathAnimation(view, radius, i * 60);

            // A linear interpolator keeps the angular speed constant, the fill flags hold the
            // offset before the start and after the end, and INFINITE repeat keeps the loop
            // running while the view is shown.
            circle.setInterpolator(new LinearInterpolator());
            circle.setDuration(duration);
            circle.setFillEnabled(true);
            circle.setFillAfter(true);
            circle.setFillBefore(true);
            circle.setRepeatCount(Animation.INFINITE);

            view.startAnimation(circle);
        }

        return v;
    }

}
