/*
 * Shows one selectable subscription card. After XML inflation it inflates its layout into itself,
 * then fills the title, prices and badge through the binding. It implements Checkable by keeping
 * its own flag in step with an inner radio button and with the selected state of an inner
 * container. Every background setter is redirected to that container. Anything that touches the
 * binding needs onFinishInflate to have run first.
 */
package com.torverel.billing.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.FrameLayout
import com.torverel.billing.R
import unnamed.SubscriptionOptionBinding

class SubscriptionOptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), Checkable {

    // Set once the layout has been inflated in onFinishInflate()
    private lateinit var viewBinding: SubscriptionOptionBinding

    /**
     * Reading this before onFinishInflate throws; since the initializer threw, lazy stores nothing
     * and tries again on the next access.
     */
    private val binding by lazy {
        viewBinding
    }

    private var checked: Boolean = false

    override fun onFinishInflate() {
        super.onFinishInflate()
        LayoutInflater.from(context).inflate(R.layout.subscription_option, this)
        // bind(this) treats this frame as the root, so the children just inflated into it are
        // found; the default background goes straight onto the container.
        viewBinding = SubscriptionOptionBinding.bind(this).apply {
            containerOption.setBackgroundResource(R.drawable.background_subscription_option)
        }
    }

    fun setTitle(title: String) {
        binding.textViewTitle.text = title
    }

    fun setPrice(price: String) {
        binding.textViewPriceMain.text = price
    }

    fun setOriginalPrice(originalPrice: String) {
        binding.textViewPriceSecondary.text = originalPrice
        binding.textViewPriceSecondary.visibility = View.VISIBLE
        updateBottomMargin()
    }

    fun setCrossedOutPrice(crossedOutPrice: String) {
        binding.textViewPrimaryPriceCrossedOut.text = crossedOutPrice
        // Or-ing keeps the existing paint flags, so repeated calls change nothing further.
        binding.textViewPrimaryPriceCrossedOut.paintFlags = binding.textViewPrimaryPriceCrossedOut.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        binding.textViewPrimaryPriceCrossedOut.visibility = View.VISIBLE
        updateBottomMargin()
    }

    fun setBadgeText(badgeText: String) {
        binding.textViewBadge.text = badgeText
        binding.textViewBadge.visibility = View.VISIBLE
    }

    fun hideBadge() {
        binding.textViewBadge.visibility = View.GONE
    }

    fun updateBottomMargin() {
        val layoutParams = binding.textViewTitle.layoutParams as ViewGroup.MarginLayoutParams
        // A fixed margin from size_16dp, applied when an extra price line appears; assigning the
        // params back is what makes the layout pick the change up.
        layoutParams.bottomMargin = context.resources.getDimensionPixelSize(R.dimen.size_16dp)
        binding.textViewTitle.layoutParams = layoutParams
    }

    fun setRadioButtonColors(colorChecked: Int, colorUnchecked: Int) {
        // The first matching state set wins: an unchecked button matches the negated entry and
        // gets colorUnchecked, a checked one gets colorChecked.
        val colorStateList = ColorStateList(
            arrayOf(
                intArrayOf(-android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_checked)
            ),
            intArrayOf(colorUnchecked, colorChecked)
        )
        binding.radioButtonSubscriptionOption.supportButtonTintList = colorStateList
    }

    fun setStyle(applyStyle: SubscriptionOptionBinding.() -> Unit) {
        binding.applyStyle()
    }

    override fun isChecked(): Boolean {
        return checked
    }

    override fun toggle() {
        checked = !checked
        setChecked(checked)
    }

    /**
     * Keeps the flag read by isChecked, the radio button and the container's selected state
     * identical; toggle also goes through this path.
     */
    override fun setChecked(checked: Boolean) {
        this.checked = checked
        binding.radioButtonSubscriptionOption.isChecked = checked
        binding.containerOption.isSelected = checked
    }

    /**
     * Backgrounds land on the inner container, the view whose selected state changes.
     */
    override fun setBackground(background: Drawable?) {
        if (::viewBinding.isInitialized) viewBinding.containerOption.background = background
    }

    override fun setBackgroundColor(color: Int) {
        binding.containerOption.setBackgroundColor(color)
    }

    override fun setBackgroundDrawable(background: Drawable?) {
        binding.containerOption.setBackgroundDrawable(background)
    }

    override fun setBackgroundResource(resid: Int) {
        binding.containerOption.setBackgroundResource(resid)
    }
}
