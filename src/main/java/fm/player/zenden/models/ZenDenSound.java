/*
 * Data model for one Zen Den sound, read from and written to JSON by ZenDenStorage or built with
 * the convenience constructor. Its identity is its remote URL, and localUrl is filled at runtime
 * with the downloaded file's path once that file exists.
 */
package fm.player.zenden.models;

import android.text.TextUtils;

import fm.player.data.io.models.TypeableResource;

public class ZenDenSound extends TypeableResource {

    public String id;
    public String color;
    public String title;
    public String url;
    public String thumbImageURL;
    public String imageURL;
    public String animationURL;
    public Long infiniteLoopOverlap;
    public String localUrl;

    public ZenDenSound() {
        super();
    }

    public ZenDenSound(String title, String url, String thumbImageURL, String color) {
        this();
        this.title = title;
        this.url = url;
        this.thumbImageURL = thumbImageURL;
        this.color = color;
    }

    @Override
    public boolean equals(Object obj) {
        // Two sounds are equal when their url values match, whatever the other fields hold. url
        // must therefore be non-null before equals or hashCode is called.
        if (obj != null && url.equals(((ZenDenSound) obj).url)) {
            return true;
        } else{
            return false;
        }
    }

    @Override
    public int hashCode() {
        return url.hashCode();
    }

    public boolean isThumbImagePng() {
        // endsWith is case-sensitive, so "a.PNG" returns false; an empty or null thumbImageURL
        // also returns false.
        return !TextUtils.isEmpty(thumbImageURL) && thumbImageURL.endsWith(".png");
    }
}
