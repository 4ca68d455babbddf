/*
 * Hosts the floating value marker of a discrete seek bar and positions it over the thumb. The
 * constructor builds the marker, its label and its drawable from the DiscreteSeekBar style
 * attributes. onMeasure takes the full available width and the marker's height, and onLayout
 * centres the marker on thumbCenterX. Start and stop notifications go to the owner's optional
 * callback, and start also notifies the owner.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.WeakHashMap;

import org.adw.library.widgets.discreteseekbar.R$attr;
import org.adw.library.widgets.discreteseekbar.R$style;
import org.adw.library.widgets.discreteseekbar.R$styleable;
import org.adw.library.widgets.discreteseekbar.internal.Marker;

public final class SeekBarIndicatorLayout extends FrameLayout implements StartStopCallback {
    public final SeekBarOwner listener;
    public final Marker marker;
    /**
     * Horizontal centre of the thumb within this layout; a new value takes effect only on the next
     * layout pass.
     */
    public int thumbCenterX;

    public SeekBarIndicatorLayout(SeekBarOwner seekBarOwner, Context context, AttributeSet attributeSet, int defStyleAttr, String text, int size, int offset) {
        super(context);
        this.listener = seekBarOwner;
        Marker marker = new Marker(context, attributeSet, defStyleAttr);
        marker.setVisibility(0);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, R$styleable.DiscreteSeekBar, R$attr.discreteSeekBarStyle, R$style.Widget_DiscreteSeekBar);
        // Four density-independent pixels are truncated to whole pixels first, then doubled. At
        // density 2.0 this gives 8 * 2 = 16 px; at 1.5 it gives 6 * 2 = 12 px. The result pads the
        // label's sides and every side of the marker.
        int padding = ((int) (4 * displayMetrics.density)) * 2;
        int resourceId = attributes.getResourceId(R$styleable.DiscreteSeekBar_dsb_indicatorTextAppearance, R$style.Widget_DiscreteIndicatorTextAppearance);
        TextView textView = new TextView(context);
        marker.b = textView;
        textView.setPadding(padding, 0, padding, 0);
        textView.setTextAppearance(context, resourceId);
        // Centred text, a single line, locale-based text direction, and invisible while still
        // taking space in layout.
        textView.setGravity(17);
        textView.setText(text);
        textView.setMaxLines(1);
        textView.setSingleLine(true);
        textView.setTextDirection(5);
        textView.setVisibility(4);
        marker.setPadding(padding, padding, padding, padding);
        marker.d(text);
        marker.d = offset;
        ColorStateList colorStateList = attributes.getColorStateList(R$styleable.DiscreteSeekBar_dsb_indicatorColor);
        Drawable2 markerDrawable = new Drawable2(colorStateList, size);
        marker.e = markerDrawable;
        markerDrawable.setCallback(marker);
        markerDrawable.markerListener = marker;
        markerDrawable.padding = padding;
        // Defaults to 8 dp converted with the screen density when the style sets no elevation.
        float dimension = attributes.getDimension(R$styleable.DiscreteSeekBar_dsb_indicatorElevation, 8.0f * displayMetrics.density);
        WeakHashMap weakHashMap = TextViewUtils.cache;
        ViewCompat.setElevation(marker, dimension);
        marker.setOutlineProvider(new DrawableOutlineProvider(markerDrawable, 2));
        // Recycled only after the last attribute read, since a TypedArray must not be read after
        // recycle.
        attributes.recycle();
        this.marker = marker;
        // Wrap-content in both directions and pinned top-left; onLayout sets the actual position.
        addView(marker, new FrameLayout.LayoutParams(-2, -2, 51));
    }

    @Override
    public final void onStart() {
        SeekBarOwner seekBarOwner = this.listener;
        StartStopCallback startStopCallback = seekBarOwner.callback;
        if (startStopCallback != null) {
            startStopCallback.onStart();
        }
        // The owner is notified even when no callback is set, and always after the callback.
        seekBarOwner.onStarted();
    }

    @Override
    public final void onStop() {
        StartStopCallback startStopCallback = this.listener.callback;
        if (startStopCallback != null) {
            startStopCallback.onStop();
        }
    }

    @Override // android.view.ViewGroup, android.view.View
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View view = this.marker;
        // Half the marker's width, so the marker centres on the thumb. With thumbCenterX 200 and a
        // width of 60, it spans 170 to 230 with its top at 0. It is not clamped to this view's
        // edges.
        int measuredWidth = view.getMeasuredWidth() / 2;
        int x = this.thumbCenterX - measuredWidth;
        view.layout(x, 0, view.getMeasuredWidth() + x, view.getMeasuredHeight());
    }

    @Override // android.view.View, android.view.ViewGroup
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured first so the marker's measured height is valid for this view's own
        // height.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), this.marker.getMeasuredHeight());
    }
}
