/*
 * Function whose behaviour is fixed by the kind given at construction. Kinds 0 to 14 go to
 * ResultMapperColors, and 15 to 18 each read or convert a media route, a route category string or
 * a ResolveInfo. Every other kind builds a Guava ImmutableTable from a builder.
 */
package unnamed;

import android.content.pm.ResolveInfo;
import android.media.MediaRoute2Info;

import com.google.common.collect.ImmutableTable;

import java.util.function.Function;

public final class ResultMapper implements Function {
    /**
     * Selects the branch in apply; an input of the wrong type for that kind fails with
     * ClassCastException.
     */
    public final int kind;

    public ResultMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Function andThen(Function after) {
        // andThen and compose keep Function's default chaining.
        return Function.super.andThen(after);
    }

    @Override
    public final Object apply(Object obj) {
        Object result;
        int i = this.kind;
        switch (i) {
            // The DynamicScheme kinds are kept in ResultMapperColors under the same numbers.
            case 0: case 1: case 2: case 3: case 4: case 5: case 6: case 7:
            case 8: case 9: case 10: case 11: case 12: case 13: case 14: {
                // A new ResultMapperColors is created on every call.
                result = new ResultMapperColors(i).apply(obj);
                break;
            }
            case 15: {
                result = PlatformCompat.toBundle((MediaRoute2Info) obj);
                break;
            }
            case 16: {
                String str = (String) obj;
                // A null string fails here with NullPointerException, and strings not listed pass
                // through unchanged; for example "android.media.intent.category.LIVE_AUDIO"
                // becomes "android.media.route.feature.LIVE_AUDIO".
                str.getClass();
                // Maps legacy media route categories to their route feature names
                switch (str) {
                    case "android.media.intent.category.REMOTE_PLAYBACK":
                        str = "android.media.route.feature.REMOTE_PLAYBACK";
                        break;
                    case "android.media.intent.category.LIVE_AUDIO":
                        str = "android.media.route.feature.LIVE_AUDIO";
                        break;
                    case "android.media.intent.category.LIVE_VIDEO":
                        str = "android.media.route.feature.LIVE_VIDEO";
                        break;
                }
                result = str;
                break;
            }
            case 17: {
                result = ((MediaRoute2Info) obj).getId();
                break;
            }
            case 18: {
                result = ((ResolveInfo) obj).serviceInfo;
                break;
            }
            default: {
                // Reached for kind 19 and above and for negative kinds; the table is built from
                // the builder's current contents.
                result = ((ImmutableTable.Builder) obj).build();
                break;
            }
        }
        return result;
    }

    public final Function compose(Function before) {
        return Function.super.compose(before);
    }
}
