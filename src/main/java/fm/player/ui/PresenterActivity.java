/*
 * An activity with a presenter: onCreate asks the subclass for one through createPresenter, hands
 * it this activity, and onDestroy ends it, unless the activity is only being recreated (a
 * presenter kept over a configuration change carries on).
 */
package fm.player.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import fm.player.ui.presenters.ActivityPresenter;

public abstract class PresenterActivity<T extends ActivityPresenter> extends AppCompatActivity {

    private T mPresenter;

    public abstract T createPresenter();

    public T getPresenter() {
        return mPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.onCreate(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null && !isChangingConfigurations()) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }
}
