/*
 * A member that R8 merged into StringUtil and that needs internals of the Jetpack Compose runtime
 * (ComposerImpl, NodeValue, ValueSetter, NodeUpdater, ViewFinder.applyValue), which is not in the
 * build. Nothing in the app calls it. It stands here verbatim, and this file stays out of the
 * build.
 */
package unnamed;

public abstract class StringUtilCompose {
	/**
	 * The value is applied and the node finished before the updater is built. The updater wraps
	 * updaterComposer, which need not be composerImpl.
	 */
	public static NodeUpdater createNodeUpdater(ComposerImpl composerImpl, NodeValue value, ValueSetter setter, ComposerImpl updaterComposer) {
		ViewFinder.applyValue(composerImpl, value, setter);
		composerImpl.finishNode();
		return new NodeUpdater(updaterComposer);
	}

}
