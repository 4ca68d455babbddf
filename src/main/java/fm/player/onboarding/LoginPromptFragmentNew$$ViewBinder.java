/*
 * Connects the login prompt layout to LoginPromptFragmentNew. bind looks up every view by id,
 * stores nineteen of them in the fragment's fields and attaches handlers for continueGoogle,
 * createAccount, skip, login, termsOfUse, privacy and the app logo's click and long click; unbind
 * clears the same nineteen fields. Each lookup is required, so the layout must contain every id
 * listed here or binding throws.
 */
package fm.player.onboarding;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import fm.player.R;

public class LoginPromptFragmentNew$$ViewBinder<T extends LoginPromptFragmentNew> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The experimental settings link is only stored here; no listener is attached to it.
    target.mExperimentalSettingsLink = (View) finder.findRequiredView(source, R.id.experimental_settings_link, "field 'mExperimentalSettingsLink'");
    target.mRootView = (View) finder.findRequiredView(source, R.id.root, "field 'mRootView'");
    target.mStatusBarPlaceholder = (View) finder.findRequiredView(source, R.id.status_bar_placeholder, "field 'mStatusBarPlaceholder'");
    // Fields typed as View take a plain cast; the others go through castView, which checks the
    // view against the field's declared type and names the field in its error.
    target.mHeader = finder.castView((View) finder.findRequiredView(source, R.id.header, "field 'mHeader'"), R.id.header, "field 'mHeader'");
    target.mThumbnailsContainerFirst = finder.castView((View) finder.findRequiredView(source, R.id.thumbnails_container_1, "field 'mThumbnailsContainerFirst'"), R.id.thumbnails_container_1, "field 'mThumbnailsContainerFirst'");
    target.mThumbnailsContainerSecond = finder.castView((View) finder.findRequiredView(source, R.id.thumbnails_container_2, "field 'mThumbnailsContainerSecond'"), R.id.thumbnails_container_2, "field 'mThumbnailsContainerSecond'");
    target.mHeaderShadow = (View) finder.findRequiredView(source, R.id.header_shadow, "field 'mHeaderShadow'");
    target.mContentContainer = finder.castView((View) finder.findRequiredView(source, R.id.content_container, "field 'mContentContainer'"), R.id.content_container, "field 'mContentContainer'");
    target.mTitle = finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'mTitle'"), R.id.title, "field 'mTitle'");
    target.mSubtitle = finder.castView((View) finder.findRequiredView(source, R.id.subtitle, "field 'mSubtitle'"), R.id.subtitle, "field 'mSubtitle'");
    // The same view is stored in a field and given a listener, hence the description naming both.
    view = finder.findRequiredView(source, R.id.sign_in_google, "field 'mContinueGoogle' and method 'continueGoogle'");
    target.mContinueGoogle = finder.castView(view, R.id.sign_in_google, "field 'mContinueGoogle'");
    // The debouncing listener drops a repeat click that arrives before the first one is processed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continueGoogle();
      }
    });
    view = finder.findRequiredView(source, R.id.signup, "field 'mSignup' and method 'createAccount'");
    target.mSignup = finder.castView(view, R.id.signup, "field 'mSignup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createAccount();
      }
    });
    target.mButtonsContainer = finder.castView((View) finder.findRequiredView(source, R.id.buttons_container, "field 'mButtonsContainer'"), R.id.buttons_container, "field 'mButtonsContainer'");
    // Skip, login, terms and privacy follow the same store-then-listen pattern.
    view = finder.findRequiredView(source, R.id.skip, "field 'mSkip' and method 'skip'");
    target.mSkip = finder.castView(view, R.id.skip, "field 'mSkip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });
    view = finder.findRequiredView(source, R.id.login, "field 'mLogin' and method 'login'");
    target.mLogin = finder.castView(view, R.id.login, "field 'mLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = finder.findRequiredView(source, R.id.terms_of_use, "field 'mTermsOfUse' and method 'termsOfUse'");
    target.mTermsOfUse = finder.castView(view, R.id.terms_of_use, "field 'mTermsOfUse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.termsOfUse();
      }
    });
    view = finder.findRequiredView(source, R.id.privacy, "field 'mPrivacy' and method 'privacy'");
    target.mPrivacy = finder.castView(view, R.id.privacy, "field 'mPrivacy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privacy();
      }
    });
    // The placeholder and the second buttons container have no handlers and are only stored.
    target.mButtonsContainerPlaceholder = (View) finder.findRequiredView(source, R.id.buttons_container_placeholder, "field 'mButtonsContainerPlaceholder'");
    target.mButtonsContainer2 = finder.castView((View) finder.findRequiredView(source, R.id.buttons_container_2, "field 'mButtonsContainer2'"), R.id.buttons_container_2, "field 'mButtonsContainer2'");
    // The logo is bound only for its two handlers and has no field, so unbind leaves it out.
    view = finder.findRequiredView(source, R.id.app_logo, "method 'appLogoClicked' and method 'appLogoLongClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.appLogoClicked();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // If appLogoLongClicked returns true, the long press is consumed and no click follows;
        // false lets the click handler run too.
        return target.appLogoLongClicked();
      }
    });
  }

  /**
   * Clears every field set in bind so the fragment holds no views afterward; the listeners on the
   * views stay attached.
   */
  @Override public void unbind(T target) {
    target.mExperimentalSettingsLink = null;
    target.mRootView = null;
    target.mStatusBarPlaceholder = null;
    target.mHeader = null;
    target.mThumbnailsContainerFirst = null;
    target.mThumbnailsContainerSecond = null;
    target.mHeaderShadow = null;
    target.mContentContainer = null;
    target.mTitle = null;
    target.mSubtitle = null;
    target.mContinueGoogle = null;
    target.mSignup = null;
    target.mButtonsContainer = null;
    target.mSkip = null;
    target.mLogin = null;
    target.mTermsOfUse = null;
    target.mPrivacy = null;
    target.mButtonsContainerPlaceholder = null;
    target.mButtonsContainer2 = null;
  }
}
