/*
 * Binds the activity_billing_new layout into typed final fields: a pager, a scrollable memberships
 * list, plan name labels and one button group per plan, plus a nested
 * ToolbarActionbarShadowBinding. inflate creates the hierarchy from the layout resource and passes
 * the root to bind. bind looks up each required view by id in a fixed order, stops at the first
 * absent one and reports its resource name; otherwise it builds the binding. The fields are set
 * once in the private constructor and never change afterwards.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.stats.PremiumStatsView;
import fm.player.ui.customviews.CustomViewPager;
import fm.player.ui.themes.views.ButtonFlatTintSecondaryAccentColor;
import fm.player.ui.themes.views.TextViewBodyText1;

import unnamed.ActivityChecks;

public final class ActivityBillingNewBinding implements ViewBinding {
  /**
   * Backing field for getRoot. bind passes the same RelativeLayout here and to the public rootView
   * field, so both refer to one object.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final TextViewBodyText1 membershipNotGoogleInfo;

  /**
   * Like every field here, this is non-null for any binding returned by bind, because bind returns
   * a binding only after every lookup has succeeded.
   */
  @NonNull
  public final PremiumStatsView membershipPremiumStats;

  @NonNull
  public final ScrollView memberships;

  /**
   * The ad-free group has only a buttons frame, a container and negative/positive buttons. Unlike
   * the gold, patron, premium and pro groups, it has no info-more or info-tour buttons.
   */
  @NonNull
  public final FrameLayout membershipsAdFreeButtons;

  @NonNull
  public final LinearLayout membershipsAdFreeContainer;

  @NonNull
  public final ButtonFlatTintSecondaryAccentColor membershipsAdFreeNegative;

  @NonNull
  public final ButtonFlatTintSecondaryAccentColor membershipsAdFreePositive;

  /**
   * Gold, patron, premium and pro each repeat one six-view pattern: a FrameLayout of buttons, a
   * LinearLayout container, info-more and info-tour buttons, and negative and positive buttons,
   * all of type ButtonFlatTintSecondaryAccentColor.
   */
  @NonNull
  public final FrameLayout membershipsGoldButtons;

  @NonNull
  public final LinearLayout membershipsGoldContainer;

  @NonNull
  public final ButtonFlatTintSecondaryAccentColor membershipsGoldInfoMore;

  @NonNull
  public final ButtonFlatTintSecondaryAccentColor membershipsGoldInfoTour;

  @NonNull
  public final ButtonFlatTintSecondaryAccentColor membershipsGoldNegative;

  @NonNull
  public final ButtonFlatTintSecondaryAccentColor membershipsGoldPositive;

  @NonNull
  public final FrameLayout membershipsPatronButtons;

  @NonNull
  public final LinearLayout membershipsPatronContainer;

  @NonNull
  public final ButtonFlatTintSecondaryAccentColor membershipsPatronInfoMore;

  @NonNull
  public final ButtonFlatTintSecondaryAccentColor membershipsPatronInfoTour;

  @NonNull
  public final ButtonFlatTintSecondaryAccentColor membershipsPatronNegative;

  @NonNull
  public final ButtonFlatTintSecondaryAccentColor membershipsPatronPositive;

  @NonNull
  public final FrameLayout membershipsPremiumButtons;

  @NonNull
  public final LinearLayout membershipsPremiumContainer;

  @NonNull
  public final ButtonFlatTintSecondaryAccentColor membershipsPremiumInfoMore;

  @NonNull
  public final ButtonFlatTintSecondaryAccentColor membershipsPremiumInfoTour;

  @NonNull
  public final ButtonFlatTintSecondaryAccentColor membershipsPremiumNegative;

  @NonNull
  public final ButtonFlatTintSecondaryAccentColor membershipsPremiumPositive;

  @NonNull
  public final FrameLayout membershipsProButtons;

  @NonNull
  public final LinearLayout membershipsProContainer;

  @NonNull
  public final ButtonFlatTintSecondaryAccentColor membershipsProInfoMore;

  @NonNull
  public final ButtonFlatTintSecondaryAccentColor membershipsProInfoTour;

  @NonNull
  public final ButtonFlatTintSecondaryAccentColor membershipsProNegative;

  @NonNull
  public final ButtonFlatTintSecondaryAccentColor membershipsProPositive;

  /**
   * Typed as CustomViewPager, so the cast in bind throws ClassCastException if the view under
   * R.id.pager is of any other class, instead of taking the missing-view path.
   */
  @NonNull
  public final CustomViewPager pager;

  /**
   * One TextViewBodyText1 label per plan, matching the five button groups above: ad-free, gold,
   * patron, premium and pro.
   */
  @NonNull
  public final TextViewBodyText1 planNameAdFree;

  @NonNull
  public final TextViewBodyText1 planNameGold;

  @NonNull
  public final TextViewBodyText1 planNamePatron;

  @NonNull
  public final TextViewBodyText1 planNamePremium;

  @NonNull
  public final TextViewBodyText1 planNamePro;

  /**
   * Public alias of the root. bind passes the same relativeRoot here and to rootView_, so rootView
   * == getRoot() for every binding it returns.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Nested binding for the toolbar layout. It is built by ToolbarActionbarShadowBinding.bind from
   * the view found under R.id.toolbar_actionbar_shadow, not stored as the raw view.
   */
  @NonNull
  public final ToolbarActionbarShadowBinding toolbarActionbarShadow;

  /**
   * Private, so every instance comes from bind, which has already found every argument. The
   * argument order must match the field list. Many arguments share a type, so swapping two of the
   * same type would still compile but bind the wrong views.
   */
  private ActivityBillingNewBinding(@NonNull RelativeLayout rootView_,
      @NonNull TextViewBodyText1 membershipNotGoogleInfo,
      @NonNull PremiumStatsView membershipPremiumStats, @NonNull ScrollView memberships,
      @NonNull FrameLayout membershipsAdFreeButtons,
      @NonNull LinearLayout membershipsAdFreeContainer,
      @NonNull ButtonFlatTintSecondaryAccentColor membershipsAdFreeNegative,
      @NonNull ButtonFlatTintSecondaryAccentColor membershipsAdFreePositive,
      @NonNull FrameLayout membershipsGoldButtons,
      @NonNull LinearLayout membershipsGoldContainer,
      @NonNull ButtonFlatTintSecondaryAccentColor membershipsGoldInfoMore,
      @NonNull ButtonFlatTintSecondaryAccentColor membershipsGoldInfoTour,
      @NonNull ButtonFlatTintSecondaryAccentColor membershipsGoldNegative,
      @NonNull ButtonFlatTintSecondaryAccentColor membershipsGoldPositive,
      @NonNull FrameLayout membershipsPatronButtons,
      @NonNull LinearLayout membershipsPatronContainer,
      @NonNull ButtonFlatTintSecondaryAccentColor membershipsPatronInfoMore,
      @NonNull ButtonFlatTintSecondaryAccentColor membershipsPatronInfoTour,
      @NonNull ButtonFlatTintSecondaryAccentColor membershipsPatronNegative,
      @NonNull ButtonFlatTintSecondaryAccentColor membershipsPatronPositive,
      @NonNull FrameLayout membershipsPremiumButtons,
      @NonNull LinearLayout membershipsPremiumContainer,
      @NonNull ButtonFlatTintSecondaryAccentColor membershipsPremiumInfoMore,
      @NonNull ButtonFlatTintSecondaryAccentColor membershipsPremiumInfoTour,
      @NonNull ButtonFlatTintSecondaryAccentColor membershipsPremiumNegative,
      @NonNull ButtonFlatTintSecondaryAccentColor membershipsPremiumPositive,
      @NonNull FrameLayout membershipsProButtons, @NonNull LinearLayout membershipsProContainer,
      @NonNull ButtonFlatTintSecondaryAccentColor membershipsProInfoMore,
      @NonNull ButtonFlatTintSecondaryAccentColor membershipsProInfoTour,
      @NonNull ButtonFlatTintSecondaryAccentColor membershipsProNegative,
      @NonNull ButtonFlatTintSecondaryAccentColor membershipsProPositive,
      @NonNull CustomViewPager pager, @NonNull TextViewBodyText1 planNameAdFree,
      @NonNull TextViewBodyText1 planNameGold, @NonNull TextViewBodyText1 planNamePatron,
      @NonNull TextViewBodyText1 planNamePremium, @NonNull TextViewBodyText1 planNamePro,
      @NonNull RelativeLayout rootView,
      @NonNull ToolbarActionbarShadowBinding toolbarActionbarShadow) {
    this.rootView_ = rootView_;
    this.membershipNotGoogleInfo = membershipNotGoogleInfo;
    this.membershipPremiumStats = membershipPremiumStats;
    this.memberships = memberships;
    this.membershipsAdFreeButtons = membershipsAdFreeButtons;
    this.membershipsAdFreeContainer = membershipsAdFreeContainer;
    this.membershipsAdFreeNegative = membershipsAdFreeNegative;
    this.membershipsAdFreePositive = membershipsAdFreePositive;
    this.membershipsGoldButtons = membershipsGoldButtons;
    this.membershipsGoldContainer = membershipsGoldContainer;
    this.membershipsGoldInfoMore = membershipsGoldInfoMore;
    this.membershipsGoldInfoTour = membershipsGoldInfoTour;
    this.membershipsGoldNegative = membershipsGoldNegative;
    this.membershipsGoldPositive = membershipsGoldPositive;
    this.membershipsPatronButtons = membershipsPatronButtons;
    this.membershipsPatronContainer = membershipsPatronContainer;
    this.membershipsPatronInfoMore = membershipsPatronInfoMore;
    this.membershipsPatronInfoTour = membershipsPatronInfoTour;
    this.membershipsPatronNegative = membershipsPatronNegative;
    this.membershipsPatronPositive = membershipsPatronPositive;
    this.membershipsPremiumButtons = membershipsPremiumButtons;
    this.membershipsPremiumContainer = membershipsPremiumContainer;
    this.membershipsPremiumInfoMore = membershipsPremiumInfoMore;
    this.membershipsPremiumInfoTour = membershipsPremiumInfoTour;
    this.membershipsPremiumNegative = membershipsPremiumNegative;
    this.membershipsPremiumPositive = membershipsPremiumPositive;
    this.membershipsProButtons = membershipsProButtons;
    this.membershipsProContainer = membershipsProContainer;
    this.membershipsProInfoMore = membershipsProInfoMore;
    this.membershipsProInfoTour = membershipsProInfoTour;
    this.membershipsProNegative = membershipsProNegative;
    this.membershipsProPositive = membershipsProPositive;
    this.pager = pager;
    this.planNameAdFree = planNameAdFree;
    this.planNameGold = planNameGold;
    this.planNamePatron = planNamePatron;
    this.planNamePremium = planNamePremium;
    this.planNamePro = planNamePro;
    this.rootView = rootView;
    this.toolbarActionbarShadow = toolbarActionbarShadow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the inflated layout root, which is the same object as the public rootView field.
    return rootView_;
  }

  @NonNull
  public static ActivityBillingNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, so the caller must add getRoot() to a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of {@link ActivityBillingNewBinding} from the provided inflater in the provided parent. If {@code attachToParent} is true, after the view hierarchy is inflated and bound, it will be added to the parent. Otherwise, it will not be by this function.
   *
   * @param attachToParent Whether to attach the inflated view hierarchy to {@code parent}.
   */
  @NonNull
  public static ActivityBillingNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so bind runs on the bare hierarchy, while a
    // given parent can still supply the root's layout params. When attachToParent is true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_billing_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a lookup fails, the root is already attached to parent at
    // that point.
    return bind(root);
  }

  @NonNull
  public static ActivityBillingNewBinding bind(@NonNull View rootView) {
    // id is set before each lookup and never changed after a failed one, so on a break it names
    // exactly the first missing view. Later lookups are not attempted, so only that one view is
    // reported even if several are absent.
    int id;
    // The labeled block replaces nested ifs: every break missingId jumps past the return to the
    // error path below. Control can't fall out of the block normally, because its last statement
    // returns.
    missingId: {
      // Lookups run in this fixed order. If membership_not_google_info is present but
      // membership_premium_stats is absent, the second break fires and the message names
      // membership_premium_stats.
      id = R.id.membership_not_google_info;
      TextViewBodyText1 membershipNotGoogleInfo = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (membershipNotGoogleInfo == null) {
        break missingId;
      }

      id = R.id.membership_premium_stats;
      PremiumStatsView membershipPremiumStats = (PremiumStatsView) ViewBindings.findChildViewById(rootView, id);
      if (membershipPremiumStats == null) {
        break missingId;
      }

      // The cast to ScrollView means a view of another class under this id throws
      // ClassCastException rather than reaching the missing-view message.
      id = R.id.memberships;
      ScrollView memberships = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (memberships == null) {
        break missingId;
      }

      // From here each plan's views are fetched as the buttons frame, then the container, then the
      // buttons, in the order ad free, gold, patron, premium, pro. Ad free has four lookups and
      // each of the other four has six, twenty-eight in all.
      id = R.id.memberships_ad_free_buttons;
      FrameLayout membershipsAdFreeButtons = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (membershipsAdFreeButtons == null) {
        break missingId;
      }

      id = R.id.memberships_ad_free_container;
      LinearLayout membershipsAdFreeContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (membershipsAdFreeContainer == null) {
        break missingId;
      }

      id = R.id.memberships_ad_free_negative;
      ButtonFlatTintSecondaryAccentColor membershipsAdFreeNegative = (ButtonFlatTintSecondaryAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (membershipsAdFreeNegative == null) {
        break missingId;
      }

      id = R.id.memberships_ad_free_positive;
      ButtonFlatTintSecondaryAccentColor membershipsAdFreePositive = (ButtonFlatTintSecondaryAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (membershipsAdFreePositive == null) {
        break missingId;
      }

      id = R.id.memberships_gold_buttons;
      FrameLayout membershipsGoldButtons = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (membershipsGoldButtons == null) {
        break missingId;
      }

      id = R.id.memberships_gold_container;
      LinearLayout membershipsGoldContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (membershipsGoldContainer == null) {
        break missingId;
      }

      id = R.id.memberships_gold_info_more;
      ButtonFlatTintSecondaryAccentColor membershipsGoldInfoMore = (ButtonFlatTintSecondaryAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (membershipsGoldInfoMore == null) {
        break missingId;
      }

      id = R.id.memberships_gold_info_tour;
      ButtonFlatTintSecondaryAccentColor membershipsGoldInfoTour = (ButtonFlatTintSecondaryAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (membershipsGoldInfoTour == null) {
        break missingId;
      }

      id = R.id.memberships_gold_negative;
      ButtonFlatTintSecondaryAccentColor membershipsGoldNegative = (ButtonFlatTintSecondaryAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (membershipsGoldNegative == null) {
        break missingId;
      }

      id = R.id.memberships_gold_positive;
      ButtonFlatTintSecondaryAccentColor membershipsGoldPositive = (ButtonFlatTintSecondaryAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (membershipsGoldPositive == null) {
        break missingId;
      }

      id = R.id.memberships_patron_buttons;
      FrameLayout membershipsPatronButtons = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (membershipsPatronButtons == null) {
        break missingId;
      }

      id = R.id.memberships_patron_container;
      LinearLayout membershipsPatronContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (membershipsPatronContainer == null) {
        break missingId;
      }

      id = R.id.memberships_patron_info_more;
      ButtonFlatTintSecondaryAccentColor membershipsPatronInfoMore = (ButtonFlatTintSecondaryAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (membershipsPatronInfoMore == null) {
        break missingId;
      }

      id = R.id.memberships_patron_info_tour;
      ButtonFlatTintSecondaryAccentColor membershipsPatronInfoTour = (ButtonFlatTintSecondaryAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (membershipsPatronInfoTour == null) {
        break missingId;
      }

      id = R.id.memberships_patron_negative;
      ButtonFlatTintSecondaryAccentColor membershipsPatronNegative = (ButtonFlatTintSecondaryAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (membershipsPatronNegative == null) {
        break missingId;
      }

      id = R.id.memberships_patron_positive;
      ButtonFlatTintSecondaryAccentColor membershipsPatronPositive = (ButtonFlatTintSecondaryAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (membershipsPatronPositive == null) {
        break missingId;
      }

      id = R.id.memberships_premium_buttons;
      FrameLayout membershipsPremiumButtons = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (membershipsPremiumButtons == null) {
        break missingId;
      }

      id = R.id.memberships_premium_container;
      LinearLayout membershipsPremiumContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (membershipsPremiumContainer == null) {
        break missingId;
      }

      id = R.id.memberships_premium_info_more;
      ButtonFlatTintSecondaryAccentColor membershipsPremiumInfoMore = (ButtonFlatTintSecondaryAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (membershipsPremiumInfoMore == null) {
        break missingId;
      }

      id = R.id.memberships_premium_info_tour;
      ButtonFlatTintSecondaryAccentColor membershipsPremiumInfoTour = (ButtonFlatTintSecondaryAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (membershipsPremiumInfoTour == null) {
        break missingId;
      }

      id = R.id.memberships_premium_negative;
      ButtonFlatTintSecondaryAccentColor membershipsPremiumNegative = (ButtonFlatTintSecondaryAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (membershipsPremiumNegative == null) {
        break missingId;
      }

      id = R.id.memberships_premium_positive;
      ButtonFlatTintSecondaryAccentColor membershipsPremiumPositive = (ButtonFlatTintSecondaryAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (membershipsPremiumPositive == null) {
        break missingId;
      }

      id = R.id.memberships_pro_buttons;
      FrameLayout membershipsProButtons = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (membershipsProButtons == null) {
        break missingId;
      }

      id = R.id.memberships_pro_container;
      LinearLayout membershipsProContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (membershipsProContainer == null) {
        break missingId;
      }

      id = R.id.memberships_pro_info_more;
      ButtonFlatTintSecondaryAccentColor membershipsProInfoMore = (ButtonFlatTintSecondaryAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (membershipsProInfoMore == null) {
        break missingId;
      }

      id = R.id.memberships_pro_info_tour;
      ButtonFlatTintSecondaryAccentColor membershipsProInfoTour = (ButtonFlatTintSecondaryAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (membershipsProInfoTour == null) {
        break missingId;
      }

      id = R.id.memberships_pro_negative;
      ButtonFlatTintSecondaryAccentColor membershipsProNegative = (ButtonFlatTintSecondaryAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (membershipsProNegative == null) {
        break missingId;
      }

      id = R.id.memberships_pro_positive;
      ButtonFlatTintSecondaryAccentColor membershipsProPositive = (ButtonFlatTintSecondaryAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (membershipsProPositive == null) {
        break missingId;
      }

      // The pager and the five plan labels come after the plan groups; the root cast and the
      // toolbar lookup follow them.
      id = R.id.pager;
      CustomViewPager pager = (CustomViewPager) ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.plan_name_ad_free;
      TextViewBodyText1 planNameAdFree = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (planNameAdFree == null) {
        break missingId;
      }

      id = R.id.plan_name_gold;
      TextViewBodyText1 planNameGold = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (planNameGold == null) {
        break missingId;
      }

      id = R.id.plan_name_patron;
      TextViewBodyText1 planNamePatron = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (planNamePatron == null) {
        break missingId;
      }

      id = R.id.plan_name_premium;
      TextViewBodyText1 planNamePremium = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (planNamePremium == null) {
        break missingId;
      }

      id = R.id.plan_name_pro;
      TextViewBodyText1 planNamePro = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (planNamePro == null) {
        break missingId;
      }

      // This cast runs only after every child lookup above has succeeded, so a missing child is
      // reported before a wrong-class root could throw ClassCastException.
      RelativeLayout relativeRoot = (RelativeLayout) rootView;

      id = R.id.toolbar_actionbar_shadow;
      // Fetched as a plain View, then handed to ToolbarActionbarShadowBinding.bind, whose result
      // becomes the nested binding field. A missing view here still takes the common error path
      // with id set to toolbar_actionbar_shadow.
      View toolbarActionbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarActionbarShadow == null) {
        break missingId;
      }
      ToolbarActionbarShadowBinding binding_toolbarActionbarShadow = ToolbarActionbarShadowBinding.bind(toolbarActionbarShadow);

      // relativeRoot is passed twice, first as rootView_ and near the end as rootView, which is
      // why getRoot() and the public rootView field are the same view.
      return new ActivityBillingNewBinding(relativeRoot, membershipNotGoogleInfo,
          membershipPremiumStats, memberships, membershipsAdFreeButtons, membershipsAdFreeContainer,
          membershipsAdFreeNegative, membershipsAdFreePositive, membershipsGoldButtons,
          membershipsGoldContainer, membershipsGoldInfoMore, membershipsGoldInfoTour,
          membershipsGoldNegative, membershipsGoldPositive, membershipsPatronButtons,
          membershipsPatronContainer, membershipsPatronInfoMore, membershipsPatronInfoTour,
          membershipsPatronNegative, membershipsPatronPositive, membershipsPremiumButtons,
          membershipsPremiumContainer, membershipsPremiumInfoMore, membershipsPremiumInfoTour,
          membershipsPremiumNegative, membershipsPremiumPositive, membershipsProButtons,
          membershipsProContainer, membershipsProInfoMore, membershipsProInfoTour,
          membershipsProNegative, membershipsProPositive, pager, planNameAdFree, planNameGold,
          planNamePatron, planNamePremium, planNamePro, relativeRoot, binding_toolbarActionbarShadow);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, so the message names the view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The whole failure report goes through ActivityChecks.fail, using the message built from the
    // first missing id.
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
