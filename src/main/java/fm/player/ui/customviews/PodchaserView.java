/*
 * A view that shows a series' Podchaser data (creators, ratings), filled by SeriesPodchaserPresenter.
 */
package fm.player.ui.customviews;

import fm.player.data.io.models.podchaser.Podchaser;

public interface PodchaserView {

    void setPodchaserData(Podchaser podchaser);
}
