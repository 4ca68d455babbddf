/*
 * Picks which subscription upgrade plan to show, either the standard product or one of several
 * discount products, from a stored event history and a configuration. JSON configuration is parsed
 * with Gson on an IO executor and handed back on the main thread to one shared instance. That
 * instance's initialize stores both configurations, then loads EventsHistory and marks itself
 * initialized in the load callback, draining any listeners queued meanwhile. upgradePlan caches
 * its result in activeUpgradePlan until addEvent sees an app active or inactive event, or
 * forceSwitchToNextDiscount records a new seen discount. calculateUpgradePlan walks a waterfall
 * from standard through the discounts in configured order, gated by usage, visibility days and
 * view counts.
 */
package com.torverel.subscriptionsengine

import android.content.Context
import android.util.Log

import com.google.gson.Gson
import com.torverel.subscriptionsengine.internal.DebugUtils
import com.torverel.subscriptionsengine.internal.EventsHistory
import com.torverel.subscriptionsengine.internal.PrefsUtils
import com.torverel.subscriptionsengine.internal.utils.ioExecutor
import com.torverel.subscriptionsengine.internal.utils.mainThreadExecutor
import com.torverel.subscriptionsengine.internal.utils.isToday

/**
 * Keeps the two configurations, the event history and the cached plan for one context; the
 * companion hands out a single shared instance built from the application context.
 */
class MM_SubscriptionsEngine(
    private val context: Context
) {
    object Initializer {
        @JvmStatic
        fun generateFromJson(json: String): SubscriptionEngineConfiguration? {
            // Any Throwable from parsing is logged together with the raw JSON, and null is
            // returned instead of the exception propagating.
            return try {
                Gson().fromJson(json, SubscriptionEngineConfiguration::class.java)
            } catch (e: Throwable) {
                Log.e(TAG, "Error parsing configuration:\n$json", e)
                null
            }
        }

        @JvmStatic
        fun generateFromJsonAsync(
            json: String,
            listener: ConfigurationParsedListener
        ) {
            // Parsing runs off the main thread, and the listener is called afterwards, receiving
            // null when parsing failed.
            ioExecutor.execute {
                parseAndDeliver(json, listener)
            }
        }

        private fun parseAndDeliver(
            json: String,
            listener: ConfigurationParsedListener
        ) {
            val configuration = generateFromJson(json)
            // Delivery is posted to the main thread, so listeners and the instance methods they
            // call are never run on the IO executor.
            mainThreadExecutor.execute {
                deliverConfiguration(listener, configuration)
            }
        }

        private fun deliverConfiguration(
            listener: ConfigurationParsedListener,
            conf: SubscriptionEngineConfiguration?
        ) {
            listener.onConfigurationParsed(conf)
        }

        @JvmStatic
        @JvmOverloads
        fun initialize(
            context: Context,
            json: String,
            productsConfiguration: SubscriptionEngineProductsConfiguration,
            listener: InitializationListener? = null
        ) {
            generateFromJsonAsync(
                json,
                object : ConfigurationParsedListener {
                    override fun onConfigurationParsed(config: SubscriptionEngineConfiguration?) {
                        if (config != null) {
                            // getInstance(context) creates the shared instance here if none exists
                            // yet.
                            getInstance(context).initialize(config, productsConfiguration, listener)
                        } else {
                            Log.e(TAG, "Null config")
                            listener?.onInitialized(false)
                        }
                    }
                }
            )
        }

        /**
         * Replaces the configuration at once; the cached activeUpgradePlan is kept until addEvent
         * or forceSwitchToNextDiscount clears it.
         */
        @JvmStatic
        fun updateConfiguration(context: Context, configuration: SubscriptionEngineConfiguration) {
            getInstance(context).updateConfiguration(configuration)
        }

        @JvmStatic
        fun updateProductsConfiguration(
            context: Context,
            productsConfiguration: SubscriptionEngineProductsConfiguration
        ) {
            getInstance(context).updateProductsConfiguration(productsConfiguration)
        }

        /**
         * A failed parse only logs, leaving the current configuration in place.
         */
        @JvmStatic
        fun updateConfiguration(context: Context, json: String) {
            generateFromJsonAsync(
                json,
                object : ConfigurationParsedListener {
                    override fun onConfigurationParsed(config: SubscriptionEngineConfiguration?) {
                        if (config != null) {
                            getInstance(context).updateConfiguration(config)
                        } else {
                            Log.e(TAG, "updateConfiguration: Null config")
                        }
                    }
                }
            )
        }
    }

    object Analytics {
        data class AnalyticsEvent(val name: String, val params: Map<String, String>?)

        @JvmStatic
        fun createDisplayedUpgradeEvents(upgradePlan: UpgradePlan, isUpgradePrompt: Boolean): List<AnalyticsEvent> {
            return createAnalytics("displayed", upgradePlan, isUpgradePrompt)
        }

        @JvmStatic
        fun createPurchasedEvents(upgradePlan: UpgradePlan, isUpgradePrompt: Boolean): List<AnalyticsEvent> {
            return createAnalytics("purchased", upgradePlan, isUpgradePrompt)
        }

        /**
         * Always returns three events that share the planId param. Example: action "displayed", a
         * discount plan and isUpgradePrompt true give "se_upgr_displayed",
         * "se_upgr_displayed_prompt_discount" and "se_upgr_displayed_all_discount".
         */
        private fun createAnalytics(action: String, upgradePlan: UpgradePlan, isUpgradePrompt: Boolean): List<AnalyticsEvent> {
            val category = when {
                upgradePlan.isDiscount -> "discount"
                else -> "standard"
            }
            val planId = upgradePlan.productId
            val params = mapOf("planId" to planId)
            val result = mutableListOf<AnalyticsEvent>()
            result.add(AnalyticsEvent("se_upgr_" + action, params))
            val promptName = if (isUpgradePrompt) "prompt_" else ""
            result.add(AnalyticsEvent("se_upgr_${action}_$promptName$category", params))
            result.add(AnalyticsEvent("se_upgr_${action}_all_$category", params))
            return result
        }
    }

    interface InitializationListener {
        fun onInitialized(success: Boolean)
    }

    /**
     * Both are set by initialize. standard(), upgradePlan() and showEnforceProductDebugMenu check
     * isInitialized, but other methods read them directly and so require initialize to have run
     * first.
     */
    private lateinit var configuration: SubscriptionEngineConfiguration
    private lateinit var productsConfiguration: SubscriptionEngineProductsConfiguration
    private val eventsHistory = EventsHistory()
    /**
     * Becomes true only inside the history-load callback, so upgradePlan returns standard() until
     * the history is loaded.
     */
    private var initialized = false
    /**
     * Listeners registered through onInitialized before loading finishes; they are notified once
     * and then removed.
     */
    private val initializationListeners = ArrayList<InitializationListener>()
    /**
     * Cached plan, so repeated upgradePlan calls in one session return the same plan without
     * recalculating.
     */
    private var activeUpgradePlan: UpgradePlan? = null

    interface ConfigurationParsedListener {
        fun onConfigurationParsed(config: SubscriptionEngineConfiguration?)
    }

    /**
     * Only the stored history is cleared; initialized and the cached plan keep their values.
     */
    fun clear() {
        eventsHistory.clear(context)
    }

    /**
     * The configurations are stored before loading starts, so standard() works right away. When
     * loading completes, queued listeners are notified before the listener passed here.
     */
    fun initialize(
        configuration: SubscriptionEngineConfiguration,
        productsConfiguration: SubscriptionEngineProductsConfiguration,
        listener: InitializationListener? = null
    ) {
        Log.d(TAG, "start")
        this.configuration = configuration
        this.productsConfiguration = productsConfiguration
        eventsHistory.load(context) {
            Log.d(TAG, "started now")
            initialized = true
            for (listener in initializationListeners) {
                listener.onInitialized(true)
            }
            initializationListeners.clear()
            listener?.onInitialized(true)
        }
    }

    /**
     * Called synchronously when already initialized, otherwise queued until the history load
     * completes.
     */
    fun onInitialized(listener: InitializationListener) {
        if (initialized) {
            listener.onInitialized(true)
        } else {
            initializationListeners.add(listener)
        }
    }

    fun updateConfiguration(configuration: SubscriptionEngineConfiguration) {
        this.configuration = configuration
    }

    fun updateProductsConfiguration(
        productsConfiguration: SubscriptionEngineProductsConfiguration
    ) {
        this.productsConfiguration = productsConfiguration
    }

    /**
     * Every event is persisted; session boundary events also drop the cached plan, so the next
     * upgradePlan call recalculates.
     */
    fun addEvent(event: Event) {
        eventsHistory.addEvent(context, event)
        if (event.name == Events.appActive().name || event.name == Events.appInactive().name) {
            activeUpgradePlan = null
        }
    }

    /**
     * Standard always comes first, then the discounts in configured order, so indexes here are one
     * higher than in availableDiscountPlans. Example: discounts [d1, d2] give [standard, d1, d2].
     */
    private fun availablePlans(): List<UpgradePlan> {
        val list = arrayListOf(standard())
        for (productId in productsConfiguration.discountProductIds) {
            list.add(UpgradePlan(productId, PlanCategory.DISCOUNT))
        }
        return list
    }

    private fun availableDiscountPlans(): List<UpgradePlan> {
        val list = mutableListOf<UpgradePlan>()
        for (productId in productsConfiguration.discountProductIds) {
            list.add(UpgradePlan(productId, PlanCategory.DISCOUNT))
        }
        return list
    }

    /**
     * Null when no upgrade was ever seen, or when the last seen event matches no currently
     * configured plan.
     */
    private fun lastPlanDisplayed(): UpgradePlan? {
        val categories = listOf(
            EventCategory.SAW_UPGRADE_STANDARD,
            EventCategory.SAW_UPGRADE_DISCOUNT
        )
        val event = eventsHistory.lastEvent2(categories) ?: return null
        return planForEvent(event)
    }

    /**
     * Matches by comparing event names built with Events.sawUpgrade for each current plan, so
     * events for products no longer configured map to null.
     */
    private fun planForEvent(event: Event): UpgradePlan? {
        val list = availablePlans()
        return list.find {
            Events.sawUpgrade(it).name == event.name
        }
    }

    /**
     * Used before the products configuration is set; callers still receive a STANDARD plan.
     */
    private fun fallbackStandardPlan(): UpgradePlan {
        val standardProductId = "invalid_product_id"
        return UpgradePlan(standardProductId, PlanCategory.STANDARD)
    }

    fun standard(): UpgradePlan {
        if (!::productsConfiguration.isInitialized) {
            return fallbackStandardPlan()
        }
        val standardProductId = productsConfiguration.standardProductId
        return UpgradePlan(standardProductId, PlanCategory.STANDARD)
    }

    /**
     * Because availablePlans puts standard at index 0, this yields the first configured discount
     * or null when none exist.
     */
    private fun firstDiscount(): UpgradePlan? {
        val plans = availablePlans()
        for (plan in plans) {
            if (plan.category == PlanCategory.DISCOUNT) {
                return plan
            }
        }
        return null
    }

    /**
     * Precedence: fallback plan when unconfigured, then an enforced product id from prefs, then
     * standard when there are no discounts or history is not loaded, then the cached or freshly
     * calculated plan. The enforced plan is never cached.
     */
    fun upgradePlan(): UpgradePlan {
        if (!::configuration.isInitialized || !::productsConfiguration.isInitialized) {
            return fallbackStandardPlan()
        }

        val enforceProductId = PrefsUtils.getEnforceProductId(context)
        if (enforceProductId != null && enforceProductId.isNotEmpty()) {
            val standardProductId = productsConfiguration.standardProductId
            // An enforced id equal to the standard id is STANDARD; any other id is treated as
            // DISCOUNT, even if it is not in the configured list.
            val category = if (enforceProductId == standardProductId) {
                PlanCategory.STANDARD
            } else {
                PlanCategory.DISCOUNT
            }
            return UpgradePlan(enforceProductId, category)
        }

        // Without discount plans or before initialization, use the standard plan.
        if (!hasDiscountPlan() || !initialized) {
            return standard()
        }

        // Reuse the cached plan when present, so the calculation runs at most once per session
        // boundary.
        var plan = activeUpgradePlan
        if (plan == null) {
            plan = calculateUpgradePlan()
        }

        activeUpgradePlan = plan
        return plan
    }

    /**
     * Checks if there are any discount plans present in the list of available plans.
     *
     * This function iterates over the available plans and returns true if it finds
     * a plan that is of category DISCOUNT. If no such plan is found, it returns false.
     *
     * @return true if there is at least one discount plan, false otherwise.
     */
    private fun hasDiscountPlan(): Boolean {
        return availablePlans().any { plan ->
            plan.category == PlanCategory.DISCOUNT
        }
    }

    /**
     * Runs the waterfall calculation directly without using or filling the cache. With no
     * saw-upgrade event in history it returns standard. The day counts default to -1 when
     * daysSinceActiveUninterrupted returns null.
     */
    fun calculateUpgradePlan(): UpgradePlan {
        val lastDiscountOrStandardEvent = eventsHistory.lastEvent2(
            listOf(EventCategory.SAW_UPGRADE_STANDARD, EventCategory.SAW_UPGRADE_DISCOUNT)
        ) ?: return standard()
        val standardPlanSeenEvent = Events.sawUpgrade(standard())
        val standardPriceActiveDays = eventsHistory.daysSinceActiveUninterrupted(
            standardPlanSeenEvent,
            listOf(EventCategory.SAW_UPGRADE_STANDARD, EventCategory.SAW_UPGRADE_DISCOUNT)
        ) ?: -1
        // Counts how often the standard plan was seen within the standardPriceActiveDays window.
        val sawStandardPriceUpgradeCount = eventsHistory.count(standardPlanSeenEvent, standardPriceActiveDays)

        var sawDiscountedUpgradeCount = 0
        var discountActiveDays = -1

        // Discount-side counters stay 0 and -1 unless the most recent seen upgrade was a discount.
        val wasDiscount = lastDiscountOrStandardEvent.category == EventCategory.SAW_UPGRADE_DISCOUNT

        if (wasDiscount) {
            discountActiveDays = eventsHistory.daysSinceActiveUninterrupted(
                lastDiscountOrStandardEvent,
                listOf(
                    EventCategory.SAW_UPGRADE_STANDARD,
                    EventCategory.SAW_UPGRADE_DISCOUNT
                )
            ) ?: -1
            sawDiscountedUpgradeCount = eventsHistory.count(lastDiscountOrStandardEvent, discountActiveDays)
        }

        val availablePlans = this.availablePlans()

        val lastDiscountPlanEvent = eventsHistory.lastEvent2(
            listOf(EventCategory.SAW_UPGRADE_DISCOUNT)
        )
        val lastDiscountPlan = lastDiscountPlanEvent?.let { planForEvent(it) }
        val lastPlan = planForEvent(lastDiscountOrStandardEvent)

        val availableDiscountPlans = availableDiscountPlans()
        // True when the last seen plan is standard and the most recent discount seen was the first
        // configured discount. It doubles the required standard views, so a requirement of 3
        // becomes 6.
        val restartWaterfall = lastDiscountPlan != null &&
                lastPlan != null &&
                lastPlan.category == PlanCategory.STANDARD &&
                availableDiscountPlans.isNotEmpty() &&
                lastDiscountPlan.productId == availableDiscountPlans.first().productId

        // discountActiveDays is above -1 only after a discount has been seen. Otherwise, for
        // example, usage met, 4 standard views against a requirement of 3 without restart, and 5
        // active days against a minimum of 3 give true.
        val meetsUsageConditionsForDiscount = if (discountActiveDays > -1) {
            // If the user saw discount plan before then we don't care if user
            // meets usage conditions for discount.
            true
        } else {
            meetsUsageConditions()
                    && sawStandardPriceUpgradeCount >= configuration.howManyTimesUserMustSeeStandardPriceToStartShowingDiscounts * (if (restartWaterfall) 2 else 1)
                    && standardPriceActiveDays > configuration.minimumVisibilityOfStandardPlanInDays
        }
        Log.d(
            TAG,
            "upgradePlan" +
                    ", standardPriceActiveDays: " +
                    standardPriceActiveDays +
                    ", sawDiscountedUpgradeCount: " +
                    sawDiscountedUpgradeCount +
                    ", discountActiveDays: " +
                    discountActiveDays +
                    ", sawStandardPriceUpgradeCount: " +
                    sawStandardPriceUpgradeCount +
                    ", meetsUsageConditionsForDiscount: " +
                    meetsUsageConditionsForDiscount +
                    ", waterfallRestarted: $restartWaterfall"
        )

        if (!meetsUsageConditionsForDiscount) {
            // Conditions for showing a discount aren't met yet.
            return standard()
        }

        // The date only matters in the wasDiscount branch below; for a standard event 0L is used.
        val eventDate = if (wasDiscount) {
            lastDiscountOrStandardEvent.time
        } else {
            0L
        }
        val isEventToday = isToday(eventDate)
        // This is the same lookup as lastPlan above.
        val lastPlan2 = planForEvent(lastDiscountOrStandardEvent)

        // User had been shown a discount before, decide whether to go back to standard or show another discount.
        if (lastPlan2 != null && wasDiscount) {
            // Stays on the current discount while any condition holds. Example: minimum 2 days and
            // 3 required views; seen 5 times over 3 days, last seen yesterday, so it advances.
            if (discountActiveDays <= configuration.minimumVisibilityOfDiscountPlanInDays ||
                sawDiscountedUpgradeCount < configuration.howManyTimesUserMustSeeDiscountPriceToGoToNextPrice ||
                isEventToday) {
                // Return discount if it was seen less or equal to configured.
                // Return discount if it was seen less than configured required times.
                // Return discount if it was seen today.
                return lastPlan2
            }
        }

        // Select next discount.
        if (lastPlan2 != null) {
            // Index within availablePlans, where standard sits at 0.
            var lastProductIndex = availablePlans.indexOfFirst {
                it.productId == lastPlan2.productId
            }
            val standard = standard()
            // Entered only when the last plan is not the final entry of availablePlans.
            if (lastProductIndex < availablePlans.size - 1) {
                // With standard shown between discounts, a discount is followed by standard, and
                // standard is followed by the discount after the most recently seen one.
                if (configuration.showStandardBetweenDiscounts) {
                    if (lastDiscountOrStandardEvent.category == EventCategory.SAW_UPGRADE_DISCOUNT) {
                        // Last plan was discount, show standard now.
                        return standard
                    } else {
                        val availableDiscountPlans = availableDiscountPlans()
                        val lastPlanDiscount = eventsHistory.lastEvent2(
                            listOf(EventCategory.SAW_UPGRADE_DISCOUNT)
                        )
                        // Stays -1 when no discount was ever seen, so the increment below selects
                        // the first discount.
                        var productIndex = -1
                        if (lastPlanDiscount != null) {
                            val plan = planForEvent(lastPlanDiscount)
                            if (plan != null) {
                                productIndex = availableDiscountPlans.indexOfFirst { it.productId == plan.productId }
                                if (productIndex <= -1) {
                                    productIndex = lastProductIndex
                                }
                            }
                        }
                        // Wraps past the end. Example: discounts [d1, d2] with d2 seen last: 1 + 1
                        // = 2 > 1, so index 0 selects d1.
                        productIndex += 1
                        if (productIndex > availableDiscountPlans.size - 1) {
                            productIndex = 0
                        }
                        val nextPlan = availableDiscountPlans[productIndex]
                        Log.d(
                            TAG,
                            "calculateUpgradePlan: " +
                                    "lastProductIndex: $lastProductIndex, " +
                                    "productIndex: $productIndex, " +
                                    "nextPlan: ${nextPlan.productId}"
                        )
                        return nextPlan
                    }
                }

                // Step to the next entry. Example: [standard, d1, d2] with d1 last (index 1) gives
                // d2; with standard last (index 0) it gives d1.
                lastProductIndex += 1
                val nextPlan = availablePlans[lastProductIndex]
                return nextPlan
            }

            // Return standard if there are no more discounts.
            return standard
        }

        // Reached only when the last seen event maps to no configured plan; a discount event then
        // restarts at the first discount.
        when (lastDiscountOrStandardEvent.category) {
            EventCategory.SAW_UPGRADE_DISCOUNT -> {
                // Standard wasn't last, so fall back to the first discount.
                return firstDiscount() ?: standard()
            }
            else -> {
                return standard()
            }
        }
    }

    /**
     * The frequency window depends on whether the current plan is a discount, and any upgrade seen
     * within that many days blocks the prompt. Calling upgradePlan here may also compute and cache
     * the plan.
     */
    fun canDisplayUpgradePrompt(): Boolean {
        Log.d(TAG, "canDisplayUpgradePrompt, initialized: $initialized")
        val hasDiscountPlan = upgradePlan().isDiscount
        // How often upgrades can be shown at app start
        val upgradeFrequency = if (hasDiscountPlan) {
            configuration.howOftenToShowUpgradeAtAppStartIfDiscountIsActiveInDays
        } else {
            configuration.howOftenToShowUpgradeAtAppStartIfStandardIsActiveInDays
        }
        val types = listOf(
            EventCategory.SAW_UPGRADE_STANDARD,
            EventCategory.SAW_UPGRADE_DISCOUNT
        )
        val countSawUpgradeEvents = eventsHistory.count1(
            types,
            upgradeFrequency
        )
        if (countSawUpgradeEvents > 0) {
            return false
        }
        return meetsUsageConditions()
    }

    /**
     * Also true when nothing was displayed yet, because the current plan is compared with null.
     */
    fun hasNewPlan(): Boolean {
        return upgradePlan() != lastPlanDisplayed()
    }

    /**
     * Moves on by recording a seen event for the next discount and clearing the cache, so the next
     * upgradePlan call recalculates from it. Example with [d1, d2]: current d1 records d2; current
     * d2 records nothing; standard after d2 records d1.
     */
    fun forceSwitchToNextDiscount() {
        if (!hasDiscountPlan()) {
            return
        }
        val lastPlan = upgradePlan()
        val availableDiscountPlans = availableDiscountPlans()
        var lastProductIndex = -1
        // When standard is shown between discounts and is current, the position comes from the
        // most recently seen discount rather than from the standard id.
        if (configuration.showStandardBetweenDiscounts) {
            if (PlanCategory.STANDARD == lastPlan.category) {
                val lastPlanDiscount = eventsHistory.lastEvent2(
                    listOf(EventCategory.SAW_UPGRADE_DISCOUNT)
                )
                if (lastPlanDiscount != null) {
                    val plan = planForEvent(lastPlanDiscount)
                    if (plan != null) {
                        lastProductIndex =
                            availableDiscountPlans.indexOfFirst { it.productId == plan.productId }
                    }
                }
            }
        }
        // Standard or an unlisted id gives -1 here, which later selects index 0.
        if (lastProductIndex <= -1) {
            lastProductIndex =
                availableDiscountPlans.indexOfFirst { it.productId == lastPlan.productId }
        }
        val nextProductIndex: Int
        // The list is non-empty because of hasDiscountPlan, so lastIndex is at least 0; -1 means
        // no next discount is recorded.
        if (lastProductIndex >= availableDiscountPlans.lastIndex) {
            nextProductIndex = if (PlanCategory.STANDARD == lastPlan.category) {
                // Force next discount after standard.
                0
            } else {
                -1
            }
        } else if (lastProductIndex >= 0) {
            nextProductIndex = lastProductIndex + 1
        } else {
            nextProductIndex = 0
        }
        if (nextProductIndex >= 0 && nextProductIndex < availableDiscountPlans.size) {
            val nextDiscount = availableDiscountPlans[nextProductIndex]
            addEvent(Events.sawUpgrade(nextDiscount))
            activeUpgradePlan = null
        }
    }

    /**
     * Returns whatever getEvents provides for the loaded history.
     */
    fun eventsHistory(): List<Event> {
        return eventsHistory.getEvents()
    }

    /**
     * Adds USER_ACTION events and sessions found within the lookback window and compares the sum
     * with the threshold. Example: 3 actions plus 2 sessions = 5, which meets a minimum of 5.
     */
    fun meetsUsageConditions(): Boolean {
        val howFarIntoHistoryToLookToDetectSessionsAndActionsInDays =
            configuration.howFarIntoHistoryToLookToDetectSessionsAndActionsInDays
        val minimumSessionsAndActionsCombinedToStartShowingDiscounts =
            configuration.minimumSessionsAndActionsCombinedToStartShowingDiscounts
        val featureEventsCount = eventsHistory.count(
            EventCategory.USER_ACTION,
            howFarIntoHistoryToLookToDetectSessionsAndActionsInDays
        )
        val sessionsCount = eventsHistory.sessions(
            howFarIntoHistoryToLookToDetectSessionsAndActionsInDays
        ).size
        val totalEvents = featureEventsCount + sessionsCount
        if (totalEvents >= minimumSessionsAndActionsCombinedToStartShowingDiscounts) {
            Log.d(TAG, "meetsUsageConditions, total: $totalEvents, featureEventsCount: $featureEventsCount, sessionsCount: $sessionsCount")
            return true
        } else {
            Log.d(TAG, "meetsUsageConditions false, " +
                    "minimumSessionsAndActionsCombinedToStartShowingDiscounts : $minimumSessionsAndActionsCombinedToStartShowingDiscounts , " +
                    "sessions: ${sessionsCount}, " +
                    "featureEventsCount: $featureEventsCount")
            return false
        }
    }

    /**
     * Does nothing before the products configuration is set; it uses the passed context, not the
     * stored application context.
     */
    fun showEnforceProductDebugMenu(context: Context) {
        if (!::productsConfiguration.isInitialized) {
            return
        }
        DebugUtils.showEnforceProductDebugMenu(context, productsConfiguration)
    }

    companion object {
        private const val TAG = "SubscriptionsEngine"
        /**
         * Built from applicationContext, so the shared instance holds no Activity.
         */
        private var instance: MM_SubscriptionsEngine? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): MM_SubscriptionsEngine {
            return instance ?: MM_SubscriptionsEngine(
                context.applicationContext
            ).also {
                instance = it
            }
        }

        /**
         * Same creation without returning it, for callers that later use the no-argument
         * getInstance.
         */
        @JvmStatic
        @Synchronized
        fun instantiate(context: Context) {
            if (instance == null) {
                instance = MM_SubscriptionsEngine(context.applicationContext)
            }
        }

        /**
         * Throws until getInstance(context) or instantiate has run at least once.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): MM_SubscriptionsEngine {
            return instance ?: throw RuntimeException("Subscriptions Engine was not instantiated. Instantiate Subscriptions Engine with MM_SubscriptionsEngine.instantiate(context: Context) prior to calling this function")
        }
    }
}
