/*
 * Scores suggested series and orders them by a random draw weighted by score. scoreSeries gives
 * list items a geometric sequence of scores. scoreSeriesBasedOnTopicLocality uses the same
 * sequence but takes its starting value from the topic's locality after weighting.
 * seriesWeightedShuffle uses the stored scores to reorder the list in place.
 */
package fm.player.onboarding.helpers;

import android.content.Context;

import fm.player.data.io.models.Series;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SeriesSuggestionsHelper {

    private static final String TAG = "SeriesSuggestionsHelper";


    /**
     * Each INITIAL/DECAY pair is meant as the two arguments to scoreSeries; the fallback pair's
     * decay of 1.0 leaves every series at a flat 0.01.
     */
    public static final float SERIES_SCORE_INITIAL_DEFAULT = 1.0f;
    public static final float SERIES_SCORE_DECAY_DEFAULT = 0.9f;

    public static final float SERIES_SCORE_INITIAL_CATALOGUE = 0.5f;
    public static final float SERIES_SCORE_DECAY_CATALOGUE = 0.9f;

    public static final float SERIES_SCORE_INITIAL_POPULAR = 0.6f;
    public static final float SERIES_SCORE_DECAY_POPULAR = 0.9f;

    public static final float SERIES_SCORE_INITIAL_FALLBACK = 0.01f;
    public static final float SERIES_SCORE_DECAY_FALLBACK = 1.0f;

    public static final float SERIES_SCORE_INITIAL_NORMALIZE = 1.0f;
    public static final float SERIES_SCORE_DECAY_NORMALIZE = 0.9f;

    public static final float SERIES_SCORE_DECAY_LOCALITY = 0.9f;

    /**
     * getCountrySuggestionExclusion returns this same list instance, not a copy.
     */
    private static final ArrayList<String> COUNTRY_SUGGESTION_EXCLUSION = new ArrayList<>();
    static {
        Collections.addAll(COUNTRY_SUGGESTION_EXCLUSION, "us", "de", "cn", "ru");
        COUNTRY_SUGGESTION_EXCLUSION.add("br");
        COUNTRY_SUGGESTION_EXCLUSION.add("fr");

    }

    private static float getAccentuatedLocality(float locality, float accentuation){
        // Computes 1 + (locality - 0.5)^accentuation; with an accentuation of 1.5, a locality of
        // 0.75 gives 1 + 0.25^1.5 = 1.125, and a locality of 1.0 gives about 1.354.
        return (float) (1 + Math.pow((locality - 0.5), accentuation));
    }
    private static float getWeightedLocality(float locality){
        float weighted = getAccentuatedLocality(locality, 1.5f);

        return weighted;
    }

    public static final ArrayList<String> getCountrySuggestionExclusion(){
        return COUNTRY_SUGGESTION_EXCLUSION;
    }


    /**
     * Series are scored in list order, so earlier items score higher when decay is below 1; an
     * initial score of 1.0 with decay 0.9 gives 1.0, 0.9, 0.81 and so on.
     */
    public static  void scoreSeries(ArrayList<Series> seriesArrayList, float scoreInitial, float scoreDecay){

        if(seriesArrayList == null || seriesArrayList.isEmpty())  return;

        float score = scoreInitial;
        for(Series series: seriesArrayList){
            series.setScore(score);
            score = score * scoreDecay;
        }
    }


    public static void scoreSeriesBasedOnTopicLocality(Context context, ArrayList<Series> seriesArrayList, String topic, float decay){
        if(seriesArrayList == null || seriesArrayList.isEmpty())  return;

        // The topic is lower-cased before lookup, and the locality returned is weighted before it
        // becomes the starting score.
        float scoreInitial = CategoriesLocalityHelper.getCategoryLocality(context, topic.toLowerCase());
        scoreInitial = getWeightedLocality(scoreInitial);

        scoreSeries(seriesArrayList, scoreInitial, decay);

    }

    public static void seriesWeightedShuffle(ArrayList<Series> seriesArrayList) {

        for(Series series: seriesArrayList) {
            // Each score is multiplied by a random factor in [0, 1), so higher-scored series tend
            // to come first but are not guaranteed to.
            series.setScoreTmp((float) (series.getScore() * Math.random()));
        }

        Collections.sort(seriesArrayList, new Comparator<Series>(){
            @Override
            public int compare(Series series1, Series series2)
            {
                return Float.compare(series1.getScoreTmp(), series2.getScoreTmp());
            }
        });

        // The sort is ascending, so reversing it puts the largest random-weighted score first.
        Collections.reverse(seriesArrayList);

    }


}
