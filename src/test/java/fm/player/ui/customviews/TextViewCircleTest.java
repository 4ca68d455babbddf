/*
 * Checks that TextViewCircle sizes its text from the text length and the ring: two characters give
 * 11sp, three give 8sp inside the ring, and 12sp with the ring off.
 */
package fm.player.ui.customviews;

import static org.junit.Assert.assertEquals;

import android.util.TypedValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextViewCircleTest {
  /**
   * Converts sp to pixels with the test app's display metrics, matching the pixel size that
   * getTextSize returns.
   */
  private static float sp(float v) {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v,
        RuntimeEnvironment.getApplication().getResources().getDisplayMetrics());
  }

  @Test
  public void badgeTextShrinksPastTwoCharactersOnlyInsideTheRing() {
    TextViewCircle badge = new TextViewCircle(RuntimeEnvironment.getApplication());
    badge.setText("99");
    assertEquals(sp(11), badge.getTextSize(), 0.01f);
    badge.setText("100");
    assertEquals(sp(8), badge.getTextSize(), 0.01f);
    badge.setShowCircle(false);
    badge.setText("100");
    assertEquals(sp(12), badge.getTextSize(), 0.01f);
  }
}
