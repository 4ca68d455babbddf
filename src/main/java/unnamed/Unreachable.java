/*
 * Gathers static accessors that return Android BlendMode and accessibility-action constants, plain
 * casts, and an instance whose int type, fixed at construction, selects behavior for two ExoPlayer
 * factory roles. As an ExtractorsFactory it builds a fresh one-element extractor array per call;
 * as a Bundleable.Creator it rebuilds either an AdPlaybackState or a single AdGroup from a Bundle.
 * The two shared instances use types 0 and 1, which both take the default branches.
 */
package unnamed;

import android.graphics.BlendMode;
import android.net.Uri;
import android.os.Bundle;
import android.util.CloseGuard;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.autofill.AutofillValue;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.amr.AmrExtractor;
import com.google.android.exoplayer2.extractor.ts.Ac3Extractor;
import com.google.android.exoplayer2.extractor.ts.Ac4Extractor;
import com.google.android.exoplayer2.extractor.ts.AdtsExtractor;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;

import java.util.ArrayList;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;

public final class Unreachable implements ExtractorsFactory, Bundleable.Creator {
  public static final Unreachable DEFAULT_INSTANCE = new Unreachable(0);
  public static final Unreachable ALT_INSTANCE = new Unreachable(1);

  /**
   * Selects the branch in createExtractors and fromBundle; values without a case fall to the
   * default.
   */
  public final int type;

  public Unreachable(int i) {
    type = i;
  }

  /**
   * BlendMode was added in Android API level 29, so callers need to check the SDK level before
   * using these accessors.
   */
  public static BlendMode blendModeClear() {
    return BlendMode.CLEAR;
  }

  public static BlendMode blendModeColorBurn() {
    return BlendMode.COLOR_BURN;
  }

  public static BlendMode blendModeHardLight() {
    return BlendMode.HARD_LIGHT;
  }

  /**
   * Always throws, so a call never returns normally.
   */
  public static void throwNoWhenBranchMatched() {
    throw new NoWhenBranchMatchedException();
  }

  public static BlendMode blendModeSoftLight() {
    return BlendMode.SOFT_LIGHT;
  }

  public static BlendMode blendModeSrc() {
    return BlendMode.SRC;
  }

  /**
   * These return predefined AccessibilityAction constants, each tied to the Android API level that
   * introduced it.
   */
  public static AccessibilityNodeInfo.AccessibilityAction actionDragCancel() {
    return AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_CANCEL;
  }

  public static AccessibilityNodeInfo.AccessibilityAction actionDragDrop() {
    return AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_DROP;
  }

  public static AccessibilityNodeInfo.AccessibilityAction actionDragStart() {
    return AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_START;
  }

  public static AccessibilityNodeInfo.AccessibilityAction actionHideTooltip() {
    return AccessibilityNodeInfo.AccessibilityAction.ACTION_HIDE_TOOLTIP;
  }

  public static AccessibilityNodeInfo.AccessibilityAction actionImeEnter() {
    return AccessibilityNodeInfo.AccessibilityAction.ACTION_IME_ENTER;
  }

  public static AccessibilityNodeInfo.AccessibilityAction actionMoveWindow() {
    return AccessibilityNodeInfo.AccessibilityAction.ACTION_MOVE_WINDOW;
  }

  public static AccessibilityNodeInfo.AccessibilityAction actionPageDown() {
    return AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_DOWN;
  }

  public static AccessibilityNodeInfo.AccessibilityAction actionPageLeft() {
    return AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_LEFT;
  }

  public static AccessibilityNodeInfo.AccessibilityAction actionPageRight() {
    return AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_RIGHT;
  }

  public static AccessibilityNodeInfo.AccessibilityAction actionPageUp() {
    return AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_UP;
  }

  public static AccessibilityNodeInfo.AccessibilityAction actionPressAndHold() {
    return AccessibilityNodeInfo.AccessibilityAction.ACTION_PRESS_AND_HOLD;
  }

  public static AccessibilityNodeInfo.AccessibilityAction actionSetProgress() {
    return AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_PROGRESS;
  }

  public static AccessibilityNodeInfo.AccessibilityAction actionShowTextSuggestions() {
    return AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TEXT_SUGGESTIONS;
  }

  public static AccessibilityNodeInfo.AccessibilityAction actionShowTooltip() {
    return AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TOOLTIP;
  }

  /**
   * Unchecked cast: a null argument passes through as null, any other non-CloseGuard object throws
   * ClassCastException.
   */
  public static CloseGuard asCloseGuard(Object obj) {
    return (CloseGuard) obj;
  }

  public static AutofillValue asAutofillValue(Object obj) {
    return (AutofillValue) obj;
  }

  @Override
  public Extractor[] createExtractors() {
    // Each call creates new extractor objects, so arrays from separate calls share no extractor
    // state.
    switch (type) {
       case 3:
        return new Extractor[] {new Ac3Extractor()};
       case 4:
        return new Extractor[] {new Ac4Extractor()};
       case 21:
        return new Extractor[] {new AdtsExtractor()};
       // Types 0, 1 and every other unlisted value get an AMR extractor.
       default:
        return new Extractor[] {new AmrExtractor()};
    }
  }

  // Type 19 restores an AdPlaybackState, any other type a single AdGroup.
  @Override
  public Bundleable fromBundle(Bundle bundle) {
    switch (type) {
       case 19:
        // A missing list leaves zero ad groups, and the loop below then never touches the null
        // list.
        ArrayList<Bundle> extras = bundle.getParcelableArrayList(AdPlaybackState.d);
        AdPlaybackState.AdGroup[] adGroups =
            extras == null
                ? new AdPlaybackState.AdGroup[0]
                : new AdPlaybackState.AdGroup[extras.size()];
        // Groups keep list order; for a list of two bundles, adGroups[0] and adGroups[1] are
        // rebuilt from elements 0 and 1.
        for (int i = 0; i < adGroups.length; i++) {
          adGroups[i] = AdPlaybackState.AdGroup.CREATOR.fromBundle(extras.get(i));
        }
        // Absent keys fall back to the values in AdPlaybackState.NONE rather than to zero.
        long adResumePositionUs =
            bundle.getLong(AdPlaybackState.e, AdPlaybackState.NONE.adResumePositionUs);
        long contentDurationUs =
            bundle.getLong(AdPlaybackState.f, AdPlaybackState.NONE.contentDurationUs);
        int removedAdGroupCount =
            bundle.getInt(AdPlaybackState.g, AdPlaybackState.NONE.removedAdGroupCount);
        return new AdPlaybackState(
            null, adGroups, adResumePositionUs, contentDurationUs, removedAdGroupCount);
       default:
        // Unlike the branch above, missing numeric keys read as 0 and a missing boolean as false,
        // the Bundle defaults.
        long timeUs = bundle.getLong(AdPlaybackState.AdGroup.b);
        int count = bundle.getInt(AdPlaybackState.AdGroup.c);
        int originalCount = bundle.getInt(AdPlaybackState.AdGroup.i);
        ArrayList<Uri> uriBundles = bundle.getParcelableArrayList(AdPlaybackState.AdGroup.d);
        int[] states = bundle.getIntArray(AdPlaybackState.AdGroup.e);
        long[] durationsUs = bundle.getLongArray(AdPlaybackState.AdGroup.f);
        long contentResumeOffsetUs = bundle.getLong(AdPlaybackState.AdGroup.g);
        boolean isServerSideInserted = bundle.getBoolean(AdPlaybackState.AdGroup.h);
        // Null arrays become empty arrays so the group built here holds no null for states, URIs
        // or durations.
        return new AdPlaybackState.AdGroup(
            timeUs,
            count,
            originalCount,
            states == null ? new int[0] : states,
            uriBundles == null
                ? new Uri[0]
                : uriBundles.toArray(new Uri[0]),
            durationsUs == null ? new long[0] : durationsUs,
            contentResumeOffsetUs,
            isServerSideInserted);
    }
  }

  public void noOp() {
  }

  /**
   * Ignores both arguments and, in all four branches, delegates to the no-argument overload, so
   * the result depends only on type.
   */
  @Override
  public Extractor[] createExtractors(Uri uri, Map map) {
    switch (type) {
       case 3:
        return createExtractors();
       case 4:
        return createExtractors();
       case 21:
        return createExtractors();
       default:
        return createExtractors();
    }
  }
}
