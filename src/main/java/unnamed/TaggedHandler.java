/*
 * Each instance carries an int tag, and the static constants supply the shared tagged instances.
 * equivalent, install and toString switch on that tag; the other interface methods behave the same
 * for every tag. install attaches a caller's handler to a Dispatcher, either as an interceptor on
 * a phase of its send or receive pipeline or on an already installed SendPlugin, with the tag
 * choosing the target. readFrom parses a protobuf preferences map into a MutablePreferenceStore,
 * and writeTo encodes a PreferenceStore back into that proto. Each value type writeTo accepts has
 * a matching case in readFrom. Checked exceptions raised inside install and readFrom are rethrown
 * undeclared through sneakyThrow.
 */
package unnamed;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class TaggedHandler implements Serializer, EqualityPolicy, MarkSource, ComparableMarkSource, RequestResolver, HolderMapper, CoroutineContextKey, FilterViewHolder {
    /**
     * Tags 0, 5 to 12, 14 and 17 match explicit switch cases in the methods below; every other
     * tag, 13 included, takes the default branch of each switch.
     */
    public static final TaggedHandler NULL_REQUEST_DATA = new TaggedHandler(0);
    public static final ProgressState PROGRESS_ENABLED = new ProgressState(1);
    public static final ProgressState PROGRESS_DISABLED = new ProgressState(0);
    public static final TaggedHandler TAG_2 = new TaggedHandler(2);
    public static final TaggedHandler TAG_3 = new TaggedHandler(3);
    public static final TaggedHandler TAG_4 = new TaggedHandler(4);
    public static final TaggedHandler BEFORE_RECEIVE_HOOK = new TaggedHandler(5);
    public static final TaggedHandler REFERENTIAL_EQUALITY = new TaggedHandler(6);
    public static final TaggedHandler STATE_PHASE_HOOK = new TaggedHandler(7);
    public static final TaggedHandler SEND_PHASE_HOOK = new TaggedHandler(8);
    public static final TaggedHandler MONITORING_PHASE_HOOK = new TaggedHandler(9);
    public static final TaggedHandler SEND_PLUGIN_HOOK = new TaggedHandler(10);
    public static final TaggedHandler SEND_PHASE_FUNCTION_HOOK = new TaggedHandler(11);
    public static final TaggedHandler SEND_PHASE_INTERCEPT_HOOK = new TaggedHandler(12);
    public static final TaggedHandler AFTER_RECEIVE_HOOK = new TaggedHandler(13);
    public static final TaggedHandler STRUCTURAL_EQUALITY = new TaggedHandler(14);
    public static final TaggedHandler TAG_15 = new TaggedHandler(15);
    public static final TaggedHandler TAG_16 = new TaggedHandler(16);
    public static final TaggedHandler MONOTONIC_TIME_SOURCE = new TaggedHandler(17);
    public static final TaggedHandler TAG_18 = new TaggedHandler(18);
    public static final TaggedHandler TAG_19 = new TaggedHandler(19);
    public static final TaggedHandler TAG_20 = new TaggedHandler(20);
    public static final TaggedHandler TAG_21 = new TaggedHandler(21);
    public static final TaggedHandler TAG_22 = new TaggedHandler(22);
    public static final TaggedHandler TAG_23 = new TaggedHandler(23);
    public static final TaggedHandler TAG_24 = new TaggedHandler(24);
    public static final TaggedHandler TAG_25 = new TaggedHandler(25);
    public static final TaggedHandler TAG_26 = new TaggedHandler(26);
    public static StateHolder stateHolder;
    /**
     * Fixed at construction; equivalent, install and toString read it, and every other method
     * ignores it.
     */
    public final int tag;

    /**
     * Any int is accepted; a tag without its own case is handled by each switch's default branch.
     */
    public TaggedHandler(int tag) {
        this.tag = tag;
    }

    @Override
    public final ClockMark markNow() {
        // Takes a fresh MonotonicTime reading on every call, whatever the tag, and wraps it in a
        // new ClockMark.
        return new ClockMark(MonotonicTime.read());
    }

    @Override
    public final void onAppNotResponding(AppNotRespondingError cause) {
        // Rethrows the same error object, so the caller sees it propagate rather than a normal
        // return.
        throw cause;
    }

    @Override
    public final Resolution resolve(Request request) {
        // Ignores both the request and the tag; every request resolves to Resolutions.DEFAULT.
        return Resolutions.DEFAULT;
    }

    @Override
    public final boolean equivalent(Object first, Object second) {
        // Tag 6 compares identity, so new String("a") and "a" count as different; every other tag
        // delegates to Equality.areEqual.
        switch (this.tag) {
            case 6:
                return first == second;
            default:
                return Equality.areEqual(first, second);
        }
    }

    @Override
    public final Object getDefaultValue() {
        // A new store is built on each call, so callers never share one default instance; it gets
        // the same true flag as the store readFrom returns.
        return new MutablePreferenceStore(true);
    }

    @Override
    public final SizedObjectHolder map(SizedObjectHolder holder, Options2 options) {
        // Returns the holder unchanged and ignores the options.
        return holder;
    }

    @Override
    public final void install(Dispatcher client, CoroutineImpl handler) {
        // The try covers every branch, so any Throwable, checked or not, leaves through
        // sneakyThrow as the same object.
        try {
            // The tag picks both the handler's expected type and the phase; a handler of the wrong
            // type fails its cast with ClassCastException.
            switch (this.tag) {
                case 5: {
                    Function3 function = (Function3) handler;
                    // A new stage object is built on each call; hasPhase decides whether it
                    // already counts as present.
                    PipelineStage phase = new PipelineStage("BeforeReceive", 1);
                    Pipeline pipeline = client.receivePipeline;
                    PipelineStage anchor = ClientPhases.receivePhase;
                    // Insert the new phase right before the anchor phase, once
                    if (!pipeline.hasPhase(phase)) {
                        // Inserting at the anchor's index shifts the anchor one place right. With
                        // the anchor at index 2, the new phase takes index 2 and the anchor moves
                        // to 3, which puts the new phase ahead of it in the list.
                        int index = pipeline.findPhaseIndex(anchor);
                        // -1 means the anchor phase is not registered in this pipeline, so there
                        // is no position to insert before.
                        if (index == -1) {
                            throw new InvalidPhaseException("Phase " + anchor + " was not registered for this pipeline", 2);
                        }
                        pipeline.phases.add(index, new PhaseEntry(phase, new PhaseRelation()));
                    }
                    // intercept runs on every call, whether or not the phase was just inserted.
                    pipeline.intercept(phase, new HookInterceptor(function, null, 0));
                    return;
                }
                case 7: {
                    Function3 function = (Function3) handler;
                    // Tag 7 hooks statePhase of the send pipeline, while tags 8, 11 and 12 use
                    // sendPhase.
                    client.sendPipeline.intercept(ClientPhases.statePhase, new StateInterceptor(function, null, 1));
                    return;
                }
                case 8: {
                    Function3 function = (Function3) handler;
                    // Tags 8, 11 and 12 all attach to sendPhase and differ in the handler and
                    // wrapper they use. Tags 8 and 12 wrap a Function3 in HookInterceptor, and tag
                    // 11 wraps a Function2 in ForwardingInterceptor.
                    client.sendPipeline.intercept(ClientPhases.sendPhase, new HookInterceptor(function, null, 1));
                    return;
                }
                case 9: {
                    MonitoringHandler monitoringHandler = (MonitoringHandler) handler;
                    // Tag 9 requires a MonitoringHandler and hooks monitoringPhase of the send
                    // pipeline.
                    client.sendPipeline.intercept(ClientPhases.monitoringPhase, new ForwardingInterceptor(monitoringHandler, null, 3));
                    return;
                }
                case 10: {
                    Function3 function3 = (Function3) handler;
                    ClientPluginFactory plugin = SendPlugin.PLUGIN;
                    AttrKey registryKey = PluginRegistry.KEY;
                    // When the client has no registry at all, installed stays null and the
                    // not-installed branch runs. The same happens when the registry has no entry
                    // under SendPlugin.KEY.
                    AttributeMap registry = (AttributeMap) client.attributes.getOrNull(PluginRegistry.KEY);
                    Object installed;
                    if (registry != null) {
                        installed = registry.getOrNull(SendPlugin.KEY);
                    } else {
                        installed = null;
                    }
                    if (installed != null) {
                        SendPlugin sendPlugin = (SendPlugin) installed;
                        // This interceptor goes into the plugin's own list rather than onto a
                        // pipeline, and it receives the client along with the handler.
                        CallInterceptor interceptor = new CallInterceptor(function3, client, null, 2);
                        sendPlugin.interceptors.add(interceptor);
                    } else {
                        // Builds the not-installed message from the plugin and SendPlugin.KEY; no
                        // interceptor is added on this path.
                        MessageSupport.throwAppended(new StringBuilder("Plugin ").append(plugin), " is not installed. Consider using `install(",
                                SendPlugin.KEY, ")` in client config first.");
                    }
                    return;
                }
                case 11: {
                    Function2 function = (Function2) handler;
                    client.sendPipeline.intercept(ClientPhases.sendPhase, new ForwardingInterceptor(function, null, 4));
                    return;
                }
                case 12: {
                    Function3 function = (Function3) handler;
                    client.sendPipeline.intercept(ClientPhases.sendPhase, new HookInterceptor(function, null, 2));
                    return;
                }
                default: {
                    // Any tag without its own case, tag 13 included, treats the handler as a
                    // ReceiveHandler on afterReceivePhase of the receive pipeline.
                    ReceiveHandler receiveHandler = (ReceiveHandler) handler;
                    client.receivePipeline.intercept(ClientPhases.afterReceivePhase, new ReceiveInterceptor(receiveHandler, null, 8));
                    return;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow throws the original Throwable itself; the throw keyword here only
            // satisfies the compiler.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Object readFrom(InputStream stream, Continuation continuation) {
        // Every failure in the read leaves through sneakyThrow unchanged, including the
        // ClassCastException raised for a non-file stream.
        try {
            PreferenceMapProto preferencesProto;
            try {
                if (false) {
                    throw (InvalidProtocolBufferException) null;
                }
                // The stream must be a FileInputStream; any other InputStream fails this cast.
                preferencesProto = PreferenceMapProto.parseFrom((FileInputStream) stream);
            } catch (InvalidProtocolBufferException e) {
                // A parse failure becomes a CorruptionException with the original exception as its
                // cause.
                throw new CorruptionException("Unable to parse preferences proto.", e);
            }
            PreferencePair[] pairs = new PreferencePair[0];
            // Entries are collected into this store, built with false, and copied into a new store
            // built with true before returning.
            MutablePreferenceStore preferences = new MutablePreferenceStore(false);
            PreferencePair[] pairsCopy = Arrays.copyOf(pairs, 0);
            preferences.checkNotFrozen();
            if (pairsCopy.length > 0) {
                PreferencePair pair = pairsCopy[0];
                throw null;
            }
            // Each proto entry becomes one typed entry under a new PreferenceKey carrying the same
            // name string.
            Map map = preferencesProto.getPreferencesMap();
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                String key = (String) entry.getKey();
                PreferenceValueProto value = (PreferenceValueProto) entry.getValue();
                // A null kind or VALUE_NOT_SET aborts the whole read with CorruptionException, and
                // entries set so far are dropped with this store.
                ValueKind kind = value.getValueKind();
                if (kind == null) {
                    throw new CorruptionException("Value case is null.", null);
                }
                switch (kind) {
                    case BOOLEAN:
                        preferences.set(new PreferenceKey(key), value.getBoolean());
                        continue;
                    case FLOAT:
                        preferences.set(new PreferenceKey(key), value.getFloat());
                        continue;
                    case DOUBLE:
                        preferences.set(new PreferenceKey(key), value.getDouble());
                        continue;
                    case INTEGER:
                        preferences.set(new PreferenceKey(key), value.getInteger());
                        continue;
                    case LONG:
                        preferences.set(new PreferenceKey(key), value.getLong());
                        continue;
                    case STRING: {
                        PreferenceKey preferenceKey = new PreferenceKey(key);
                        String text = value.getString();
                        preferences.set(preferenceKey, text);
                        continue;
                    }
                    case STRING_SET: {
                        PreferenceKey preferenceKey = new PreferenceKey(key);
                        // The string list is converted to a set before storing, matching the Set
                        // branch of writeTo.
                        ProtoStringList strings = value.getStringSet().getStringsList();
                        preferences.set(preferenceKey, CollectionUtils.toSet(strings));
                        continue;
                    }
                    case BYTES: {
                        PreferenceKey preferenceKey = new PreferenceKey(key);
                        ProtoBytes protoBytes = value.getBytes();
                        int size = protoBytes.size();
                        byte[] bytes;
                        // Size 0 reuses the shared empty array instead of allocating. Otherwise
                        // exactly size bytes are copied, so a 3-byte value yields a new byte[3].
                        if (size == 0) {
                            bytes = ProtoInternal.EMPTY_BYTE_ARRAY;
                        } else {
                            bytes = new byte[size];
                            protoBytes.copyTo(size, bytes);
                        }
                        preferences.set(preferenceKey, bytes);
                        continue;
                    }
                    case VALUE_NOT_SET:
                        throw new CorruptionException("Value not set.", null);
                    default:
                        WhenSupport.noBranchMatched();
                        return null;
                }
            }
            Map preferencesMap = preferences.asMap();
            // Copying into a LinkedHashMap keeps the iteration order of asMap in the returned
            // store.
            LinkedHashMap copy = new LinkedHashMap<>(preferencesMap);
            return new MutablePreferenceStore(copy, true);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final String toString() {
        // Tags 0, 6, 14 and 17 return fixed names; any other tag falls back to Object.toString,
        // which gives the class name and hash code.
        switch (this.tag) {
            case 0:
                return "coil.request.NullRequestData";
            case 6:
                return "ReferentialEqualityPolicy";
            case 14:
                return "StructuralEqualityPolicy";
            case 17:
                int origin = MonotonicTime.origin;
                return "TimeSource(System.nanoTime())";
            default:
                return super.toString();
        }
    }

    @Override
    public Object writeTo(Object data, OutputStream stream, Continuation continuation) throws IOException {
        // data must be a PreferenceStore; any other type fails this cast before anything is
        // encoded.
        Map map = ((PreferenceStore) data).asMap();
        ProtoBuilder builder = PreferenceMapProto.newBuilder();
        // Values are matched by runtime type in a fixed order. A null value fails every instanceof
        // test and reaches value.getClass() in the last branch, which throws NullPointerException.
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            PreferenceKey key = (PreferenceKey) entry.getKey();
            Object value = entry.getValue();
            String name = key.name;
            PreferenceValueProto proto;
            if (value instanceof Boolean) {
                ProtoBuilder valueBuilder = PreferenceValueProto.newBuilder();
                boolean booleanValue = (Boolean) value;
                // copyOnWrite precedes every direct write to a builder's instance in this method;
                // keep that pairing when adding a type.
                valueBuilder.copyOnWrite();
                ((PreferenceValueProto) valueBuilder.instance).setBoolean(booleanValue);
                proto = (PreferenceValueProto) valueBuilder.build();
            } else if (value instanceof Float) {
                ProtoBuilder valueBuilder = PreferenceValueProto.newBuilder();
                float floatValue = ((Number) value).floatValue();
                valueBuilder.copyOnWrite();
                ((PreferenceValueProto) valueBuilder.instance).setFloat(floatValue);
                proto = (PreferenceValueProto) valueBuilder.build();
            } else if (value instanceof Double) {
                ProtoBuilder valueBuilder = PreferenceValueProto.newBuilder();
                double doubleValue = ((Number) value).doubleValue();
                valueBuilder.copyOnWrite();
                ((PreferenceValueProto) valueBuilder.instance).setDouble(doubleValue);
                proto = (PreferenceValueProto) valueBuilder.build();
            } else if (value instanceof Integer) {
                ProtoBuilder valueBuilder = PreferenceValueProto.newBuilder();
                // Integer and Long are kept as separate kinds, not widened, so readFrom gets back
                // the kind that was written.
                int intValue = ((Number) value).intValue();
                valueBuilder.copyOnWrite();
                ((PreferenceValueProto) valueBuilder.instance).setInteger(intValue);
                proto = (PreferenceValueProto) valueBuilder.build();
            } else if (value instanceof Long) {
                ProtoBuilder valueBuilder = PreferenceValueProto.newBuilder();
                long longValue = ((Number) value).longValue();
                valueBuilder.copyOnWrite();
                ((PreferenceValueProto) valueBuilder.instance).setLong(longValue);
                proto = (PreferenceValueProto) valueBuilder.build();
            } else if (value instanceof String) {
                ProtoBuilder valueBuilder = PreferenceValueProto.newBuilder();
                String text = (String) value;
                valueBuilder.copyOnWrite();
                ((PreferenceValueProto) valueBuilder.instance).setString(text);
                proto = (PreferenceValueProto) valueBuilder.build();
            } else if (value instanceof Set) {
                ProtoBuilder valueBuilder = PreferenceValueProto.newBuilder();
                ProtoBuilder setBuilder = StringSetProto.newBuilder();
                Set set = (Set) value;
                setBuilder.copyOnWrite();
                ((StringSetProto) setBuilder.instance).addAllStrings(set);
                valueBuilder.copyOnWrite();
                ((PreferenceValueProto) valueBuilder.instance).setStringSet((StringSetProto) setBuilder.build());
                proto = (PreferenceValueProto) valueBuilder.build();
            } else {
                if (!(value instanceof byte[])) {
                    // Any other type, such as an ArrayList, gets a message naming its class, and
                    // the method returns null before anything reaches the stream.
                    ErrorSupport.illegalState("PreferencesSerializer does not support type: ".concat(value.getClass().getName()));
                    return null;
                }
                ProtoBuilder valueBuilder = PreferenceValueProto.newBuilder();
                byte[] bytes = (byte[]) value;
                // The whole array, from offset 0 for bytes.length bytes, goes into protoBytes.
                ProtoBytes protoBytes = ProtoBytes.copyFrom(0, bytes.length, bytes);
                valueBuilder.copyOnWrite();
                ((PreferenceValueProto) valueBuilder.instance).setBytes(protoBytes);
                proto = (PreferenceValueProto) valueBuilder.build();
            }
            // The entry is stored under key.name alone, which is why readFrom rebuilds each
            // PreferenceKey from just the name.
            builder.copyOnWrite();
            ((PreferenceMapProto) builder.instance).getMutablePreferencesMap().put(name, proto);
        }
        androidx.datastore.preferences.protobuf.e message = (PreferenceMapProto) builder.build();
        int serializedSize = message.a(null);
        Logger logger = CodedOutput.logger;
        // Buffer at most 4096 bytes before writing through to the stream
        int bufferSize = serializedSize > 4096 ? 4096 : serializedSize;
        // bufferSize is the smaller of serializedSize and 4096: a 300-byte message gets a 300-byte
        // buffer, and a 10000-byte one gets 4096. The stream must also be an OutputSink, or this
        // cast fails.
        CodedOutput output = new CodedOutput((OutputSink) stream, bufferSize);
        message.b(output);
        // Bytes still held in the buffer reach the stream only through this flush; an empty buffer
        // skips it.
        if (output.position > 0) {
            output.flushBuffer();
        }
        // Returns Kotlin's Unit.INSTANCE once encoding and flushing are done.
        return Unit.INSTANCE;
    }

    /**
     * The cast to T is unchecked and erased, so the original Throwable is thrown as is. The
     * RuntimeException return type lets callers write throw sneakyThrow(e), and the method never
     * actually returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
