/*
 * Declares the callbacks that tell an import screen of parsing, progress, counts and results, and
 * ask it to show login, email or upload-not-allowed prompts. Feeds still being resolved are passed
 * as RSSFeed, which carries each one's import state; finished results arrive as Series and Feed
 * models.
 */
package fm.player.importing;

import fm.player.data.io.models.Feed;
import fm.player.data.io.models.Series;
import java.util.ArrayList;

/**
 * The screen of an OPML or feed import that ImportYourFeedsPresenter drives.
 */
public interface ImportYourFeedsView {

    void opmlFeedParsed(int foundFeedCount);

    void opmlFeedParsingError();

    void opmlImportProgress(int importedSeries, int allSeries);

    void opmlImportFinished(ArrayList<Series> importedSeries, ArrayList<RSSFeed> feedsNotFound);

    void setNotFoundFeeds(ArrayList<RSSFeed> feedsNotFound);

    void displaySuccessResult(ArrayList<Series> newSeries, ArrayList<String> errors, ArrayList<Feed> parsedFeeds, boolean isPublic);

    void displayErrorResult(ArrayList<String> feedErrorLinks, boolean hasSeries, RSSFeed lastError);

    void updateCount(int foundCount, int notFoundCount, int allFeedToBeImportedCount);

    void showUploadNotAllowedPrompt(boolean isPublic);

    void showLoginPrompt();

    void showEmailPrompt();
}
