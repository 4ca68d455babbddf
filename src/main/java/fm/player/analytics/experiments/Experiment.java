package fm.player.analytics.experiments;

import java.util.Map;

/**
 * A remote-config experiment (variants as in FirebaseExperiment) that also carries the name and
 * creation date the experimental settings screen lists it by.
 */
public class Experiment extends FirebaseExperiment {

    private String mExperimentName;
    private String mExperimentCreationDate;

    public String getExperimentName() {
        return mExperimentName;
    }

    public void setExperimentName(String experimentName) {
        mExperimentName = experimentName;
    }

    public String getExperimentCreationDate() {
        return mExperimentCreationDate;
    }

    public void setExperimentCreationDate(String experimentCreationDate) {
        mExperimentCreationDate = experimentCreationDate;
    }

    public Map<String, Class> getVariants() {
        return VARIANTS;
    }
}
