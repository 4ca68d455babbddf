/*
 * Builds two shared defaults at class load: a ProviderWrapper around the application context
 * provider, and a Drawable3 that combines KindFunction kinds 0 and 1 and then chains kind 2.
 */
package unnamed;

public abstract class Defaults2 {
	public static final ProviderWrapper dispatcher;
	public static final Drawable3 sharedFlow;

	static {
		ApplicationContextProvider provider = ApplicationContextProvider.instance;
		dispatcher = new ProviderWrapper(provider);
		KindFunction first = new KindFunction(0);
		KindFunction second = new KindFunction(1);
		Drawable3 combined = StringFormatter.combine(first, second);
		KindFunction third = new KindFunction(2);
		sharedFlow = combined.then(third);
	}
}
