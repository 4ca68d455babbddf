/*
 * Keeps an ordered list of phases, each either a bare Phase or a PhaseEntry holding that phase's
 * interceptors, and lazily flattens all interceptors into one cached list that execute hands to a
 * pipeline context. addInterceptor registers a Function3 under a registered phase and either
 * appends it straight onto the cached list, when it lands at that list's end, or drops the cache
 * so the next execute rebuilds it. The fields interceptorList, phase, dirty and currentPhase are
 * shared state between these two paths.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function3;

public abstract class InterceptorPipeline {
    /**
     * Null means the flattened list must be rebuilt; otherwise it holds the shared empty list, one
     * phase's own interceptor list used in place, or a fresh list merging every phase.
     */
    private volatile Object interceptorList;

    /**
     * Counts interceptors added across all phases; execute uses the values 0 and 1 to skip the
     * full merge.
     */
    public int phase;

    /**
     * Set once execute hands the cached list out; while set, addInterceptor no longer appends to
     * the cache and instead clears it for a rebuild.
     */
    public boolean dirty;

    /**
     * Starts as bare Phase objects; getInterceptorFor replaces an entry in place with its
     * PhaseEntry.
     */
    public final ArrayList phases;

    /**
     * Phase whose own list is currently used as the cache, or null when the cache is merged or
     * empty, letting addInterceptor append for that phase with a single add.
     */
    public Phase currentPhase;

    public InterceptorPipeline(
            Phase... initialPhases
    ) {
        Collector2.ensureInitialized();
        // Arrays.copyOf copies the varargs array first, so later writes to the caller's array do
        // not reach phases.
        this.phases = Delay.toArrayList(Arrays.copyOf(initialPhases, initialPhases.length));
        this.interceptorList = null;
    }

    public abstract boolean isSuspendable();

    public final Object execute(Object context, Object subject,
                                ResumableContinuation continuation) {
        CoroutineContext coroutineContext = continuation.getContext();
        resolved: {
            if (((List) this.interceptorList == null)) {
                int count = this.phase;
                // With no interceptors the cache becomes the shared empty list.
                if (count == 0) {
                    this.interceptorList = EmptyLists.EMPTY;
                    this.dirty = false;
                    this.currentPhase = null;
                } else {
                    ArrayList phases = this.phases;
                    // With exactly one interceptor, the first PhaseEntry holding a non-empty list
                    // must own it, so that list becomes the cache and is marked shared, which
                    // makes the rebuild path of addInterceptor copy it before changing it.
                    if (count == 1) {
                        int loopBoundary = phases.size() - 1;
                        if (0 <= loopBoundary) {
                            int currentElementIndex = 0;
                            while (true) {
                                Object element = phases.get(currentElementIndex);
                                PhaseEntry phase;
                                if (element instanceof PhaseEntry) {
                                    phase = (PhaseEntry) element;
                                } else {
                                    phase = null;
                                }
                                if (!(phase == null || phase.interceptors.isEmpty())) {
                                    List phaseInterceptors = phase.interceptors;
                                    phase.shared = true;
                                    this.interceptorList = phaseInterceptors;
                                    this.dirty = false;
                                    this.currentPhase = phase.phase;
                                    // Leaves the labelled block, skipping the full merge.
                                    break resolved;
                                }

                                if (currentElementIndex == loopBoundary) {
                                    break;
                                }

                                ++currentElementIndex;
                            }
                        }
                    }

                    // Otherwise every PhaseEntry list is concatenated in phase order into a fresh
                    // list, and bare phases add nothing; phases [A(f1, f2), B, C(f3)] give [f1,
                    // f2, f3].
                    ArrayList destination = new ArrayList();
                    int loopBoundary = phases.size() - 1;
                    if (0 <= loopBoundary) {
                        int currentElementIndex = 0;

                        while (true) {
                            Object element = phases.get(currentElementIndex);
                            PhaseEntry pipeline;
                            if (element instanceof PhaseEntry) {
                                pipeline = (PhaseEntry) element;
                            } else {
                                pipeline = null;
                            }

                            if (pipeline != null) {
                                List phaseInterceptors = pipeline.interceptors;
                                int size = destination.size();
                                // Grows the buffer once per phase instead of on each add.
                                destination.ensureCapacity(phaseInterceptors.size() + size);
                                int interceptorCount = phaseInterceptors.size();
                                for (int i = 0; i < interceptorCount; i++) {
                                    destination.add(phaseInterceptors.get(i));
                                }
                            }

                            if (currentElementIndex == loopBoundary) {
                                break;
                            }

                            ++currentElementIndex;
                        }
                    }

                    this.interceptorList = destination;
                    this.dirty = false;
                    this.currentPhase = null;
                }
            }
        }

        // Marks the cache as handed out before the context runs, so any later addInterceptor takes
        // the rebuild path rather than appending to a list in use.
        this.dirty = true;
        List interceptors = (List) this.interceptorList;
        boolean suspendable = this.isSuspendable();
        // DirectPipelineContext is chosen only when the global forceInterceptorChain flag is off
        // and isSuspendable returns false; every other case gets an InterceptorChain, which also
        // receives the coroutine context.
        return (!PipelineSettings.forceInterceptorChain && !suspendable
                        ? new DirectPipelineContext(subject, context, interceptors)
                        : new InterceptorChain(
                                context, interceptors,
                                subject, coroutineContext
                        )
        ).execute(subject, continuation);
    }

    /**
     * Retrieves an interceptors phase container associated with the given [phase],
     * or falls back to [null] if the given [phase] was not registered for this pipeline.
     */
    public final PhaseEntry getInterceptorFor(Phase targetPhase) {
        ArrayList phases = this.phases;
        int phasesSize = phases.size();

        for (int index = 0; index < phasesSize; ++index) {
            Object phase = phases.get(index);
            // Phases are matched by reference; a bare match is upgraded in place to a PhaseEntry,
            // so the first lookup of a phase changes phases and later lookups take the branch
            // below.
            if (phase == targetPhase) {
                PhaseEntry phaseInterceptors = new PhaseEntry(targetPhase, LastMarker.INSTANCE);
                phases.set(index, phaseInterceptors);
                return phaseInterceptors;
            }
            if (phase instanceof PhaseEntry) {
                PhaseEntry phaseInterceptors = (PhaseEntry) phase;
                if (phaseInterceptors.phase == targetPhase) {
                    return phaseInterceptors;
                }
            }
        }

        return null;
    }

    /**
     * Retrieves an absolute index of the given [phase] or -1 if the phase was not registered
     */
    public final int indexOfPhase(Phase targetPhase) {
        ArrayList phases = this.phases;
        int phasesSize = phases.size();

        Object phase;
        for (int index = 0; index < phasesSize; ++index) {
            phase = phases.get(index);
            // Matches a bare phase or an entry wrapping it, both by reference.
            if (phase == targetPhase || phase instanceof PhaseEntry && ((PhaseEntry) phase).phase == targetPhase) {
                return index;
            }
        }

        return -1;
    }

    public final boolean containsPhase(Phase targetPhase) {
        ArrayList phases = this.phases;
        int phasesSize = phases.size();

        Object phase;
        for (int index = 0; index < phasesSize; ++index) {
            phase = phases.get(index);
            if (phase == targetPhase || phase instanceof PhaseEntry && ((PhaseEntry) phase).phase == targetPhase) {
                return true;
            }
        }

        return false;
    }

    public final void addInterceptor(Phase targetPhase,
                                     Function3 function3) {
        try {
            PhaseEntry phaseInterceptors = getInterceptorFor(targetPhase);
            if (phaseInterceptors == null) {
                // An unregistered phase becomes a CodedException with code 2, rethrown unchanged
                // by the catch below.
                throw new CodedException("Phase " + targetPhase + " was not registered for this pipeline", 2);
            } else {
                List interceptors = (List) this.interceptorList;
                // Appending to the cache is tried only when a cache exists, has not been handed
                // out since it was built, and is not an IteratorMarker unless it is also a
                // ProviderContract; every other case falls through to the rebuild path.
                if (
                    !this.phases.isEmpty()
                            && interceptors != null
                            && !this.dirty
                            && (
                                    !(interceptors instanceof IteratorMarker)
                                            || (interceptors instanceof ProviderContract)
                            )
                ) {
                    // When the cache is this phase's own list, one add updates both the phase and
                    // the cache.
                    if (ObjectUtils.areEqual(this.currentPhase, targetPhase)) {
                        interceptors.add(function3);
                        ++this.phase;
                        return;
                    }

                    // The last phase's interceptors end the merged list, so the new interceptor
                    // goes into the phase, copied first if shared, and onto the cache, keeping
                    // both in the same order.
                    if (
                            targetPhase == CollectionUtils.last(this.phases)
                                    || this.indexOfPhase(targetPhase)
                                    == this.phases.size() - 1
                    ) {
                        phaseInterceptors = this.getInterceptorFor(targetPhase);
                        if (phaseInterceptors.shared) {
                            List inter = phaseInterceptors.interceptors;
                            phaseInterceptors.interceptors = new ArrayList(inter);
                            phaseInterceptors.shared = false;
                        }

                        phaseInterceptors.interceptors.add(function3);
                        interceptors.add(function3);
                        ++this.phase;
                        return;
                    }
                }

                // Rebuild path: copies a shared list before adding so the list it shares with is
                // left unchanged, then clears the cache so the next execute merges again.
                if (phaseInterceptors.shared) {
                    List inter = phaseInterceptors.interceptors;
                    phaseInterceptors.interceptors = new ArrayList(inter);
                    phaseInterceptors.shared = false;
                }

                phaseInterceptors.interceptors.add(function3);
                ++this.phase;
                this.interceptorList = null;
                this.dirty = false;
                this.currentPhase = null;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
