/*
 * Syncs the user's plays channel (mini-player) and play-later playlist from the REST API into the
 * local content provider, and pushes local playlist edits back to the server as batch calls.
 * updateMiniPlayer and updatePlaylist run the same paging loop: build a URL for the current
 * offset, call doApiHttpCall with one retry when it returns null, merge each page's selections
 * into the first page's Channel, then parse and apply it through a ChannelHandler and notify
 * observers of the selections and episodes URIs. After a confirmed apply, both compare the stored
 * last-preparing EpisodeHelper with the server's finish position and update prefs, PlaybackService
 * and PlaybackHelper. updatePlaylistBatch turns reorder operations into put, post or delete Batch
 * entries, uploads them with one retry, and inserts them into the batch table if both uploads
 * fail.
 */
package fm.player.data.api;

import android.content.ContentProviderOperation;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;
import fm.player.channels.playlists.PlaylistReorderOperation;
import fm.player.channels.playlists.PlaylistsHelper;
import fm.player.data.common.QueryHelper;
import fm.player.data.io.handlers.ChannelHandler;
import fm.player.data.io.handlers.UserHandler;
import fm.player.data.io.models.ApiResponse;
import fm.player.data.io.models.Batch;
import fm.player.data.io.models.Channel;
import fm.player.data.io.models.Selection;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;
import fm.player.eventsbus.Events;
import fm.player.playback.EpisodeHelper;
import fm.player.playback.PlaybackHelper;
import fm.player.playback.PlaybackService;
import fm.player.premium.PremiumFeatures;
import fm.player.utils.Alog;
import fm.player.utils.AlogTimingLogger;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.PrefUtils;
import fm.player.widget.WidgetManager;
import fm.player.zenden.ZenDenApi;
import java.util.ArrayList;
import unnamed.LogUtils;
import unnamed.MiscUtils2;
import unnamed.tv1;

public class PlayerFmApiImpl extends ContextWrapper implements PlayerFmApi, ZenDenApi {
	private static final String TAG;

	/**
	 * Page step for the sync loops: offset grows by 50 after every request, so requests use
	 * offsets 0, 50, 100 and so on until a page comes back empty.
	 */
	private final static int API_CALL_LIMITS_CHANNEL_SELECTIONS = 50;
	/**
	 * Created with this wrapper as its context; every HTTP call in this class goes through it.
	 */
	private RestApi mRestApi = new RestApi(this);

	/**
	 * Returns true without syncing when the plays feature is off, the device is offline, the plays
	 * channel id is "-8" or the user id is "-1". Otherwise it returns whether the last page's
	 * applyBatch was confirmed. It also returns true when a PlaybackService instance exists and
	 * isPaused() is false, and it returns parseConfirmed early when the server's editedAt is older
	 * or the update matches the last forgotten episode.
	 */
	@Override
	public boolean updateMiniPlayer(int timeout) {
		final boolean plays = PremiumFeatures.plays(this);
		if(!plays || !DeviceAndNetworkUtils.isOnline(this)) {
			return true;
		}

		EpisodeHelper latestHistoryEpisode;
		Channel channel = null;
		String channelId = Settings.getInstance(this).getUserPlaysChannelId();
		long previousChannelUpdatedAt = 0;
		boolean chanExists = false;
		boolean parseConfirmed = false;

		if("-8".equals(channelId)) {
			return true;
		}

		if("-1".equals(Settings.getInstance(this).getUserId())) {
			return true;
		}

		// A stored row supplies channel_updated_at_previous, which makes the sync incremental.
		// With no row the value stays 0, a full sync runs, and the channel is inserted before the
		// first parse.
		Cursor chanCursor = getContentResolver().query(ApiContract.Channels.getChannelsUri(),
				new String[]{"_id", "channel_updated_at", "channel_updated_at_previous"},
				"channel_id=? ",
				new String[]{channelId},
				null);
		if (chanCursor != null && chanCursor.moveToFirst()) {
			previousChannelUpdatedAt = chanCursor.getLong(chanCursor.getColumnIndex("channel_updated_at_previous"));
			chanExists = true;
		}

		if (chanCursor != null) {
			chanCursor.close();
		}

		AlogTimingLogger mLogger = new AlogTimingLogger(TAG,"updateMiniPlayerTimer-"+channelId);
		Alog.addLogMessage(TAG,"Mini-player SYNC");
		mLogger.addSplit("start");

		String userId = Settings.getInstance(this).getUserId();
		int offset = 0;
		boolean stopIteration = false;
		boolean wasError = false;

		// Each pass requests one page; the loop ends on the first empty page or on a request that
		// fails twice.
		do {
			String updateUrl = RestApiUrls.getUpdateMiniPlayerUrl(this, userId, channelId, previousChannelUpdatedAt, offset);

			ApiResponse response = mRestApi.doApiHttpCall(updateUrl, Channel.class, timeout);
			LogUtils.logMessageWithTag("updateMiniPlayer: api call to: ", updateUrl, TAG);
			if (response == null) {
				LogUtils.logMessageWithTag("updateMiniPlayer: retry: ", updateUrl, TAG);
				// Retry once
				response = mRestApi.doApiHttpCall(updateUrl, Channel.class, timeout);
			}

			mLogger.addSplit("api call, offset: " + offset);


			if (response != null && response.getResponseObject() != null) {
				// The first page becomes the accumulating channel, and later pages only append
				// their selections. The handler then parses the whole accumulated channel on every
				// pass, so with three pages the first page's selections are parsed three times.
				if (channel == null) {
					channel = (Channel) response.getResponseObject();
					if(channel!=null){
						Gson gson = new Gson();
						gson.toJson(channel);
					}
				} else {
					channel.selections.addAll(((Channel) response.getResponseObject()).selections);
					mLogger.addSplit("selections addAll (inside loop)");
				}

				if (channel != null) {

					// chanExists becomes true even if applyBatch threw, so the insert is attempted
					// at most once per call.
					if (!chanExists) {
						// Channel is not stored locally yet, insert it first
						ArrayList<ContentProviderOperation> cpos = new ArrayList<>(1);
						cpos.add(UserHandler.getInsertChannelOperation(channel, false, PremiumFeatures.settings(this), this));
						try {
							getContentResolver().applyBatch("fm.player", cpos);
						} catch (Exception e) {
							Alog.addLogMessageError(TAG, "play later batch Error: " + e.getMessage());
						}
						chanExists = true;
					}

					ChannelHandler handler = new ChannelHandler(this);
					handler.setIncrementalSync(previousChannelUpdatedAt > 0 ? true : false);

					Alog.addLogMessage(TAG, "api response parse data");

					handler.parse(channel);
					mLogger.addSplit("parse channel");

					// Overwritten on every pass, so the value returned reflects only the last
					// page's apply.
					parseConfirmed = handler.applyBatch();

					// Observers are notified after every page, whether or not the apply was
					// confirmed.
					getContentResolver().notifyChange(ApiContract.Selections.getSelectionsUri(), null);
					getContentResolver().notifyChange(ApiContract.Episodes.getEpisodesUri(), null);

					mLogger.addSplit("applyBatch");

					if (parseConfirmed) {
						autoRemoveEpisodesPlayedElsewhere(handler.getBecamePlayedElsewhereEpisodeIds());
					}
				} else {
					Alog.addLogMessageError(TAG,"updateMiniPlayer: api response is null");
				}

				// Size comes from this page's response, not the accumulated list. For example,
				// pages of 50 and 12 selections are followed by a request at offset 100; the loop
				// stops only when that page returns 0 or null selections.
				int size = ((Channel) response.getResponseObject()).selections != null ? ((Channel) response.getResponseObject()).selections.size() : 0;
				stopIteration = size <= 0;
				Alog.addLogMessage(TAG, "updateMiniPlayer: api response noMoreSelections? " + stopIteration + ", selections size: " + size);
			} else {
				wasError = true;
			}

			offset += API_CALL_LIMITS_CHANNEL_SELECTIONS;

			// Page until the API returns no more selections or a call fails
		} while (!wasError && !stopIteration);

		// Mini-player reconciliation runs only after a confirmed apply with at least one
		// accumulated selection.
		if (parseConfirmed && channel != null && channel.selections != null && !channel.selections.isEmpty()) { // was success

			latestHistoryEpisode =  EpisodeHelper.getLatestHistoryEpisode(this);

			if(latestHistoryEpisode != null){

				// Holds PlaybackService.isPaused(). If a service instance exists and is not
				// paused, the method returns true at once, before dumpToLog and without touching
				// the stored helper.
				boolean isplaybackactive = PlaybackService.isPaused();
				boolean isplaybackservice = PlaybackService.hasInstance();
				if(!isplaybackactive && isplaybackservice){
					return true;
				}

				EpisodeHelper lastPreparingEpisodeHelper = EpisodeHelper.fromJson(PrefUtils.getLastPreparingEpisodeHelperString(this));
				String lastPreparingEpisodeId = lastPreparingEpisodeHelper != null ? lastPreparingEpisodeHelper.getEpisodeId(): null;
				// Remembered so that a player fragment is set up later only when no helper was
				// stored before this sync.
				boolean wasLastPreparingEpisodeHelperPresent = lastPreparingEpisodeHelper != null;

				boolean isSameEpisode = false;
				// When the stored episode differs from the latest history episode, the history
				// episode replaces it but keeps the stored channel URI and any non-empty playlist
				// name; with no stored URI, the channel URI is cleared.
				if(lastPreparingEpisodeId!=null && lastPreparingEpisodeId.equals(latestHistoryEpisode.getEpisodeId())){
					// mini player already shows the latest history episode
					isSameEpisode = true;
				}else {
					// otherwise switch to the latest history episode
					if(lastPreparingEpisodeHelper!=null && lastPreparingEpisodeHelper.getChannelUri()!=null) {
						latestHistoryEpisode.setChannelUri(lastPreparingEpisodeHelper.getChannelUri());
						if(!TextUtils.isEmpty(lastPreparingEpisodeHelper.getPlaylistName())){
							latestHistoryEpisode.setPlaylistName(lastPreparingEpisodeHelper.getPlaylistName());
						}
					}else {
						latestHistoryEpisode.setChannelUri(null);
					}
					lastPreparingEpisodeHelper = latestHistoryEpisode;
				}


				// find the server selection for the mini player episode and take its position from it
				if (channel.selections != null) {
					// lastPreparingEpisodeHelper is non-null here, because it is either the parsed
					// stored helper with a matching id or latestHistoryEpisode.
					int onServerValueEditedAt;
					search_for_selection:
					for (Selection sel : channel.selections) {
						if(sel!=null && sel.episode!=null){
							if (!lastPreparingEpisodeHelper.getEpisodeId().equals(sel.episode.id)) {
								continue;
							}

							// Compares the server's editedAt, cast to int, with the locally stored
							// value. If the server value is smaller, the method returns
							// parseConfirmed and leaves prefs and playback unchanged.
							onServerValueEditedAt = QueryHelper.getEpisodeEditedAtFromSelectionsForChannel(this, channel.id, sel.episode.id);

							if (sel.editedAt != null && (int)sel.editedAt < onServerValueEditedAt) {
								Alog.addLogMessage(TAG,"updateMiniPlayer: error: local selection edited at is bigger compare to server one");
								return parseConfirmed;
							}
						}

						if(sel!=null && sel.playedAt!=null) {
							Alog.addLogMessage(TAG,"updateMiniPlayer: selection: played? "+(sel.playedAt > 0));
							lastPreparingEpisodeHelper.setPlayed(sel.playedAt > 0);
						}

						if (sel != null && sel.episode != null && sel.finish != null) {
							try {
								Alog.addLogMessage(TAG,"updateMiniPlayer: selection: "+sel.episode.title+", EH: "+lastPreparingEpisodeHelper.getEpisodeTitle()+", finish: " + sel.finish + ", duration: " + sel.duration+", EH.duration: "+lastPreparingEpisodeHelper.duration);
								Alog.addLogMessage(TAG, "updateMiniPlayer: update lastPreparingEpisodeHelper");
								// finish is in seconds and currentPosition in milliseconds, so
								// finish 125 gives startAt 125 and currentPosition 125000.
								// Duration is copied only when the helper has none (0).
								lastPreparingEpisodeHelper.startAt = sel.finish;
								lastPreparingEpisodeHelper.currentPosition = sel.finish * 1000;
								if(lastPreparingEpisodeHelper.duration==0) {
									lastPreparingEpisodeHelper.duration = sel.duration;
								}

							}catch(Exception e){
								Alog.e(TAG, "updateMiniPlayer: update lastPreparingEpisodeHelper: exception: " + e.getMessage());
								Alog.addLogMessage(TAG, "updateMiniPlayer: update lastPreparingEpisodeHelper: exception: " + e.getMessage());
							}

							// Stops at the first selection with a finish value that passed the id
							// check.
							break search_for_selection;
						}
					}

				}

				//
				// FORGET episode if played
				//
				if(lastPreparingEpisodeHelper.isPlayed()){

					// A played episode is forgotten. With a running service, stopAndForget handles
					// it. Otherwise the helper is saved as the last forgotten one, the preparing
					// prefs and the service helper are cleared, and a SetupPlayerFragment(true)
					// event is passed to tv1.b().f.
					Alog.addLogMessage(TAG, "updateMiniPlayer: FORGET: "+lastPreparingEpisodeHelper.getEpisodeTitle());

					if (PlaybackService.hasInstance()) {

						PlaybackHelper.getInstance(this).stopAndForget();
					} else {
						PrefUtils.setLastForgottenEpisodeHelper(this, EpisodeHelper.toJson(lastPreparingEpisodeHelper));

						PrefUtils.setLastPreparingEpisodeHelperThread(this, null, null);
						PlaybackService.setEpisodeHelper(null);

						tv1.b().f(new Events.SetupPlayerFragment(true));
					}

				}else{

					// If this update has the same episode id and startAt as the last forgotten
					// helper and isPaused() was false, nothing is restored and parseConfirmed is
					// returned.
					EpisodeHelper lastForgottenEpisodeHelper = EpisodeHelper.fromJson(PrefUtils.getLastForgottenEpisodeHelper(this));

					// If the last forgotten episode helper and the update from the api are the same then do nothing
					if(lastForgottenEpisodeHelper!=null && !lastPreparingEpisodeHelper.isPlayed() && !isplaybackactive && lastForgottenEpisodeHelper.getEpisodeId().equals(lastPreparingEpisodeHelper.getEpisodeId()) && lastForgottenEpisodeHelper.startAt == lastPreparingEpisodeHelper.startAt){
						return parseConfirmed;
					}

					Alog.addLogMessage(TAG, "updateMiniPlayer: update lastPreparingEpisodeHelper: to: "+lastPreparingEpisodeHelper.getEpisodeTitle());

					// The helper is saved to prefs before the service gets it, so both hold the
					// same episode and position.
					PrefUtils.setLastPreparingEpisodeHelperThread(this, EpisodeHelper.toJson(lastPreparingEpisodeHelper), lastPreparingEpisodeHelper.getEpisodeId());

					PlaybackService.setEpisodeHelper(lastPreparingEpisodeHelper);

					// When paused, the same episode is seeked to the synced position and paused
					// again. A different episode is played through PlaybackHelper so it loads,
					// then paused at once.
					if (isplaybackactive) {
						if(isSameEpisode) {
							Alog.addLogMessage(TAG, "updateMiniPlayer: update lastPreparingEpisodeHelper: seek to: " + lastPreparingEpisodeHelper.currentPosition);
							PlaybackHelper.getInstance(this).seekTo(lastPreparingEpisodeHelper.currentPosition, false);
							PlaybackHelper.getInstance(this).pause();
							tv1.b().f(new Events.LatestPreparedEpisodeHelperPlayPositionChanged());
						}else {
							Alog.addLogMessage(TAG, "updateMiniPlayer: not same > restore");
							tv1.b().f(new Events.LatestPreparedEpisodeHelperPlayPositionChanged());
							PlaybackHelper.getInstance(this).play(latestHistoryEpisode, false, "SyncminiPlayer");
							// player was switched to playing state, so set pause
							PlaybackHelper.getInstance(this).pause();
						}
					} else {
						Alog.addLogMessage(TAG, "updateMiniPlayer: playback not active: update");
						tv1.b().f(new Events.LatestPreparedEpisodeHelperPlayPositionChanged());

						// A new player fragment is requested only if there was no stored helper
						// before the sync.
						if(!wasLastPreparingEpisodeHelperPresent) {
							Alog.addLogMessage(TAG, "updateMiniPlayer: playback not active: player not presented: create");
							tv1.b().f(new Events.SetupPlayerFragment());
						}

						// refresh the widget with the updated episode
						WidgetManager widgetManager = new WidgetManager();
						widgetManager.updateWidget(this, 0);


					}

					// Listeners get this event only when the sync switched the mini player to a
					// different episode.
					if (!isSameEpisode) {
						tv1.b().f(new Events.MiniPlayerEpisodeChangedAfterSync());
					}

				}

			}
		}

		// Reached only when no earlier return fired, so early exits skip the timing dump.
		mLogger.dumpToLog();

		return parseConfirmed;
	}

	@Override
	public boolean updateNextAndroidReviewAfter(long nextReviewAfter) {
		return mRestApi.updateNextAndroidReviewAfter(nextReviewAfter);
	}


	/**
	 * Returns true without any request for the temporary play-later channel id, or for the plays
	 * channel when the plays feature is off. Otherwise it pages like updateMiniPlayer and returns
	 * the last page's applyBatch result, or true if the play-later opt-in is still off at the end.
	 */
	@Override
	public boolean updatePlaylist(String channelId, String channelUpdatedAt, long previousChannelUpdatedAt, int timeout, boolean nextPage) {

		if(PlaylistsHelper.getPlayLaterTempChannelId().equals(channelId)) {
			// Dont query api when channel id is temporary
			return true;
		}

		if(channelId.equals(Settings.getInstance(this).getUserPlaysChannelId()) && !PremiumFeatures.plays(this)) {
			return true;
		}

		AlogTimingLogger mLogger = new AlogTimingLogger(TAG,"updatePlaylistTimer-"+channelId);
		Alog.addLogMessage(TAG,"Playlist SYNC");
		mLogger.addSplit("start");


		int offset = 0;
		boolean stopIteration = false;
		boolean wasError = false;
		boolean parseConfirmed = false;
		Channel channel = null;

		do {
			// The URL is built from channelUpdatedAt, the previous update time, the offset and
			// nextPage; channelId is not part of it.
			String updateUrl = RestApiUrls.getUpdatePlaylistUrl(this, channelUpdatedAt, previousChannelUpdatedAt, offset, nextPage);
			ApiResponse response = mRestApi.doApiHttpCall(updateUrl, Channel.class, timeout);
			LogUtils.logMessageWithTag("updatePlaylist: api call to: ", updateUrl, TAG);

			if (response == null) {
				LogUtils.logMessageWithTag("updatePlaylist: retry: ", updateUrl, TAG);
				// Retry once
				response = mRestApi.doApiHttpCall(updateUrl, Channel.class, timeout);
			}

			mLogger.addSplit("api call, offset: " + offset);


			if (response!=null && response.getResponseObject() != null) {
				if (channel == null) {
					channel = (Channel) response.getResponseObject();
					if(channel!=null){
						Gson gson = new Gson();
						gson.toJson(channel);
					}
					// Play later episodes already on the server enable the opt-in automatically
					if (!PrefUtils.isPlayLaterOptInEnabled(getApplicationContext())) {

						ArrayList<Selection> s = channel.selections;
						if ((s != null) && !s.isEmpty()) {

							PrefUtils.setPlayLaterOptInEnabled(getApplicationContext());
							Alog.addLogMessage(TAG, "User has some Play later episodes in API. Enabling Play later opt-in automatically");

						} else {
							// nothing on the server: stop after this page
							wasError = true;
						}
					}

				} else {
					// Later pages only append selections to the first page's channel, which is
					// then parsed again in full.
					channel.selections.addAll(((Channel) response.getResponseObject()).selections);
					mLogger.addSplit("selections addAll (inside loop)");
				}
				if (channel != null) {

					ChannelHandler handler = new ChannelHandler(this);
					handler.setIncrementalSync(previousChannelUpdatedAt > 0 ? true : false);

					Alog.addLogMessage(TAG, "api response parse data");
					handler.parse(channel);

					mLogger.addSplit("parse channel");

					parseConfirmed = handler.applyBatch();

					getContentResolver().notifyChange(ApiContract.Selections.getSelectionsUri(), null);
					getContentResolver().notifyChange(ApiContract.Episodes.getEpisodesUri(), null);

					mLogger.addSplit("applyBatch");

					if (parseConfirmed) {

						autoRemoveEpisodesPlayedElsewhere(handler.getBecamePlayedElsewhereEpisodeIds());

						// Positions are reconciled only with the plays feature on and at least one
						// accumulated selection.
						if (PremiumFeatures.plays(this) && channel.selections != null && !channel.selections.isEmpty()) {
							boolean isplaybackactive = PlaybackService.isPaused();
							boolean isplaybackservice = PlaybackService.hasInstance();

							EpisodeHelper lastPreparingEpisodeHelper = EpisodeHelper.fromJson(PrefUtils.getLastPreparingEpisodeHelperString(this));

							String myExistingLocalLastPlayer = lastPreparingEpisodeHelper != null ? lastPreparingEpisodeHelper.getEpisodeId() : null;

							// update the position of the prepared episode when it is not playing
							search_for_selection:
							for (Selection sel : channel.selections) {
								if (sel!=null && sel.episode!=null && sel.finish!=null) {
									// Reconciliation runs only when playback is paused or no
									// service instance exists.
									if(isplaybackactive || !isplaybackservice) {
										if (lastPreparingEpisodeHelper != null && (myExistingLocalLastPlayer != null && myExistingLocalLastPlayer.equals(sel.episode.id))) {

											// A selection is used only when its position differs.
											// For example, finish 90 against currentPosition 90000
											// is skipped and the search goes on to the next
											// selection.
											if (lastPreparingEpisodeHelper.currentPosition != sel.finish * 1000) {
												try {
													Alog.addLogMessage(TAG, "update lastPreparingEpisodeHelper");
													lastPreparingEpisodeHelper.startAt = sel.finish;
													lastPreparingEpisodeHelper.currentPosition = sel.finish * 1000;

													PrefUtils.setLastPreparingEpisodeHelperThread(this, EpisodeHelper.toJson(lastPreparingEpisodeHelper), lastPreparingEpisodeHelper.getEpisodeId());

													// Only a paused player is seeked and paused again;
													// without a service, only prefs and the static
													// helper change.
													if (isplaybackactive) {
														Alog.addLogMessage(TAG, "update lastPreparingEpisodeHelper: seek to: " + lastPreparingEpisodeHelper.currentPosition);
														PlaybackHelper.getInstance(this).seekTo(lastPreparingEpisodeHelper.currentPosition);

														PlaybackHelper.getInstance(this).pause();
													}
													PlaybackService.setEpisodeHelper(lastPreparingEpisodeHelper);
													tv1.b().f(new Events.LatestPreparedEpisodeHelperPlayPositionChanged());

												} catch (Exception e) {
													Alog.e(TAG, "update lastPreparingEpisodeHelper: exception: " + e.getMessage());
													Alog.addLogMessage(TAG, "update lastPreparingEpisodeHelper: exception: " + e.getMessage());
												}

												break search_for_selection;
											}
										}
									}
								}
							}

						}
					}

				} else {
					Alog.addLogMessageError(TAG,"updatePlaylist: api response is null");
				}

				int size = ((Channel) response.getResponseObject()).selections != null ? ((Channel) response.getResponseObject()).selections.size() : 0;
				stopIteration = size <= 0;
				Alog.addLogMessage(TAG, "updatePlaylist: api response noMoreSelections? " + stopIteration + ", selections size: " + size);
			} else {
				wasError = true;
			}

			offset += API_CALL_LIMITS_CHANNEL_SELECTIONS;

			// Page until the API returns no more selections or paging stops
		} while (!wasError && !stopIteration);

		// While the opt-in is off, this returns true before the timing dump.
		if (!PrefUtils.isPlayLaterOptInEnabled(getApplicationContext())) {
			return true;
		}

		mLogger.dumpToLog();

		return parseConfirmed;
	}

	/**
	 * Does nothing before the play-later opt-in, while the temporary channel id is the play-later
	 * channel, or when there are no operations.
	 */
	@Override
	public void updatePlaylistBatch(ArrayList<PlaylistReorderOperation> operations, boolean removeIfExists) {
		if (!PrefUtils.isPlayLaterOptInEnabled(getApplicationContext())) {
			// Can not sync playlist episodes before the opt-in
			return;
		}
		if (PlaylistsHelper.getPlayLaterTempChannelId().equals(Settings.getInstance(getApplicationContext()).getUserPlayLaterChannelId())) {
			// Can't sync playlist episodes while the temp channel is set as playlist id
			return;
		}

		if(operations==null || operations.size()<1){
			return;
		}

		// Seconds since the epoch, shared by every batch entry built in this call.
		long performedAt = System.currentTimeMillis() / 1000;

		ArrayList<Batch> updateCall = new ArrayList<>();
		for (PlaylistReorderOperation operation : operations) {
			Batch mb = new Batch();
			// Adds use "put" when removeIfExists is set and "post" otherwise; removals always use
			// "delete".
			if(operation.add){
				if(removeIfExists){
					mb.method = "put";
				}else {
					mb.method = "post";
				}
			}else{
				mb.method = "delete";
			}
			// The path carries channel id, episode id and rank as selection query parameters, with
			// performedAt passed to MiscUtils2.appendKeyValue under the editedAt key.
			mb.path = MiscUtils2.appendKeyValue(performedAt, "&selection[editedAt]=",
					new StringBuilder("/selections?selection[channelID]=").append(operation.channelId)
							.append("&selection[episodeID]=").append(operation.episodeId)
							.append("&selection[rank]=").append(operation.rank));

			mb.path = RestApiUrls.updateUrlForPlatform(mb.path);

			mb.performedAt = (int)performedAt;

			updateCall.add(mb);
		}

		// The list is filtered before upload, and the same filtered list is both uploaded and
		// stored on failure.
		updateCall = filterFailedBatchCalls(updateCall, false, "updatePlaylistBatch");
		// One retry on failure; the result decides whether the entries are kept locally.
		boolean syncSuccess = uploadBatchAsDeferredCalls(updateCall, "updatePlaylistBatch");
		if(!syncSuccess){
			// Retry once
			syncSuccess = uploadBatchAsDeferredCalls(updateCall, "updatePlaylistBatch");
		}
		Alog.addLogMessage(TAG, LogUtils.buildMessage("Upload playlist batch success: ", " operations count: ", syncSuccess).append(operations.size()).toString());

		// Each entry is stored with its method, path and performedAt in the batch table. An insert
		// failure is only logged, so those operations are then dropped.
		if(!syncSuccess) {
			// Post operations individually into batch db table
			ContentProviderOperation operation;
			ArrayList<ContentProviderOperation> cpos = new ArrayList<ContentProviderOperation>(operations.size());
			ContentProviderOperation.Builder builder;
			for (Batch mb : updateCall) {
				builder = ContentProviderOperation
						.newInsert(ApiContract.Batch.getBatchUri());
				builder.withValue("batch_method", mb.method);
				builder.withValue("batch_path", mb.path);
				builder.withValue("batch_performed_at", mb.performedAt);
				operation = builder.build();
				cpos.add(operation);
			}
			try {
				getContentResolver().applyBatch(
						"fm.player",
						cpos);
			} catch (Exception e) {
				Alog.addLogMessageError(TAG, "play later batch Error: "+e.getMessage());
			}
		}
	}

	/**
	 * Builds a ChannelHandler flagged for series detail ids and hands the URL, handler, Channel
	 * type and timeout to executeUpdate, returning its result.
	 */
	@Override
	public boolean updateSubscriptionsSeriesIdsChannel(String channelId, long previousChannelUpdatedAt, int timeout) {

		String updateUrl = RestApiUrls.getUpdateSubscriptionsSeriesIdsChannelUrl(channelId);
		ChannelHandler handler = new ChannelHandler(this);
		handler.setSeriesDetailIds(true);

		return executeUpdate(updateUrl, handler, Channel.class, timeout);
	}

}
