/*
 * Carries a kind code and four untyped values so one Runnable class can stand for several deferred
 * calls; only kind 18 does anything, handing the recommendations engine its loaded subscription
 * episodes. The two constructors take the same values in different orders.
 */
package unnamed;

import fm.player.recommendationsengine.RecommendationsEngine;

import java.util.ArrayList;
import java.util.HashSet;

public final class SwitchRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public final Object listener;

    public final Object text;

    public final Object extra;

    @Override
    public final void run() {
        // Every kind except 18 makes run do nothing.
        switch (kind) {
            case 18:
                // The engine's caller puts the sponsored episodes in listener and the subscription
                // episodes in extra.
                RecommendationsEngine.dispatchSubscriptionsEpisodesPartLoaded((RecommendationsEngine) this.target, (HashSet) this.text, (ArrayList) this.extra, (ArrayList) this.listener);
                return;
        }
    }

    /**
     * Order here is kind, text, target, listener, extra.
     */
    public SwitchRunnable(int kind, String text, Object target, Object listener, Object extra) {
        this.kind = kind;
        this.target = target;
        this.listener = listener;
        this.text = text;
        this.extra = extra;
    }

    /**
     * Order here is target, text, listener, extra, kind.
     */
    public SwitchRunnable(Object target, Object text, Object listener, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.text = text;
        this.listener = listener;
        this.extra = extra;
    }

}
