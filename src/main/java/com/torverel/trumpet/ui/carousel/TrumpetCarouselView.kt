/*
 * Shows a titled, horizontally scrolling list of promotion items with an icon and an optional
 * collapse/expand button; its required children are bound in onFinishInflate. Host code sets a
 * placement, which starts loading, auto-scroll and impression tracking, then drives pause and
 * resume. Window attach and detach do the same work, so the state field and inExpandedScreen
 * decide which path acts. Auto-scroll runs on a Timer that fires every five seconds. The last
 * visible position and the collapsed flag are kept in a private SharedPreferences file so they
 * outlive the view, and new-content or forced-badge flags in that file send the list back to the
 * first item.
 */
package com.torverel.trumpet.ui.carousel

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torverel.trumpet.R
import com.torverel.trumpet.ui.icon.TrumpetIconView
import fm.player.ui.utils.UiUtils
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBindings
import com.torverel.trumpet.model.App
import java.util.Timer
import unnamed.AdsHost
import unnamed.AnalyticsProvider
import unnamed.InboxEngineExecutors
import unnamed.AutoScrollTask
import unnamed.AutoScrollTick
import unnamed.CarouselAdapter
import unnamed.CarouselBinding
import unnamed.CarouselCallback
import unnamed.CollapseListener
import unnamed.ConsentState
import unnamed.ActivityChecks
import unnamed.ItemTouchHandler
import unnamed.LayoutHelper
import unnamed.LoadCallbackCompletedRunnable
import unnamed.MainThreadLazy
import unnamed.PromoItem
import unnamed.NativeAdManager
import unnamed.ScreenEvent
import unnamed.ScrollSettleListener
import unnamed.SettleCallback
import unnamed.TrumpetEventListener

/**
 * A Carousel displays a list of horizontal scrolling icons.
 * The carousel can be collapsed and expanded again.
 */
public class TrumpetCarouselView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), TrumpetEventListener {

    /**
     * Lifecycle stage of the view. setPlacement moves it to INITIALIZED, resume to RESUMED and
     * pause to PAUSED. Only RESUMED lets trackImpression and startAutoScroll act.
     */
    internal enum class CarouselState { NOT_INITIALIZED, INITIALIZED, RESUMED, PAUSED }

    /**
     * Its value supplies removeCallbacks, which stopAutoScroll uses to drop a pending
     * AutoScrollTask.
     */
    internal val mainThread = MainThreadLazy { Handler(Looper.getMainLooper()) }
    private val layoutHelper = LayoutHelper(this)

    /**
     * Holds the inflated children. It is set only when onFinishInflate finds every required view,
     * so all later uses go through a null check.
     */
    internal var binding: CarouselBinding? = null
    internal var adapter: CarouselAdapter? = null
    internal var scrollSettleListener: ScrollSettleListener? = null
    /**
     * Becomes true after the first impression is recorded, so trackImpression records at most one
     * impression while it stays true.
     */
    internal var impressionTracked = false

    /**
     * Set by setCollapsable. When true and the list is hidden, resume and onAttachedToWindow
     * return early, so no impression or auto-scroll starts while collapsed.
     */
    internal var collapsable = false
    internal var autoScrollTimer: Timer? = null
    internal var autoScrollTask: AutoScrollTask? = null
    /**
     * In-memory copy of the position to persist. pause and detach save this value instead of
     * reading the RecyclerView.
     */
    internal var lastVisiblePosition = DEFAULT_POSITION
    /**
     * Guards startAutoScroll so that only one Timer is scheduled at a time. stopAutoScroll clears
     * it.
     */
    internal var autoScrollScheduled = false
    internal var stoppedByDetach = false
    /**
     * While true, pause and detach only record the current position and leave auto-scroll running,
     * and startAutoScroll does nothing.
     */
    internal var inExpandedScreen = false

    internal var placement = ""
    internal var state = CarouselState.NOT_INITIALIZED
    internal var notificationBadgeEnabled = true

    /**
     * Everything here runs only when an AutoScrollTask has been created by startAutoScroll.
     * Otherwise the call does nothing.
     */
    internal fun stopAutoScroll() {
        autoScrollTask?.let { task ->
            with(mainThread.value) {
                removeCallbacks(task)
            }
            // A cancelled java.util.Timer cannot be scheduled again, which is why startAutoScroll
            // builds a new Timer each time.
            autoScrollTimer?.cancel()
            autoScrollScheduled = false
            // Also stops the shared RefreshManager refresh cycle and marks it stopped. This
            // affects every user of RefreshManager, not just this view.
            val refreshHandler = NativeAdManager.handler.value
            NativeAdManager.refreshTask?.let { refreshRunnable ->
                refreshHandler.removeCallbacks(refreshRunnable)
                NativeAdManager.refreshTask = null
                NativeAdManager.refreshPaused = true
                Log.d("TrumpetNativeAds", "Stopping refresh")
            }
        }
    }

    /**
     * Needs the view attached, a non-empty placement and the RESUMED state. Calls that arrive
     * earlier, such as from setPlacement before resume, have no effect.
     */
    internal fun trackImpression() {
        if (!isAttachedToWindow || placement.isEmpty()) return
        if (state == CarouselState.RESUMED && !impressionTracked) {
            AdsHost.singletonHolder.getOrCreateInstance(context).getAnalyticsWrapper().also {
                (it.primary as AnalyticsProvider).trackTrumpetEvent("trumpet_impression_carousel", bundleOf("placement" to placement, "source_app" to (it.secondary as App).packageName))
                it.trackImpression(placement, ConsentState.CAROUSEL)
            }
            impressionTracked = true
        }
    }

    /**
     * Hides the list and swaps the button to the expand icon and label. It also persists the
     * collapsed flag, so setCollapsable(true) can restore it on a later view.
     */
    internal fun collapse() {
        binding?.recyclerView?.visibility = GONE
        binding?.collapseButton?.let {
            it.setImageResource(R.drawable.ic_chevron_circle_down_24)
            it.contentDescription = it.resources.getString(R.string.carousel_expand_button_content_description)
        }
        val sharedPrefs = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE)
        sharedPrefs.edit().putBoolean(KEY_CAROUSEL_IS_COLLAPSED, true).apply()
        // While collapsed the badge is shown on the icon, but only if badges are enabled.
        if (notificationBadgeEnabled) {
            binding?.iconView?.notificationBadgeEnabled = true
        }
    }

    /**
     * Reverses collapse. When badges are enabled it also hides the badge and asks the session to
     * refresh ads.
     */
    internal fun expand() {
        binding?.recyclerView?.visibility = VISIBLE
        binding?.collapseButton?.let {
            it.setImageResource(R.drawable.ic_chevron_circle_up_24)
            it.contentDescription = it.resources.getString(R.string.carousel_collapse_button_content_description)
        }
        val sharedPrefs = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE)
        sharedPrefs.edit().putBoolean(KEY_CAROUSEL_IS_COLLAPSED, false).apply()
        if (notificationBadgeEnabled) {
            binding?.iconView?.notificationBadgeEnabled = false
            AdsHost.singletonHolder.getOrCreateInstance(context).fetchPromos()
        }
        val hasNewContent = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE)
            .getBoolean(KEY_HAS_NEW_CONTENT, false)
        val forceShowNotificationBadge = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE)
            .getBoolean(KEY_FORCE_SHOW_NOTIFICATION_BADGE, false)
        // The list jumps back to the start only when new content or a forced badge is flagged.
        // Otherwise it keeps its current scroll.
        if (!hasNewContent && !forceShowNotificationBadge) return
        restoreScrollPosition()
    }

    /**
     * Entry point for host code. It stores the placement, sets INITIALIZED, labels and refreshes
     * the icon, then starts loading. Auto-scroll and impression tracking are also attempted here,
     * but they need RESUMED, so they usually wait for resume or attach.
     */
    fun setPlacement(
        placement: String
    ) {
        this.placement = placement
        state = CarouselState.INITIALIZED
        binding?.iconView?.let {
            it.label = placement
            it.refresh()
        }
        loadAds()
        startAutoScroll()
        trackImpression()
        // Hides the collapse button after each placement change. setCollapsable(true) has to be
        // called afterwards to show it.
        setCollapsable(collapsable = false)
    }

    /** The collapse button's tap: collapses a showing list and expands a hidden one. */
    private fun toggleCollapsed() {
        if (isCarouselVisible()) collapse() else expand()
    }

    internal fun isCarouselVisible(): Boolean {
        return binding?.recyclerView?.visibility == VISIBLE
    }

    /**
     * Outside the expanded screen this stops auto-scroll and persists lastVisiblePosition. Inside
     * it, only the live position is read from the RecyclerView and saved.
     */
    fun pause() {
        state = CarouselState.PAUSED
        if (inExpandedScreen){
            updateLastVisiblePosition()
            return
        }
        stoppedByDetach = true
        stopAutoScroll()
        saveLastVisiblePosition(lastVisiblePosition)
    }

    fun resume() {
        // When the list is collapsed, state stays unchanged. Because of that, startAutoScroll
        // keeps refusing to run until the view is expanded and resumed again.
        if (collapsable && !isCarouselVisible()) return
        state = CarouselState.RESUMED
        trackImpression()
        if (notificationBadgeEnabled && isCarouselVisible()) {
            AdsHost.singletonHolder.getOrCreateInstance(context).fetchPromos()
        }
        if (inExpandedScreen) {
            restoreScrollPosition()
        }
        startAutoScroll()
    }

    /**
     * Two cases. If new content or a forced badge is flagged, the saved position is reset to 0,
     * the new-content flag is cleared (the force flag is kept), and the list scrolls to 0.
     * Otherwise a saved position above 0 is scrolled to, shifted back by the larger of the left
     * and start padding. For example, position 3 with 16px padding calls
     * scrollToPositionWithOffset(3, -16).
     */
    internal fun restoreScrollPosition() {
        val hasNewContent =
            context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_HAS_NEW_CONTENT, false)
        val forceShowNotificationBadge = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE)
            .getBoolean(KEY_FORCE_SHOW_NOTIFICATION_BADGE, false)
        if (hasNewContent || forceShowNotificationBadge) {
            context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(
                KEY_CAROUSEL_LAST_VISIBLE_POSITION, DEFAULT_POSITION
            ).apply()
            context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(
                KEY_HAS_NEW_CONTENT, false
            ).apply()
            lastVisiblePosition = DEFAULT_POSITION
            binding?.recyclerView?.scrollToPosition(DEFAULT_POSITION)
            return
        }
        val savedPosition = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE)
            .getInt(KEY_CAROUSEL_LAST_VISIBLE_POSITION, DEFAULT_POSITION)
        // A saved position of 0 or less, including the missing-key default, leaves the scroll as
        // it is.
        if (savedPosition > DEFAULT_POSITION) {
            lastVisiblePosition = savedPosition
            binding?.recyclerView?.let { recyclerView ->
                var sliver = maxOf(recyclerView.paddingLeft, recyclerView.paddingStart)
                if ((recyclerView.layoutManager as? LinearLayoutManager)?.also {
                        it.scrollToPositionWithOffset(
                            lastVisiblePosition,
                            -sliver
                        )
                    } != null) return
            }
        }
    }

    internal fun startAutoScroll() {
        // Needs the view attached and RESUMED, and not in the expanded screen. The stoppedByDetach
        // flag is cleared only once these checks pass.
        if (!isAttachedToWindow || state != CarouselState.RESUMED || inExpandedScreen) return
        stoppedByDetach = false
        if (!inExpandedScreen && !autoScrollScheduled) {
            stoppedByDetach = false
            // The scroll step is 256dp converted to pixels for the current display density.
            val step = UiUtils.dpToPx(context, 256.0f)
            autoScrollTask = AutoScrollTask(step, 17, this)
            autoScrollTimer = Timer().also {
                // The first tick comes 5000 ms after scheduling, then every 5000 ms on the Timer's
                // own thread.
                it.schedule(AutoScrollTick(this, 0), 5000L, 5000L)
            }
            autoScrollScheduled = true
        }
        // Runs even when a Timer is already scheduled, so every successful start re-applies the
        // saved or reset position.
        restoreScrollPosition()
    }

    /**
     * Hands the load to the shared background executor. onPromosLoaded posts the same runnable.
     */
    private fun loadAds() {
        InboxEngineExecutors.background.execute(
            LoadCallbackCompletedRunnable(this, 24)
        )
    }

    /**
     * Tries three sources in turn: the last fully visible item, then the first visible item, then
     * an estimate from the scroll offset. Example: scrollX 500 with a 200px child plus 8px start
     * and 8px end margins gives 500 / 216 = 2. If all three give -1 (for example, no children),
     * nothing is saved.
     */
    internal fun updateLastVisiblePosition() {
        val binding = binding ?: return

        val recyclerView = binding.recyclerView
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
        var visiblePosition = layoutManager?.findLastCompletelyVisibleItemPosition() ?: -1
        if (visiblePosition == -1) {
            visiblePosition = layoutManager?.findFirstVisibleItemPosition() ?: -1
            if (visiblePosition == -1) {
                val scrollX = recyclerView.computeHorizontalScrollOffset()
                val child = recyclerView.getChildAt(0)
                val itemWidth = if (child == null) {
                    0
                } else {
                    child.measuredWidth + ((child.layoutParams as? MarginLayoutParams)?.marginStart ?: 0) +
                            ((child.layoutParams as? MarginLayoutParams)?.marginEnd ?: 0)
                }
                if (itemWidth > 0) {
                    visiblePosition = scrollX / itemWidth
                }
            }
        }
        if (visiblePosition > -1) {
            saveLastVisiblePosition(visiblePosition)
        }
    }

    /**
     * Turns an adapter position into a count of non-promo items. Example: items [A, Promo, B, C]
     * at position 3 check indices 0 to 3, find one PromoItem, and save 2. A position past the end
     * only checks up to the last index. With an empty or missing adapter list, the position is
     * saved unchanged.
     */
    internal fun saveLastVisiblePosition(position: Int) {
        // Items of type PromoItem before the position are not counted in the saved position
        val visiblePosition = if (adapter?.items?.isEmpty() == false) {
            var trumpetVisiblePosition = position
            val visibleItems = adapter?.items.orEmpty()
            for (i in 0..minOf(position, visibleItems.size - 1)) {
                if (visibleItems[i] is PromoItem) {
                    trumpetVisiblePosition -= 1
                }
            }
            trumpetVisiblePosition
        } else {
            position
        }
        val sharedPrefs = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE)
        sharedPrefs.edit().putInt(KEY_CAROUSEL_LAST_VISIBLE_POSITION, visiblePosition).apply()
    }

    /**
     * Registering here pairs with unregisterListener in onDetachedFromWindow. A screen event is
     * tracked on every attach, even when the list is collapsed.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        AdsHost.singletonHolder.getOrCreateInstance(context).addListener(this)
        AdsHost.singletonHolder.getOrCreateInstance(context).dispatch(ScreenEvent.INSTANCE)
        if (collapsable && !isCarouselVisible()) return
        trackImpression()
        startAutoScroll()
    }

    /**
     * Mirrors pause, but it also removes any pending settle runnable so it cannot fire on a
     * detached RecyclerView, and it unregisters the event listener.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (inExpandedScreen){
            updateLastVisiblePosition()
        } else {
            stoppedByDetach = true
            stopAutoScroll()
            saveLastVisiblePosition(lastVisiblePosition)
        }
        scrollSettleListener?.let {
            it.recyclerView.removeCallbacks(it.settleRunnable)
        }
        AdsHost.singletonHolder.getOrCreateInstance(context).removeListener(this)
    }

    /**
     * Inflates the layout into this LinearLayout and looks up each required child in a fixed
     * order. missingId always names the first child not found, so the failure message points at
     * it. Listeners, the horizontal layout manager and the adapter are installed only when all
     * five are present.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.trumpet_view_carousel, this)
        var missingId = R.id.collapseButton
        val collapseButton = ViewBindings.findChildViewById<View>(this, R.id.collapseButton) as ImageButton?
        if (collapseButton != null) {
            missingId = R.id.iconView
            val iconView = ViewBindings.findChildViewById<View>(this, R.id.iconView) as TrumpetIconView?
            if (iconView != null) {
                missingId = R.id.recyclerView
                val recyclerView = ViewBindings.findChildViewById<View>(this, R.id.recyclerView) as RecyclerView?
                if (recyclerView != null) {
                    missingId = R.id.titleView
                    val titleView = ViewBindings.findChildViewById<View>(this, R.id.titleView) as TextView?
                    if (titleView != null) {
                        missingId = R.id.titleContainer
                        val titleContainer = ViewBindings.findChildViewById<View>(this, R.id.titleContainer) as LinearLayout?
                        if (titleContainer != null) {
                            val viewBinding = CarouselBinding(
                                view = this,
                                collapseButton = collapseButton,
                                iconView = iconView,
                                recyclerView = recyclerView,
                                titleView = titleView,
                                titleContainer = titleContainer,
                            )
                            binding = viewBinding

                            val config = AdsHost.singletonHolder.getOrCreateInstance(context).globalConfig
                            val titleConfig = config.carouselTitle
                            // A custom title from the session takes priority over the configured
                            // carousel title text.
                            viewBinding.titleView.text = AdsHost.singletonHolder.getOrCreateInstance(context).customTitle ?: titleConfig.text
                            // A tap on the title toggles the list like the collapse button, while that button shows.
                            viewBinding.titleContainer.setOnClickListener { if (collapsable) toggleCollapsed() }
                            viewBinding.recyclerView.layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
                            // The adapter receives the placement as it is at inflation time. This
                            // is normally the empty string, since setPlacement runs later.
                            adapter = CarouselAdapter(
                                placement,
                                CarouselCallback(this, 22),
                            )
                            viewBinding.recyclerView.adapter = adapter

                            viewBinding.recyclerView.addOnItemTouchListener(ItemTouchHandler(this))

                            viewBinding.recyclerView.let {
                                val settleCallback = SettleCallback(this, 24)
                                val scrollSettleListener = ScrollSettleListener(
                                    recyclerView = it,
                                    callback = settleCallback,
                                )
                                viewBinding.recyclerView.addOnScrollListener(scrollSettleListener)
                                this.scrollSettleListener = scrollSettleListener
                            }
                            return
                        }
                    }
                }
            }
        }
        ActivityChecks.fail("Missing required view with ID: " + resources.getResourceName(missingId))
    }

    /**
     * Callback from the session listener registered on attach. It reloads using the same
     * background runnable as loadAds.
     */
    override fun onPromosLoaded() {
        InboxEngineExecutors.background.execute(
            LoadCallbackCompletedRunnable(this, 24)
        )
    }

    override fun onPromosFailedToLoad() {}
    override fun onNewsfeedDisplayed() {}
    override fun onNewsfeedDismissed() {}
    override fun onNewsfeedEmptyState() {}
    override fun onNotificationBadgeDisplayed() {}
    override fun onNotificationBadgeDismissed() {}
    override fun onCarouselDisplayed() {}
    override fun onCarouselEmptyState() {}
    override fun onExpandedScreenDisplayed() {}
    override fun onExpandedScreenDismissed() {}

    /**
     * Customize the carousel's recycler view
     */
    public fun setCarouselStyle(
        applyStyle: RecyclerView.() -> Unit
    ) {
        // Does nothing if inflation did not complete, because binding is then null.
        binding?.recyclerView?.applyStyle()
    }

    /**
     * Show or hide the carousel's collapse/expand button.
     */
    @JvmOverloads
    public fun setCollapsable(
        collapsable: Boolean,
        listener: CollapseListener? = null,
    ) {
        // The stored flag changes how resume and attach behave. Turning it off hides the button
        // but leaves the list's current visibility as it is.
        this.collapsable = collapsable
        if (collapsable) {
            binding?.collapseButton?.visibility = VISIBLE
            binding?.collapseButton?.setOnClickListener { toggleCollapsed() }

            val sharedPrefs = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE)
            val collapsed = sharedPrefs.getBoolean(
                KEY_CAROUSEL_IS_COLLAPSED,
                false
            )

            // A persisted collapsed state wins. Otherwise the list is expanded only if it is
            // currently hidden, which avoids an extra ads refresh when it is already showing.
            if (collapsed){
                collapse()
            } else if (!isCarouselVisible()) {
                expand()
            }
        } else {
            binding?.collapseButton?.visibility = GONE
        }
    }

    /**
     * Customize the carousel's collapse/expand button.
     */
    public fun setCollapseExpandButtonStyle(
        applyStyle: ImageButton.() -> Unit
    ) {
        binding?.collapseButton?.applyStyle()
    }

    /**
     * Customize the carousel's icon.
     */
    public fun setIconStyle(
        applyStyle: TrumpetIconView.() -> Unit
    ) {
        binding?.iconView?.applyStyle()
    }

    /**
     * Display or hide a notification badge over the carousel. Default is true.
     */
    public fun setNotificationBadgeEnabled(
        enabled: Boolean
    ) {
        // The flag is remembered for later collapse and expand calls. The badge is shown now only
        // while the list is hidden, and is forced off while the list is visible.
        notificationBadgeEnabled = enabled
        if (!isCarouselVisible()) {
            binding?.iconView?.notificationBadgeEnabled = enabled
        } else {
            binding?.iconView?.notificationBadgeEnabled = false
        }
    }

    /**
     * Customize the carousel's title container.
     */
    public fun setTitleContainerStyle(
        applyStyle: LinearLayout.() -> Unit
    ) {
        binding?.titleContainer?.applyStyle()
    }

    /**
     * Customize the carousel's title.
     */
    public fun setTitleStyle(
        applyStyle: TextView.() -> Unit
    ) {
        binding?.titleView?.applyStyle()
    }

    public companion object {
        /**
         * First item index. It is used as the reset target, and as the default when no position
         * has been saved.
         */
        internal const val DEFAULT_POSITION = 0

        /**
         * All persisted carousel values share this private file. Any view instance in the app
         * reads and writes the same keys.
         */
        private const val SHARED_PREFS_NAME = "com.torverel.trumpet.prefs"
        private const val KEY_CAROUSEL_IS_COLLAPSED = "com.torverel.trumpet.KEY_CAROUSEL_IS_COLLAPSED"
        private const val KEY_HAS_NEW_CONTENT = "com.torverel.trumpet.KEY_HAS_NEW_CONTENT"
        /**
         * Read here alongside the new-content flag but never cleared by this class, so while it is
         * set every restore goes back to position 0.
         */
        private const val KEY_FORCE_SHOW_NOTIFICATION_BADGE = "com.torverel.trumpet.KEY_FORCE_SHOW_NOTIFICATION_BADGE"
        private const val KEY_CAROUSEL_LAST_VISIBLE_POSITION = "com.torverel.trumpet.KEY_CAROUSEL_LAST_VISIBLE_POSITION"
    }
}
