/*
 * Renders one slide of the dragon intro variant, chosen by a step number stored in the fragment
 * arguments. Each factory fills the same two arguments and differs only in the step it stores.
 * onCreateView maps the step to one of four layouts and can apply a negative bottom margin to the
 * image container.
 */
package fm.player.intro;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import fm.player.R;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.Alog;

public class StepDragon extends Fragment {
    /**
     * Argument keys read back in onCreateView. Instances must come from a factory, because
     * onCreateView calls getArguments without a null check.
     */
    static final String ARG_STEP = "ARG_STEP";
    static final String ARG_SMALLER_BOTTOM_MARGIN = "ARG_SMALLER_BOTTOM_MARGIN";

    public static StepDragon newInstance1(boolean smallerBottomMargin) {
        StepDragon f = new StepDragon();

        Bundle args = new Bundle();
        args.putInt(ARG_STEP, 1);
        args.putBoolean(ARG_SMALLER_BOTTOM_MARGIN, smallerBottomMargin);
        f.setArguments(args);
        return f;
    }
    public static StepDragon newInstance2(boolean smallerBottomMargin) {
        StepDragon f = new StepDragon();

        Bundle args = new Bundle();
        args.putInt(ARG_STEP, 2);
        args.putBoolean(ARG_SMALLER_BOTTOM_MARGIN, smallerBottomMargin);
        f.setArguments(args);
        return f;
    }
    public static StepDragon newInstance3(boolean smallerBottomMargin) {
        StepDragon f = new StepDragon();

        Bundle args = new Bundle();
        args.putInt(ARG_STEP, 3);
        args.putBoolean(ARG_SMALLER_BOTTOM_MARGIN, smallerBottomMargin);
        f.setArguments(args);
        return f;
    }

    public static StepDragon newInstance4(boolean smallerBottomMargin) {
        StepDragon f = new StepDragon();

        Bundle args = new Bundle();
        args.putInt(ARG_STEP, 4);
        args.putBoolean(ARG_SMALLER_BOTTOM_MARGIN, smallerBottomMargin);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = R.layout.intro_dragon_1;

        // Steps other than 2, 3 and 4, including a missing value, fall back to intro_dragon_1; for
        // example, step 7 inflates the first layout.
        int step = this.getArguments().getInt(ARG_STEP, 1);
        switch (step) {
            case 2:
                layoutId = R.layout.intro_dragon_2;
                break;
            case 3:
                layoutId = R.layout.intro_dragon_3;
                break;
            case 4:
                layoutId = R.layout.intro_dragon_4;
                break;
        }

        View v = inflater.inflate(layoutId, container, false);

        // When requested, image_container's bottom margin becomes -50 dp, converted to pixels. The
        // container must be a FrameLayout inside a RelativeLayout, or the casts fail.
        if (this.getArguments().getBoolean(ARG_SMALLER_BOTTOM_MARGIN, false)) {
            FrameLayout imageContainer = (FrameLayout) v.findViewById(R.id.image_container);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageContainer.getLayoutParams();
            params.bottomMargin = UiUtils.dpToPx(getContext(), -50);
            imageContainer.setLayoutParams(params);
        }

        Alog.logUsedMemorySize();

        return v;
    }
}
