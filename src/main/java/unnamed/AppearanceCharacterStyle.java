/*
 * A CharacterStyle that also marks itself as changing text appearance.
 */
package unnamed;

import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

public abstract class AppearanceCharacterStyle extends CharacterStyle implements UpdateAppearance {

}
