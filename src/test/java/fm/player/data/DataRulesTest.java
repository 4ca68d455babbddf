package fm.player.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import fm.player.data.providers.database.PlayTable;
import fm.player.data.providers.database.SelectionsTable;
import fm.player.downloads.downloadmanager.Helpers;
import fm.player.downloads.downloadmanager.StopRequestException;
import fm.player.utils.NegativeNumbersUriMatcher;
import fm.player.utils.Phrase;
import fm.player.utils.SelectionBuilder;

@RunWith(RobolectricTestRunner.class)
public class DataRulesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void uriMatcherTakesLocalNegativeChannelIdsAndPrefersExactSegments() {
        NegativeNumbersUriMatcher matcher = new NegativeNumbersUriMatcher(-1);
        matcher.addURI("fm.player", "channels/#", 1);
        matcher.addURI("fm.player", "channels/downloaded", 2);
        matcher.addURI("fm.player", "channels/#/episodes", 3);
        assertEquals(1, matcher.match(Uri.parse("content://fm.player/channels/-7")));
        assertEquals(2, matcher.match(Uri.parse("content://fm.player/channels/downloaded")));
        assertEquals(3, matcher.match(Uri.parse("content://fm.player/channels/42/episodes")));
        assertEquals(-1, matcher.match(Uri.parse("content://fm.player/channels/x-1")));
    }

    @Test
    public void phraseFillsKeysAndRefusesAMissingValue() {
        assertEquals("3 new episodes of Tech",
                Phrase.from("{count} new episodes of {series}").put("count", 3).put("series", "Tech").format().toString());
        try {
            Phrase.from("{count} left").format();
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void playsKeepOneRowPerEpisodeAndSelectionsOnePerChannel() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        PlayTable.onCreate(db);
        SelectionsTable.onCreate(db);
        ContentValues play = new ContentValues();
        play.put("play_episode_id", "7");
        play.put("play_played", 1);
        assertTrue(db.insert("plays", null, play) > 0);
        // a second play of the episode is refused, so the provider updates the row instead
        assertEquals(-1, db.insert("plays", null, play));

        ContentValues selection = new ContentValues();
        selection.put("selections_channel_id", "-9");
        selection.put("selections_episode_id", "7");
        selection.put("selections_rank", 1);
        db.insert("selections", null, selection);
        selection.put("selections_rank", 5);
        db.insert("selections", null, selection);
        Cursor cursor = new SelectionBuilder().table("selections").where("selections_channel_id=?", "-9")
                .query(db, new String[]{"selections_rank"}, null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals(5, cursor.getInt(0));
        cursor.close();
    }

    @Test
    public void downloadFileNamesAndUnhandledHttpAnswers() throws Exception {
        File dir = folder.newFolder("downloads");
        String path = Helpers.generateSaveFile("https://cdn.example/ep?id=1", dir.getPath(),
                "attachment; filename=\"show 12.mp3\"", null, "audio/mpeg");
        assertEquals(new File(dir, "show_12.mp3").getPath(), path);
        assertEquals(path, Helpers.generateSaveFile("https://cdn.example/ep?id=1", dir.getPath(),
                "attachment; filename=\"show 12.mp3\"", null, "audio/mpeg"));
        assertTrue(Helpers.generateSaveFile("https://cdn.example/episode", dir.getPath(), null, null, null).endsWith("episode.mp3"));

        assertEquals(503, statusOf(503));
        assertEquals(493, statusOf(302));
        assertEquals(494, statusOf(204));
    }

    private static int statusOf(int httpCode) {
        try {
            StopRequestException.throwUnhandledHttpError(httpCode, "x");
        } catch (StopRequestException e) {
            return e.getFinalStatus();
        }
        return 0;
    }
}
