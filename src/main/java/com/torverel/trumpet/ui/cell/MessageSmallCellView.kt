/*
 * Renders one promo as a card cell in either a small or a medium layout. inflateLayout must run
 * first: it picks the size, inflates the matching layout and stores its child views in smallViews
 * or mediumViews, which the size-switching getters then read. bind fills those views from a Promo,
 * falling back to global config colours and CTA texts, and installs click listeners on the CTA and
 * on the whole card. Both listeners go through handleCtaAction, which either tracks analytics and
 * navigates or opens the expanded screen, and may then stop the carousel's auto scroll.
 */
package com.torverel.trumpet.ui.cell

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.torverel.trumpet.R
import com.torverel.trumpet.model.ActionType
import com.torverel.trumpet.model.CTAAction
import com.torverel.trumpet.model.ContentType
import com.torverel.trumpet.model.Promo
import com.torverel.trumpet.model.Template
import com.torverel.trumpet.ui.carousel.TrumpetCarouselView
import fm.player.ui.utils.UiUtils
import androidx.viewbinding.ViewBindings
import unnamed.AdsHost
import unnamed.CarouselCallback
import unnamed.CellViews
import unnamed.ConsentState
import unnamed.TrumpetTracker
import unnamed.NavigationUtils
import unnamed.PromoExpander
import unnamed.PromoItem
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/**
 * The corner radius of this card is set in inflateLayout, not in the constructor.
 */
class MessageSmallCellView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {
    /**
     * Views of the small layout stay null until inflateLayout(SMALL) runs, and mediumViews stays
     * null until inflateLayout(MEDIUM) runs.
     */
    private var smallViews: CellViews? = null
    private var mediumViews: CellViews? = null

    /**
     * bind stores these three values so that the click handlers can pass the same mode, placement
     * and position to analytics and the expander.
     */
    private var displayMode: ConsentState = ConsentState.CAROUSEL
    private var placement: String = ""
    private var position: Int? = null

    /**
     * This picks which CellViews the getters below read and is set by inflateLayout. If bind runs
     * first, the matching set is null, so every getter returns null and the view updates are
     * skipped.
     */
    private var size: Size = Size.SMALL
    enum class Size {
        SMALL, MEDIUM
    }

    /**
     * Each getter returns the view from the set that matches size, or null when that set is not
     * inflated. Callers use ?. so a missing view is skipped without error.
     */
    private val backgroundImage: ImageView?
        get() {
            return when(size){
                Size.SMALL -> smallViews?.backgroundImage
                Size.MEDIUM -> mediumViews?.backgroundImage
            }
        }

    private val cta: TextView?
        get() {
            return when(size){
                Size.SMALL -> smallViews?.cta
                Size.MEDIUM -> mediumViews?.cta
            }
        }

    private val icon: ImageView?
        get() {
            return when(size){
                Size.SMALL -> smallViews?.icon
                Size.MEDIUM -> mediumViews?.icon
            }
        }


    private val subtitle: TextView?
        get() {
            return when(size){
                Size.SMALL -> smallViews?.subtitle
                Size.MEDIUM -> mediumViews?.subtitle
            }
        }

    private val title: TextView?
        get() {
            return when(size){
                Size.SMALL -> smallViews?.title
                Size.MEDIUM -> mediumViews?.title
            }
        }


    /**
     * The state used later by the click handlers is saved first, then text and colours, images,
     * CTA text and listeners are set. Colours set on the promo win over the global config colours.
     */
    fun bind(promo: Promo, displayMode: ConsentState, placement: String, position: Int?, callback: CarouselCallback?) {
        this.displayMode = displayMode
        this.placement = placement
        this.position = position

        val trumpet = AdsHost.singletonHolder.getOrCreateInstance(context)
        val globalConfig = trumpet.globalConfig

        val titleColor = promo.title.textColor ?: globalConfig.title.textColor
        title?.text = promo.title.text
        title?.setTextColor(titleColor.colorInt)

        val subtitleColor = promo.subtitle?.textColor ?: globalConfig.subtitle.textColor
        subtitle?.text = promo.subtitle?.text
        subtitle?.setTextColor(subtitleColor.colorInt)

        // With a non-empty subtitle the title is limited to one line. Without one, the subtitle is
        // removed from layout and the title may take two lines.
        if (promo.subtitle?.text?.isNotEmpty() == true) {
            title?.maxLines = 1
            subtitle?.visibility = VISIBLE
        } else {
            title?.maxLines = 2
            subtitle?.visibility = GONE
        }

        // If the background view is null, bind returns here, so the icon, CTA text and both click
        // listeners are left unset.
        Glide.with(this)
            .load(promo.backgroundImage)
            .into(backgroundImage ?: return)

        // The icon shows only when the promo has one and its template is not TEMPLATE_2. Its
        // corner radius is 6dp converted to pixels for this display.
        if (promo.icon != null && promo.templateId != Template.TEMPLATE_2) {
            val requestBuilder = Glide.with(this).load(promo.icon)
                .transform(RoundedCorners(UiUtils.dpToPx(context, 6f)))
            requestBuilder.into(icon ?: return)

            icon?.visibility = VISIBLE

        } else {
            // Only this branch changes the start margins; the icon branch leaves the margins as
            // they are.
            icon?.visibility = GONE

            // Icon is hidden so title and subtitle text is left padded
            title?.let {
                val params = it.layoutParams as ViewGroup.MarginLayoutParams
                params.marginStart = UiUtils.dpToPx(context, 8f)
                it.layoutParams = params
            }

            subtitle?.let {
                val params = it.layoutParams as ViewGroup.MarginLayoutParams
                params.marginStart = UiUtils.dpToPx(context, 8f)
                it.layoutParams = params
            }
        }

        val ctaTextColor = promo.ctaButton?.textColor ?: globalConfig.ctaButton.textColor
        val ctaBackgroundColor =
            promo.ctaButton?.backgroundColor ?: globalConfig.ctaButton.backgroundColor
        // A CTA text given on the promo wins. Otherwise the text comes from global config, chosen
        // by whether the target app is this app, the content type and the subscriber flag. For
        // example, a cross-promo PROMOTION seen by a non-subscriber gives
        // crossPromoPromotionFreeUser. An in-app PROMOTION uses appInAppPromotionFreeUser whether
        // or not the user is a subscriber. Content types other than EVERGREEN and PROMOTION get
        // the default_cta_text string.
        cta?.text = promo.ctaButton?.text ?: run {
            val sameApp =
                promo.targetAppAndroid?.packageName == trumpet.getApp().packageName
            val contentType = promo.contentType
            val isSubscriber =
                trumpet.getApp().isSubscriber
            val texts = globalConfig.ctaButton.text
            return@run if (sameApp) {
                if (contentType == ContentType.EVERGREEN) {
                    if (isSubscriber) {
                        texts.appInAppEvergreenSubscriber
                    } else {
                        texts.appInAppEvergreenFreeUser
                    }
                } else if (contentType == ContentType.PROMOTION) {
                    texts.appInAppPromotionFreeUser
                } else {
                    context.getString(R.string.default_cta_text)
                }
            } else {
                if (contentType == ContentType.EVERGREEN) {
                    if (isSubscriber) {
                        texts.crossPromoEvergreenSubscriber
                    } else {
                        texts.crossPromoEvergreenFreeUser
                    }
                } else if (contentType == ContentType.PROMOTION) {
                    if (isSubscriber) {
                        texts.crossPromoPromotionSubscriber
                    } else {
                        texts.crossPromoPromotionFreeUser
                    }
                } else {
                    context.getString(R.string.default_cta_text)
                }
            }
        }
        cta?.setTextColor(ctaTextColor.colorInt)
        // The tint paints the button background with one colour for all states.
        cta?.backgroundTintList = ColorStateList.valueOf(ctaBackgroundColor.colorInt)

        // A tap on the CTA uses the CTA button's action, while a tap anywhere else on the card
        // uses the body action.
        cta?.setOnClickListener {
            handleCtaAction(promo, promo.userInteractionSettings.ctaButton.action, callback)
        }
        this.setOnClickListener {
            handleCtaAction(promo, promo.userInteractionSettings.body.action, callback)
        }
    }

    /**
     * A non-null action other than OPEN_EXPANDED records a tap and an action, then navigates. A
     * null action or OPEN_EXPANDED opens the expanded promo screen and records nothing here. Any
     * other action type is tracked but does not navigate.
     */
    fun handleCtaAction(promo: Promo, action: CTAAction?, callback: CarouselCallback?) {
        if (action != null && action.type != ActionType.OPEN_EXPANDED) {
            // Handle open url, deeplink
            val analytics = AdsHost.singletonHolder.getOrCreateInstance(context).getAnalyticsWrapper()
            analytics.trackThumbnailCta(promo, displayMode, placement)
            TrumpetTracker.trackCtaClick(analytics, promo, displayMode, placement, position, null, 16)
            when (action.type) {
                ActionType.OPEN_URL -> {
                    NavigationUtils.open(context, action.url, false)
                }

                // If opening the deeplink throws, the stack trace is printed and the action's URL
                // is opened instead.
                ActionType.OPEN_DEEPLINK -> {
                    try {
                        NavigationUtils.open(context, action.deeplink, true)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        NavigationUtils.open(context, action.url, false)
                    }
                }
                else -> {}
            }
        } else {
            // Open expanded
            // The activity is found by unwrapping the context, as a view's context may wrap it.
            val activity = generateSequence(context) { (it as? ContextWrapper)?.baseContext }.firstOrNull { it is Activity }
            // The cast requires the context to resolve to a FragmentActivity; any other activity
            // makes it throw ClassCastException.
            PromoExpander.expand(
                activity as FragmentActivity, promo, displayMode, placement
            )
        }

        // This runs after either branch. Auto scroll stops only when the promo is found in the
        // adapter items, at any index including 0. A promo that is not found (indexOf gives -1),
        // or a null adapter or item list (which gives -1) leaves the carousel
        // scrolling.
        if (callback != null) {
            // Stop carousel auto scroll
            val carousel = callback.carousel as TrumpetCarouselView
            val index =
                carousel.adapter?.items?.indexOf(PromoItem(promo)) ?: -1
            if (index >= 0) {
                carousel.inExpandedScreen = true
                carousel.stopAutoScroll()
            }
        }
    }

    /**
     * This must be called before bind. It inflates the layout for the given size into this card
     * and records that layout's views for the getters.
     */
    fun inflateLayout(size: Size) {
        this.size = size

        when(size){
            Size.SMALL -> {
                LayoutInflater.from(context).inflate(R.layout.promo_grid_cell, this)

                val backgroundImageView = findRequiredViewById<ImageView>(R.id.backgroundImage)
                val tinyDimmer = findRequiredViewById<View>(R.id.tinyDimmer)
                // The result is not kept; the call only makes inflation fail early when
                // promoContent is missing.
                findRequiredViewById<ConstraintLayout>(R.id.promoContent)
                smallViews = CellViews(
                    this,
                    backgroundImageView,
                    tinyDimmer,
                    findRequiredViewById(R.id.cta),
                    findRequiredViewById(R.id.icon),
                    findRequiredViewById(R.id.subtitle),
                    findRequiredViewById(R.id.title)
                )
            }

            Size.MEDIUM -> {
                LayoutInflater.from(context).inflate(R.layout.promo_grid_medium_cell, this)

                val backgroundImageView = findRequiredViewById<ImageView>(R.id.backgroundImage)
                val tinyDimmer = findRequiredViewById<View>(R.id.tinyDimmer)
                findRequiredViewById<ConstraintLayout>(R.id.promoContent)
                // Both sizes build CellViews from the same view ids, so the getters work the same
                // way whichever layout is used.
                mediumViews = CellViews(
                    this,
                    backgroundImageView,
                    tinyDimmer,
                    findRequiredViewById(R.id.cta),
                    findRequiredViewById(R.id.icon),
                    findRequiredViewById(R.id.subtitle),
                    findRequiredViewById(R.id.title)
                )
            }
        }

        // Both sizes use the same corner radius dimension.
        val radius = resources.getDimension(R.dimen.small_cell_card_view_radius)
        this.setRadius(radius)
    }

    // Looks up a child view of the inflated layout, failing when it is missing
    private inline fun <reified T : View> findRequiredViewById(id: Int): T {
        // The reified T makes the cast check the requested view type. A missing id throws
        // NullPointerException naming the resource, and a view of the wrong type throws
        // ClassCastException.
        return ViewBindings.findChildViewById<View>(this, id) as T?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
