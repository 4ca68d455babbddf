/*
 * Builds Android share, view and chooser intents for series, channels, episodes, files and the app
 * itself, and opens the share dialog for channels, series and episodes. Almost every web URL first
 * goes through updatePlayerFmShareUrlWithLocalDomain, which may add the current language as a
 * subdomain before the URL is embedded in text or opened. The getAppsWhichCanHandle methods build
 * the same text and subject as the matching shareChannelVia, shareSeriesVia and shareEpisodeVia
 * methods and return the activities that accept them. Those Via methods then send straight to one
 * chosen ResolveInfo. The other share methods go through a system chooser instead. No state is
 * kept between calls; the only outside input is the current language from LocaleHelper.
 */
package fm.player.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import fm.player.R;
import fm.player.api.EpisodeFace;
import fm.player.common.LanguagesHelper;
import fm.player.common.LocaleHelper;
import fm.player.data.io.models.Episode;
import fm.player.playback.EpisodeHelper;
import fm.player.playback.PlaybackService;
import fm.player.ui.fragments.dialog.DialogFragmentUtils;
import fm.player.ui.fragments.dialog.ShareDialogFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.LogUtils;

/**
 * Generic class for share functionality.
 */
public class ShareUtils {

    private static final String TAG = "ShareUtils";

    public static List<ResolveInfo> getAppsWhichCanHandleChannelShareIntent(Context context, String url, String subject) {

        url = updatePlayerFmShareUrlWithLocalDomain(url);

        String shareBody = subject + " " + url;

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

        // Flags of 0 query every matching activity; the returned list can be empty when no app
        // accepts plain text.
        return context.getPackageManager().queryIntentActivities(shareIntent, 0);
    }

    public static List<ResolveInfo> getAppsWhichCanHandleEpisodeShareIntent(Context context, String url, String subject, String channelSubject) {


        url = updatePlayerFmShareUrlWithLocalDomain(url);

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // Episode and ResolveInfo are null here, so getShareEpisodeText always falls back to the
        // podcast template for this query.
        shareIntent.putExtra(Intent.EXTRA_TEXT, getShareEpisodeText(context, null, url, subject, channelSubject, null,null));
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, Phrase.from(context, R.string.share_episode_subject).put("episode_title", subject).format());

        return context.getPackageManager().queryIntentActivities(shareIntent, 0);
    }

    public static List<ResolveInfo> getAppsWhichCanHandleSeriesShareIntent(Context context, String url, String subject) {

        url = updatePlayerFmShareUrlWithLocalDomain(url);

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, getSharePodcastText(context, subject, url));
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

        return context.getPackageManager().queryIntentActivities(shareIntent, 0);
    }

    private static String getShareEpisodeText(Context context, Episode episode, String url, String subject, String channelSubject, ResolveInfo info, CharSequence startAtString){

        // Only when both a target app and an episode are given, and the target's package equals
        // the one named here, is JSON sent instead of readable text. Every other case uses the
        // podcast template.
        if (info != null
            && episode != null
            && ("com.krisdb.wearcasts".equals(info.activityInfo.packageName))){

            return getWearCastAppEpisodeShareText(episode);

        } else {

            return getSharePodcastText(context, subject, url);
        }
    }

    /**
     * The same template serves series and episodes: the title fills podcast_title and the possibly
     * localized URL fills podcast_link.
     */
    public static String getSharePodcastText(Context context, String subject, String url) {
        String podcastTemplate = StringUtils.replaceNewLinePlaceholder(context.getResources().getString(R.string.share_podcast_text_v2));
        return Phrase.from(podcastTemplate)
                .put("podcast_title", subject)
                .put("podcast_link", url).format().toString();
    }

    /**
     * Returns null for a null episode, but the only caller reaches it after checking that the
     * episode is non-null.
     */
    private static String getWearCastAppEpisodeShareText(Episode episode) {
        if (episode != null) {
            EpisodeFace episodeFace = new EpisodeFace(episode);
            return episodeFace.toJson();
        }

        return null;
    }

    public static void openInBrowser(Context context, String url) {
        // A null or empty URL does nothing.
        if (!TextUtils.isEmpty(url)) {

            url = updatePlayerFmShareUrlWithLocalDomain(url);

            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity.
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // resolveActivity returns null when no app can view the URI, and skipping the call
            // then avoids ActivityNotFoundException.
            if (browserIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(browserIntent);
            }
        }
    }

    /**
     * Defaults to adding the language subdomain.
     */
    public static void openInBrowserIgnorePlayerFM(Context context, String url) {
        openInBrowserIgnorePlayerFM(context, url,true );
    }

    /**
     * @param isNeedLocalDomain determines if URL needs local domain.
     * */
    public static void openInBrowserIgnorePlayerFM(Context context, String url, boolean isNeedLocalDomain) {

        if (isNeedLocalDomain){
            url = updatePlayerFmShareUrlWithLocalDomain(url);
        }


        Intent shareIntent = new Intent(Intent.ACTION_VIEW);
        shareIntent.setData(Uri.parse(url));

        ArrayList<Intent> intentList = new ArrayList<>();

        // Lists every app that can VIEW the URL, so the app's own link handlers can be filtered
        // out below.
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(shareIntent, 0);
        if (infos != null && !infos.isEmpty()){
            for (ResolveInfo info : infos){
                String packageName = info.activityInfo.packageName;
                // Drops any handler whose package starts with the app's own package prefix, so the
                // link opens elsewhere and not back in this app.
                if (!packageName.startsWith("fm.player")){
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(packageName, info.activityInfo.name));
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    intent.setPackage(packageName);
                    intentList.add(intent);
                }
            }

            if (!intentList.isEmpty()){
                // The first remaining intent becomes the chooser's main target and the rest go in
                // EXTRA_INITIAL_INTENTS. For example, three handlers with one of them the app's
                // own leave two intents: one main and one extra. If every handler was the app's
                // own, nothing is started.
                Intent chooserIntent = Intent.createChooser(intentList.remove(0), null);
                chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[intentList.size()]));

                context.startActivity(chooserIntent);
            }
        }
    }

    /**
     * There is no FLAG_ACTIVITY_NEW_TASK here, so the context must be able to start an activity
     * without one, such as an Activity.
     */
    public static void share(final Context context, String url, String subject) {
        
        url = updatePlayerFmShareUrlWithLocalDomain(url);
        
        Alog.addLogMessage(TAG, "share title: " + subject + " url: " + url);

        String shareBody = subject + " " + url;

        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

        context.startActivity(Intent.createChooser(shareIntent, context.getResources().getString(R.string.context_share)));
    }

    public static void shareApp(final Context context) {

        Alog.addLogMessage(TAG, "Sharing App with friends ");

        String shareText;

        // The translated text is used only for a supported language other than English. Every
        // other case uses the untranslated string. Both branches fill play_store_link with the
        // same fixed store link.
        if (LanguagesHelper.isCurrentLanguageSupported() && !LocaleHelper.getLanguage().equals("en")) {
            shareText = StringUtils.replaceNewLinePlaceholder(context.getResources().getString(R.string.settings_about_share_app_text));
            shareText = Phrase.from(shareText).put("play_store_link", "https://play.google.com/store/apps/details?id=fm.player&referrer=utm_source%3Dapp_share").format().toString();
        } else {
            shareText = StringUtils.replaceNewLinePlaceholder(context.getResources().getString(R.string.settings_about_share_app_text_no_translation));
            shareText = Phrase.from(shareText).put("play_store_link", "https://play.google.com/store/apps/details?id=fm.player&referrer=utm_source%3Dapp_share").format().toString();
        }

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, context.getString(R.string.share_app_title));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);

        context.startActivity(Intent.createChooser(sharingIntent, context.getResources().getString(R.string.context_share)));
    }

    /**
     * The URL is localized before it reaches the dialog, so the dialog receives the final share
     * link.
     */
    public static void shareChannel(final FragmentActivity fragmentActivity, String channelId, String title, String url) {

        url = updatePlayerFmShareUrlWithLocalDomain(url);

        ShareDialogFragment fragment = ShareDialogFragment.newInstanceChannel(channelId, title, url);
        DialogFragmentUtils.showDialog(fragment, "ShareDialogFragment", fragmentActivity);
    }

    /**
     * A null info leaves the intent implicit, so the system resolves the target. Otherwise the
     * intent is pinned to that exact activity.
     */
    public static void shareChannelVia(Context context, String uri, String subject, ResolveInfo info) {

        uri = updatePlayerFmShareUrlWithLocalDomain(uri);

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, subject + " " + uri);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        if (info != null) {
            shareIntent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        }
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(shareIntent);
    }

    /**
     * The episode title fills the podcast template's title slot. The series title is only logged,
     * not put into the shared text.
     */
    public static void shareEpisode(Context context, String url, String episodeTitle, String channelTitle) {

        url = updatePlayerFmShareUrlWithLocalDomain(url);

        LogUtils.log(LogUtils.builder("share episode title: ", episodeTitle, " episode url: ", url, " series title: "), channelTitle, TAG);

        String shareBody = getSharePodcastText(context, episodeTitle, url);
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, (CharSequence) shareBody);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, Phrase.from(context, R.string.share_episode_subject).put("episode_title", episodeTitle).format());
        context.startActivity(Intent.createChooser(sharingIntent, context.getResources().getString(R.string.context_share)));
    }

    /**
     * All the work happens only when forShare is false; when it is true the call does nothing.
     */
    public static void shareEpisodeAtSpecificTime(final FragmentActivity fragmentActivity, boolean forShare, Episode episode, String episodeId, String episodeTitle, String url, String channelTitle) {

        if (!forShare) {

            url = updatePlayerFmShareUrlWithLocalDomain(url);

            // by default share episode at NOT playing time,
            // we need seconds because when episode needs to open in time - we need to have seconds
            int seconds = -1;

            // The helper describes whatever episode the playback service currently holds. It may
            // be null or hold a different episode.
            EpisodeHelper episodeHelper = PlaybackService.getEpisodeHelper(fragmentActivity);

            // is helper exists and we check if it is same episode that we want to share
            if (episodeHelper != null && episodeHelper.getEpisodeId() != null && episodeHelper.getEpisodeId().equals(episodeId)) {
                // if it same episode - first try to get playing service, but if fails we can get current position from episodeHelper
                if (PlaybackService.getInstance() != null) {
                    // The service position is in milliseconds, so it is converted to the whole
                    // seconds the dialog expects.
                    seconds = DateTimeUtils.millisecondsToSeconds(PlaybackService.getInstance().getCurrentPosition());
                }else{
                    seconds = DateTimeUtils.millisecondsToSeconds(episodeHelper.currentPosition);
                }
            }

            // seconds stays -1 unless the shared episode is the one loaded for playback.
            ShareDialogFragment fragment = ShareDialogFragment.newInstanceEpisode(episodeId, episodeTitle, url, channelTitle, seconds);
            fragment.setEpisode(episode);
            DialogFragmentUtils.showDialog(fragment, "ShareDialogFragment", fragmentActivity);
        }
    }

    /**
     * startAtString goes to getShareEpisodeText, but the text built there depends only on the
     * episode, URL, title and target package.
     */
    public static void shareEpisodeVia(Context context, Episode episode, String shareUrl, String episodeTitle, String channelTitle, ResolveInfo info, CharSequence startAtString) {

        shareUrl = updatePlayerFmShareUrlWithLocalDomain(shareUrl);

        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, (CharSequence) getShareEpisodeText(context, episode, shareUrl, episodeTitle, channelTitle, info, startAtString));
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, Phrase.from(context, R.string.share_episode_subject).put("episode_title", episodeTitle).format());
        if (info != null) {
            shareIntent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        }
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // When the pinned or implicit intent matches no activity, the share is silently skipped.
        if (shareIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(shareIntent);
        }
    }

    public static void shareFile(Context context, String subject, String message, File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, message);
        intent.setType("*/*");

        // The authority must match a FileProvider declared by the app, and the file must lie under
        // its configured paths. Otherwise getUriForFile throws IllegalArgumentException.
        Uri contentUri = FileProvider.getUriForFile(context, "fm.player.fileprovider", file);

        intent.putExtra(Intent.EXTRA_STREAM, contentUri);
        // Grants the receiving app read access to the content URI, which it could not open
        // otherwise.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.context_share)));
    }

    /**
     * Uses ACTION_SEND_MULTIPLE with a one-element list, so EXTRA_STREAM is an ArrayList of URIs,
     * not a single URI.
     */
    public static void shareFileViaEmail(Context context, String subject, String message, File file) {
        Intent intent =
                new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, message);
        intent.setType("text/plain");

        ArrayList<Uri> uris = new ArrayList<>();

        Uri contentUri = FileProvider.getUriForFile(context, "fm.player.fileprovider", file);
        uris.add(contentUri);

        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.context_share)));
    }

    public static void shareGenericPlayer(Context context, String subject, String url, String path, boolean attachAudio) {

        url = updatePlayerFmShareUrlWithLocalDomain(url);

        Alog.addLogMessage(TAG, "share title: " + subject + " url: " + url
                + " local url: " + path);

        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // The body is the subject alone; the localized URL and the local path only appear in the
        // log.
        shareIntent.putExtra(Intent.EXTRA_TEXT, subject);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, Phrase.from(context, R.string.share_episode_subject).put("episode_title", subject).format());

        if (attachAudio){
            // Attaches the local file as a content URI built from path, and only when attachAudio is
            // set.
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "fm.player.fileprovider", new File(path)));
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        context.startActivity(Intent.createChooser(shareIntent, context.getResources().getString(R.string.context_share)));
    }

    /**
     * Sends the given text unchanged; no URL is localized here.
     */
    public static void shareMultipleEpisodes(Context context, String title, String content) {
        Alog.addLogMessage(TAG, "share title: " + title + " content: " + content);

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, content);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        context.startActivity(Intent.createChooser(sharingIntent, context.getResources().getString(R.string.context_share)));
    }

    public static void shareSeries(Context context, String url, String subject) {

        url = updatePlayerFmShareUrlWithLocalDomain(url);

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, getSharePodcastText(context, subject, url));
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

        context.startActivity(Intent.createChooser(sharingIntent, context.getResources().getString(R.string.context_share)));
    }

    /**
     * With a null info the intent stays implicit. Otherwise it is pinned to the chosen activity.
     */
    public static void shareSeriesVia(Context context, String url, String subject, ResolveInfo info) {

        url = updatePlayerFmShareUrlWithLocalDomain(url);

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, getSharePodcastText(context, subject, url));
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        if (info != null) {
            sharingIntent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        }
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Only a SecurityException from the target is caught and logged; any other failure to
        // start propagates to the caller.
        try {
            context.startActivity(sharingIntent);
        } catch (SecurityException e) {
            Alog.e(TAG, "shareSeriesVia: SecurityException: " + e.getMessage());
        }
    }

    /**
     * Sends the text as given, with no URL rewriting.
     */
    public static void shareText(Context context, String subject, String text) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

        context.startActivity(Intent.createChooser(shareIntent, context.getResources().getString(R.string.context_share)));
    }

    /**
     * In case that localised player.fm page exists add local language domain for URL for sharing. For example for Slovakia, change "player.fm" -> "sk.player.fm".
     * */
    public static String updatePlayerFmShareUrlWithLocalDomain(String url) {
        String updatedUrl = url;
        // Only URLs whose host starts right after an http or https scheme are touched. A URL that
        // already has a language subdomain does not match, so it is never prefixed twice. A null
        // or empty URL is returned unchanged.
        if (!TextUtils.isEmpty(url)
                && (url.startsWith("https://player.fm") || url.startsWith("http://player.fm"))) {
            String userLanguage = LocaleHelper.getLanguage();
            // English and unsupported languages keep the base domain.
            if (!"en".equals(userLanguage)
                    && LanguagesHelper.isLanguageSupported(userLanguage)){
                // replaceFirst changes only the first match, which is the host just after the
                // scheme. For example, with language "de" the host gains a "de." prefix and the
                // path stays the same.
                updatedUrl = updatedUrl.replaceFirst("player.fm", userLanguage + ".player.fm");
            }
        }
        return updatedUrl;
    }

    /**
     * This overload opens the series share dialog, not a chooser, and passes the authors through.
     */
    public static void shareSeries(FragmentActivity fragmentActivity, String seriesId, String title, String authors, String uri) {

        uri = updatePlayerFmShareUrlWithLocalDomain(uri);

        ShareDialogFragment fragment = ShareDialogFragment.newInstanceSeries(seriesId, title, authors, uri);
        DialogFragmentUtils.showDialog(fragment, "ShareDialogFragment", fragmentActivity);
    }

    /**
     * The caller gives the position, so no playback state is read. When now is true, the dialog is
     * created in its mode that shares the episode with the time by default. When now is false, the
     * regular episode dialog is created, as in the overload above.
     */
    public static void shareEpisodeAtSpecificTime(FragmentActivity fragmentActivity, boolean forShare, Episode episode, String episodeId, String episodeTitle, String url, String channelTitle, int seconds, boolean now) {
        if (!forShare) {

            url = updatePlayerFmShareUrlWithLocalDomain(url);

            ShareDialogFragment fragment;
            if (now){
                fragment = ShareDialogFragment.newInstanceEpisodeShareWithTimeByDefault(episodeId, episodeTitle, url, channelTitle, seconds);
            }
            else {
                fragment = ShareDialogFragment.newInstanceEpisode(episodeId, episodeTitle, url, channelTitle, seconds);
            }
            fragment.setEpisode(episode);
            DialogFragmentUtils.showDialog(fragment, "ShareDialogFragment", fragmentActivity);
        }
    }
}
