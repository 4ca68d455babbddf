/*
 * A debug screen, opened from the experimental settings, that holds nothing but the player: being
 * one of the top-level screens for BaseActivity, it gets the mini and full player set up in its
 * player_fragment container, so the player can be tried alone.
 */
package fm.player.ui.settings.experimental;

import android.os.Bundle;

import fm.player.R;
import fm.player.databinding.ActivityTestBinding;
import fm.player.ui.BaseActivity;

public class TestActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        ActivityTestBinding.bind(getContentRoot());
    }
}
