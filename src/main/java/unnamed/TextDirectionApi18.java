/*
 * Sets a StaticLayout builder's text direction to the one returned by the TextView's
 * getTextDirectionHeuristic method, called through reflection with first-strong left-to-right
 * passed as the default.
 */
package unnamed;

import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.widget.TextView;

public class TextDirectionApi18 extends TextLayoutBase {
   @Override
   public void configureBuilder(StaticLayout.Builder builder, TextView view) {
      builder.setTextDirection((TextDirectionHeuristic)ReflectionHelper.invokeMethod(view, "getTextDirectionHeuristic", TextDirectionHeuristics.FIRSTSTRONG_LTR));
   }
}
