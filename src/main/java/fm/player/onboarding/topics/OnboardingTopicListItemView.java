/*
 * Row view for one onboarding topic. Inflation wires its child views and themed backgrounds, bind
 * copies a ChannelOnboard into them, and taps flip the selection on that same model object and
 * announce it on the EventBus. The row keeps a reference to the bound model rather than a copy, so
 * topicClicked and onSubtopicClick write isSelected and isExpanded straight into the adapter's
 * data, and a later rebind shows those values. bind must run before topicClicked, which reads
 * mChannelOnboard.
 */
package fm.player.onboarding.topics;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.databinding.OnboardingTopicsListItemBinding;
import fm.player.eventsbus.Events;
import fm.player.onboarding.ChannelOnboard;
import fm.player.ui.customviews.CheckableCircle;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.themes.views.ImageViewTintAccentColor;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.ImageUtils;

import java.util.ArrayList;

import unnamed.ContinueClickListener;
import unnamed.SeriesItemClickListener;

public class OnboardingTopicListItemView extends LinearLayout {

    ImageViewTintAccentColor mIcon;
    TextView mTitle;
    TextView mDescription;
    CheckableCircle mCheckBox;
    LinearLayout mSubtopicsContainer;

    private ChannelOnboard mChannelOnboard;

    public OnboardingTopicListItemView(Context context) {
        super(context);
    }

    public OnboardingTopicListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnboardingTopicListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation finishes, so the binding and theming happen here
        // rather than in the constructors.
        bindViews(OnboardingTopicsListItemBinding.bind(this));
        afterViews();
    }

    private void bindViews(OnboardingTopicsListItemBinding b) {
        mIcon = b.topicIcon;
        mTitle = b.topicTitle;
        mDescription = b.topicDescription;
        mCheckBox = b.topicCheckbox;
        mSubtopicsContainer = b.topicSubtopicsContainer;
        // Only the topic container takes this tap, through a debouncing wrapper; the subtopic rows
        // get their own listeners in getSubtopicView.
        b.topicContainer.setOnClickListener(DebouncingOnClickListener.wrap(new ContinueClickListener(this, 1)));
    }

    private void afterViews() {
        // setup background
        Drawable background = ImageUtils.getColoredDrawable(getContext(), R.drawable.rounded_rectangle_12dp,
            ActiveTheme.getBackgroundColor(getContext()));
        setBackground(background);

        // set gradient to icon background
        GradientDrawable gradientDrawable = new GradientDrawable(
            GradientDrawable.Orientation.TL_BR, new int[]{0, ActiveTheme.getAccentSecondaryColor(getContext())});
        gradientDrawable.setCornerRadius(getResources()
            .getDimensionPixelSize(R.dimen.onboarding_topics_list_item_icon_rounded_corners_radius));
        mIcon.setBackground(gradientDrawable);
    }

    public void bind(ChannelOnboard channelOnboard) {
        mChannelOnboard = channelOnboard;

        // icon
        int iconRes = channelOnboard.iconRes;
        // -1 marks a topic without its own icon; the app logo is shown instead.
        if (iconRes != -1) {
            mIcon.setImageResource(iconRes);
        } else {
            mIcon.setImageResource(R.drawable.ic_app_icon_logo);
        }

        // title
        mTitle.setText(channelOnboard.shortTitle());

        // subtopics
        mSubtopicsContainer.setVisibility(channelOnboard.isExpanded ? VISIBLE : GONE);

        // checkbox
        mCheckBox.setChecked(channelOnboard.isSelected, false);

        // description
        setSubtopics(channelOnboard.subChannels);
    }

    /**
     * Flips the checkbox from its current state and opens the subtopic list the first time. It
     * never collapses the list again on a deselect. The posted event carries the model and its new
     * state.
     */
    public void topicClicked() {
        boolean checked = !mCheckBox.isChecked();
        mCheckBox.setChecked(checked, true);
        if (!mChannelOnboard.isExpanded) {
            mChannelOnboard.isExpanded = true;
            mSubtopicsContainer.setVisibility(View.VISIBLE);
        }
        mChannelOnboard.isSelected = checked;
        EventBus.getDefault().post(new Events.OnboardingTopicSelection(mChannelOnboard, checked));
    }

    private void setSubtopics(ArrayList<ChannelOnboard> subtopics) {
        // Rows are cleared first because a recycled view still holds the previous topic's
        // subtopics.
        mSubtopicsContainer.removeAllViews();
        if (subtopics == null || subtopics.isEmpty()) {
            mDescription.setVisibility(GONE);
        } else {
            mDescription.setVisibility(VISIBLE);

            // description
            StringBuilder str = new StringBuilder();
            int i = 0;
            // Joins short titles with a comma and space only between items, e.g. subtopics A, B, C
            // give "A, B, C".
            for (ChannelOnboard subtopic : subtopics) {
                if (i > 0) {
                    str.append(", ");
                }
                str.append(subtopic.shortTitle());
                i++;
            }

            mDescription.setText(str.toString());

            // subtopics
            for (ChannelOnboard subtopic : subtopics) {
                mSubtopicsContainer.addView(getSubtopicView(subtopic, mSubtopicsContainer));
            }
        }
    }

    private View getSubtopicView(final ChannelOnboard topic, ViewGroup anchor) {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot false the row itself is returned for setSubtopics to add; anchor only
        // supplies layout parameters.
        View view = layoutInflater.inflate(R.layout.onboarding_topic_subtopic_item, anchor, false);

        // title
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(topic.shortTitle());

        // checkbox
        final CheckableCircle checkbox = (CheckableCircle) view.findViewById(R.id.checkbox);
        checkbox.setChecked(topic.isSelected, false);
        view.setOnClickListener(new SeriesItemClickListener(8, checkbox, topic));

        return view;
    }

    /**
     * Toggles one subtopic independently of its parent: the parent's checkbox and isSelected stay
     * as they are, and the event names the subtopic.
     */
    public static void onSubtopicClick(CheckableCircle checkbox, ChannelOnboard subtopic, View v) {
        boolean checked = !checkbox.isChecked();
        checkbox.setChecked(checked, true);
        subtopic.isSelected = checked;
        EventBus.getDefault().post(new Events.OnboardingTopicSelection(subtopic, checked));
    }

    public static void onTopicClick(OnboardingTopicListItemView topic, View v) {
        topic.topicClicked();
    }
}
