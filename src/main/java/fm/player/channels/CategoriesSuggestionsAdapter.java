/*
 * Shows category suggestions as tappable pill views, capped at the initial suggestion count.
 * Tapping a pill writes the suggestion's full title into the category name field set through
 * setCategoryName, moves the cursor to the end, and then notifies the optional listener.
 */
package fm.player.channels;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import com.wefika.flowlayout.FlowLayout;

import fm.player.R;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.themes.views.TextViewBodyText2;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.UiUtils;

import java.util.List;

public class CategoriesSuggestionsAdapter extends ArrayAdapter<CategoriesSuggestions.Suggestion> {

    public interface Listener {
        void onSuggestionClicked(CategoriesSuggestions.Suggestion suggestion);
    }

    private AppCompatEditText mCategoryName;
    private boolean mUseShortTitle;
    private Listener mListener;
    private CategoriesSuggestions mSuggestions;

    public CategoriesSuggestionsAdapter(@NonNull Context context, List<CategoriesSuggestions.Suggestion> suggestions, boolean useShortTitle) {
        // The layout resource id is -1 because getView builds every view in code and never
        // inflates one.
        super(context, -1, suggestions);
        mUseShortTitle = useShortTitle;
    }

    @Override
    public int getCount() {
        // A longer backing list is still shown as at most 7 pills.
        return Math.min(super.getCount(), CategoriesSuggestions.INITIAL_SUGGESTIONS_COUNT);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final CategoriesSuggestions.Suggestion suggestion = getItem(position);

        int pillDp = 4;
        int pillPaddingPx = UiUtils.dpToPx(getContext(), pillDp);

        FrameLayout pillLayout = new FrameLayout(getContext());
        TextViewBodyText2 pill = new TextViewBodyText2(getContext());
        pillLayout.addView(pill);
        pill.setText(mUseShortTitle ? suggestion.shortTitle() : suggestion.title);
        pill.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        pill.setGravity(Gravity.CENTER);
        // Horizontal padding is twice the vertical padding: with 4dp, that is 8dp at start and end
        // and 4dp at top and bottom.
        pill.setPaddingRelative(pillPaddingPx + pillPaddingPx, pillPaddingPx, pillPaddingPx + pillPaddingPx, pillPaddingPx);

        final Drawable pillBackgroundDrawable = ImageUtils.getColoredDrawable(getContext(), R.drawable.pill_stroke, ActiveTheme.getBodyText2Color(getContext()));

        pillLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setCategoryName must be called before any pill is tapped. The full title is
                // written even when the pill shows the short title.
                mCategoryName.setText(suggestion.title);
                mCategoryName.setSelection(mCategoryName.getText().length());
                if (mListener != null) {
                    mListener.onSuggestionClicked(suggestion);
                }
            }
        });
        pillLayout.setBackground(pillBackgroundDrawable);

        FlowLayout.LayoutParams pillParams = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pillParams.setMargins(0, pillPaddingPx, 2 * pillPaddingPx, pillPaddingPx);

        return pillLayout;
    }

    public void setCategoryName(AppCompatEditText categoryName) {
        mCategoryName = categoryName;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void setSuggestions(CategoriesSuggestions suggestions) {
        mSuggestions = suggestions;
    }
}
