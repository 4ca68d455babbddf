/*
 * Starts delayed transitions on a ViewGroup. beginDelayedTransition queues the root in
 * sPendingTransitions, pauses transitions already running on it through setupScene, and attaches a
 * PreDrawTransitionListener that carries a clone of the transition. Running transitions are kept
 * in a per-thread map reached through a weak reference.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.transition.AutoTransition;
import androidx.transition.R$id;
import androidx.transition.Transition;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class TransitionManager {
    public static final AutoTransition DEFAULT_TRANSITION = new AutoTransition();
    public static final ThreadLocal<WeakReference<ArrayMapStorage<ViewGroup, ArrayList<Transition>>>>
            sRunningTransitions = new ThreadLocal<>();
    public static final ArrayList<ViewGroup> sPendingTransitions = new ArrayList<>();

    public static void beginDelayedTransition(ViewGroup sceneRoot, Transition transition) {
        // A root that is already pending or not yet laid out is skipped, so a second call before
        // the first takes effect does nothing.
        if (!sPendingTransitions.contains(sceneRoot) && sceneRoot.isLaidOut()) {
            sPendingTransitions.add(sceneRoot);
            if (transition == null) {
                transition = DEFAULT_TRANSITION;
            }
            // Cloning gives each call its own instance, so the shared DEFAULT_TRANSITION is never
            // the object that runs.
            Transition transitionClone = transition.clone();
            setupScene(sceneRoot, transitionClone);
            // setupScene reads the current scene tag before this line clears it.
            sceneRoot.setTag(R$id.transition_current_scene, null);
            if (transitionClone != null) {
                final PreDrawTransitionListener listener = new PreDrawTransitionListener();
                listener.transition = transitionClone;
                listener.sceneRoot = sceneRoot;
                // The same listener is registered for both attach-state and pre-draw callbacks on
                // the root.
                sceneRoot.addOnAttachStateChangeListener(listener);
                sceneRoot.getViewTreeObserver().addOnPreDrawListener(listener);
            }
        }
    }

    public static ArrayMapStorage<ViewGroup, ArrayList<Transition>> getRunningTransitions() {
        ArrayMapStorage<ViewGroup, ArrayList<Transition>> transitions;

        // The map is rebuilt when this thread has no reference yet or the garbage collector has
        // cleared it, and the new reference is stored for later calls.
        WeakReference<ArrayMapStorage<ViewGroup, ArrayList<Transition>>> runningTransitions =
                sRunningTransitions.get();
        if (runningTransitions != null) {
            transitions = runningTransitions.get();
            if (transitions != null) {
                return transitions;
            }
        }

        transitions = new ArrayMapStorage<>(0);
        runningTransitions = new WeakReference<>(transitions);
        sRunningTransitions.set(runningTransitions);
        return transitions;
    }

    public static void setupScene(ViewGroup sceneRoot, Transition transition) {
        ArrayList<Transition> runningTransitions = getRunningTransitions().get(sceneRoot);

        if (runningTransitions != null && runningTransitions.size() > 0) {
            for (Transition runningTransition : runningTransitions) {
                runningTransition.pause(sceneRoot);
            }
        }

        if (transition != null) {
            transition.d(sceneRoot, true);
        }

        if (sceneRoot.getTag(R$id.transition_current_scene) == null) {
            return;
        }
        IllegalStateReporter.report();
    }
}
