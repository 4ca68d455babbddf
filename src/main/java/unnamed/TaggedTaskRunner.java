/*
 * Runs one of many unrelated small jobs, chosen by the integer kind fixed at construction. Each
 * job reads target and payload as the types it expects. The run method switches on kind: most
 * cases cast both fields and make one short chain of calls, and a few longer jobs sit in private
 * helpers that are called from their case. A mismatch between kind and the objects passed in shows
 * up as a ClassCastException inside run, not at construction. The task-loop and bitmap-download
 * jobs rewrite payload during run, so it carries per-run state.
 */
package unnamed;

import android.app.Application;
import android.app.job.JobParameters;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.ScrollingTabContainerView;

import com.android.volley.VolleyError;
import com.clevertap.android.sdk.CleverTapInstanceConfig;
import com.clevertap.android.sdk.customviews.CloseImageView;
import com.clevertap.android.sdk.inbox.CTInboxActivity;
import com.clevertap.android.sdk.inbox.CTInboxListViewFragment;
import com.clevertap.android.sdk.inbox.CTInboxMessage;
import com.clevertap.android.sdk.pushnotification.amp.CTBackgroundJobService;
import com.smaato.sdk.ng.NextGenError;
import com.smaato.sdk.ng.NextGenErrorCode;
import com.smaato.sdk.ng.utils.NGSDKAsyncUtils;
import com.smaato.sdk.ng.utils.NGSDKBitmapDownloader;
import com.smaato.sdk.ng.utils.NGSDKBitmapLruCache;
import com.smaato.sdk.ng.utils.svgparser.SVG;

import j$.util.DesugarCollections;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public final class TaggedTaskRunner implements Runnable {
  /**
   * Not final because the task-loop job replaces it with each next task, and the download job
   * stores its first connection here so the finally block can disconnect it.
   */
  public Object payload;
  public final Object target;
  public final int kind;

  public TaggedTaskRunner(Object payload, Object target, boolean flag, int i) {
    this.kind = i;
    this.payload = payload;
    this.target = target;
  }

  /**
   * Takes the same values as the payload-first constructor but with kind first and target before
   * payload; callers must match the argument order to the field each job reads.
   */
  public TaggedTaskRunner(int i, Object target, Object payload) {
    this.kind = i;
    this.target = target;
    this.payload = payload;
  }

  /**
   * Sets up the event-bus job (kind 5) with its own fresh PostQueue, from which that job polls one
   * entry per run.
   */
  public TaggedTaskRunner(EventBus eventBus) {
    target = eventBus;
    kind = 5;
    this.payload = new PostQueue();
  }

  /**
   * Sets up the download job (kind 20); payload starts null and holds the first connection once
   * run has opened it.
   */
  public TaggedTaskRunner(NGSDKBitmapDownloader downloader) {
    kind = 20;
    target = downloader;
    payload = null;
  }

  @Override
  public final void run() {
    // Only kinds 22 and 26 use this, to carry the value handed to the consumer or success
    // callback.
    Object resultOrInput;

    switch (kind) {
      case 0:
        {
          // Menu popup job: after calling changeMenuMode on d when it is present, the popup is
          // recorded in u only if the View in i is attached to a window (non-null window token)
          // and the popup is either already showing or has an anchor view and can be shown at
          // offset 0,0. Field w is cleared on every path.
          OverflowPopup menuPopup = (OverflowPopup) payload;
          androidx.appcompat.widget.b presenter = (androidx.appcompat.widget.b) target;
          MenuModel menu = presenter.d;
          if (menu != null) {
            menu.changeMenuMode();
          }

          View anchor = (View) presenter.i;
          if (anchor != null && anchor.getWindowToken() != null) {
            if (menuPopup.isShowing()) {
              presenter.u = menuPopup;
            } else {
              if (menuPopup.anchorView != null) {
                menuPopup.show(0, 0, false, false);
                presenter.u = menuPopup;
              }
            }
          }
          presenter.w = null;
          break;
        }
      case 1:
        {
          // Records target as the tracker's current activity.
          ActivityLifecycleTracker tracker = (ActivityLifecycleTracker) payload;
          tracker.activity = target;
          break;
        }
      case 2:
        {
          // Detaches the tracker passed as target from the application's lifecycle callbacks.
          Application application = (Application) payload;
          application.unregisterActivityLifecycleCallbacks((ActivityLifecycleTracker) target);
          break;
        }
      case 3:
        {
          // Stops an activity through a reflected method, with payload as the receiver, target as
          // the token and false as the next argument. The variant with a reason string is used
          // when it was found; otherwise the two-argument performStop is expected to be present.
          Object token = target;
          Object instance = payload;
          try {
            Method method = ActivityRecreatorHelper.performStopWithReason;
            if (method != null) {
              method.invoke(instance, token, Boolean.FALSE, "AppCompat recreation");
            } else {
              ActivityRecreatorHelper.performStop.invoke(instance, token, Boolean.FALSE);
            }
          } catch (RuntimeException caughtRuntime) {
            // Only a plain RuntimeException whose message starts with "Unable to stop" is
            // rethrown; a subclass, or a plain one with another or null message, is swallowed here
            // without logging.
            if (caughtRuntime.getClass() == RuntimeException.class) {
              String thisMessage = caughtRuntime.getMessage();
              if (thisMessage != null) {
                String unableToStopSubstring = "Unable to stop";
                boolean unableToStop = thisMessage.startsWith(unableToStopSubstring);
                if (unableToStop) {
                  throw caughtRuntime;
                }
              }
            }
          } catch (Throwable caughtThrowable) {
            // Everything that is not a RuntimeException, including reflection failures and errors,
            // is logged and not rethrown.
            Log.e("ActivityRecreator", "Exception while invoking performStopActivity", caughtThrowable);
          }
          break;
        }
      case 4:
        {
          // Applies a finished list diff to the differ that owns it, dispatching the changes as
          // batched update events.
          MyersDiffTask myersDiffTask = (MyersDiffTask) target;
          ListenerRegistry asyncListDiffer = myersDiffTask.differ;
          // A result from an older diff is dropped: only the run whose generation still equals
          // latestGeneration swaps in newList, so a slower earlier diff cannot overwrite a newer
          // list.
          if (asyncListDiffer.latestGeneration == myersDiffTask.generation) {
            List newList = myersDiffTask.newList;
            DiffMatcher diffResult = (DiffMatcher) payload;
            asyncListDiffer.list = newList;
            asyncListDiffer.readOnlyList = DesugarCollections.unmodifiableList(newList);

            WrapperTarget batchingUpdate = asyncListDiffer.updateTarget;
            int[] oldStatuses = diffResult.oldStatuses;
            ArrayList diagonals = diffResult.diagonals;
            int currentListSize = diffResult.oldListSize;
            DiffCallback callback = diffResult.callback;
            BatchingUpdateCallback batchingCallback = new BatchingUpdateCallback(batchingUpdate);
            // Holds moved items seen on one side whose partner has not been reached yet; each
            // entry keeps its position as a distance from the list end.
            ArrayDeque postponedUpdates = new ArrayDeque<>();
            int posNew = diffResult.newListSize;
            // Both cursors start at the list ends and the walk starts at the last diagonal, so
            // every event lands at or before positions already handled and earlier indices never
            // need adjusting.
            int diagonalIndex = diagonals.size() - 1;
            int posOld = currentListSize;
            // Walk the diagonals backwards, dispatching removals, insertions, moves and changes.
            while (diagonalIndex >= 0) {
              DiffOperation diagonal = (DiffOperation) diagonals.get(diagonalIndex);
              int startX = diagonal.x;
              int size = diagonal.size;
              int endX = startX + size;
              int startY = diagonal.y;
              int endY = startY + size;
              // Old items between this diagonal's end and the previous cursor are either removals
              // or moved items.
              while (posOld > endX) {
                posOld--;
                int status = oldStatuses[posOld];
                // Bits 0xc mark a moved item, and status >> 4 is its partner's position. For
                // example, status 0x34 has bit 4 set and partner 3, so that item is moved and also
                // reported as changed.
                if ((status & 0xc) != 0) {
                  int matchedNewPos = status >> 4;
                  DeferredEntry postponed = DiffMatcher.findPostponed(postponedUpdates, matchedNewPos, false);
                  if (postponed != null) {
                    // Converts the stored distance from the end back into a position: with
                    // currentListSize 8 and currentPos 2, the move goes to 8 - 2 - 1 = 5.
                    int updatedNewPos = currentListSize - postponed.currentPos - 1;
                    batchingCallback.onMoved(posOld, updatedNewPos);
                    if ((status & 4) != 0) {
                      callback.changePayload(posOld, matchedNewPos);
                      batchingCallback.onChanged(updatedNewPos, 1, null);
                    }
                  } else {
                    // The partner has not been reached yet, so the item is remembered by its
                    // distance from the end. For example, posOld 7 in a list of 10 stores 2, which
                    // stays valid as removals and insertions at lower positions shrink or grow the
                    // list.
                    postponedUpdates.add(new DeferredEntry(posOld, currentListSize - posOld - 1, true));
                  }
                } else {
                  // Merge adjacent removals into the pending batched event.
                  int lastPosition;
                  // Type 2 is the removal batch. Because the walk goes backwards, a removal at
                  // posOld joins a pending one that starts at posOld or posOld + 1; for example,
                  // removals at 5 and then 4 become one removal of 2 items at 4.
                  if (batchingCallback.lastEventType == 2
                      && (lastPosition = batchingCallback.lastEventPosition) >= posOld
                      && lastPosition <= posOld + 1) {
                    batchingCallback.lastEventCount++;
                    batchingCallback.lastEventPosition = posOld;
                  } else {
                    batchingCallback.dispatchLastEvent();
                    batchingCallback.lastEventPosition = posOld;
                    batchingCallback.lastEventCount = 1;
                    batchingCallback.lastEventType = 2;
                  }
                  // Tracks the list size after each dispatched removal, so that distance-from-end
                  // entries can be turned back into positions.
                  currentListSize--;
                }
              }
              // New items between this diagonal's end and the previous cursor are insertions or
              // moved items; both are placed at posOld, the current old-side cursor.
              while (posNew > endY) {
                posNew--;
                int status = diffResult.newStatuses[posNew];
                if ((status & 0xc) != 0) {
                  int matchedOldPos = status >> 4;
                  DeferredEntry postponed = DiffMatcher.findPostponed(postponedUpdates, matchedOldPos, true);
                  if (postponed == null) {
                    postponedUpdates.add(new DeferredEntry(posNew, currentListSize - posOld, false));
                  } else {
                    // The postponed old item is moved from its end-relative position to posOld,
                    // where this new item belongs, and a change is added when bit 4 is set.
                    batchingCallback.onMoved(currentListSize - postponed.currentPos - 1, posOld);
                    if ((status & 4) != 0) {
                      callback.changePayload(matchedOldPos, posNew);
                      batchingCallback.onChanged(posOld, 1, null);
                    }
                  }
                } else {
                  // Merge adjacent insertions into the pending batched event.
                  int lastPosition = batchingCallback.lastEventPosition;
                  // Type 1 is the insertion batch. An insertion at posOld joins the pending one
                  // when posOld lies within [lastEventPosition, lastEventPosition +
                  // lastEventCount]; for example, a pending 2 items at 4 absorbs an insertion at
                  // 4, 5 or 6 and keeps its start at 4.
                  if (batchingCallback.lastEventType == 1
                      && posOld >= lastPosition
                      && posOld <= lastPosition + batchingCallback.lastEventCount) {
                    batchingCallback.lastEventCount++;
                    batchingCallback.lastEventPosition = Math.min(posOld, lastPosition);
                  } else {
                    batchingCallback.dispatchLastEvent();
                    batchingCallback.lastEventPosition = posOld;
                    batchingCallback.lastEventCount = 1;
                    batchingCallback.lastEventType = 1;
                  }
                  currentListSize++;
                }
              }
              // Inside a diagonal, items match one to one; low four bits equal to 2 mark an item
              // whose contents changed, and it is reported at its old index.
              int scanX = startX;
              int scanY = startY;
              for (int scanI = 0; scanI < size; scanI++) {
                if ((oldStatuses[scanX] & 0xf) == 2) {
                  callback.changePayload(scanX, scanY);
                  batchingCallback.onChanged(scanX, 1, null);
                }
                scanX++;
                scanY++;
              }
              diagonalIndex--;
              // The next pass handles the gap before this diagonal, so both cursors move to its
              // start.
              posOld = startX;
              posNew = startY;
            }
            // Flushes the last merged removal or insertion batch before the owner is told that the
            // list changed.
            batchingCallback.dispatchLastEvent();
            asyncListDiffer.onListUpdated();
          }
          break;
        }
      case 5:
        {
          // Delivers exactly one queued post per run; an empty queue is passed to
          // IllegalStateReporter with a message instead of throwing.
          EventBus eventBus = (EventBus) target;
          PostQueue postQueue = (PostQueue) payload;

          PendingPost pendingPost = postQueue.poll();
          if (pendingPost != null) eventBus.invokeSubscriber(pendingPost);
          else IllegalStateReporter.report("No pending post available");
          break;
        }
      case 6:
        {
          // Background sync job: each instance with g set runs the job with the service's
          // application context, and jobFinished is called at the end.
          CTBackgroundJobService owner = ((CTBackgroundJobService) target);
          Context context = owner.getApplicationContext();

          JobParameters params = (JobParameters) payload;

          HashMap instances = CleverTapRegistry.instances;
          // When no instances are registered yet, one is obtained from the context and used alone;
          // a null result means nothing runs.
          if (instances == null) {
            CleverTapRegistry cleverTapRegistry = CleverTapRegistry.fromContext(context);
            if (cleverTapRegistry != null) {
              CleverTapInstanceConfig instanceConfig = (CleverTapInstanceConfig) cleverTapRegistry.coreState.config;
              if (instanceConfig.g) {
                SyncJobRunner syncJobRunner = (SyncJobRunner) cleverTapRegistry.coreState.jobRunner;
                syncJobRunner.runJob(context, params);
              }
              else {
                Logger2.debug("Instance doesn't allow Background sync, not running the Job");
              }
            }
          }
          else {
            for (String accountId : (Set<String>) instances.keySet()) {
              CleverTapRegistry instance = (CleverTapRegistry) CleverTapRegistry.instances.get(accountId);
              if(instance != null) {
                CleverTapInstanceConfig instanceConfig = (CleverTapInstanceConfig) instance.coreState.config;
                // An instance with f set is skipped with the analytics-only message before g is
                // checked; a key whose instance is null falls through to the "doesn't allow" log.
                if(instanceConfig.f) {
                  Logger2.debugFor(accountId, "Instance is Analytics Only not running the Job");
                  continue;
                }
              }
              if(instance != null) {
                CleverTapInstanceConfig instanceConfig = (CleverTapInstanceConfig) instance.coreState.config;
                if(instanceConfig.g) {
                  SyncJobRunner syncJobRunner = (SyncJobRunner) instance.coreState.jobRunner;
                  syncJobRunner.runJob(context, params);
                  continue;
                }
              }
              Logger2.debugFor(accountId, "Instance doesn't allow Background sync, not running the Job");
            }
          }
          // Reached on every path, even when no job ran; passing true asks the scheduler to
          // reschedule the job.
          owner.jobFinished(params, true);
          break;
        }
      case 7:
        {
          CloseImageView closeImageView = (CloseImageView) payload;

          // Centers the close button on the layout's top-right corner. A button 40 pixels wide
          // beside a layout with right 300 and top 100 gets x 280 and y 80. Half the width is used
          // on both axes, so the vertical offset also comes from the width.
          int halfViewWidth = closeImageView.getMeasuredWidth() / 2;
          RelativeLayout relativeLayout = ((RelativeLayout) target);
          closeImageView.setX(relativeLayout.getRight() - halfViewWidth);
          closeImageView.setY(relativeLayout.getTop() - halfViewWidth);
          break;
        }
      case 8:
        {
          DispatchRunnable6 dispatchRunnable6 = (DispatchRunnable6) target;
          InboxHolder inboxHolder = (InboxHolder) dispatchRunnable6.holder;
          // The listener call and the handleMessageDidShow task run only while the indicator is
          // visible. The indicator is hidden and l is set on every run, so a repeat run for the
          // same holder reports nothing.
          if (inboxHolder.indicatorView.getVisibility() == View.VISIBLE) {
            CTInboxListViewFragment owner3 = (CTInboxListViewFragment) payload;
            int i = dispatchRunnable6.position;

            InboxListener inboxListener = null;
            try {
              // Any failure while reading the listener from k is treated the same as a missing
              // listener.
              inboxListener = (InboxListener) owner3.k.get();
            } catch (Throwable th) {
            }

            if (inboxListener == null) {
              Logger2.verbose("InboxListener is null for messages");
            }

            if (inboxListener != null) {
              String message = "CTInboxListViewFragment:didShow() called with: data = [" + (Object) null + "], position = [" + i + "]";
              Logger2.verbose(message);

              owner3.getActivity().getBaseContext();

              CTInboxMessage inboxMessage = (CTInboxMessage) owner3.d.get(i);
              CTInboxActivity ctInboxActivity = (CTInboxActivity) inboxListener;

              String message2 = "CTInboxActivity:messageDidShow() called with: data = [" + (Object) null + "], inboxMessage = [" + inboxMessage.m + "]";
              Logger2.verbose(message2);

              String message3 = "CTInboxActivity:didShow() called with: data = [" + (Object) null + "], inboxMessage = [" + inboxMessage.m + "]";
              Logger2.verbose(message3);

              // The task is submitted to the I/O executor of the config taken from h(); when h()
              // returns null, nothing is submitted.
              CleverTapRegistry cleverTapRegistry4 = ctInboxActivity.h();
              if (cleverTapRegistry4 != null) {

                CleverTapInstanceConfig instanceConfig4 = (CleverTapInstanceConfig) cleverTapRegistry4.coreState.config;
                InboxMessageTask task = new InboxMessageTask(6, cleverTapRegistry4, inboxMessage);
                TaskManagerProvider.forConfig(instanceConfig4).ioExecutor()
                    .submit(/* tag= */ "handleMessageDidShow", /* callable= */ task);
              }
            }
          }

          inboxHolder.indicatorView.setVisibility(View.GONE);

          CTInboxMessage ctInboxMessage = (CTInboxMessage) dispatchRunnable6.message;
          ctInboxMessage.l = true;
          break;
        }
      case 9:
        {
          // Hands the loaded typeface to the holder's callback and does nothing when no callback
          // is set.
          FontCallbackHolder font = (FontCallbackHolder) payload;
          Typeface typeface = (Typeface) target;
          FontRetrievalCallback fontCallback = (FontRetrievalCallback) font.callback;
          if (fontCallback != null) {
            fontCallback.onFontRetrieved(typeface);
          }
          break;
        }
      case 10:
        {
          // Logs the work record's id under WorkScheduler2.TAG, then passes the record to the
          // scheduler.
          Logger2 instance = Logger2.get();
          String variableName = WorkScheduler2.TAG;
          StringBuilder stringBuilder = new StringBuilder();
          WorkRecord payload1 = (WorkRecord) payload;
          stringBuilder.append("Scheduling work ");
          stringBuilder.append(payload1.id);
          String message = stringBuilder.toString();
          instance.logDebug(variableName, message);

          ((WorkScheduler2) target).scheduler.schedule(payload1);
          break;
        }
      case 11:
        {
          // Focus is requested before the keyboard is shown. If the input-method service is
          // missing, the keyboard is skipped but the focus stays.
          FocusableInput focusableInput = (FocusableInput) payload;
          focusableInput.editText.requestFocus();

          BatchedCallback batchedCallback = (BatchedCallback) target;
          Context context4 = batchedCallback.context;
          Object systemService = context4.getSystemService("input_method");
          InputMethodManager inputMethodManager = (InputMethodManager) systemService;
          if (inputMethodManager != null) {
            // 1 is InputMethodManager.SHOW_IMPLICIT.
            int showFlags = 1;
            inputMethodManager.showSoftInput(focusableInput.editText, showFlags);
          }
          break;
        }
      case 12:
        {
          VolleyResponse response = (VolleyResponse) target;
          VolleyRequest request = (VolleyRequest) payload;

          // A request canceled before delivery is finished with "canceled-at-delivery" and gets
          // neither result nor error. Otherwise exactly one of the two is delivered, depending on
          // whether error is null, and the request then finishes with "done".
          boolean canceled = request.isCanceled();
          if (canceled) {
            String message2 = "canceled-at-delivery";
            request.finish(message2);
          } else {
            if (response.error == null) {
              Object result = response.result;
              request.deliverResponse(/* response= */ result);
            } else {
              VolleyError error = response.error;
              request.deliverError(/* error= */ error);
            }
            String message3 = "done";
            request.finish(message3);
          }
          break;
        }
      case 13:
        {
          ResultHolder resultHolder = ((ResultHolder) target);
          MessageReadState messageReadState = (MessageReadState) resultHolder.value;
          Exception exception = (Exception) payload;
          String messageId = messageReadState.messageId;
          String message4 = TextJoiner.concat("Failed to update message read state for id:", messageId);
          int loggingLevel = CleverTapRegistry.debugLevel;
          int infoLoggingLevel = CleverTapLogLevel.INFO.intValue();
          // Logged only when the debug level is above the INFO value; the exception is attached to
          // the debug log.
          if (loggingLevel > infoLoggingLevel) {
            Log.d("CleverTap", message4, exception);
          }
          break;
        }
      case 14:
        {
          boolean preventNetwork = ((StrictModeConfig) target).preventNetworkOperations;
          // When network operations are forbidden, the current thread gets a StrictMode policy
          // that kills the process on any network access made by the task.
          if (preventNetwork) {
            StrictMode.ThreadPolicy threadPolicy2 =
                new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build();
            StrictMode.setThreadPolicy(threadPolicy2);
          }

          try {
            Runnable runnable = (Runnable) payload;
            runnable.run();
          } catch (Throwable caughtThrowable) {
            // Throwables from the task do not escape the worker; they are logged only when the
            // GlideExecutor tag allows ERROR.
            if (Log.isLoggable("GlideExecutor", Log.ERROR)) {
              Log.e("GlideExecutor", "Request threw uncaught throwable", caughtThrowable);
            }
          }
          break;
        }
      case 15:
        {
          try {
            // Drains the executor's queue on one worker. Each task's throwable goes to
            // CrashReporter, and the loop ends when nextTask returns null.
            int runCount = 0;
            while (true) {
              try {
                ((Runnable) payload).run();
              } catch (Throwable throwable) {
                CrashReporter.handleException(ExecutorConfig.EMPTY, throwable);
              }

              TaskQueueExecutor taskQueueExecutor = (TaskQueueExecutor) target;
              Runnable task = taskQueueExecutor.nextTask();
              if (task == null) {
                return;
              }
              payload = task;
              // After 16 tasks in a row, hand the worker back to the dispatcher if it wants it.
              if (++runCount >= 16) {
                TaskQueueExecutor taskQueueExecutor2 = (TaskQueueExecutor) target;
                if (ViewUtils2.isDispatchNeeded(taskQueueExecutor2.dispatcher, taskQueueExecutor2)) {
                  TaskQueueExecutor taskQueueExecutor3 = (TaskQueueExecutor) target;
                  ViewUtils2.dispatch(taskQueueExecutor3.dispatcher, taskQueueExecutor3, this);
                  return;
                }
              }
            }
          } catch (Throwable throwable) {
            // Task throwables are caught above, so only a throwable from the queue or dispatch
            // calls gets here; the running-worker count is decremented under workerLock before the
            // throwable is rethrown.
            TaskQueueExecutor taskQueueExecutor4 = (TaskQueueExecutor) target;
            synchronized (taskQueueExecutor4.workerLock) {
              TaskQueueExecutor.runningWorkers.decrementAndGet(taskQueueExecutor4);
            }
            throw throwable;
          }
        }
      case 16:
        applyState();
        break;
      case 17:
        persistProfile();
        break;
      case 18:
        {
          AsyncLoadTask asyncTaskLoader = (AsyncLoadTask) target;
          Object object = payload;

          // Exactly one listener call is made per run, chosen by the cancelled flag read here;
          // status becomes FINISHED after either call.
          boolean cancelled = (asyncTaskLoader.cancelled).get();
          AsyncLoadListener onLoadCompleteListener = asyncTaskLoader.listener;
          if (cancelled) {
            onLoadCompleteListener.dispatchOnCancelled(asyncTaskLoader, object);
          } else {
            onLoadCompleteListener.dispatchOnLoadComplete(asyncTaskLoader, object);
          }

          asyncTaskLoader.status = TaskStatus.FINISHED;
          break;
        }
      case 19:
        {
          // Starts the task on the executor from NGSDKAsyncUtils.a(), with target as its parameter
          // array.
          AsyncTask asyncTask = (AsyncTask) payload;
          Object[] taskParams = (Object[]) target;

          asyncTask.executeOnExecutor(NGSDKAsyncUtils.a(), taskParams);
          break;
        }
      case 20:
        {
          // Downloads the image at the URL from a(downloader) over two connections. The first
          // stream is decoded with the options from a(downloader, true) and the returned bitmap is
          // discarded. That stream cannot be rewound, so a second connection fetches the bytes
          // that are actually decoded.
          NGSDKBitmapDownloader downloader = (NGSDKBitmapDownloader) target;
          InputStream inputStream = null;
          HttpURLConnection dataConnection = null;
          try {
            URL url = new URL(NGSDKBitmapDownloader.a(downloader));
            payload = (HttpURLConnection) url.openConnection();
            inputStream = ((HttpURLConnection) payload).getInputStream();

            Bitmap bitmap = null;
            BitmapFactory.Options analyzeBoundsOptions =
                NGSDKBitmapDownloader.a(downloader, true);
            Rect outPadding = new Rect();
            BitmapFactory.decodeStream(inputStream, outPadding, analyzeBoundsOptions);

            inputStream.close();
            dataConnection = (HttpURLConnection) url.openConnection();
            inputStream = dataConnection.getInputStream();
            // SVG responses are rendered into an ARGB_8888 bitmap at the picture's own size; other
            // types are decoded with the options from a(downloader, false). A null content type
            // throws NullPointerException, which the RuntimeException branch reports as
            // INTERNAL_ERROR.
            if (dataConnection.getContentType().equals("image/svg+xml")) {
              SVG svg = SVG.getFromInputStream(inputStream);
              Picture picture = svg.renderToPicture();
              int width = picture.getWidth();
              int height = picture.getHeight();
              Bitmap.Config config = Bitmap.Config.ARGB_8888;
              bitmap = Bitmap.createBitmap(width, height, config);
              Canvas canvas = new Canvas(bitmap);
              canvas.drawPicture(picture);
            } else {
              BitmapFactory.Options decodeBitmapOptions =
                  NGSDKBitmapDownloader.a(downloader, false);
              bitmap = BitmapFactory.decodeStream(inputStream, null, decodeBitmapOptions);
            }
            inputStream.close();
            // The bitmap is cached under the same URL string before it is handed to the
            // downloader's a(bitmap).
            NGSDKBitmapLruCache.addBitmapToMemoryCache(
                NGSDKBitmapDownloader.a(downloader), bitmap);
            downloader.a(bitmap);
          } catch (RuntimeException e) {
            NextGenError ngError = new NextGenError(NextGenErrorCode.INTERNAL_ERROR, e);
            downloader.a(ngError);
          } catch (OutOfMemoryError error) {
            NextGenError ngError = new NextGenError(NextGenErrorCode.RESOURCE_EXHAUSTION, error);
            downloader.a(ngError);
          } catch (Exception e) {
            NextGenError ngError = new NextGenError(NextGenErrorCode.INTERNAL_ERROR, e);
            downloader.a(ngError);
          } finally {
            // Streams and both connections are released on every path; the first connection is
            // kept in payload, so it is disconnected even when the second one fails.
            if (inputStream != null) {
              try {
                inputStream.close();
              } catch (Exception ignored) {
              }
            }
            if (dataConnection != null) {
              dataConnection.disconnect();
            }
            HttpURLConnection urlConnection = (HttpURLConnection) payload;
            if (urlConnection != null) {
              urlConnection.disconnect();
            }
          }
          break;
        }
      case 21:
        {
          ThreadTracker threadTracker = (ThreadTracker) target;
          Thread thread = Thread.currentThread();
          // The current thread's id is stored before the wrapped runnable starts, so the id is
          // already set while that code runs.
          threadTracker.threadId = thread.getId();
          Runnable runnable2 = (Runnable) payload;
          runnable2.run();
          break;
        }
      case 22:
        {
          ResultConsumer resultScope3 = (ResultConsumer) payload;
          resultOrInput = target;
          resultScope3.accept(resultOrInput);
          break;
        }
      case 23:
        {
          PendingContinuation pendingContinuation = (PendingContinuation) target;
          Event2 event2 = (Event2) payload;
          pendingContinuation.handleEvent(event2);
          break;
        }
      case 24:
        {
          View view = (View) payload;
          int buttonLeft = view.getLeft();
          ScrollingTabContainerView scrollingTabContainerView = ((ScrollingTabContainerView) target);
          int parentWidth = scrollingTabContainerView.getWidth();
          int buttonWidth = view.getWidth();
          // Centers the tab in the container using integer division. A tab at left 500 that is 100
          // wide, in a container 300 wide, scrolls to 500 - (300 - 100) / 2 = 400.
          int scrollX = buttonLeft - (parentWidth - buttonWidth) / 2;
          scrollingTabContainerView.smoothScrollTo(scrollX, 0);

          scrollingTabContainerView.b = null;
          break;
        }
      case 25:
        runAndRelease();
        break;
      case 26:
        {
          resultOrInput = payload;

          // target's value is the success callback, and payload is the result passed to it.
          SuccessCallback successCallback = (SuccessCallback) ((ResultHolder) target).value;
          successCallback.onSuccess(resultOrInput);
          break;
        }
      case 27:
        registerEntry();
        break;
      default:
        {
          // Every kind not matched above resolves the service version. When the component is
          // connected, the JSON from service.version() is parsed; a failure, or a component that
          // is not connected, gives the same fallback ResolvedVersion. The result is stored before
          // payload is posted to the main handler, so that task sees it.
          IgniteComponent component = (IgniteComponent) target;
          ResolvedVersion version;
          if(component.isConnected()) {
            try {
              String result28 = component.service.version();
              JSONObject object = new JSONObject(result28);
              version = VersionParser.parse(object);
            } catch(Exception e) {
              DiffCallback.logError(ErrorCode.ONE_DT_GENERAL_ERROR, e);
              Object[] formatArgs = { "IgniteAuthenticationComponent", e.toString() };
              String string2 = "%s: resolveIgniteServiceVersion : unable to resolve version : %s";
              Callback4.logFormat(string2, formatArgs);
              version = new ResolvedVersion(1, "", false);
            }
          } else {
            version = new ResolvedVersion(1, "", false);
          }
          component.resolvedVersion = version;
          BackgroundExecutors.mainHandler.post(/* command= */ (MainThreadTask) payload);
          break;
        }
    }
  }

  /**
   * Copies the profile map into JSON and stores it with payload as the account id, holding the
   * map's monitor so that writers synchronized on the map cannot change it during the copy; the
   * store's status is then logged.
   */
  private void persistProfile() {
    synchronized ((HashMap) ((ProfileHolder) target).profile)
    {
      ProfileHolder profileHolder2 = (ProfileHolder) target;
      IProfileStore db = (IProfileStore) profileHolder2.store;
      String id = (String) payload;
      ProfileHolder profileHolder3 = (ProfileHolder) target;
      JSONObject profileJSON = new JSONObject(/* other= */ (HashMap) profileHolder3.profile);

      long status = db.storeProfile(/* accountId= */ id, /* json= */ profileJSON);
      ProfileHolder profileHolder4 = (ProfileHolder) target;
      CleverTapInstanceConfig instanceConfig = (CleverTapInstanceConfig) profileHolder4.config;
      Logger2 logger = instanceConfig.b();
      ProfileHolder profileHolder5 = (ProfileHolder) target;
      CleverTapInstanceConfig instanceConfig2 = (CleverTapInstanceConfig) profileHolder5.config;
      String accountId = instanceConfig2.b;
      String message = "Persist Local Profile complete with status " + status + " for id " + id;
      logger.verboseFor(/* accountId= */ accountId, /* message= */ message);
    }
  }

  /**
   * Maps payload and publishes the result only on change, all under the store's lock. Null to
   * non-null emits, and non-null to an unequal value (including null) emits; null to null and
   * equal values do not. For example, with value 5 a result of 5 is skipped, while a result of 6
   * is stored and emitted.
   */
  private void applyState() {
    synchronized (((ValueStore) target).lock)
    {
      Object result = ((ValueStore) target).mapper.apply(payload);
      ValueStore state2 = ((ValueStore) target);
      Object currentState = state2.value;
      if (currentState == null && result != null) {
        state2.value = result;
        state2.publisher.emit(result);
      } else if (currentState != null && !currentState.equals(result)) {
        ValueStore state11 = ((ValueStore) target);
        state11.value = result;
        state11.publisher.emit(result);
      }
    }
  }

  /**
   * Runs target and always releases payload afterwards under its lock, even if the run throws.
   */
  private void runAndRelease() {
    Runnable cancellableRunnable = (Runnable) target;
    try {
      cancellableRunnable.run();
    } finally {
      synchronized (((ResourceReleaser) payload).lock) {
        ((ResourceReleaser) payload).release();
      }
    }
  }

  /**
   * Loads the work record for the id in payload and ignores records that are missing or have no
   * constraints. Otherwise the record and a callback from RequestHandlerFactory are both stored
   * under the same KeyFactory key while lock is held, so the two maps change together for code
   * that takes that lock.
   */
  private void registerEntry() {
    WorkRecord rawResource = ((ForegroundIntents) target).database.workDao.findById((String) payload);
    if (rawResource == null) return;
    if (!rawResource.hasConstraints()) return;

    synchronized (((ForegroundIntents) target).lock) {
      ((ForegroundIntents) target).trackedRecords.put(KeyFactory.keyOf(rawResource), rawResource);

      ForegroundIntents subscriptionReactor3 = ((ForegroundIntents) target);
      TaskCallback callback = RequestHandlerFactory.create(
          subscriptionReactor3.handlerRegistry,
          rawResource,
          ((RequestConfig) subscriptionReactor3.config).listener,
          subscriptionReactor3);

      ((ForegroundIntents) target).callbacks.put(KeyFactory.keyOf(rawResource), callback);
    }
  }
}
