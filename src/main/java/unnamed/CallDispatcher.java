/*
 * Wraps one deferred call in a Runnable: the constructor captures an integer selector and two
 * untyped arguments, and run() casts both to the types its branch needs before making that one
 * call. The short branches hand off to other code: completing a task with a downloaded image,
 * delivering a blurred bitmap, measuring disk caches, finishing a scheduled job, invoking a
 * callback on every registered listener, or reporting a media-metrics event to a playback session.
 * The long branch reloads remote configs when the static cache is missing or expired, stores them
 * back in that cache, and resolves each global setting through layered fallbacks into a new
 * GlobalConfig on the manager. Nothing checks that the argument types match the selector, so a
 * mismatched pair fails with a ClassCastException inside run().
 */
package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackSession;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.ImageDownload;
import com.torverel.trumpet.model.App;
import com.torverel.trumpet.model.CtaButtonConfig;
import com.torverel.trumpet.model.CtaTextConfig;
import com.torverel.trumpet.model.Environment;
import com.torverel.trumpet.model.ExpandedConfig;
import com.torverel.trumpet.model.GlobalConfig;
import com.torverel.trumpet.model.TextConfig;
import com.torverel.trumpet.model.TitleConfig;

import fm.player.bitmaputils.ImagesDiskCache;
import fm.player.ui.utils.ImageUtils;

import java.util.Iterator;
import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/** Runs one of several deferred calls, selected by {@code kind}, on two captured arguments. */
public final class CallDispatcher implements Runnable {
    /**
     * Chooses the branch in run(); it is final and set once in the constructor, so a dispatcher
     * always performs the same kind of call each time it runs.
     */
    public final int kind;
    /**
     * First captured argument; its real type depends on kind, such as an ImageDownload for kind 2,
     * a Context for kind 5 or a PlaybackSession for kinds 25 to 28 and the default branch.
     */
    public final Object first;
    /**
     * Second captured argument, which for most kinds is the callback, parameters or event handed
     * to the first argument.
     */
    public final Object second;

    /**
     * Only stores the three values; no types are checked here, so a wrong pairing shows up only
     * when run() casts them.
     */
    public CallDispatcher(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The fields are copied into locals once, so each branch works from the same three values.
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        // Any kind not listed, including negative values and anything above 28, falls through to
        // the default branch. That branch treats first as a PlaybackSession and second as a
        // PlaybackStateEvent.
        switch (kind) {
            // Downloads the image on the calling thread and completes the task with either the
            // result or the failure, so a waiter on the task's result sees exactly one outcome
            // from this run.
            case 2:
                ImageDownload imageDownload = (ImageDownload) first;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) second;
                try {
                    taskCompletionSource.setResult(imageDownload.blockingDownload());
                    return;
                } catch (Exception e2) {
                    // Any Exception from the download, not only I/O errors, becomes the task's
                    // failure instead of escaping run().
                    taskCompletionSource.setException(e2);
                    return;
                }
            // Hands the bitmap to the blur callback; first must be the callback and second the
            // bitmap, the reverse of the order used by kind 5.
            case 3:
                ImageUtils.deliverBlurredBitmap((ImageUtils.BlurImageCallback) first, (Bitmap) second);
                return;
            // Computes cache sizes for the given context and reports them through the callback
            // passed as the second argument.
            case 5:
                ImagesDiskCache.calculateCachesSize((Context) first, (ImagesDiskCache.GetCachesSizeCallback) second);
                return;
            case 10:
                JobService jobService = (JobInfoSchedulerService) first;
                JobParameters jobParameters = (JobParameters) second;
                // Passing false tells the job scheduler the job is done and must not be
                // rescheduled.
                jobService.jobFinished(jobParameters, false);
                return;
            case 16:
                AdsHost listenerManager = (AdsHost) first;
                Function1 block = (Function1) second;
                // Runs the block once per registered listener, in the order the listener
                // collection iterates; an empty collection means the block is never called.
                Iterator it = listenerManager.listeners.iterator();
                while (it.hasNext()) {
                    block.invoke((TrumpetEventListener) it.next());
                }
                return;
            // Rebuilds the manager's global config from cached or freshly fetched remote data,
            // with the context used only for fetching.
            case 17:
                AdsHost configManager = (AdsHost) first;
                ContextWrapper contextWrapper = (ContextWrapper) second;
                App app = configManager.getApp();
                Environment environment = configManager.getEnvironment();
                // Throws a NullPointerException when no environment is set, before any cache check
                // or fetch happens.
                environment.getClass();
                // Reload the configs when nothing is cached or the cache has expired
                Long fetchedAt;
                boolean expired;
                // The cache counts as valid only when both the config map and its fetch time are
                // present; for example, on the first run both are null, so expired is true and a
                // fetch follows.
                if (ConfigCache.configs != null && (fetchedAt = ConfigCache.fetchedAt) != null) {
                    expired = CacheTiming.isExpired(fetchedAt);
                } else {
                    expired = true;
                }
                Map map;
                if (expired) {
                    map = ConfigFetcher.fetch(contextWrapper, environment, app.getLanguage());
                } else {
                    map = ConfigCache.configs;
                }
                // The language match is case-sensitive, so a failed fetch for "de" or "EN" retries
                // once with "en", while a failed fetch for "en" itself leaves map null.
                if (map == null && !StringsKt.equals(app.getLanguage(), "en", false)) {
                    map = ConfigFetcher.fetch(contextWrapper, environment, "en");
                }
                // A null map is stored too, so the next run finds no cached configs and fetches
                // again; with a null map every value below comes from the built-in default.
                ConfigCache.configs = map;
                // Each value is taken from the app's android config, then the app's default config,
                // then the shared android config, and finally the built-in default
                Map map2 = map != null ? (Map) map.get(app.getPackageName()) : null;
                // Three layers are read: the app package's "android" entry, the package's
                // "default" entry, and the shared "default" map's "android" entry; any missing
                // level gives null for that layer.
                GlobalConfig globalConfig2 = map2 != null ? (GlobalConfig) map2.get("android") : null;
                Map map3 = map != null ? (Map) map.get(app.getPackageName()) : null;
                GlobalConfig globalConfig3 = map3 != null ? (GlobalConfig) map3.get("default") : null;
                Map map4 = map != null ? (Map) map.get("default") : null;
                GlobalConfig globalConfig4 = map4 != null ? (GlobalConfig) map4.get("android") : null;
                GlobalConfig globalConfig5 = GlobalConfig.Companion.getDEFAULT();
                // Unlike the other settings, a present app or package-default layer supplies this
                // value directly; only the shared layer's value is checked for null before the
                // built-in default is used.
                int refreshIntervalHours;
                if (globalConfig2 != null) {
                    refreshIntervalHours = globalConfig2.getRefreshIntervalHours();
                } else if (globalConfig3 != null) {
                    refreshIntervalHours = globalConfig3.getRefreshIntervalHours();
                } else {
                    Integer fallbackHours;
                    if (globalConfig4 != null) {
                        fallbackHours = globalConfig4.getRefreshIntervalHours();
                    } else {
                        fallbackHours = null;
                    }
                    if (fallbackHours != null) {
                        refreshIntervalHours = fallbackHours.intValue();
                    } else {
                        refreshIntervalHours = globalConfig5.getRefreshIntervalHours();
                    }
                }
                // Once the app's "android" layer gives no title, a present package-default layer
                // supplies its value as is, and the built-in default is reached only when that
                // layer is absent and the shared layer also gives null.
                TitleConfig carouselTitle;
                if (globalConfig2 == null || (carouselTitle = globalConfig2.getCarouselTitle()) == null) {
                    if (globalConfig3 != null) {
                        carouselTitle = globalConfig3.getCarouselTitle();
                    } else {
                        if (globalConfig4 != null) {
                            carouselTitle = globalConfig4.getCarouselTitle();
                        } else {
                            carouselTitle = null;
                        }
                        if (carouselTitle == null) {
                            carouselTitle = globalConfig5.getCarouselTitle();
                        }
                    }
                }
                // Follows the same order and null checks as the carousel title.
                TextConfig title;
                if (globalConfig2 == null || (title = globalConfig2.getTitle()) == null) {
                    if (globalConfig3 != null) {
                        title = globalConfig3.getTitle();
                    } else {
                        if (globalConfig4 != null) {
                            title = globalConfig4.getTitle();
                        } else {
                            title = null;
                        }
                        if (title == null) {
                            title = globalConfig5.getTitle();
                        }
                    }
                }
                // Follows the same order and null checks as the title.
                TextConfig subtitle;
                if (globalConfig2 == null || (subtitle = globalConfig2.getSubtitle()) == null) {
                    if (globalConfig3 != null) {
                        subtitle = globalConfig3.getSubtitle();
                    } else {
                        if (globalConfig4 != null) {
                            subtitle = globalConfig4.getSubtitle();
                        } else {
                            subtitle = null;
                        }
                        if (subtitle == null) {
                            subtitle = globalConfig5.getSubtitle();
                        }
                    }
                }
                // Here a layer counts only when its CTA button object exists; for example, if the
                // app layer has no button but the package-default layer does, that layer's text
                // colour is used as is.
                CtaButtonConfig ctaButton;
                String ctaTextColor;
                if (globalConfig2 != null && (ctaButton = globalConfig2.getCtaButton()) != null) {
                    ctaTextColor = ctaButton.getTextColor();
                } else if (globalConfig3 != null && (ctaButton = globalConfig3.getCtaButton()) != null) {
                    ctaTextColor = ctaButton.getTextColor();
                } else {
                    if (globalConfig4 != null && (ctaButton = globalConfig4.getCtaButton()) != null) {
                        ctaTextColor = ctaButton.getTextColor();
                    } else {
                        ctaTextColor = null;
                    }
                    if (ctaTextColor == null) {
                        ctaTextColor = globalConfig5.getCtaButton().getTextColor();
                    }
                }
                // Background colour walks the same layers, each time re-reading the button into
                // the shared ctaButton variable before using it.
                String ctaBackgroundColor;
                if (globalConfig2 != null && (ctaButton = globalConfig2.getCtaButton()) != null) {
                    ctaBackgroundColor = ctaButton.getBackgroundColor();
                } else if (globalConfig3 != null && (ctaButton = globalConfig3.getCtaButton()) != null) {
                    ctaBackgroundColor = ctaButton.getBackgroundColor();
                } else {
                    if (globalConfig4 != null && (ctaButton = globalConfig4.getCtaButton()) != null) {
                        ctaBackgroundColor = ctaButton.getBackgroundColor();
                    } else {
                        ctaBackgroundColor = null;
                    }
                    if (ctaBackgroundColor == null) {
                        ctaBackgroundColor = globalConfig5.getCtaButton().getBackgroundColor();
                    }
                }
                // The text is looked up on the app layer's button first; failing that, a
                // package-default button supplies its text directly, and only the shared layer's
                // result is checked for null before the built-in default.
                CtaTextConfig ctaTextConfig;
                if (globalConfig2 == null || (ctaButton = globalConfig2.getCtaButton()) == null
                        || (ctaTextConfig = ctaButton.getText()) == null) {
                    if (globalConfig3 != null && (ctaButton = globalConfig3.getCtaButton()) != null) {
                        ctaTextConfig = ctaButton.getText();
                    } else {
                        if (globalConfig4 != null && (ctaButton = globalConfig4.getCtaButton()) != null) {
                            ctaTextConfig = ctaButton.getText();
                        } else {
                            ctaTextConfig = null;
                        }
                        if (ctaTextConfig == null) {
                            ctaTextConfig = globalConfig5.getCtaButton().getText();
                        }
                    }
                }
                // The rebuilt button takes the resolved colours and text, whatever else the source
                // configs held.
                CtaButtonConfig ctaButtonConfig = CtaButtonConfig.of(ctaTextColor, ctaBackgroundColor, ctaTextConfig);
                // The expanded settings walk the same layers, but a layer counts only when its
                // expanded section, and for CTA values its nested button, is present.
                ExpandedConfig expanded;
                TextConfig expandedTitle;
                if (globalConfig2 == null || (expanded = globalConfig2.getExpanded()) == null
                        || (expandedTitle = expanded.getTitle()) == null) {
                    if (globalConfig3 != null && (expanded = globalConfig3.getExpanded()) != null) {
                        expandedTitle = expanded.getTitle();
                    } else {
                        if (globalConfig4 != null && (expanded = globalConfig4.getExpanded()) != null) {
                            expandedTitle = expanded.getTitle();
                        } else {
                            expandedTitle = null;
                        }
                        if (expandedTitle == null) {
                            expandedTitle = globalConfig5.getExpanded().getTitle();
                        }
                    }
                }
                // Same lookup as the expanded title, reading the subtitle field instead.
                TextConfig expandedSubtitle;
                if (globalConfig2 == null || (expanded = globalConfig2.getExpanded()) == null
                        || (expandedSubtitle = expanded.getSubtitle()) == null) {
                    if (globalConfig3 != null && (expanded = globalConfig3.getExpanded()) != null) {
                        expandedSubtitle = expanded.getSubtitle();
                    } else {
                        if (globalConfig4 != null && (expanded = globalConfig4.getExpanded()) != null) {
                            expandedSubtitle = expanded.getSubtitle();
                        } else {
                            expandedSubtitle = null;
                        }
                        if (expandedSubtitle == null) {
                            expandedSubtitle = globalConfig5.getExpanded().getSubtitle();
                        }
                    }
                }
                // Needs both the expanded section and its nested button on a layer; for example, a
                // layer with an expanded section but no button is skipped for this value.
                String expandedCtaTextColor;
                if (globalConfig2 != null && (expanded = globalConfig2.getExpanded()) != null
                        && (ctaButton = expanded.getCtaButton()) != null) {
                    expandedCtaTextColor = ctaButton.getTextColor();
                } else if (globalConfig3 != null && (expanded = globalConfig3.getExpanded()) != null
                        && (ctaButton = expanded.getCtaButton()) != null) {
                    expandedCtaTextColor = ctaButton.getTextColor();
                } else {
                    if (globalConfig4 != null && (expanded = globalConfig4.getExpanded()) != null
                            && (ctaButton = expanded.getCtaButton()) != null) {
                        expandedCtaTextColor = ctaButton.getTextColor();
                    } else {
                        expandedCtaTextColor = null;
                    }
                    if (expandedCtaTextColor == null) {
                        expandedCtaTextColor = globalConfig5.getExpanded().getCtaButton().getTextColor();
                    }
                }
                // Mirrors the expanded text-colour lookup for the background colour.
                String expandedCtaBackgroundColor;
                if (globalConfig2 != null && (expanded = globalConfig2.getExpanded()) != null
                        && (ctaButton = expanded.getCtaButton()) != null) {
                    expandedCtaBackgroundColor = ctaButton.getBackgroundColor();
                } else if (globalConfig3 != null && (expanded = globalConfig3.getExpanded()) != null
                        && (ctaButton = expanded.getCtaButton()) != null) {
                    expandedCtaBackgroundColor = ctaButton.getBackgroundColor();
                } else {
                    if (globalConfig4 != null && (expanded = globalConfig4.getExpanded()) != null
                            && (ctaButton = expanded.getCtaButton()) != null) {
                        expandedCtaBackgroundColor = ctaButton.getBackgroundColor();
                    } else {
                        expandedCtaBackgroundColor = null;
                    }
                    if (expandedCtaBackgroundColor == null) {
                        expandedCtaBackgroundColor = globalConfig5.getExpanded().getCtaButton().getBackgroundColor();
                    }
                }
                // The app layer is skipped if its expanded section, nested button or text is null;
                // later layers need only the section and button.
                CtaTextConfig ctaTextConfig2;
                if (globalConfig2 == null || (expanded = globalConfig2.getExpanded()) == null
                        || (ctaButton = expanded.getCtaButton()) == null || (ctaTextConfig2 = ctaButton.getText()) == null) {
                    if (globalConfig3 != null && (expanded = globalConfig3.getExpanded()) != null
                            && (ctaButton = expanded.getCtaButton()) != null) {
                        ctaTextConfig2 = ctaButton.getText();
                    } else {
                        if (globalConfig4 != null && (expanded = globalConfig4.getExpanded()) != null
                                && (ctaButton = expanded.getCtaButton()) != null) {
                            ctaTextConfig2 = ctaButton.getText();
                        } else {
                            ctaTextConfig2 = null;
                        }
                        if (ctaTextConfig2 == null) {
                            ctaTextConfig2 = globalConfig5.getExpanded().getCtaButton().getText();
                        }
                    }
                }
                // Builds the expanded view's button from the three values just resolved,
                // separately from the collapsed button built earlier.
                CtaButtonConfig ctaButtonConfig2 = CtaButtonConfig.of(expandedCtaTextColor, expandedCtaBackgroundColor, ctaTextConfig2);
                // Starts as null so that, when no shared layer has an expanded section, the
                // built-in default message is used.
                TextConfig fallbackMessage = null;
                TextConfig message;
                if (globalConfig2 == null || (expanded = globalConfig2.getExpanded()) == null
                        || (message = expanded.getMessage()) == null) {
                    if (globalConfig3 != null && (expanded = globalConfig3.getExpanded()) != null) {
                        message = expanded.getMessage();
                    } else {
                        if (globalConfig4 != null && (expanded = globalConfig4.getExpanded()) != null) {
                            fallbackMessage = expanded.getMessage();
                        }
                        if (fallbackMessage == null) {
                            message = globalConfig5.getExpanded().getMessage();
                        } else {
                            message = fallbackMessage;
                        }
                    }
                }
                // Assembles the expanded section only after all four of its parts are resolved,
                // since each depends on the same layer order.
                ExpandedConfig expandedConfig = new ExpandedConfig(expandedTitle, expandedSubtitle, message, ctaButtonConfig2);
                // This assignment is the only output of kind 17; it replaces the manager's
                // previous config object as a whole rather than changing its fields.
                configManager.globalConfig = new GlobalConfig(refreshIntervalHours, carouselTitle, title, subtitle, ctaButtonConfig, expandedConfig);
                return;
            // Kinds 25 to 28 and the default branch each forward one event object to the same
            // PlaybackSession method family, differing only in the event type expected in second.
            case 25:
                ((PlaybackSession) first).reportTrackChangeEvent((TrackChangeEvent) second);
                return;
            case 26:
                ((PlaybackSession) first).reportNetworkEvent((NetworkEvent) second);
                return;
            case 27:
                ((PlaybackSession) first).reportPlaybackErrorEvent((PlaybackErrorEvent) second);
                return;
            case 28:
                ((PlaybackSession) first).reportPlaybackMetrics((PlaybackMetrics) second);
                return;
            // Besides kind 0 and unlisted values, kinds 1, 4, 6 to 9, 11 to 15 and 18 to 24 also
            // land here, so all of them must carry a PlaybackSession and a PlaybackStateEvent.
            default:
                ((PlaybackSession) first).reportPlaybackStateEvent((PlaybackStateEvent) second);
                return;
        }
    }
}
