/*
 * A time entry field. The user types digits into an EditText whose text is invisible, and a
 * TextView shows those digits as HH:MM:SS. A TextWatcher reformats the display on every change and
 * then passes the change on to an optional listener. The children are bound in onFinishInflate, so
 * the view must come from XML with its children before any other method is used.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fm.player.databinding.ViewInputTimeBinding;
import fm.player.utils.DateTimeUtils;
import fm.player.utils.DeviceAndNetworkUtils;

public class InputTimeView extends RelativeLayout {

    EditText mInput;

    TextView mValue;

    private IOnTextChanged mOnTextChanged;

    public InputTimeView(Context context) {
        super(context);
    }

    public InputTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public InputTimeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void bindViews(ViewInputTimeBinding binding) {
        mInput = binding.input;
        mValue = binding.value;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        ViewInputTimeBinding binding = ViewInputTimeBinding.bind(this);
        bindViews(binding);

        init();
    }

    private void init() {
        mInput.setTextColor(Color.TRANSPARENT);
        // The caret is hidden and moved back to the end by updateSelection on every click and
        // edit. Typed digits therefore always append and push the earlier digits to the left.
        mInput.setCursorVisible(false);
        mInput.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                updateSelection();
            }
        });
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    mValue.setText("");
                } else {

                    String text = s.toString();

                    // Add some 0's before number
                    while (text.length() < 6) {
                        text = "0"+text;
                    }

                    // Create text with format 00:11:22
                    String hours = text.substring(0,2);
                    String minutes = text.substring(2,4);
                    String seconds = text.substring(4,6);
                    String value = new StringBuilder(hours).append(":").append(minutes).append(":").append(seconds).toString();

                    mValue.setText(value);
                }

                updateSelection();

                // The listener runs after mValue has been updated, so it can call getSeconds and
                // get the new value.
                if (mOnTextChanged != null) {
                    mOnTextChanged.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void updateSelection() {
        mInput.setSelection(mInput.getText().length());
    }

    public void setTextSeconds(Integer seconds) {
        String hms = DateTimeUtils.secondsToHms(seconds);
        mValue.setText(hms);
        // Setting the input with the colons removed fires the watcher. The watcher rebuilds mValue
        // from these digits and calls the listener, just as a typed edit would.
        mInput.setText(hms.replaceAll(":", ""));
        updateSelection();
    }

    public void setOnTextChangedListener(IOnTextChanged onTextChanged) {
        mOnTextChanged = onTextChanged;
    }

    public EditText getInputView() {
        return mInput;
    }

    public TextView getValueView() {
        return mValue;
    }

    public void showKeyboard() {
        mInput.requestFocus();
        DeviceAndNetworkUtils.showKeyboard(getContext(), mInput);

    }

    public void setErrorText(String errorText) {
        mInput.setError(errorText);
    }

    public void setEditTextColorFilter(int color) {
        Drawable d = mInput.getBackground();
        // mutate gives this view its own drawable state, so the color filter does not spread to
        // other views that share the same background.
        d.mutate();
        d.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        mInput.setBackground(d);
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(mInput.getText());
    }

    public void clear() {
        mInput.setText("");
    }

    public Integer getSeconds() {
        // The value is parsed from the formatted TextView, not from the raw digits in the
        // EditText.
        return DateTimeUtils.hmsToSeconds(mValue.getText().toString());
    }

    public interface IOnTextChanged {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }
}
