/*
 * Gson-mapped template data: each field is read and written under its @SerializedName key, and
 * @Expose includes it when Gson serializes only exposed fields. The no-arg constructor fixes the
 * template type to SECONDARY under the name template_secondary, and copy builds a duplicate
 * through the copy constructor.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class SecondaryTemplate extends BaseTemplate {
    @SerializedName("image")
    @Expose
    private BackgroundImage image;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("sub_header")
    @Expose
    private String subHeader;
    @SerializedName("body")
    @Expose
    private String body;
    @SerializedName("small_icon")
    @Expose
    private BackgroundImage smallIcon;
    @SerializedName("small_icon_title")
    @Expose
    private String smallIconTitle;
    @SerializedName("small_icon2")
    @Expose
    private BackgroundImage smallIcon2;
    @SerializedName("small_icon_title2")
    @Expose
    private String smallIconTitle2;

    public SecondaryTemplate() {
        super(NativeTemplate.TemplateType.SECONDARY, "template_secondary");
    }

    @Override
    public final Object copy() {
        // The copy constructor copies only base-class state, so each field is assigned here. The
        // copy shares the same BackgroundImage objects as the original.
        SecondaryTemplate copy = new SecondaryTemplate(this);
        copy.image = this.image;
        copy.title = this.title;
        copy.subHeader = this.subHeader;
        copy.body = this.body;
        copy.smallIcon = this.smallIcon;
        copy.smallIconTitle = this.smallIconTitle;
        copy.smallIcon2 = this.smallIcon2;
        copy.smallIconTitle2 = this.smallIconTitle2;
        return copy;
    }

    public final void setBody(String str) {
        this.body = str;
    }

    public final void setImage(BackgroundImage backgroundImage) {
        this.image = backgroundImage;
    }

    public final void setSubHeader(String str) {
        this.subHeader = str;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    /**
     * Leaves this class's eight fields null unless they are assigned afterward, as copy does.
     */
    public SecondaryTemplate(SecondaryTemplate secondaryTemplate) {
        super(secondaryTemplate);
    }
}
