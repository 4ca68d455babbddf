/*
 * Appends extractor components to a caller's list for a numeric id through addComponents, with
 * ORDER giving the ids in a fixed sequence. The instance fields config, counter and extraItems are
 * read by some cases at call time, so setting them before a call changes what those cases build.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;

public final class PipelineBuilder {
    /**
     * Holds every id from 0 to 21 except 13, each once; 13 has no case in addComponents.
     */
    public static final int[] ORDER = {5, 4, 12, 8, 3, 10, 9, 11, 6, 2, 0, 1, 7, 16, 15, 14, 17, 18, 19, 20, 21};
    public ImmutableList extraItems;
    public int counter;
    public static final PostQueue FIRST_FACTORY = new PostQueue(new SwitchingDelegate(13));
    public static final PostQueue SECOND_FACTORY = new PostQueue(new SwitchingDelegate(15));
    /**
     * One shared instance passed to the components built for ids 6, 8, 11 and 16.
     */
    public PlayerStats config = new PlayerStats(24);

    /**
     * An id without a case adds nothing, id 8 adds two components, and id 15 adds one or none.
     */
    public final void addComponents(int i, ArrayList ret) {
        switch (i) {
            case 0:
                ret.add(new ModeExtractor(0));
                break;
            case 1:
                ret.add(new ModeExtractor(1));
                break;
            case 2:
                ret.add(new StreamExtractor());
                break;
            case 3:
                ret.add(new FrameExtractor());
                break;
            case 4:
                Object[] objArr = {0};
                // prefer the loaded implementation, else the built-in fallback
                ExtractorComponent loaded = FIRST_FACTORY.load(objArr);
                if (loaded == null) {
                    loaded = new FallbackExtractor();
                }
                ret.add(loaded);
                break;
            case 5:
                ret.add(new TagExtractor());
                break;
            case 6:
                ret.add(new ElementExtractor(this.config, 0));
                break;
            case 7:
                ret.add(new PacketExtractor());
                break;
            case 8:
                ret.add(new FragmentExtractor(this.config, 0));
                ret.add(new ContainerExtractor(this.config, 0));
                break;
            case 9:
                ret.add(new ModeExtractor(2));
                break;
            case 10:
                ret.add(new PageExtractor());
                break;
            case 11:
                // Falls back to an empty list the first time id 11 runs without one set; that
                // value then stays in the field for later calls.
                if (this.extraItems == null) {
                    this.extraItems = ImmutableList.of();
                }
                ret.add(new TsStreamState(0, this.config, new TrackGroup2(0L), new MultiTypeDelegate(this.extraItems)));
                break;
            case 12:
                ChunkExtractor item = new ChunkExtractor();
                // The component's start state is set field by field: mode 0, and start offset,
                // frame size and end offset all -1.
                item.mode = 0;
                item.startOffset = -1L;
                item.frameSize = -1;
                item.endOffset = -1L;
                ret.add(item);
                break;
            case 14:
                // Reads counter as it is at the moment id 14 is requested.
                ret.add(new TypedExtractor(this.counter));
                break;
            case 15:
                ExtractorComponent loaded2 = SECOND_FACTORY.load();
                // Unlike id 4 there is no fallback, so a null load leaves the list unchanged.
                if (loaded2 == null) {
                    break;
                } else {
                    ret.add(loaded2);
                    break;
                }
            case 16:
                ret.add(new BoxExtractor(0, this.config));
                break;
            case 17:
                ret.add(new TypedExtractor(1, (byte) 0));
                break;
            case 18:
                ret.add(new HeaderExtractor(2));
                break;
            case 19:
                ret.add(new TypedExtractor(0, (byte) 0));
                break;
            case 20:
                ret.add(new HeaderExtractor(1));
                break;
            case 21:
                ret.add(new HeaderExtractor(0));
                break;
        }
    }
}
