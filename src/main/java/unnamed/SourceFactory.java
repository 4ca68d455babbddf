/*
 * Interface adding to ResourceWriter a method that builds an EncodeStrategy from the given
 * options.
 */
package unnamed;

public interface SourceFactory extends ResourceWriter {
    EncodeStrategy createSource(Options2 options2);
}
