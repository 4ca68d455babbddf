/*
 * ID3 comment frame with id COMM that holds a language, a description and text, with value-based
 * equality, hashing and a readable string form.
 */
package unnamed;

import j$.util.Objects;

public final class CommentFrame extends Id3Frame {
    public final String language;
    public final String description;
    public final String text;

    public CommentFrame(String language, String description, String text) {
        super("COMM");
        this.language = language;
        this.description = description;
        this.text = text;
    }

    @Override 
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same class, so a subclass instance never equals a CommentFrame.
        // Language and description are compared directly and must be non-null, while text may be
        // null.
        if (obj == null || CommentFrame.class != obj.getClass()) {
            return false;
        }
        CommentFrame commentFrame = (CommentFrame) obj;
        return this.description.equals(commentFrame.description) && this.language.equals(commentFrame.language) && Objects.equals(this.text, commentFrame.text);
    }

    @Override 
    public final int hashCode() {
        int hash = DrawUtil.combineHash(DrawUtil.combineHash(527, 31, this.language), 31, this.description);
        String str = this.text;
        // A null text adds 0 to the combined hash.
        return hash + (str != null ? str.hashCode() : 0);
    }

    @Override 
    public final String toString() {
        return this.id + ": language=" + this.language + ", description=" + this.description + ", text=" + this.text;
    }
}
