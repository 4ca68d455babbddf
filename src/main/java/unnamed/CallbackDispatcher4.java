/*
 * Forwards callbacks from many unrelated listener interfaces to one stored target object. Each
 * callback casts the target to the class it expects and often passes it to a static helper on that
 * class. Where several uses share one interface method, the type code chosen at construction picks
 * the target class and the call made; the other methods ignore it. If the target's class does not
 * fit the callback invoked, the call fails with ClassCastException at that point, not at
 * construction.
 */
package unnamed;

import android.view.View;

import com.chartboost.sdk.view.FullscreenAdActivity;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.extractor.BinarySearchSeeker;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.scheduler.RequirementsWatcher;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.common.collect.ImmutableList;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo;
import com.smaato.sdk.ng.utils.NextGenAdvertisingId;

import fm.player.bitmaputils.ImagesDiskCache;
import fm.player.catalogue2.EpisodesSeriesTopicsListViewImpl;
import fm.player.premium.FeatureTourDialogFragment;
import fm.player.ui.EpisodeDetailActivity;
import fm.player.ui.fragments.EpisodesFragment;
import fm.player.ui.fragments.dialog.EpisodePriorityDialogFragment;
import fm.player.ui.fragments.dialog.FeaturePromoDialogFragment;
import fm.player.ui.player.FullscreenPlayerMenu;
import fm.player.ui.settings.downloads.DownloadSettingsActivity;
import fm.player.ui.utils.UiUtils;
import fm.player.zenden.ZenDenPresenter;

import java.util.ArrayList;

import net.pubnative.lite.sdk.utils.HyBidAdvertisingId;

public final class CallbackDispatcher4
		implements TrackInfoFactory, NextGenAdvertisingId.Listener, HyBidAdvertisingId.Listener, RequirementsWatcher.Listener, ImagesDiskCache.GetCachesSizeCallback, UiUtils.GetStatusBarHeightCallback,
		           DialogClickListener, ZenDenPresenter.ItemsLoadCallback, ListenerEvent, ListenerSet.Event, FirebaseInstanceIdInternal.NewTokenListener, Continuation, BinarySearchSeeker.SeekTimestampConverter,
		           InsetsListener, Listener, com.chartboost.sdk.impl.dl.b, Handler2 {

	// Selects which target call a callback is forwarded to.
	public final int type;

	/**
	 * Receiver of every forwarded call; its runtime class must match the callback used and, for
	 * the switching methods, the type code.
	 */
	public final Object target;


	/**
	 * Target comes first and the type code second, so callers must keep that argument order.
	 */
	public CallbackDispatcher4(Object target,int type) {
		this.type = type;
		this.target = target;
	}


	@Override
	public void applyPosition(long timeUs, Playlist streamHeaders) {
		// The target must be a StreamExtractor; its outputs are passed along with the time and
		// headers.
		ComposableLambdas.consume(timeUs, streamHeaders, ((StreamExtractor) target).outputs);
	}


	/**
	 * Builds one TrackCandidate per track index in the group, each paired with that index's format
	 * support. For example, a group of length 3 yields candidates for indices 0, 1 and 2 using
	 * formatSupport[0..2]. The formatSupport array must have at least as many entries as the
	 * group, or indexing throws.
	 */
	@Override
	public ImmutableList createTracks(int groupIndex, MediaTrackGroup sectionQuotesList, int[] formatSupport) {
		SelectorParameters parameters = (SelectorParameters) target;
		ImmutableList.Builder builder = ImmutableList.builder();
		for (int trackIndex = 0; trackIndex < sectionQuotesList.length; trackIndex++) {
			builder.add(new TrackCandidate(groupIndex, sectionQuotesList, trackIndex, parameters, formatSupport[trackIndex]));
		}
		return builder.build();
	}


	@Override
	public void invoke(Object listener) {
		// Types 10 to 17 choose the payload class and listener method; any other code treats the
		// target as a VideoSize. For example, type 13 sends a CueGroup to Player.Listener.onCues.
		switch (type) {
			case 10: {
				MediaMetadata2 mediaMetadata2 = (MediaMetadata2) target;
				PlayerListener playerListener = (PlayerListener) listener;
				int ignored = ExoPlayerImpl.n0;
				playerListener.onMediaMetadataChanged(mediaMetadata2);
				return;
			}
			case 11: {
				TrackConfig appDetails = (TrackConfig) target;
				PlayerListener playerListener = (PlayerListener) listener;
				int ignored = ExoPlayerImpl.n0;
				playerListener.onTrackSelectionParametersChanged(appDetails);
				return;
			}
			case 12: {
				SortedItemList smallItemList = (SortedItemList) target;
				((PlayerListener) listener).onCues(smallItemList);
				return;
			}
			case 13: {
				CueGroup cueGroup = (CueGroup) target;
				((Player.Listener) listener).onCues(cueGroup);
				return;
			}
			case 14: {
				PlayerComponent xRequest = (PlayerComponent) target;
				((PlayerListener) listener).onMediaMetadataChanged(xRequest.player.mediaMetadata);
				return;
			}
			case 15: {
				Metadata2 metadata3 = (Metadata2) target;
				((PlayerListener) listener).onMetadata(metadata3);
				return;
			}
			case 16: {
				Metadata metadata2 = (Metadata) target;
				((Player.Listener) listener).onMetadata(metadata2);
				return;
			}
			case 17: {
				DeviceInfo deviceInfo = (DeviceInfo) target;
				((Player.Listener) listener).onDeviceInfoChanged(deviceInfo);
				return;
			}
			default: {
				VideoSize videoSize = (VideoSize) target;
				((Player.Listener) listener).onVideoSizeChanged(videoSize);
				return;
			}
		}
	}


	@Override
	public void itemsLoaded(ArrayList items) {

		// Forwarding goes to static helpers that take the target as their first argument, so the
		// target's type is fixed by this method alone.
		EpisodesFragment.handleItemsLoaded((EpisodesFragment) target, items);
	}


	@Override
	public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
		return FullscreenAdActivity.a((FullscreenAdActivity) target, view, insets);
	}


	@Override
	public void onClick(AlertDialog dialog, DialogAction which) {
		EpisodePriorityDialogFragment.handleDialogClick((EpisodePriorityDialogFragment) target, dialog, which);
	}


	@Override
	public void a() {
		FullscreenAdActivity.a((com.chartboost.sdk.impl.l) target);
	}


	@Override
	public void onHyBidAdvertisingIdFinish(String advertisingId, Boolean isLimitTrackingEnabled) {

		net.pubnative.lite.sdk.DeviceInfo.a((net.pubnative.lite.sdk.DeviceInfo) target, advertisingId, isLimitTrackingEnabled);
	}


	@Override
	public void onNewToken(String token) {
		((FirebaseMessaging) target).f(token);
	}


	@Override
	public void onNextGenAdvertisingIdFinish(String advertisingId, Boolean isLimitTrackingEnabled) {

		com.smaato.sdk.ng.DeviceInfo.f((com.smaato.sdk.ng.DeviceInfo) target, advertisingId, isLimitTrackingEnabled);
	}


	@Override
	public void onRequirementsStateChanged(RequirementsWatcher requirementsWatcher, int requirements) {
		DownloadManager downloadManager = (DownloadManager) target;
		int ignored = DownloadManager.DEFAULT_MAX_PARALLEL_DOWNLOADS;
		// The watcher and requirement flags are passed through unchanged to the download manager.
		downloadManager.b(requirementsWatcher, requirements);
	}


	@Override
	public void sizeCalculated(long size) {
		DownloadSettingsActivity.onCachesSizeCalculated((DownloadSettingsActivity) target, size);
	}


	@Override
	public void statusBarHeightResolved(int height) {
		// Codes 6, 9, 20 and 21 select a specific screen; every other code falls to the fullscreen
		// player menu, so an unexpected code with a different target fails on the cast.
		switch (type) {
			case 6: {

				EpisodeDetailActivity.applyStatusBarHeight((EpisodeDetailActivity) target, height);
				return;
			}
			case 9: {

				EpisodesSeriesTopicsListViewImpl.adjustEmptyViewHeight((EpisodesSeriesTopicsListViewImpl) target, height);
				return;
			}
			case 20: {
				FeaturePromoDialogFragment.setFakeStatusBarHeight((FeaturePromoDialogFragment) target, height);
				return;
			}
			case 21: {
				FeatureTourDialogFragment.applyStatusBarHeight((FeatureTourDialogFragment) target, height);
				return;
			}
			default: {

				FullscreenPlayerMenu.applyStatusBarHeight((FullscreenPlayerMenu) target, height);
				return;
			}
		}
	}


	@Override
	public Object then(Task task) {
		// The task passed in is ignored; the result comes from the stored target task.
		// Task.getResult throws if that task has not completed successfully.
		return (FirebaseRemoteConfigInfo) ((Task) target).getResult();
	}


	@Override
	public long timeUsToTargetTime(long timeUs) {
		// Code 24 asks the FLAC metadata for a sample number; any other code uses the target's
		// sample rate and count.
		switch (type) {
			case 24:
				return ((FlacStreamMetadata) target).getSampleNumber(timeUs);
			default: {
				AudioSeekInfo wavSeekMap = (AudioSeekInfo) target;
				// Microseconds are scaled to a sample index by multiplying by the sample rate and
				// dividing by one million. For example, 500000 µs at 44100 Hz gives 22050. The
				// result is then passed to TimeUtils.clamp with bounds 0 and sampleCount - 1.
				return TimeUtils.clamp((timeUs * wavSeekMap.sampleRate) / 1000000L, 0L, wavSeekMap.sampleCount - 1L);
			}
		}
	}
}
