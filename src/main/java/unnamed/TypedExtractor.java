/*
 * Wraps one image extractor and forwards extractor calls to it, branching on type. The
 * one-argument constructor always sets type 2 and chooses a JPEG extractor by bit 0 of its flags.
 * The two-argument constructor stores its value as type and builds a FixedFormatExtractor for PNG
 * when it is 1 and for BMP otherwise. Types 0 and 1 cast the delegate and skip release, while
 * every other type calls through the interface and releases it.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

import java.io.IOException;

public final class TypedExtractor implements ContainerExtractor {
    public final ContainerExtractor delegate;
    public final int type;

    public TypedExtractor(int i) {
        this.type = 2;
        // Bit 0 set selects the FixedFormatExtractor for image/jpeg and clear selects
        // AlternateJpegExtractor; for example flags 3 picks the former. With type 2, every call
        // takes the pass-through branch.
        if ((i & 1) != 0) {
            this.delegate = new FixedFormatExtractor(65496, 2, "image/jpeg");
        } else {
            this.delegate = new AlternateJpegExtractor();
        }
    }

    /**
     * The byte parameter only tells this constructor apart; a type of 1 builds the PNG extractor,
     * and any other value, 0 included, builds the BMP one.
     */
    public TypedExtractor(int i, byte b) {
        this.type = i;
        switch (i) {
            case 1:
                this.delegate = new FixedFormatExtractor(35152, 2, "image/png");
                return;
            default:
                this.delegate = new FixedFormatExtractor(16973, 2, "image/bmp");
                return;
        }
    }

    @Override
    public final int read(ReadableInput readableInput, SeekPositionHolder seekPositionHolder) throws IOException {
        int i = this.type;
        ContainerExtractor extractor = this.delegate;
        switch (i) {
            case 0:
                // Types 0 and 1 come only from the two-argument constructor, which always builds a
                // FixedFormatExtractor, so this cast cannot fail.
                return ((FixedFormatExtractor) extractor).read(readableInput, seekPositionHolder);
            case 1:
                return ((FixedFormatExtractor) extractor).read(readableInput, seekPositionHolder);
            default:
                return extractor.read(readableInput, seekPositionHolder);
        }
    }

    @Override
    public final boolean sniff(ReadableInput readableInput) {
        int i = this.type;
        ContainerExtractor extractor = this.delegate;
        switch (i) {
            case 0:
                return ((FixedFormatExtractor) extractor).sniff(readableInput);
            case 1:
                return ((FixedFormatExtractor) extractor).sniff(readableInput);
            default:
                return extractor.sniff(readableInput);
        }
    }

    @Override
    public final ContainerExtractor getUnwrapped() {
        switch (this.type) {
            default:
                return this;
        }
    }

    @Override
    public final ImmutableList getSniffFailureDetails() {
        switch (this.type) {
            case 0:
                return ImmutableList.of();
            case 1:
                return ImmutableList.of();
            default:
                return ImmutableList.of();
        }
    }

    @Override
    public final void init(ExtractorSink extractorSink) {
        int i = this.type;
        ContainerExtractor extractor = this.delegate;
        switch (i) {
            case 0:
                ((FixedFormatExtractor) extractor).init(extractorSink);
                return;
            case 1:
                ((FixedFormatExtractor) extractor).init(extractorSink);
                return;
            default:
                extractor.init(extractorSink);
                return;
        }
    }

    @Override
    public final void release() {
        // Types 0 and 1 leave the delegate unreleased; only other types release it.
        switch (this.type) {
            case 0:
            case 1:
                return;
            default:
                this.delegate.release();
                return;
        }
    }

    @Override
    public final void seek(long j, long j2) {
        int i = this.type;
        ContainerExtractor extractor = this.delegate;
        switch (i) {
            case 0:
                ((FixedFormatExtractor) extractor).seek(j, j2);
                return;
            case 1:
                ((FixedFormatExtractor) extractor).seek(j, j2);
                return;
            default:
                extractor.seek(j, j2);
                return;
        }
    }
}
