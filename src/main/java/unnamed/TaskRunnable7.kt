/*
 * Runs one deferred piece of work, picked by taskId, against a single target object that run casts
 * to the type that case expects. Most ids just hand the cast target to a method elsewhere, and a
 * few do their work inline. Id 6 is the largest. It diffs a Compose accessibility delegate's
 * current semantics nodes against the snapshot kept from the previous pass, sends accessibility
 * events for changed properties, and tracks pane titles and scroll scopes. It then replaces the
 * snapshot, so the next run compares against this one. Id 13 counts down a pending counter while
 * holding that counter's lock.
 */
package unnamed

import android.content.Context
import android.view.MotionEvent
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.AndroidComposeView
import androidx.credentials.exceptions.GetCredentialUnknownException
import com.amazon.aps.ads.activity.ApsInterstitialActivity
import com.amazon.device.ads.DTBInterstitialActivity
import com.amazon.device.ads.DTBMetricsConfiguration
import com.amazon.device.ads.DTBMetricsProcessor
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.google.android.material.carousel.CarouselLayoutManager
import com.inmobi.media.Aq
import com.inmobi.media.C0
import com.ironsource.Ae
import com.ironsource.Te
import com.ironsource.mediationsdk.logger.IronSourceError
import com.renlarix.sdk.AdRendererContainer
import com.renlarix.sdk.internal.AdRefresher
import fm.player.App
import fm.player.appbundles.AppBundlesHelper
import fm.player.auto.AutoMediaBrowserService
import fm.player.login.ConfirmEmailActivity
import java.util.LinkedHashSet

/**
 * Holds one target and a task id. The pair decides which branch of run executes, and the target
 * must have the runtime type that branch casts to, or run throws ClassCastException.
 */
class TaskRunnable7(
    val target: Any,
    val taskId: Int
): Runnable {
    /**
     * Nothing in here synchronizes except the id 13 branch, which takes the counter's own lock.
     */
    override fun run() {
        when (taskId) {
            // Ids 0 to 4 each pass the cast target to a single static method and do nothing else.
            0 -> AdRefresher.a(target as AdRefresher)
            1 -> AdRendererContainer.a(target as AdRendererContainer)
            2 -> Ae.f(target as Te)
            3 -> Ae.h(target as com.ironsource.re)
            4 -> Ae.i(target as IronSourceError)
            5 -> {
                with(target as AndroidComposeView) {
                    // l0 is set to false before the check below, so it stays false even when the
                    // precondition fails.
                    l0 = false

                    // f0 must be non-null here, or the double-bang throws NullPointerException
                    // before the action is checked.
                    val hoverExitEvent = f0!!
                    // Only an event whose masked action is ACTION_HOVER_EXIT is passed on to s;
                    // any other action is reported as a failed precondition instead.
                    if (hoverExitEvent.actionMasked == MotionEvent.ACTION_HOVER_EXIT) {
                        s(hoverExitEvent)
                    } else {
                        Preconditions.throwIllegalStateMessage("The ACTION_HOVER_EXIT event was not cleared.")
                    }
                }
            }
            6 -> {
                with(target as ComposeAccessibilityDelegate) {
                    view.k(true)

                    // Subtree changes are computed from the current root against the root snapshot
                    // stored at the end of the last pass, so previousSemanticsRoot still describes
                    // the earlier tree at this point.
                    sendSubtreeChangeEvents(view.semanticsOwner.a(), previousSemanticsRoot)
                    val map = currentSemanticsNodes()

                    // scrollScopes is rebuilt on every pass. The old list is copied so existing
                    // scopes can be found and reused by id, then cleared, and only nodes that
                    // still carry a scroll range get a scope added back.
                    val u = scrollScopes
                    val arrayList = ArrayList(u)
                    u.clear()
                    // Only ids present in both the current map and the previous snapshot are
                    // diffed. A node that is new this pass skips all per-property events through
                    // the continue and is only recorded in the snapshot at the end.
                    for (id in map.keys) {
                        val oldNode = (previousSemanticsNodes[id.toInt()] ?: continue).config

                        // map[id] cannot be absent, because id comes from map's own keys.
                        val newNode = map[id.toInt()]?.node!!
                        val nodeId = newNode.id
                        val newConfig = newNode.unmergedConfig
                        // flag records whether the node needs one generic content-change event
                        // after all its properties are checked. Several branches below assign it
                        // directly, so a later assignment replaces an earlier one.
                        var flag = false
                        for (entry in newConfig) {
                            var isNewScope = false
                            // Each scroll-range entry re-registers a scope for this node, reusing
                            // the copied one when findById locates it. A freshly created scope
                            // marks the entry as changed even if the range value is equal.
                            if (entry.key == NodeProperties.horizontalScrollRange || entry.key == NodeProperties.verticalScrollRange) {
                                var scope = ViewFinder.findById(id.toInt(), arrayList)
                                if (scope == null) {
                                    scope = ScrollScope(id.toInt(), u)
                                    isNewScope = true
                                }

                                // The scope is added before the change test so that the
                                // scroll-range branch further down can find it in u by id.
                                u.add(scope)
                            }

                            // An entry counts as changed when its value differs from the old
                            // config's value for the same key. A key absent from the old config
                            // reads as null, so a newly added property compares unequal unless its
                            // own value is null.
                            if (isNewScope || (entry.value != SemanticsUtils.getOrNull(oldNode, entry.key as PropertyKey))) {
                                if (entry.key as PropertyKey == NodeProperties.paneTitle) {
                                    val newText = entry.value as String

                                    // A changed title is announced here only when the old config
                                    // already had one; a pane that gains a title is announced by
                                    // the pane pass after this loop.
                                    if (oldNode.contains(NodeProperties.paneTitle)) {
                                        sendPaneChangeEvent(id.toInt(), 8, newText)
                                    }
                                } else if ((entry.key == NodeProperties.stateDescription) || (entry.key == NodeProperties.toggleableState)) {
                                    // State description and toggleable state each send a pair of
                                    // content-change events that differ only in the fourth
                                    // argument, 64 then 0; progress range below does the same.
                                    ComposeAccessibilityDelegate.sendEventWithDefaults(this, toVirtualViewId(id.toInt()), 2048, 64, 8)
                                    ComposeAccessibilityDelegate.sendEventWithDefaults(this, toVirtualViewId(id.toInt()), 2048, 0, 8)
                                } else if (entry.key == NodeProperties.progressRange) {
                                    ComposeAccessibilityDelegate.sendEventWithDefaults(this, toVirtualViewId(id.toInt()), 2048, 64, 8)
                                    ComposeAccessibilityDelegate.sendEventWithDefaults(this, toVirtualViewId(id.toInt()), 2048, 0, 8)
                                } else if (entry.key == NodeProperties.selected) {
                                    // For selected, the role is read from the merged config, and a
                                    // missing role or one whose value is not 4 falls back to the
                                    // same pair of content-change events.
                                    val role = SemanticsUtils.getOrNull(newNode.mergedConfig(), NodeProperties.role) as NodeRole?
                                    if ((role == null) || (role.value != 4)) {
                                        ComposeAccessibilityDelegate.sendEventWithDefaults(
                                            this,
                                            toVirtualViewId(
                                                id.toInt()
                                            ),
                                            2048,
                                            64,
                                            8
                                        )
                                        ComposeAccessibilityDelegate.sendEventWithDefaults(this, toVirtualViewId(id.toInt()), 2048, 0, 8)
                                    } else if (SemanticsUtils.getOrNull(newNode.mergedConfig(), NodeProperties.selected) == true) {
                                        // When the role value is 4 and the node is now selected, a
                                        // dedicated event carries the merged content description
                                        // and text. When it is deselected, only the single
                                        // content-change call at the end of this branch is sent.
                                        val event = createEvent(toVirtualViewId(id.toInt()), 4)
                                        // A second node over the same modifier node is built with
                                        // true as its second argument, and its merged config
                                        // supplies the description and text read next.
                                        val mergedSemanticsNode = AccessibilityNode(
                                            newNode.modifierNode,
                                            true
                                        )
                                        // Each list is joined into one string by TextJoiner, and a
                                        // missing list leaves that field unset, so the event may
                                        // carry neither, one or both.
                                        val string3 = SemanticsUtils.getOrNull(
                                            mergedSemanticsNode.mergedConfig(),
                                            NodeProperties.contentDescription
                                        ) as List<String>?
                                        val string = if (string3 != null) TextJoiner.join(
                                            string3
                                        ) else null

                                        val string4 = SemanticsUtils.getOrNull(
                                            mergedSemanticsNode.mergedConfig(),
                                            NodeProperties.text
                                        ) as List<StyledText>?
                                        val string2 = if (string4 != null) TextJoiner.join(
                                            string4
                                        ) else null
                                        if (string != null) {
                                            event.contentDescription = string
                                        }
                                        if (string2 != null) {
                                            event.text.add(string2)
                                        }

                                        sendEvent(event)
                                    } else {
                                        ComposeAccessibilityDelegate.sendEventWithDefaults(
                                            this,
                                            toVirtualViewId(
                                                id.toInt()
                                            ),
                                            2048,
                                            0,
                                            8
                                        )
                                    }
                                } else if (entry.key == NodeProperties.contentDescription) {
                                    // A changed content description goes out through
                                    // sendEventForVirtualView, with the new list of strings as the
                                    // payload.
                                    sendEventForVirtualView(
                                        toVirtualViewId(id.toInt()),
                                        2048,
                                        4,
                                        entry.value as List<String>
                                    )
                                } else if (entry.key == NodeProperties.editableText) {
                                    // Only nodes that expose the setText action get a precise
                                    // text-change event; other editable-text changes fall back to
                                    // a content-change event with 2 as the fourth argument.
                                    if (newConfig.contains(NodeActions.setText)) {
                                        // A missing old or new value is treated as an empty
                                        // string, so text appearing from nothing is reported as
                                        // entirely added.
                                        val originalText: CharSequence = SemanticsUtils.getOrNull(
                                            oldNode,
                                            NodeProperties.editableText
                                        ) as StyledText? ?: ""
                                        val newText: CharSequence = SemanticsUtils.getOrNull(
                                            newConfig,
                                            NodeProperties.editableText
                                        ) as StyledText? ?: ""

                                        val length = originalText.length
                                        val length2 = newText.length
                                        val min = kotlin.math.min(length, length2)

                                        // Length of the common prefix
                                        var i = 0
                                        while (i < min && originalText[i] == newText[i]) {
                                            i++
                                        }

                                        // Length of the common suffix outside the prefix
                                        var i2 = 0
                                        // Bounding the suffix by min - i keeps it from overlapping
                                        // the prefix. For old aa and new aaa, the prefix is 2 and
                                        // the bound is 0, giving one added character rather than a
                                        // negative removal count.
                                        while (i2 < min - i && originalText[length - 1 - i2] == newText[length2 - 1 - i2]) {
                                            i2++
                                        }

                                        // Example: old abcd and new abXcd give min 4, prefix i 2
                                        // and suffix i2 2. So removedItemCount is 4-2-2, which is
                                        // 0, and addedItemCount is 5-2-2, which is 1, reported
                                        // from index 2.
                                        val removedItemCount = ((length - i2) - i)
                                        val addedItemCount = ((length2 - i2) - i)

                                        // beforeText gets the full old text, while the new text
                                        // passes through truncateText before it is added.
                                        val event = createEvent(toVirtualViewId(id.toInt()), 16)
                                        event.fromIndex = i
                                        event.removedCount = removedItemCount
                                        event.addedCount = addedItemCount
                                        event.beforeText = originalText
                                        event.text.add(ComposeAccessibilityDelegate.truncateText(newText))

                                        sendEvent(event)
                                    } else {
                                        ComposeAccessibilityDelegate.sendEventWithDefaults(
                                            this,
                                            toVirtualViewId(
                                                id.toInt()
                                            ),
                                            2048,
                                            2,
                                            8
                                        )
                                    }
                                } else if (entry.key == NodeProperties.textSelectionRange) {
                                    // The selection event's text comes from the new editable text;
                                    // with none present the reported length is 0.
                                    val newText = SemanticsUtils.getOrNull(
                                        newConfig,
                                        NodeProperties.editableText
                                    ) as StyledText?

                                    val originalString = newText?.text ?: ""

                                    // Start is packed in the upper 32 bits, end in the lower 32 bits
                                    val selection = (newConfig.getValue(NodeProperties.textSelectionRange) as PackedRange).packedValue

                                    // Example: a packed value of 0x0000000300000007 yields start 3
                                    // and end 7, since the shifted high half and the masked low
                                    // half each become an Int.
                                    sendEvent(
                                        createSelectionEvent(
                                            toVirtualViewId(id.toInt()),
                                            (selection shr 32).toInt(),
                                            (selection and 0xffffffffL).toInt(),
                                            originalString.length,
                                            ComposeAccessibilityDelegate.truncateText(originalString) as String
                                        )
                                    )
                                    // handleSelectionChanged receives the node's own id, not the
                                    // virtual view id used for the event.
                                    handleSelectionChanged(nodeId)
                                } else if ((entry.key == NodeProperties.horizontalScrollRange) || (entry.key == NodeProperties.verticalScrollRange)) {
                                    // The double-bang on findById holds because this same entry
                                    // already added a scope with this id to u earlier in this
                                    // iteration.
                                    invalidateLayoutNode(newNode.layoutNode)
                                    val scope = ViewFinder.findById(id.toInt(), u)!!
                                    // The scope takes the node's current ranges, then is observed
                                    // again while it is still registered.
                                    scope.horizontalScrollRange = SemanticsUtils.getOrNull(newConfig, NodeProperties.horizontalScrollRange)
                                    scope.verticalScrollRange = SemanticsUtils.getOrNull(newConfig, NodeProperties.verticalScrollRange)
                                    if (scope.allScopes.contains(scope)) {
                                        view.snapshotObserver.a(
                                            scope,
                                            scrollObserverCallback,
                                            ScrollChangeTask(
                                                scope,
                                                this
                                            )
                                        )
                                    }
                                } else if (entry.key == NodeProperties.focused) {
                                    // A node that gains focus gets a focus event first; losing
                                    // focus sends only the content-change event that follows.
                                    if (entry.value as Boolean) {
                                        val event = createEvent(
                                            toVirtualViewId(
                                                nodeId
                                            ),
                                            8
                                        )
                                        sendEvent(event)
                                    }
                                    ComposeAccessibilityDelegate.sendEventWithDefaults(
                                        this,
                                        toVirtualViewId(
                                            nodeId
                                        ),
                                        2048,
                                        0,
                                        8
                                    )
                                } else if (entry.key == NodeActions.customActions) {
                                    // Custom actions are compared as sets of labels. Reordering or
                                    // repeated labels do not count as a change, while any added,
                                    // removed or renamed label does.
                                    val newActions = newConfig.getValue(NodeActions.customActions) as List<*>
                                    val oldActions = SemanticsUtils.getOrNull(
                                        oldNode,
                                        NodeActions.customActions
                                    ) as List<*>?

                                    if (oldActions != null) {
                                        val newLabels = LinkedHashSet<Any?>()
                                        for (action in newActions) {
                                            newLabels.add((action as LabeledAction).label)
                                        }
                                        val oldLabels = LinkedHashSet<Any?>()

                                        for (action in oldActions) {
                                            oldLabels.add((action as LabeledAction).label)
                                        }

                                        flag = newLabels != oldLabels
                                    } else if (newActions.isNotEmpty()) {
                                        // With no old list, only a non-empty new list counts as a
                                        // change, and an empty one leaves flag as it was.
                                        flag = true
                                    }
                                } else if (entry.value is LabeledAction) {
                                    // Any other action-valued property counts as unchanged in two
                                    // cases: it is the same instance, or the old value is a
                                    // LabeledAction with an equal label and both actions are null
                                    // or both non-null. Anything else counts as a change.
                                    val originalOverrideExtraAction: LabeledAction =
                                        entry.value as LabeledAction
                                    val nodeOverrideExtraAction =
                                        SemanticsUtils.getOrNull(oldNode, entry.key as PropertyKey)

                                    flag = !((originalOverrideExtraAction === nodeOverrideExtraAction) || ((nodeOverrideExtraAction is LabeledAction) && (originalOverrideExtraAction.label == nodeOverrideExtraAction.label) && ((originalOverrideExtraAction.action != null) || (nodeOverrideExtraAction.action == null)) && ((originalOverrideExtraAction.action == null) || (nodeOverrideExtraAction.action != null))))
                                } else {
                                    // Every other changed property, one without a dedicated event,
                                    // requests the generic content-change event.
                                    flag = true
                                }
                            }
                        }
                        // If no entry flagged the node, any key in the old config that is absent
                        // from the new merged config still counts as a change. Removed keys never
                        // show up in the loop over new entries.
                        if (!flag) {
                            val iterator = oldNode.iterator()

                            while (true) {
                                if (iterator.hasNext()) {
                                    val entry = iterator.next() as Map.Entry<*, *>
                                    if (!newNode.mergedConfig().contains(entry.key as PropertyKey)) {
                                        flag = true
                                        break
                                    }
                                } else {
                                    flag = false
                                    break
                                }
                            }
                        }

                        // At most one generic content-change event is sent per node, however many
                        // properties set flag.
                        if (flag) {
                            ComposeAccessibilityDelegate.sendEventWithDefaults(this, toVirtualViewId(id.toInt()), 2048, 0, 8)
                        }
                    }

                    // Ids whose node is gone, or no longer has a pane title, are dropped from
                    // paneIds and announced with 32. The title comes from the old snapshot and is
                    // null when the node had none.
                    val labelToClearTranslation = paneIds
                    val label2 = IdSetIterator(labelToClearTranslation)
                    while (label2.hasNext()) {
                        val node = label2.next() as Int
                        val newNode = currentSemanticsNodes()[node]?.node
                        if (newNode != null && newNode.mergedConfig()
                                .contains(NodeProperties.paneTitle)
                        ) {
                            continue
                        }

                        labelToClearTranslation.remove(node)
                        val oldConfig = previousSemanticsNodes[node]?.config
                        val previousText = if (oldConfig == null) {
                            null
                        } else {
                            SemanticsUtils.getOrNull(oldConfig, NodeProperties.paneTitle) as String?
                        }
                        sendPaneChangeEvent(node, 32, previousText)
                    }

                    // The snapshot is rebuilt only after all diffing and pane checks, since both
                    // read previousSemanticsNodes as the prior state.
                    previousSemanticsNodes.clear()
                    for (entry in currentSemanticsNodes().entries) {
                        // paneIds.add returns true only for an id not already tracked, so the
                        // event with 16 and the title fires once when a pane first appears, not on
                        // every pass.
                        if ((entry.value).node.mergedConfig().contains(NodeProperties.paneTitle) && labelToClearTranslation.add(
                                entry.key
                            )
                        ) {
                            sendPaneChangeEvent(
                                entry.key.toInt(),
                                16,
                                (entry.value).node.unmergedConfig.getValue(NodeProperties.paneTitle) as String
                            )
                        }
                        previousSemanticsNodes[entry.key] = NodeSnapshot(
                            (entry.value).node,
                            currentSemanticsNodes()
                        )
                    }

                    // The root snapshot is refreshed last, so the next run's subtree comparison
                    // starts from this tree.
                    previousSemanticsRoot = NodeSnapshot(
                        view.semanticsOwner.a(),
                        currentSemanticsNodes()
                    )
                    // semanticsChangePending is cleared only once both snapshots are stored, at
                    // the very end of the pass.
                    semanticsChangePending = false
                }
            }
            7 -> App.a(target as App)
            8 -> (target as AppBundlesHelper.OnboardingAppBundlesCompletionListener).onCompletion()
            9 -> AppLovinFullscreenActivity.d(target as AppLovinFullscreenActivity)
            10 -> AppLovinNativeAdImpl.e(target as AppLovinNativeAdImpl)
            11 -> ApsInterstitialActivity.b(target as ApsInterstitialActivity)
            12 -> Aq.a(target as Aq)
            13 -> {
                // The decrement happens under the counter's lock, and a closed counter ignores the
                // call entirely.
                val target = this.target as PendingCounter
                synchronized(target.lock) {
                    if (!target.closed) {
                        target.pendingCount--

                        if (target.pendingCount <= 0L) {
                            // Reaching exactly zero completes the counter, and dropping below zero
                            // fails it with IllegalStateException. Example: 1 becomes 0 and
                            // completes; 0 becomes -1 and fails.
                            if (target.pendingCount < 0L) {
                                target.fail(IllegalStateException())
                            } else {
                                target.complete()
                            }
                        }
                    }
                }
            }
            else -> {
                // Ids from 14 up go through this nested when. Its else branch receives every id
                // not matched anywhere, including negative ones, and casts the target to
                // DTBMetricsProcessor.
                when (taskId) {
                    14 -> {
                        // Both the context and the receiver are cast, so a stored value of the
                        // wrong type throws ClassCastException instead of unregistering.
                        with(target as ReceiverRegistration) {
                            (context as Context).unregisterReceiver(receiver as PanelStateReceiver)
                        }
                    }
                    15 -> {
                        with(target as PanelStateReceiver) {
                            // The panel state is changed only while settings.enabled is true;
                            // otherwise this task does nothing.
                            if (settings.enabled) {
                                owner.panel.setPanelState(3, false)
                            }
                        }
                    }
                    16 -> AutoMediaBrowserService.h(target as AutoMediaBrowserService)
                    17 -> AutoMediaBrowserService.e(target as PendingBrowserResult)
                    18 -> C0.a(target as C0)
                    19 -> {
                        Thread.currentThread().name
                        throw NullPointerException()
                    }
                    20 -> (target as CarouselLayoutManager).G()
                    21 -> (target as ComponentActivity).invalidateMenu()
                    22 -> {
                        val target = this.target as androidx.activity.b
                        // c runs at most once, because it is cleared right after running, so a
                        // repeated task finds it null and does nothing.
                        if (target.c != null) {
                            target.c!!.run()
                            target.c = null
                        }
                    }
                    23 -> PendingAction.a(target as PendingAction)
                    24 -> ConfirmEmailActivity.u(target as ConfirmEmailActivity)
                    // Ids 25 and 26 only pass a GetCredentialUnknownException to the controller's
                    // error callback, with a message asking for an Activity-based context.
                    25 -> (target as GetCredentialController).getCallback()
                        .onError(GetCredentialUnknownException("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."))
                    26 -> (target as CredentialProviderController).getResultCallback()
                        .onError(GetCredentialUnknownException("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."))
                    27 -> DTBInterstitialActivity.a(target as DTBInterstitialActivity)
                    28 -> DTBMetricsConfiguration.a(target as DTBMetricsConfiguration)
                    else -> DTBMetricsProcessor.b(target as DTBMetricsProcessor)
                }
            }
        }
    }
}
