/*
 * A continue button that inflates a bar layout into itself, binds its one TextView label and sends
 * every text, color and click setter to that label. Colors are set once in init from the active
 * theme: the accent fills the label background, and ColorUtils picks the text color from that same
 * accent. The size and icon-size setters are accepted but do nothing here.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import fm.player.R;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.ColorUtils;

public class OnboardingContinueButtonBar extends OnboardingContinueButton {

    private static final String TAG = OnboardingContinueButtonBar.class.getSimpleName();

    @Bind(R.id.button_continue_label)
    TextView mButtonContinue;

    public OnboardingContinueButtonBar(Context context) {
        super(context);
        init(context);
    }

    public OnboardingContinueButtonBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OnboardingContinueButtonBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public OnboardingContinueButtonBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    @Override
    public void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the inflated layout as children of this view, so the
        // binding below can find the label inside it.
        View view = inflater.inflate(R.layout.onb_continue_btn_bar, this);
        ButterKnife.bind(this, view);

        // Both colors are read when the view is built, so a later theme change is not reflected
        // until the view is recreated.
        int accentColor = ActiveTheme.getAccentColor(getContext());
        setButtonBackgroundColor(accentColor);
        setButtonTextColor(ColorUtils.getColoredButtonTextColor(getContext(), accentColor));
    }

    @Override
    public void setText(String text) {
        // mButtonContinue is null until init has bound it, so these setters need init to have run
        // first.
        mButtonContinue.setText(text);
    }

    @Override
    public void setButtonBackgroundColor(int buttonColor) {
        mButtonContinue.setBackgroundColor(buttonColor);
    }

    @Override
    public void setButtonSize(int sizeInPx) {}

    @Override
    public void setIconSize(int sizeInPx) {}

    @Override
    public void setButtonTextColor(int ketContinueColor) {
        mButtonContinue.setTextColor(ketContinueColor);
    }

    @Override
    public void setClickListener(OnClickListener clickListener) {
        mButtonContinue.setOnClickListener(clickListener);
    }
}
