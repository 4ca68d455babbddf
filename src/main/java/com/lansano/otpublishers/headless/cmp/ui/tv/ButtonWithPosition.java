/*
 * A value holder pairing a Button with an integer position and a flag that marks the confirm
 * button. TvButtonLayout builds a list of these after sorting. Its focus, height and lookup code
 * reads each entry's button field, and that code decides the button order.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv;

import android.widget.Button;

import unnamed.Floats;
import unnamed.StringUtils2;

public final class ButtonWithPosition {
    public final boolean confirmButton;
    public final Button button;
    public final int position;

    public ButtonWithPosition(int position, Button button, boolean confirmButton) {
        // Calling getClass on a null button throws NullPointerException here, before any field is
        // set, instead of failing later in hashCode or layout code.
        button.getClass();
        this.position = position;
        this.button = button;
        this.confirmButton = confirmButton;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ButtonWithPosition)) {
            return false;
        }
        ButtonWithPosition buttonWithPosition = (ButtonWithPosition) obj;
        if (this.position != buttonWithPosition.position) {
            return false;
        }
        // The two buttons are compared through StringUtils2.areEqual after the positions are found
        // equal.
        if (!StringUtils2.areEqual(this.button, buttonWithPosition.button)) {
            return false;
        }
        return this.confirmButton == buttonWithPosition.confirmButton;
    }

    public final int hashCode() {
        // Computes (buttonHash + 31 * position) * 31 + flag. For example, position 2, button hash
        // 100 and confirm true give (100 + 62) * 31 + 1 = 5023. Large hashes wrap on int overflow.
        int hashCode = ((this.button.hashCode() + (this.position * 31)) * 31) + (this.confirmButton ? 1 : 0);
        return hashCode;
    }

    public final String toString() {
        int positionValue = this.position;
        Button view = this.button;
        boolean isConfirm = this.confirmButton;
        StringBuilder builder = new StringBuilder();
        builder.append("ButtonWithPosition(position=");
        builder.append(positionValue);
        builder.append(", view=");
        builder.append(view);
        builder.append(", isConfirmButton=");
        return Floats.appendWithSuffix(")", builder, isConfirm);
    }
}
