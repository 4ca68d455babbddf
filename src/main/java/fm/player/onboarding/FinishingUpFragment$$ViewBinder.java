/*
 * Butter Knife binder for the finishing-up screen. bind finds each required view by id in the
 * source and casts it into the matching field of the fragment. unbind sets those same five fields
 * back to null, so the fragment no longer holds the views.
 */
package fm.player.onboarding;

import android.view.View;

import butterknife.ButterKnife;

import fm.player.R;

/**
 * Binds the finishing-up screen's root, icon and text views.
 */
public class FinishingUpFragment$$ViewBinder<T extends FinishingUpFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws when the id is absent, naming the field in its message. castView
    // then casts the view to the field's declared type.
    target.mRootView = finder.castView((View) finder.findRequiredView(source, R.id.rootView, "field 'mRootView'"), R.id.rootView, "field 'mRootView'");
    target.mAppIcon = finder.castView((View) finder.findRequiredView(source, R.id.app_icon, "field 'mAppIcon'"), R.id.app_icon, "field 'mAppIcon'");
    target.mUserDetails = finder.castView((View) finder.findRequiredView(source, R.id.txt_user_details, "field 'mUserDetails'"), R.id.txt_user_details, "field 'mUserDetails'");
    target.mSyncMessage = finder.castView((View) finder.findRequiredView(source, R.id.sync_message, "field 'mSyncMessage'"), R.id.sync_message, "field 'mSyncMessage'");
    target.mSyncMessageInfo = finder.castView((View) finder.findRequiredView(source, R.id.sync_message_info, "field 'mSyncMessageInfo'"), R.id.sync_message_info, "field 'mSyncMessageInfo'");
  }

  /**
   * These must be the same fields that bind sets; a field left out here would keep its view after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mRootView = null;
    target.mAppIcon = null;
    target.mUserDetails = null;
    target.mSyncMessage = null;
    target.mSyncMessageInfo = null;
  }
}
