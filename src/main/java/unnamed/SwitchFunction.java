/*
 * Packs many unrelated one-argument callbacks into one Function1: the int chosen at construction
 * fixes which branch every invoke call runs, and it never changes afterwards. Several branches
 * take a PluginContext and register handlers built from its config under tags such as SEND or
 * SETUP, including charset negotiation and retry setup. Other branches turn a Kotlin type
 * projection or a key/value pair into text, test for null, or pass the input straight to a static
 * helper. Callers must pass input of the type the chosen branch casts to, or the cast throws
 * ClassCastException.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.chartboost.sdk.internal.interruption.InterruptionController$b;
import com.chartboost.sdk.internal.interruption.InterruptionController$c;
import com.inmobi.media.Ej;
import com.inmobi.media.Ml;
import com.inmobi.media.Qa;
import com.inmobi.media.Ta;
import com.inmobi.media.Tf;
import com.inmobi.media.Tg;
import com.inmobi.media.U7;
import com.inmobi.unification.sdk.model.initialization.TimeoutConfigurations;
import com.unity3d.services.core.di.ServiceProvider;
import com.unity3d.services.core.di.ServicesRegistry;

import fm.player.analytics.PlaybackAnalytics;
import fm.player.catalogue2.search.SearchHistoryTrumpetCarouselView;
import fm.player.catalogue2.search.SearchTrumpetCarouselView;
import fm.player.ui.fragments.MainScreenSettingsFragment;

import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KClass;
import kotlin.reflect.KType;
import kotlin.reflect.KTypeProjection;
import kotlin.reflect.KVariance;

import kotlinx.serialization.SerializersCacheKt;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.json.JsonElementSerializer;
import kotlinx.serialization.json.JsonObject;

import org.json.JSONObject;

public final class SwitchFunction implements Function1 {
    /**
     * Selects the branch that invoke runs. Values outside 0 to 28 reach the pair-formatting
     * default.
     */
    public final int caseIndex;

    /**
     * Ignores its argument and always selects case 27, the type-projection formatter.
     */
    public SwitchFunction(ReflectedType unused) {
        caseIndex = 27;
    }

    @Override
    public final Object invoke(Object input) {
        int caseIndex = this.caseIndex;
        boolean no = false;
        Unit unit = Unit.INSTANCE;
        String result = null;
        switch (caseIndex) {
            case 0:
                {
                    // Registers one interceptor at the EARLY phase of the primary pipeline and two
                    // at the LATE phase of the secondary pipeline, adding the configured
                    // interceptor before the second simple one.
                    Dispatcher dispatcher = (Dispatcher) input;
                    dispatcher.getClass();
                    ReaderCallbacks logger = CallbackDefaults.callbacks;
                    dispatcher.primaryPipeline.addInterceptor(Priority.EARLY, new SimpleInterceptor(3, null, 0));
                    InterceptorPipeline pipeline = dispatcher.secondaryPipeline;
                    Phase phase = Priority.LATE;
                    pipeline.addInterceptor(phase, new ConfiguredInterceptor(dispatcher, null));
                    pipeline.addInterceptor(phase, new SimpleInterceptor(3, null, 1));
                    return unit;
                }
            case 1:
                {
                    // Only dereferences the input, so a null input throws NullPointerException and
                    // any other value returns Unit.
                    input.getClass();
                    return unit;
                }
            // Same as case 1, except that the cast also requires an Options instance.
            case 2:
                {
                    ((Options) input).getClass();
                    return unit;
                }
            case 3:
                {
                    // The context's config must be a CharsetConfig; its charsetQuality map ranks
                    // charsets, and its charsets collection also lists charsets with no rank.
                    PluginContext ctx = (PluginContext) input;
                    ctx.getClass();
                    CharsetConfig request = (CharsetConfig) ctx.config;
                    // The quality map becomes a list of (Charset, Number) pairs ordered by
                    // SortComparator(14).
                    List qualityPairs = CollectionUtils.sortedWith(MapUtils.toList(request.charsetQuality), new SortComparator(14));
                    Charset fallback = request.fallbackCharset;
                    Iterable charsets = request.charsets;
                    ArrayList unrankedCharsets = new ArrayList<>();
                    // Charsets that already have a quality entry are skipped here, so a ranked
                    // charset is not listed a second time without its q value.
                    for (Object item : charsets) {
                        Object typed;
                        Object untyped = typed = item;
                        Charset charset = (Charset) typed;
                        if (!request.charsetQuality.containsKey(charset)) {
                            unrankedCharsets.add(untyped);
                        }
                    }
                    List sortedCharsets = CollectionUtils.sortedWith(unrankedCharsets, new SortComparator(13));
                    StringBuilder builder = new StringBuilder();
                    // Unranked charsets come first as bare names joined by commas; the length
                    // check keeps a leading comma out.
                    for (Charset charset : (List<Charset>) sortedCharsets) {
                        if (builder.length() > 0) {
                            builder.append(",");
                        }
                        charset.getClass();
                        String name = charset.name();
                        name.getClass();
                        builder.append(name);
                    }
                    // Ranked charsets follow as name;q=value. For example, UTF-8 unranked and
                    // ISO-8859-1 ranked 0.5 give UTF-8,ISO-8859-1;q=0.5.
                    for (Pair pair : (List<Pair>) qualityPairs) {
                        Charset pairCharset = (Charset) pair.getFirst();
                        float floatValue = ((Number) pair.getSecond()).floatValue();
                        if (builder.length() > 0) {
                            builder.append(",");
                        }
                        double quality = floatValue;
                        // A quality must lie between 0 and 1; any other value, NaN included, takes
                        // the "Check failed." path and no handler is registered.
                        if (!(0.0 <= quality) || !(quality <= 1.0)) {
                            Preconditions.throwIllegalStateMessage("Check failed.");
                            unit = null;
                            return unit;
                        }
                        // Scales by 100 to an int and divides back, which keeps two decimals: 0.5
                        // becomes 50 and then 0.5 again.
                        double rounded = ViewFinder.roundToInt(100.0F * floatValue) / 100.0;
                        pairCharset.getClass();
                        String name = pairCharset.name();
                        builder.append(new StringBuilder(Objects.requireNonNull(name)).append(";q=").append(rounded).toString());
                    }
                    // With no charsets at all, the value falls back to the fallback charset's name
                    // alone.
                    if (builder.length() == 0) {
                        fallback.getClass();
                        String name = fallback.name();
                        name.getClass();
                        builder.append(name);
                    }
                    String headerValue = builder.toString();
                    // The request charset is the first unranked charset, or else the charset of
                    // the first entry in the sorted ranked list, or else CharsetDefaults.DEFAULT.
                    Charset charset = (Charset) CollectionUtils.firstOrNull(sortedCharsets);
                    if (charset == null) {
                        Pair pair = (Pair) CollectionUtils.firstOrNull(qualityPairs);
                        if (pair != null) {
                            charset = (Charset) pair.getFirst();
                        } else {
                            charset = null;
                        }
                        if (charset == null) {
                            charset = CharsetDefaults.DEFAULT;
                        }
                    }
                    // The request handler receives the built value and the chosen charset; the
                    // response handler receives only the fallback charset.
                    ctx.addHandler(TaggedHandler.RENDER_REQUEST, new RequestCharsetHandler(headerValue, charset, null));
                    ResponseCharsetHandler responseHandler = new ResponseCharsetHandler(fallback, null);
                    ctx.addHandler(TaggedHandler.TRANSFORM_RESPONSE, responseHandler);
                    return unit;
                }
            case 4:
                {
                    PluginContext ctx = (PluginContext) input;
                    ctx.getClass();
                    ((BasicPluginConfig) ctx.config).getClass();
                    ctx.addHandler(TaggedHandler.SEND, new IndexedHandler(ctx, null, 6));
                    return unit;
                }
            case 5:
                {
                    PluginContext ctx = (PluginContext) input;
                    ctx.getClass();
                    // Differs from case 4 only in the tag (SETUP rather than SEND) and the
                    // IndexedHandler index (7 rather than 6).
                    ctx.addHandler(TaggedHandler.SETUP, new IndexedHandler(ctx, null, 7));
                    return unit;
                }
            case 6:
                {
                    PluginContext ctx = (PluginContext) input;
                    ctx.getClass();
                    // Reads a RetryPolicy. Each of the three checked fields fails through
                    // throwUninitializedProperty, naming itself, when it is null. failureHandler,
                    // maxAttempts and onRetry are passed on as they are, so a default policy
                    // allows 3 attempts.
                    RetryPolicy policy = (RetryPolicy) ctx.config;
                    RetryCondition shouldRetry = policy.shouldRetry;
                    if (shouldRetry == null) {
                        ObjectUtils.throwUninitializedProperty("shouldRetry");
                        throw null;
                    }
                    ExceptionRetryCondition shouldRetryOnException = policy.shouldRetryOnException;
                    if (shouldRetryOnException == null) {
                        ObjectUtils.throwUninitializedProperty("shouldRetryOnException");
                        throw null;
                    }
                    SwitchFunction2 delayMillis = policy.delayMillis;
                    if (delayMillis == null) {
                        ObjectUtils.throwUninitializedProperty("delayMillis");
                        throw null;
                    }
                    DelayCoroutine failureHandler = policy.failureHandler;
                    int maxAttempts = policy.maxAttempts;
                    Function2 onRetry = policy.onRetry;
                    ctx.addHandler(TaggedHandler.SEND, new RetryHandler(shouldRetry, shouldRetryOnException, maxAttempts, delayMillis, onRetry, ctx, failureHandler, null));
                    return unit;
                }
            case 7:
                {
                    PluginContext ctx = (PluginContext) input;
                    ctx.getClass();
                    // The three Longs of the LongValues config go unchanged, nulls included, to a
                    // ConfiguredInterceptor registered on SEND.
                    LongValues range = (LongValues) ctx.config;
                    Long valueA = range.first;
                    Long valueB = range.second;
                    Long valueC = range.third;
                    ctx.addHandler(TaggedHandler.SEND, new ConfiguredInterceptor(valueA, valueB, valueC, null));
                    return unit;
                }
            // Cases 8 to 16, 18 to 26 and 28 only cast the input and return whatever the named
            // static helper returns.
            case 8:
                return InterruptionController$b.a((WeakReference) input);
            case 9:
                return InterruptionController$c.a((WeakReference) input);
            case 10:
                return JsonElementSerializer.a((ClassSerialDescriptorBuilder) input);
            case 11:
                return JsonObject.a((Map.Entry) input);
            case 12:
                return MainScreenSettingsFragment.setUpImageView((ImageView) input);
            case 13:
                return Ml.a((Pair) input);
            case 14:
                return PlaybackAnalytics.handleFlag((Boolean) input);
            case 15:
                return SearchHistoryTrumpetCarouselView.applyArrowDrawable((TextView) input);
            case 16:
                return SearchTrumpetCarouselView.setUpImageView((ImageView) input);
            // Returns a boxed true for null input and false for anything else.
            case 17:
                return input == null ? true : no;
            case 18:
                return SerialDescriptorsKt.a((ClassSerialDescriptorBuilder) input);
            case 19:
                return SerialDescriptorsKt.b((ClassSerialDescriptorBuilder) input);
            case 20:
                return SerializersCacheKt.a((KClass) input);
            case 21:
                return SerializersCacheKt.b((KClass) input);
            case 22:
                return ServiceProvider.h((ServicesRegistry) input);
            case 23:
                return Ta.a((Qa) input);
            case 24:
                return Tf.a((Map.Entry) input);
            case 25:
                return Tg.a((WeakReference) input);
            case 26:
                return TimeoutConfigurations.a((JSONObject) input);
            case 27:
                {
                    // Renders a KTypeProjection as Kotlin type text; a null variance marks the
                    // star projection, which yields "*".
                    KTypeProjection projection = (KTypeProjection) input;
                    projection.getClass();
                    if (projection.getVariance() == null) {
                        result = "*";
                    } else {
                        KType type = projection.getType();
                        ReflectedType typeImpl;
                        // A ReflectedType prints through asString(true); any other KType falls
                        // back to its string form through String.valueOf.
                        if (type instanceof ReflectedType) {
                            typeImpl = (ReflectedType) type;
                        } else {
                            typeImpl = null;
                        }
                        String typeName;
                        if (typeImpl != null) {
                            typeName = typeImpl.asString(true);
                        } else {
                            typeName = String.valueOf(projection.getType());
                        }
                        KVariance variance = projection.getVariance();
                        // INVARIANT adds no prefix, while IN and OUT add "in " and "out ", so an
                        // OUT projection of a type printed as T reads "out T".
                        switch (variance) {
                            case INVARIANT:
                                result = typeName;
                                break;
                            case IN:
                                result = "in ".concat(typeName);
                                break;
                            case OUT:
                                result = "out ".concat(typeName);
                                break;
                            default:
                                Unreachable.throwNoBranchMatched();
                                break;
                        }
                    }
                    return result;
                }
            case 28:
                return U7.a((Ej) input);
            default:
                {
                    // Formats a (String, value) pair as key=value, or as the bare key when the
                    // value is null: ("a", 1) gives a=1 and ("a", null) gives a.
                    Pair pair = (Pair) input;
                    pair.getClass();
                    String key = (String) pair.getFirst();
                    Object value = pair.getSecond();
                    return value != null ? key + "=" + value : key;
                }
        }
    }

    /**
     * Any caseIndex is accepted; negative values and values above 28 run the default pair
     * formatter.
     */
    public SwitchFunction(int caseIndex) {
        this.caseIndex = caseIndex;
    }
}
