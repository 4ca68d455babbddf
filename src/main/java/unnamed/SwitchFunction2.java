/*
 * Implements a two-argument Kotlin function whose behaviour is chosen by an integer fixed at
 * construction, with target supplying the object each branch works on. The branches cover picking
 * a retry delay that honours a Retry-After header, a coroutine-context fold that checks flow
 * emissions come from the collecting job, copying header lists into maps, delimiter searches in
 * text, header forwarding, and delegation to third-party SDK helpers. Callers must pair each kind
 * with a target and with arguments of the types that branch casts to.
 */
package unnamed;

import android.view.ViewGroup;

import com.inmobi.media.Ub;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SwitchFunction2
implements Function2 {
    /**
     * Selects the branch in invoke; any value outside 0 to 9 falls to the default branch.
     */
    public final int kind;
    /**
     * Object the chosen branch acts on; its required type differs per kind, and a wrong type fails
     * with ClassCastException at the cast.
     */
    public final Object target;

    public SwitchFunction2(Object object, int n) {
        this.kind = n;
        this.target = object;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        int n2 = this.kind;
        Unit unit = Unit.INSTANCE;
        Object object4 = this.target;
        switch (n2) {
            case 0: {
                Function2 delayFunction = (Function2) object4;
                RetryDelayContext context = (RetryDelayContext) object;
                Integer retryCount = (Integer) object2;
                // The getClass calls act as null checks: a null argument throws
                // NullPointerException before any work is done.
                retryCount.getClass();
                context.getClass();
                Long retryAfterMs = null;
                ClientResponse response = context.response;
                if (response != null) {
                    HeaderValues headers = response.getHeaders();
                    if (headers != null) {
                        List headerNames = HopByHopHeaders.names;
                        String retryAfter = headers.get("Retry-After");
                        if (retryAfter != null) {
                            // A non-numeric value, such as an HTTP date, gives null here, so no
                            // header lower bound is applied.
                            Long seconds = NumberParsing.toLongOrNull(retryAfter);
                            if (seconds != null) {
                                // Retry-After is given in seconds
                                retryAfterMs = seconds * 1000L;
                            }
                        }
                    }
                }
                // The result is the larger of the computed delay and the header delay: a computed
                // 1500 with Retry-After "3" returns 3000, and with no usable header the floor is
                // 0.
                return Math.max(((Number) delayFunction.invoke(context, retryCount)).longValue(),
                        retryAfterMs != null ? retryAfterMs.longValue() : 0L);
            }
            case 1: {
                CollectState state = (CollectState) object4;
                // count is the running fold accumulator; Integer.MIN_VALUE marks an element that
                // differs from the collector's context.
                int count = (Integer) object;
                KeyedCoroutineContext element = (KeyedCoroutineContext) object2;
                ContextKey key = element.getKey();
                KeyedCoroutineContext collectElement = state.collectContext.get(key);
                // Job elements are compared by ancestry rather than identity, because emissions
                // from scope coroutines nested inside the collecting job are allowed.
                if (key == JobKey.KEY) {
                    Job collectJob = (Job) collectElement;
                    Job job = (Job) element;
                    Object emitter = null;
                    // Skip scope coroutines to find the job that actually emits
                    while (job != null) {
                        if (job == collectJob || !(job instanceof ScopeCoroutine)) {
                            emitter = job;
                            break;
                        }
                        ScopeCoroutine scopeCoroutine = (ScopeCoroutine) job;
                        // The parent handle is read as a volatile field through Unsafe at a
                        // precomputed offset; a null handle ends the walk with no emitter found.
                        ChildHandle parentHandle = (ChildHandle) UnsafeAccess.UNSAFE.getObjectVolatile(scopeCoroutine, JobFieldOffsets.PARENT_HANDLE);
                        if (parentHandle != null) {
                            job = parentHandle.getParent();
                            continue;
                        }
                        job = null;
                    }
                    // An emitter left null while collectJob is non-null means no ancestor matched,
                    // and this is reported as a concurrent emission.
                    if (emitter != collectJob) {
                        throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
                                + emitter + ", expected child of " + collectJob
                                + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                                .toString());
                    }
                    // A job is counted only when the collect context has one, so two null jobs
                    // match without adding to count.
                    if (collectJob != null) {
                        count++;
                    }
                } else if (element != collectElement) {
                    // Any other key whose element is not the same instance as the collector's
                    // marks the two contexts as unequal.
                    count = Integer.MIN_VALUE;
                } else {
                    count++;
                }
                return count;
            }
            case 2: {
                AbstractMultimap multimap = (AbstractMultimap) object4;
                String name = (String) object;
                List values = (List) object2;
                name.getClass();
                values.getClass();
                // Adds all values under name and returns Unit, as the Function2 contract requires.
                multimap.putAll(name, values);
                return unit;
            }
            case 3: {
                char[] chars = (char[]) object4;
                CharSequence text = (CharSequence) object;
                int startIndex = (Integer) object2;
                text.getClass();
                // Finds the first position at or after startIndex holding any of chars; the match
                // length is always 1, so "a,b" with chars [','] from 0 gives (1, 1).
                int index = TextUtils2.indexOfAny(text, chars, startIndex, false);
                if (index >= 0) {
                    return new Pair(index, 1);
                }
                return null;
            }
            case 4: {
                List strings = (List) object4;
                CharSequence text = (CharSequence) object;
                int index = (Integer) object2;
                text.getClass();
                Pair match;
                search: {
                    // A single delimiter takes the direct indexOf path instead of the
                    // position-by-position scan below.
                    if (strings.size() == 1) {
                        int size = strings.size();
                        if (size == 0) {
                            BundleCreator.throwNoSuchElement("List is empty.");
                            return null;
                        }
                        if (size != 1) {
                            Preconditions.throwIllegalArgumentMessage("List has more than one element.");
                            return null;
                        }
                        String single = (String) strings.get(0);
                        int found = TextUtils2.indexOf(text, single, index, false, 4);
                        if (found >= 0) {
                            match = new Pair(found, single);
                        } else {
                            match = null;
                        }
                    } else {
                        // Negative start indexes are clamped to 0, and positions run from there up
                        // to text.length() inclusive with step 1.
                        IntStepProgression indices = new ClosedIntRange(index = index < 0 ? 0 : index, text.length(), 1);
                        boolean isString = text instanceof String;
                        int step = indices.step;
                        int last = indices.last;
                        // Plain Strings use String.regionMatches; other CharSequences go through
                        // TextUtils2.regionMatchesImpl, and the scan is otherwise the same.
                        if (isString) {
                            if (step > 0 && index <= last || step < 0 && last <= index) {
                                while (true) {
                                    // At each position the list is tried in order and the first
                                    // candidate that matches wins, not the longest: for "a==b"
                                    // with ["=", "=="] from 0 the result is (1, "=").
                                    Iterator iterator = strings.iterator();
                                    Object candidate;
                                    String candidateString;
                                    do {
                                        if (!iterator.hasNext()) {
                                            candidate = null;
                                            break;
                                        }
                                        candidate = iterator.next();
                                        candidateString = (String) candidate;
                                    } while (!candidateString.regionMatches(0, (String) text, index, candidateString.length()));
                                    String matched = (String) candidate;
                                    if (matched != null) {
                                        match = new Pair(index, matched);
                                        break search;
                                    }
                                    // Stops once the last position has been tried, leaving match
                                    // null.
                                    if (index == last) {
                                        break;
                                    }
                                    index += step;
                                }
                                match = null;
                            } else {
                                match = null;
                            }
                        } else if (step > 0 && index <= last || step < 0 && last <= index) {
                            while (true) {
                                Iterator iterator = strings.iterator();
                                Object candidate;
                                String candidateString;
                                do {
                                    if (!iterator.hasNext()) {
                                        candidate = null;
                                        break;
                                    }
                                    candidate = iterator.next();
                                    candidateString = (String) candidate;
                                } while (!TextUtils2.regionMatchesImpl(candidateString, 0, text, index, candidateString.length(), false));
                                String matched = (String) candidate;
                                if (matched != null) {
                                    match = new Pair(index, matched);
                                    break search;
                                }
                                if (index == last) {
                                    break;
                                }
                                index += step;
                            }
                            match = null;
                        } else {
                            match = null;
                        }
                    }
                }
                if (match != null) {
                    Object position = match.getFirst();
                    // The matched string is replaced by its length, so callers get (position,
                    // length) just as from the single-character search.
                    Integer length = ((String) match.getSecond()).length();
                    return new Pair(position, length);
                }
                return null;
            }
            case 5: {
                Wrapper wrapper = (Wrapper) object4;
                String name = (String) object;
                List values = (List) object2;
                name.getClass();
                values.getClass();
                // Writes into the wrapper's headers map rather than into the wrapper itself.
                wrapper.headers.putAll(name, values);
                return unit;
            }
            case 6:
                // Delegates to the static helper on the target, passing the string and map through
                // unchanged.
                return Ub.a((Ub) object4, (String) object, (Map) object2);
            case 7: {
                HeaderApplier headerApplier = (HeaderApplier) object4;
                String name = (String) object;
                Iterable values = (List) object2;
                name.getClass();
                values.getClass();
                List headerNames = HopByHopHeaders.names;
                // Content-Length and Content-Type are skipped entirely, so they are never passed
                // to headerApplier.
                if (!"Content-Length".equals(name) && !"Content-Type".equals(name)) {
                    // Headers listed in RepeatableHeaders are applied once per value instead of
                    // being joined.
                    if (RepeatableHeaders.names.contains(name)) {
                        for (String value : (Iterable<String>) values) {
                            headerApplier.invoke(name, value);
                        }
                    } else {
                        // Other headers are joined into one value: Accept [a, b] becomes "a,b",
                        // while Cookie [x=1, y=2] becomes "x=1; y=2".
                        headerApplier.invoke(name, CollectionUtils.joinToString(values, "Cookie".equals(name) ? "; " : ",", null, null, null, 62));
                    }
                }
                return unit;
            }
            case 8:
                // The target and both arguments are cast to the SDK types and handed to that SDK's
                // static helper.
                return com.chartboost.sdk.impl.t4.a((com.chartboost.sdk.impl.da) object4, (com.chartboost.sdk.impl.t5) object,
                        (com.chartboost.sdk.impl.h7) object2);
            case 9:
                return com.inmobi.media.w6.a((com.inmobi.media.w6) object4, (String) object, (Map) object2);
            default:
                // Any kind other than 0 to 9 lands here, so an unexpected kind still casts the
                // target to this SDK type.
                return com.chartboost.sdk.impl.w9.a((com.chartboost.sdk.impl.w9) object4, (com.chartboost.sdk.impl.y9) object,
                        (ViewGroup) object2);
        }
    }
}
