package fm.player.utils;

import android.os.SystemClock;

import java.util.ArrayList;

/**
 * Times the steps of one job: addSplit marks the end of a step, dumpToLog adds a line per step
 * and the total to the logs.
 */
public class AlogTimingLogger {

    private final String mTag;
    private final String mLabel;
    private final ArrayList<Long> mSplits = new ArrayList<>();
    private final ArrayList<String> mSplitLabels = new ArrayList<>();

    public AlogTimingLogger(String tag, String label) {
        mTag = tag;
        mLabel = label;
        addSplit(null);
    }

    public void addSplit(String splitLabel) {
        mSplits.add(SystemClock.elapsedRealtime());
        mSplitLabels.add(splitLabel);
    }

    public void dumpToLog() {
        Alog.addLogMessage(mTag, buildMessage());
    }

    /** The same dump, as one message. */
    public void dumpToLogmessageAlpha() {
        Alog.addLogMessage(mTag, buildMessage().replace('\n', ';'));
    }

    private String buildMessage() {
        StringBuilder sb = new StringBuilder(mLabel).append(": begin\n");
        long first = mSplits.get(0);
        long now = first;
        for (int i = 1; i < mSplits.size(); i++) {
            now = mSplits.get(i);
            sb.append(mLabel).append(":      ").append(now - mSplits.get(i - 1)).append(" ms, ")
                    .append(mSplitLabels.get(i)).append('\n');
        }
        sb.append(mLabel).append(": end, ").append(now - first).append(" ms");
        return sb.toString();
    }
}
