/*
 * Holds a kind selector, a target object and an int argument, and on run performs one of 21
 * actions chosen by kind. Kinds 0 to 19 each have their own case, and any other value falls to the
 * default branch. Each case casts target to the type it expects and hands it the argument, so a
 * target of the wrong type fails with ClassCastException only when run executes. Most cases
 * forward to a method defined elsewhere. Cases 2, 5, 14 and 16 carry their logic inline.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.inmobi.media.A2;
import com.torverel.trumpet.ui.carousel.TrumpetCarouselView;
import com.smaato.sdk.ng.mraid.MRAIDView;

import java.lang.ref.WeakReference;

import fm.player.channels.playlists.PlaylistsHelper;
import fm.player.data.common.TeslaUnreadHelper;
import fm.player.login.ConfirmEmailActivity;
import fm.player.playback.MediaPlayerWrapper;
import fm.player.premium.BillingProcessorHelper;
import fm.player.recommendationsengine.PlayHistoryAnalyzer;
import fm.player.ui.player.PlayerPresenter;

public final class DispatchRunnable5 implements Runnable {
	/**
	 * Selects the case in run. Values outside 0 to 19 reach the default branch.
	 */
	public final int kind;
	/**
	 * Receiver of the chosen action. It must match the type that the kind's case casts it to.
	 */
	public final Object target;
	/**
	 * Its meaning depends on the case. For example, it is an index into rendererHolders for kind 5
	 * and a scroll distance in pixels for kind 16.
	 */
	public final int argument;

	@Override
	public final void run() {
		switch(this.kind) {
			case 0  : A2.a((A2)this.target, this.argument);
				return;
			case 1  : ((AudioFocusListenerWrapper)this.target).listener.onAudioFocusChange(this.argument);
				return;

			// Applies the int as a new value of the player's text properties. The pending count is
			// raised and a kind-13 TaskRunnable wrapping a ConstantFunction is posted before
			// update stores the value itself.
			case 2  : {
				final PlayerHost playerHost = ((PlayerListenerHolder)this.target).playerHost;
				final String xmppDateTimeString = TimeUtils.value;
				final TextProperties properties = playerHost.player.textProperties;
				final int available = this.argument;

				final ConstantFunction update = new ConstantFunction(available);
				// state changes must happen on the handler's own looper
				Checks.checkState(Looper.myLooper() == ((LooperHandler)properties.handlerWrapper).handler.getLooper());
				properties.pendingCount++;
				properties.post(new TaskRunnable(13, properties, update));
				final Integer previousValue = (Integer)properties.value;
				properties.update(available);
				return;
			}

			case 3  : BillingProcessorHelper.handleBillingResult((BillingProcessorHelper)this.target, this.argument);
				return;
			case 4  : ConfirmEmailActivity.handleCheckAgainResult((ConfirmEmailActivity)this.target, this.argument);
				return;

			// The argument indexes rendererHolders, so it must be in range. After the renderer
			// lookup, analytics event 1033 is sent, stamped with the collector's current event
			// time.
			case 5  : {
				final PlaybackController controller = (PlaybackController)this.target;
				final int trackType = ((TrackRenderer)(controller.rendererHolders[this.argument]).renderer)
					.trackType;
				controller.analyticsCollector.sendEvent(controller.analyticsCollector.currentEventTime(),
					1033, new SwitchingDelegate(9));
				return;
			}

			case 6  : MRAIDView.h((MRAIDView)this.target, this.argument);
				return;
			case 7  : net.pubnative.lite.sdk.mraid.MRAIDView.h((net.pubnative.lite.sdk.mraid.MRAIDView)this.target, this.argument);
				return;
			case 8  : MaxAdPlacer.a((MaxAdPlacer)this.target, this.argument);
				return;

			case 9  : MediaPlayerWrapper.handlePlayerEvent((MediaPlayerWrapper)this.target, this.argument);
				return;
			case 10 : PlayHistoryAnalyzer.deliverResult((PlayHistoryAnalyzer.CallBackPlayHistoryAnalyzer)this.target,
				this.argument);
				return;

			case 11 : PlayerPresenter.updateSeriesEpisodeCount((PlayerPresenter)this.target,
				this.argument);
				return;
			case 12 : PlaylistsHelper.deliverDuration((PlaylistsHelper.OnDurationLoadedListener)this.target,
				this.argument);
				return;
			case 13 : ((FontCallback)this.target)
				.onFontRetrievalFailed(this.argument);
				return;

			case 14 : {
				final SideSheetBehavior behavior = (SideSheetBehavior)this.target;
				final int interpolator = this.argument;
				// The sheet view is held weakly. Once it has been collected, this case does
				// nothing.
				final WeakReference sheetRef = behavior.r;
				final View sheet = (View)sheetRef.get();
				if (sheet != null) {
					behavior.c(sheet, interpolator, false);
				}
				return;
			}

			case 15 : TeslaUnreadHelper.updateUnreadCount(this.argument, (Context)this.target);
				return;

			// Auto-advance step. Nothing happens while the carousel is paused or the user is
			// interacting with it.
			case 16 : {
				final TrumpetCarouselView carousel = (TrumpetCarouselView)this.target;
				final int currentChildIndex = this.argument;
				if (!carousel.isPaused) {
					
				if (!carousel.isUserInteracting) {
					
				// The last index is the item count minus one. With 3 items the wrap happens when
				// currentPosition is 2, and with no adapter the compared value is -1.
				final CarouselAdapter adapter = carousel.adapter;
				// after the last item, scroll back to the start
				if (carousel.currentPosition == (adapter != null ? adapter.items
					.size() : 0) - 1) {
					carousel.currentPosition = 0;
					NativeAdManager.loading = true;

					// The scroll listener is added before the smooth scroll back to 0 starts, so
					// it sees that scroll.
					final CarouselBinding viewBinding = carousel.binding;
					if (viewBinding != null) {
						((RecyclerView)viewBinding.recycler).addOnScrollListener(carousel.scrollListener);
					}

					// The binding is read again here. If it is null, the scroll is skipped.
					final CarouselBinding refreshedBinding = carousel.binding;
					if (refreshedBinding != null) {
						((RecyclerView)refreshedBinding.recycler).smoothScrollToPosition(0);
					}
				} else {
					final int carouselIndex = carousel.currentPosition;
					// Leaving the first item also covers the recycler's leading padding. With
					// paddingLeft 16, paddingStart 24 and an argument of 300, it scrolls by 24 +
					// 300 = 324 pixels.
					if (carouselIndex == 0) {
						carousel.currentPosition = carouselIndex + 1;
						final CarouselBinding viewBinding = carousel.binding;
						if (viewBinding != null) {
							final RecyclerView mainRecycler = (RecyclerView)viewBinding.recycler;
							mainRecycler.smoothScrollBy(Math.max(mainRecycler.getPaddingLeft(), mainRecycler.getPaddingStart()) + currentChildIndex, 0);
						}
					} else {
						// Items other than the first and last advance by exactly the argument in
						// pixels.
						carousel.currentPosition = carouselIndex + 1;
						final CarouselBinding viewBinding = carousel.binding;
						if (viewBinding != null) {
							((RecyclerView)viewBinding.recycler).smoothScrollBy(currentChildIndex, 0);
						}
					}
				}
				}
				}
				return;
			}

			case 17 : com.applovin.impl.adview.a.q((com.applovin.impl.adview.a)this.target, this.argument);
				return;
			case 18 : com.applovin.impl.sdk.j.b((com.applovin.impl.sdk.j.a)this.target, this.argument);
				return;
			case 19 : com.applovin.impl.r2.d((com.applovin.impl.r2)this.target, this.argument);
				return;

			default: com.inmobi.media.ub.a((com.inmobi.media.ub)this.target, this.argument);
				return;
		}
	}

	/**
	 * Fixes kind 5, so run takes the renderer case with index used as the rendererHolders index.
	 * The flag is not stored.
	 */
	public DispatchRunnable5(PlaybackController controller, int index, boolean flag) {
		this.kind = 5;
		this.target = controller;
		this.argument = index;
	}

	/**
	 * Parameter order is argument first, then kind, then target.
	 */
	public DispatchRunnable5(int argument, int kind, Object target) {
		this.kind = kind;
		this.target = target;
		this.argument = argument;
	}
}
