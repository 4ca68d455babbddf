/*
 * Shows a themed dialog that lists the host's subscription categories as single-select rows with a
 * check icon. onCreateDialog inflates the layout and binds its views. When the host is a
 * CategoryFilterActivity, it then copies that activity's categories and selected ids and builds
 * the rows. Tapping a row sets the selection to either nothing or that one id, then calls
 * applyFilter, which passes the list back to the activity and dismisses. Because the dialog works
 * on copies, removing an item while building the rows never changes the activity's own lists.
 */
package fm.player.ui.settings;

import android.app.Dialog;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.data.io.models.Channel;
import fm.player.databinding.DialogCategoryFilterBinding;
import fm.player.ui.customviews.TextViewIconFont;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.themes.views.ImageViewTintBodyText1Color;
import fm.player.ui.themes.views.TextViewBodyText1;
import fm.player.ui.themes.views.TextViewBoldBodyText1;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.UiUtils;

import java.util.ArrayList;

import unnamed.ClickDispatcher;

public class CategoryFilterDialogFragment extends DialogFragment {
    private static final String TAG = "CategoryFilterDialogFragment";

    /**
     * Set in bindViews from the binding; it is null until onCreateDialog has run.
     */
    TextViewIconFont mCloseDialog;

    /**
     * Row container that setupCategoriesView clears and refills.
     */
    LinearLayout mCategories;

    /**
     * Click handlers replace this list instead of editing it in place, so after any row tap it
     * holds no id or exactly one.
     */
    private ArrayList<String> mSelectedSubscriptionCategoriesIds = new ArrayList<>();
    /**
     * Local copy of the host's categories; setupCategoriesView removes the selected category from
     * it so that category is not listed twice.
     */
    private ArrayList<Channel> mSubscriptionCategories;

    /**
     * The selection reaches the host only when the host is a CategoryFilterActivity; the dialog is
     * dismissed in every case.
     */
    private void applyFilter() {
        if (getActivity() != null && getActivity() instanceof CategoryFilterActivity) {
            ((CategoryFilterActivity) getActivity()).applySubscriptionCategoriesFilter(mSelectedSubscriptionCategoriesIds);
        }
        dismiss();
    }

    private void bindViews(DialogCategoryFilterBinding binding) {
        mCloseDialog = binding.closeDialogButton;
        mCategories = binding.categories;

        // Close button taps go through a debouncing wrapper around a ClickDispatcher that is given
        // this fragment.
        mCloseDialog.setOnClickListener(DebouncingOnClickListener.wrap(new ClickDispatcher(
                this, 3)));
    }

    /**
     * Builds one row in code: a 20dp check icon, then the title 4dp to its right, at least 40dp
     * tall. Unselected rows make the icon INVISIBLE rather than GONE, so it still takes up its
     * 20dp and all titles line up. Selected rows also use the bold text view.
     */
    private LinearLayout getListItem(String text, boolean selected) {
        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        container.setMinimumHeight(UiUtils.dpToPx(getContext(), 40));

        ImageViewTintBodyText1Color icon = new ImageViewTintBodyText1Color(getContext());
        int dim = UiUtils.dpToPx(getContext(), 20);
        LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(dim, dim);
        iconLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        icon.setLayoutParams(iconLayoutParams);
        icon.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        icon.setImageResource(R.drawable.ic_check_anim);
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        icon.tint(ActiveTheme.getBodyText1Color(getContext()));

        container.addView(icon);

        AppCompatTextView titleTextview;
        if (selected) {
            titleTextview = new TextViewBoldBodyText1(getContext());
        } else {
            titleTextview = new TextViewBodyText1(getContext());
        }
        LinearLayout.LayoutParams titleTextViewLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleTextViewLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        titleTextViewLayoutParams.leftMargin = UiUtils.dpToPx(getContext(), 4);
        titleTextview.setLayoutParams(titleTextViewLayoutParams);
        // The size is given in pixels because getDimension already returns the dimen resource
        // converted to px.
        titleTextview.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_regular));
        titleTextview.setText(text);

        container.addView(titleTextview);

        return container;
    }

    /**
     * Static entry point that forwards a close-button click to the given instance, which only
     * dismisses the dialog.
     */
    public static void onCloseDialogClick(CategoryFilterDialogFragment instance, View view) {
        instance.closeDialogFromButton(view);
    }

    private void closeDialogFromButton(View view) {
        closeDialog();
    }

    public static CategoryFilterDialogFragment newInstance() {
        CategoryFilterDialogFragment fragment = new CategoryFilterDialogFragment();
        return fragment;
    }

    /**
     * Rebuilds every row from scratch, in this order: the clear item first, checked when nothing
     * is selected, then the selected category, then the remaining categories in list order.
     */
    private void setupCategoriesView() {
        mCategories.removeAllViews();
        if (mSubscriptionCategories == null || mSubscriptionCategories.isEmpty()) {
            dismiss();
            return;
        }

        // The clear item empties the selection and applies it, so the host receives an empty list.
        View list = getListItem(getResources().getString(R.string.settings_clear_categories_filter), mSelectedSubscriptionCategoriesIds.isEmpty());
        list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectedSubscriptionCategoriesIds = new ArrayList<>();
                applyFilter();
            }
        });
        mCategories.addView(list);

        // the selected category is listed first, right after the clear item
        if (!mSelectedSubscriptionCategoriesIds.isEmpty()) {
            // Only the first match is moved up. The break right after the removal also ends the
            // for-each loop before it could see the changed list and throw
            // ConcurrentModificationException.
            for (final Channel channel:mSubscriptionCategories) {
                if (mSelectedSubscriptionCategoriesIds.contains(channel.id)) {
                    View listItem = getListItem(channel.title(), true);
                    listItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Tapping the selected row clears the selection; tapping any other row
                            // makes it the only selection. For example, with [a] selected, tapping
                            // a gives [] and tapping b gives [b].
                            if (mSelectedSubscriptionCategoriesIds.contains(channel.id)) {
                                mSelectedSubscriptionCategoriesIds = new ArrayList<>();
                            } else {
                                mSelectedSubscriptionCategoriesIds = new ArrayList<>();
                                mSelectedSubscriptionCategoriesIds.add(channel.id);
                            }
                            applyFilter();
                        }
                    });
                    mCategories.addView(listItem);

                    // Taken out of the local copy so the loop below does not list it again.
                    mSubscriptionCategories.remove(channel);
                    break;
                }
            }
        }

        for (final Channel channel:mSubscriptionCategories) {
            // Selection is checked again here, so when the host passed several ids, the ones not
            // moved to the top still show as checked in their usual place.
            View listItem = getListItem(channel.title(), mSelectedSubscriptionCategoriesIds.contains(channel.id));
            listItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mSelectedSubscriptionCategoriesIds.contains(channel.id)) {
                        mSelectedSubscriptionCategoriesIds = new ArrayList<>();
                    } else {
                        mSelectedSubscriptionCategoriesIds = new ArrayList<>();
                        mSelectedSubscriptionCategoriesIds.add(channel.id);
                    }
                    applyFilter();
                }
            });
            mCategories.addView(listItem);
        }
    }

    public void closeDialog() {
        dismiss();
    }

    /**
     * bindViews must run before mCloseDialog is colored and before setupCategoriesView fills
     * mCategories, because both fields are assigned there. Rows are built only when the host is a
     * CategoryFilterActivity; otherwise the list stays empty.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder alertDialogBuilder = new MaterialDialog.Builder(getContext());
        alertDialogBuilder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        alertDialogBuilder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        alertDialogBuilder.contentColor(ActiveTheme.getBodyText1Color(getContext()));
        alertDialogBuilder.positiveColor(ActiveTheme.getAccentColor(getContext()));
        alertDialogBuilder.negativeColor(ActiveTheme.getAccentColor(getContext()));
        alertDialogBuilder.neutralColor(ActiveTheme.getAccentColor(getContext()));

        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_category_filter, null);
        alertDialogBuilder.customView(headerView, false);

        final DialogCategoryFilterBinding binding = DialogCategoryFilterBinding.bind(headerView);
        bindViews(binding);

        // The positive button applies the current selection unchanged; the negative button only
        // dismisses and never calls the host.
        alertDialogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(final MaterialDialog dialog, DialogAction action) {
                applyFilter();
            }
        });

        alertDialogBuilder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(final MaterialDialog dialog, DialogAction action) {
                CategoryFilterDialogFragment.this.dismiss();
            }
        });

        mCloseDialog.setTextColor(ActiveTheme.getBodyText1Color(getContext()));
        if (getActivity() != null && getActivity() instanceof CategoryFilterActivity) {
            // Both lists are copied, so removals and replacements made while the dialog is open
            // stay local until applyFilter hands the selection back.
            mSubscriptionCategories = new ArrayList<>(((CategoryFilterActivity) getActivity()).getSubscriptionCategories());
            mSelectedSubscriptionCategoriesIds = new ArrayList<>( ((CategoryFilterActivity) getActivity()).getSelectedSubscriptionCategoriesIds());
            setupCategoriesView();
        }

        MaterialDialog dialog = alertDialogBuilder.build();

        return dialog;
    }
}
