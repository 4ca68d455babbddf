package unnamed;

import android.database.Cursor;

import fm.player.utils.Alog;

import java.util.Collection;

/**
 * String helpers for log lines, labels and queries: joining parts in order, appending to a
 * builder, logging a prefix with a value, and reading one cursor column into a collection.
 */
public final class LogUtils {
  private LogUtils() {}

  /** The parts joined in order, for example concat("a", 1, "b") gives "a1b". */
  public static String concat(Object... parts) {
    return append(new StringBuilder(), parts).toString();
  }

  /** A new builder that already holds the parts in order. */
  public static StringBuilder builder(Object... parts) {
    return append(new StringBuilder(), parts);
  }

  /** Appends the parts to sb in order and returns sb. */
  public static StringBuilder append(StringBuilder sb, Object... parts) {
    for (Object part : parts) {
      sb.append(part);
    }
    return sb;
  }

  /** A builder with prefix, then value, then label, ready for more values. */
  public static StringBuilder buildMessage(String prefix, String label, Object value) {
    return new StringBuilder(prefix).append(value).append(label);
  }

  public static String appendLongAndString(long value, String suffix, StringBuilder sb) {
    return sb.append(value).append(suffix).toString();
  }

  /** Adds prefix followed by value to the app log under tag. */
  public static void log(Object prefix, Object value, String tag) {
    Alog.addLogMessage(tag, concat(prefix, value));
  }

  /** Adds the string in column to out and moves the cursor to the next row. */
  public static void addStringAndMoveToNext(Cursor cursor, int column, Collection<String> out) {
    out.add(cursor.getString(column));
    cursor.moveToNext();
  }

  /** s without fromStart characters at its start and fromEnd characters at its end. */
  public static String removeEnds(int fromEnd, int fromStart, String s) {
    return s.substring(fromStart, s.length() - fromEnd);
  }
}
