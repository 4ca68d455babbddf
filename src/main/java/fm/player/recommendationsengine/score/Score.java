/*
 * Holds named score factors in a concurrent map, where adding a name again replaces its value. The
 * combined score is the product of all factors, and an empty map gives 0.0, so unscored items sort
 * below scored ones.
 */
package fm.player.recommendationsengine.score;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Collection;
import java.util.Map;

public class Score {
    private Map<String, Double> mScoreFactors = new ConcurrentHashMap<>();

    public void addScoreFactor(String name, Double value) {
        mScoreFactors.put(name, value);
    }

    // combine score factors to single score
    public Double getScore() {
        // Starts at 1 so the product of all factors can be built up. With no factors it returns
        // 0.0 instead, since the product of nothing would be 1.
        double score = 1;
        Collection<Double> values = mScoreFactors.values();
        if(values.isEmpty()) {
            return 0.0;
        }

        for(double value : values) {
            score *= value;
        }

        return score;
    }

    public boolean hasScoreFactor(String name) {
        return mScoreFactors.containsKey(name);
    }

    public Map<String, Double> scoreFactors() {
        return mScoreFactors;
    }

    @Override
    public String toString() {
        String text = "";
        text += "Score: " + getScore();
        for(String key : mScoreFactors.keySet()) {
            text += ", " + key + ": " + mScoreFactors.get(key);
        }
        return text;
    }
}
