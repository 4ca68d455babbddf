/*
 * A step run on the main thread. The index picks the job as its caller sets it: 11 hands
 * PlayHistoryAnalyzer's count of plays in the past seven days to its callback; 17 is
 * TrumpetCarouselView's auto-scroll, which scrolls the carousel's list on by value pixels.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import fm.player.recommendationsengine.PlayHistoryAnalyzer;

public final class AutoScrollTask implements Runnable {
    private final int value;
    private final int index;
    private final Object target;

    public AutoScrollTask(int value, int index, Object target) {
        this.value = value;
        this.index = index;
        this.target = target;
    }

    @Override
    public void run() {
        if (index == 11) {
            PlayHistoryAnalyzer.notifyAnalyzed((PlayHistoryAnalyzer.CallBackPlayHistoryAnalyzer) target, value);
        } else {
            RecyclerView recyclerView = ((View) target).findViewById(com.torverel.trumpet.R.id.recyclerView);
            if (recyclerView != null) {
                recyclerView.smoothScrollBy(value, 0);
            }
        }
    }
}
