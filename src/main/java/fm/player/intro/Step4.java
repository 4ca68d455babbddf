/*
 * Shows an intro slide whose get-started button ends the tour.
 */
package fm.player.intro;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fm.player.R;
import fm.player.analytics.FA;
import fm.player.ui.MainActivity;
import fm.player.utils.Alog;
import fm.player.utils.PrefUtils;

public class Step4 extends Fragment {
    public static Step4 newInstance() {
        Step4 f = new Step4();

        Bundle args = new Bundle();
        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.intro_2_step_4, container, false);

        Alog.logUsedMemorySize();

        // The click records the analytics event, marks the intro passed, opens MainActivity, and
        // then finishes the hosting activity so back does not return to the tour. It uses
        // getContext and getActivity, so the fragment must still be attached when clicked.
        v.findViewById(R.id.intro_get_started_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FA.introTourGetStarted(getContext());
                PrefUtils.setPassedAppintro(getContext());

                Intent i = new Intent(getActivity(), MainActivity.class);
                startActivity(i);

                getActivity().finish();
            }
        });

        return v;
    }
}
