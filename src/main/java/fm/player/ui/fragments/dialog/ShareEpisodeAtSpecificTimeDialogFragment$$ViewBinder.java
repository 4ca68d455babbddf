/*
 * Binds the share-at-specific-time dialog fragment's view fields, its show-more/less click handler
 * and two label strings through ButterKnife. bind looks up each required view by id in the given
 * source, casts it to the field's type and stores it on the target. unbind sets the same nine view
 * fields back to null. bind has to run after the fragment's layout exists and before the fragment
 * reads these fields. The two strings are not cleared by unbind.
 */
package fm.player.ui.fragments.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import fm.player.R;
import fm.player.ui.customviews.InputTimeView;
import fm.player.ui.themes.views.CheckBoxTintAccentColor;
import fm.player.ui.themes.views.TextViewTintAccentColor;

public class ShareEpisodeAtSpecificTimeDialogFragment$$ViewBinder<T extends ShareEpisodeAtSpecificTimeDialogFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * Only the view references are dropped; tShowMore and tShowLess keep their values because they
     * are plain strings, not views.
     */
    @Override
    public void unbind(T target) {
        target.mStartLabel = null;
        target.mStartInput = null;
        target.mShareTimeCheckbox = null;
        target.mFakeCursor = null;
        target.mFocusHolder = null;
        target.mShareOptionsRow1 = null;
        target.mShareOptionsRow2 = null;
        target.mShowMoreLess = null;
        target.mMoreContainer = null;
    }

    /**
     * Each lookup fails with the given description text when the id is absent from the source, or
     * when the view has a different type than the field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Resources are taken from the source's context and used only for the two strings loaded
        // at the end.
        Context context = finder.getContext(source);
        Resources r = context.getResources();

        target.mStartLabel = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.start_label, "field 'mStartLabel'"), R.id.start_label, "field 'mStartLabel'"));
        target.mStartInput = ((InputTimeView) finder.castView((View) finder.findRequiredView(source, R.id.start_input, "field 'mStartInput'"), R.id.start_input, "field 'mStartInput'"));
        target.mShareTimeCheckbox = ((CheckBoxTintAccentColor) finder.castView((View) finder.findRequiredView(source, R.id.start_at_checkbox, "field 'mShareTimeCheckbox'"), R.id.start_at_checkbox, "field 'mShareTimeCheckbox'"));
        // The fake cursor is stored as a plain View, so no cast is needed.
        target.mFakeCursor = ((View) finder.findRequiredView(source, R.id.fake_cursor, "field 'mFakeCursor'"));
        target.mFocusHolder = ((EditText) finder.castView((View) finder.findRequiredView(source, R.id.focus_holder, "field 'mFocusHolder'"), R.id.focus_holder, "field 'mFocusHolder'"));
        target.mShareOptionsRow1 = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.row_1, "field 'mShareOptionsRow1'"), R.id.row_1, "field 'mShareOptionsRow1'"));
        target.mShareOptionsRow2 = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.row_2, "field 'mShareOptionsRow2'"), R.id.row_2, "field 'mShareOptionsRow2'"));
        // The show_more_less view is fetched once and serves both the field and the click
        // listener, so its description names both.
        View view = (View) finder.findRequiredView(source, R.id.show_more_less, "field 'mShowMoreLess' and method 'showMoreLess'");
        target.mShowMoreLess = ((TextViewTintAccentColor) finder.castView(view, R.id.show_more_less, "field 'mShowMoreLess'"));
        // ButterKnife's debouncing listener ignores a click that follows another too closely, so a
        // fast double tap reaches target.showMoreLess only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showMoreLess();
            }
        });
        target.mMoreContainer = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.more_container, "field 'mMoreContainer'"), R.id.more_container, "field 'mMoreContainer'"));

        // These are the two labels the show-more/less toggle switches between.
        target.tShowMore = r.getString(R.string.share_show_more_options);
        target.tShowLess = r.getString(R.string.share_show_less_options);
    }
}
