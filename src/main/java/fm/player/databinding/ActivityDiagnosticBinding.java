/*
 * Wraps the RelativeLayout root of activity_diagnostic, which has no child fields, so bind does no
 * id lookups and only guards against a null root.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.viewbinding.ViewBinding;

import fm.player.R;

import unnamed.ActivityChecks;

public final class ActivityDiagnosticBinding implements ViewBinding {
  private final RelativeLayout rootView;

  private ActivityDiagnosticBinding(RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityDiagnosticBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityDiagnosticBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_diagnostic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityDiagnosticBinding bind(View rootView) {
    // With no child ids there is no resource name to report, so a null root fails with the
    // parameter name as its message.
    if (rootView == null) {
      ActivityChecks.fail("rootView");
      return null;
    }
    // A non-null root that is not a RelativeLayout throws ClassCastException here.
    return new ActivityDiagnosticBinding((RelativeLayout) rootView);
  }
}
