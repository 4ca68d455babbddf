/*
 * Shows one chapter row: an order number, a title line with the start time and a speaker icon, and
 * an actions area with play and share buttons that can be shown or hidden. The constructor
 * inflates the layout into this view and applies one color to the texts and icons. setChapter
 * stores the chapter and renders the title, and setIsActive renders it again only when the active
 * state changes. Expanding a row only changes the visibility of its actions area.
 */
package fm.player.ui.chapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fm.player.R;
import fm.player.data.io.models.Chapter;
import fm.player.databinding.ViewChapterItemBinding;
import fm.player.ui.themes.views.ImageViewTintBodyText1Color;
import fm.player.ui.utils.CenteredImageSpan;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.DateTimeUtils;
import fm.player.utils.StringUtils;

import unnamed.LogUtils;

public class ChapterItem extends LinearLayout {
    TextView mOrder;
    TextView mTitle;

    View mTitleContainer;
    View mActionsContainer;

    View mPlayButton;
    ImageViewTintBodyText1Color mPlayButtonIcon;

    View mShareButton;
    ImageViewTintBodyText1Color mShareButtonIcon;

    private int mTextColor;
    private boolean mIsActive;

    private Chapter mChapter;

    public ChapterItem(Context context, int color) {
        super(context);

        // The binding is inflated with attach set to true, so the row's views become children of
        // this layout. bindViews must run before the tint calls below use the fields.
        ViewChapterItemBinding binding = ViewChapterItemBinding.inflate(LayoutInflater.from(context), this, true);
        bindViews(binding);

        // The color is kept for later title renders, where it colors the speaker icon of the
        // active chapter.
        this.mTextColor = color;
        this.mOrder.setTextColor(color);
        this.mTitle.setTextColor(color);
        this.mPlayButtonIcon.tint(color);
        this.mShareButtonIcon.tint(color);
    }

    private void bindViews(ViewChapterItemBinding binding) {
        //title and expand view
        mTitleContainer = binding.titleContainer;
        mOrder = binding.order;
        mTitle = binding.title;

        // actions
        mActionsContainer = binding.actionsContainer;

        // play button
        mPlayButton = binding.playButton;
        mPlayButtonIcon = binding.playButtonIcon;

        // share button
        mShareButton = binding.shareButton;
        mShareButtonIcon = binding.shareButtonIcon;
    }

    private void setTitleText() {
        // With no chapter set, the title text is left as it is.
        if (mChapter == null) return;

        String text = "";

        if (!TextUtils.isEmpty(mChapter.title)) {
            text += mChapter.title;
        }

        // The start is rounded to the nearest whole second, so 75.4 becomes 75 and 75.5 becomes
        // 76.
        int startSeconds = Math.round(mChapter.start);

        // The non-breaking space is added only when a title exists, so an untitled chapter shows
        // just the time in parentheses.
        text = LogUtils.builder(!TextUtils.isEmpty(text) ? text + "\u00A0" : text, "(")
                .append(DateTimeUtils.secondsToHms(startSeconds))
                .append(")")
                .toString();

        // Inactive chapters pass color 0 instead of the text color when the speaker icon is drawn.
        int speakerColor = mIsActive ? mTextColor : 0;
        int size = UiUtils.dpToPx(getContext(), 14);

        // The non-breaking spaces keep the icon on the same line as the time. The two tokens mark
        // where the image span is placed.
        text += "\u00A0\u00A0\u00A0[token-icon]icon[token-icon]";
        Drawable drawable = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_active_chapter_speaker, speakerColor);
        Bitmap bitmap = ImageUtils.drawableToBitmap(drawable);
        // The icon bitmap is scaled to a 14dp square with filtering off before it goes into the
        // span.
        mTitle.setText(StringUtils.setSpanBetweenTokens(text, "[token-icon]", new CenteredImageSpan(getContext(),  Bitmap.createScaledBitmap(bitmap, size, size, false), DynamicDrawableSpan.ALIGN_BOTTOM)));
    }

    public Chapter getChapter() {
        return mChapter;
    }

    public void setChapter(int order, Chapter chapter) {
        this.mChapter = chapter;
        // For example, an order of 3 is shown as "3. ".
        mOrder.setText(order + ". ");
        setTitleText();
    }

    public void titleClicked() {
        // Any state other than VISIBLE, including INVISIBLE, becomes VISIBLE.
        if (mActionsContainer.getVisibility() == VISIBLE) {
            mActionsContainer.setVisibility(GONE);
        } else {
            mActionsContainer.setVisibility(VISIBLE);
        }
    }

    public void setChapterExpanded(boolean expanded) {
        if (expanded) {
            if (mActionsContainer.getVisibility() != VISIBLE) {
                mActionsContainer.setVisibility(VISIBLE);
            }
        } else {
            if (mActionsContainer.getVisibility() != GONE) {
                mActionsContainer.setVisibility(GONE);
            }
        }
    }

    public void setIsActive(boolean isActive) {
        // Skips the bitmap work when the state is unchanged. A row starts inactive, so
        // setIsActive(false) right after setChapter does nothing.
        if (mIsActive == isActive) return;
        mIsActive = isActive;
        setTitleText();
    }
}
