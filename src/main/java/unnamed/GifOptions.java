/*
 * Declares two shared option constants, each built from a default value and a string key;
 * DISABLE_ANIMATION is given Boolean.FALSE as its default.
 */
package unnamed;

public abstract class GifOptions {
    public static final LoadOption DECODE_FORMAT = LoadOption.withDefault(GifDecodeFormat.DEFAULT, "com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat");
    public static final LoadOption DISABLE_ANIMATION = LoadOption.withDefault(Boolean.FALSE, "com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation");

}
