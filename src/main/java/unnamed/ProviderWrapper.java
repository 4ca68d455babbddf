/*
 * Wraps one delegate object whose runtime type depends on kind, and implements several unrelated
 * interfaces by casting that delegate in each method. Depending on the method, the delegate is a
 * WebView provider factory, a spring vector animation, a Task continuation, a pager task, a
 * toolbar action bar, a file descriptor, a snapshot observer or an image loader core. A method
 * works only on an instance built with the matching delegate; otherwise the cast throws
 * ClassCastException. Static helpers dispatch position callbacks over a node tree and rebuild a
 * memory-cache load result. computeMemoryCacheKey and readFromMemoryCache together find a cached
 * bitmap and decide whether it can serve a request.
 */
package unnamed;

import android.content.ComponentName;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import androidx.viewpager2.widget.ViewPager2;

import coil.memory.MemoryCache$Key;

import com.bumptech.glide.manager.RequestManagerFragment;
import com.bumptech.glide.manager.SupportRequestManagerFragment;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import j$.util.DesugarCollections;

import java.io.File;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import org.chromium.support_lib_boundary.DropDataContentProviderBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

public final class ProviderWrapper
		implements WebkitProviderFactory, HandleRole, OnCompleteListener, MenuCallback, SourceRole, ProviderRole, ViewCommand, VectorAnimationSpec {
	/**
	 * Set by whichever constructor ran and never changed afterwards; toString uses it to describe
	 * kinds 0, 9 and 15.
	 */
	public final int kind;
	/**
	 * Untyped holder that each method casts; kind 22 leaves it null.
	 */
	public Object delegate;

	public ProviderWrapper(int ordinal) {
		super();
		this.kind = ordinal;
		// Ordinal 4 gets an empty ItemList with room for 16 nodes, 10 gets an empty
		// insertion-ordered set, and 22 gets nothing. Every other ordinal falls through to a
		// LimitedCache built with 500.
		switch (ordinal) {
			case 4: {
				LayoutNode[] nodes = new LayoutNode[16];
				ItemList list = new ItemList();
				list.items = nodes;
				list.size = 0;
				this.delegate = list;
				return;
			}
			case 10:
				this.delegate = new LinkedHashSet<>();
				return;
			case 22:
				return;
		}
		this.delegate = new LimitedCache(500L);
	}

	/**
	 * General form for kinds without a dedicated constructor; the caller must pass a delegate that
	 * fits the methods used with that kind.
	 */
	public ProviderWrapper(Object delegate, int kind) {
		this.kind = kind;
		this.delegate = delegate;
	}

	public ProviderWrapper(ImageLoaderCore delegate, MultiRoleHolder holder) {
		this.kind = 2;
		this.delegate = delegate;
	}

	public ProviderWrapper(Function0 listener) {
		this.kind = 6;
		this.delegate = listener; // Function0
	}

	public ProviderWrapper(ArrayList list) {
		this.kind = 13;
		this.delegate = DesugarCollections.unmodifiableList(list); // List
	}

	public ProviderWrapper(RequestKey key) {
		this.kind = 11;
		this.delegate = key; // RequestKey
	}

	public ProviderWrapper(float dampingRatio, AnimVector minimumVisibilityThreshold) {
		this.kind = 20;
		FloatAnimations animations;
		// With a visibility threshold, the animations come from ThresholdAnimations. Otherwise a
		// single FloatSpring built from the damping ratio and 0.01 is wrapped in a MultiAdapter.
		// Either way, one SpringVectorAnimation drives the result.
		if (minimumVisibilityThreshold != null) {
			animations = new ThresholdAnimations(dampingRatio, minimumVisibilityThreshold);
		} else {
			MultiAdapter adapter = new MultiAdapter();
			animations = adapter;
			adapter.animation = new FloatSpring(dampingRatio, 0.01F);
		}
		this.delegate = new SpringVectorAnimation(animations);
	}

	/**
	 * Walks the subtree depth first, handling the parent before its children, with one level of
	 * recursion per tree level.
	 */
	public static void dispatchNode(LayoutNode node) {
		// Callbacks fire only for a node that is idle, placed, and has no pending layout or
		// measure. Each stored Pair holds the coordinate source first and the listener second.
		if (node.layoutState == NodeState.Idle
				&& !node.layoutPending
				&& !node.measurePending
				&& node.isPlaced) {
			ItemList callbacks = node.onPositionedCallbacks;
			if (callbacks != null) {
				int count = callbacks.size;
				Object[] items = callbacks.items;
				for (int i = 0; i < count; i++) {
					Pair pair = (Pair) items[i];
					((PositionedListener) pair.getSecond()).onPositioned((CoordinateSource) pair.getFirst());
				}
			}
		}
		// Cleared even when the node was not ready and no callback ran.
		node.needsOnPositionedDispatch = false;

		// Children are visited whatever the parent's state was.
		ItemList children = node.getChildren();
		int childCount = children.size;
		Object[] childItems = children.items;
		for (int i = 0; i < childCount; i++) {
			dispatchNode((LayoutNode) childItems[i]);
		}
	}

	/**
	 * Rebuilds a load result from a memory-cache hit. The bitmap is wrapped in a BitmapDrawable
	 * using the request context's resources and tagged as coming from the memory cache.
	 */
	public static LoadSuccess createSuccessResult(
			CacheControl allowConversionToBitmap,
			EventHandler request,
			MemoryCache$Key memoryCacheKey,
			CachedBitmap cacheValue) {
		Bitmap bitmap = cacheValue.bitmap;
		Resources resources = request.context.getResources();
		BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);

		ImageDataSource source = ImageDataSource.MEMORY_CACHE;

		Map extras = cacheValue.extras;

		// Extras are untyped, so the disk cache key is kept only if it is a String, and the
		// sampled flag only if it is a Boolean; a missing flag defaults to false.
		Object key = extras.get("coil#disk_cache_key");
		if (!(key instanceof String)) {
			key = null;
		}

		Object isSampledTag = extras.get("coil#is_sampled");
		Boolean isSampled;
		if (isSampledTag instanceof Boolean) {
			isSampled = (Boolean) isSampledTag;
		} else {
			isSampled = null;
		}

		// True only when a CacheControl is passed and its enabled flag is set; a null argument
		// gives false.
		boolean allowRgb565 = allowConversionToBitmap != null
				&& allowConversionToBitmap.enabled;

		return new LoadSuccess(drawable, request, source, memoryCacheKey, (String) key, isSampled != null ? isSampled : false, allowRgb565);
	}

	@Override
	public WebViewProviderBoundaryInterface createWebView(WebView webView) {
		// Each WebView factory method forwards to the wrapped factory and adapts the returned
		// object to its boundary interface through IntMath.castToInterface.
		WebViewProviderFactoryBoundaryInterface delegate = (WebViewProviderFactoryBoundaryInterface) this.delegate;
		return (WebViewProviderBoundaryInterface) IntMath.castToInterface(WebViewProviderBoundaryInterface.class, delegate.createWebView(webView));
	}

	public void removeListener() {
		Function2 listener = (Function2) this.delegate;
		// Removes the listener while holding SnapshotKt.lock, so the removal is serialised with
		// other code that synchronizes on that lock.
		synchronized (SnapshotKt.lock) {
			SnapshotKt.applyObservers.remove(listener);
		}
	}

	public MemoryCache$Key computeMemoryCacheKey(
			EventHandler request, Object data, ImageOptions options, RequestContext2 baseLoader) {
		String key;

		// The first keyer registered for the data's class that yields a key wins.
		block:
		{
			// Keyers are tried in list order. Each Pair holds the keyer and the data class it
			// handles, and a keyer applies when the data's class is that class or a subclass of
			// it.
			List list = ((ImageLoaderCore) delegate).components.keyers;
			for (Object item : list) {
				Pair pair = (Pair) item;
				DataKeyer keyer = (DataKeyer) pair.getFirst();
				if (!((Class) pair.getSecond()).isAssignableFrom(data.getClass())) {
					continue;
				}

				// Keyer kind 0 treats the data as a File and every other kind as a Uri; the cast
				// throws if the registered class disagrees.
				switch (keyer.kind) {
					case 0: // File

						File file = (File) data;
						// Combines the path with the modification time, so a changed file gets a
						// new key. For example, /img/a.png modified at 1000 gives /img/a.png:1000.
						key = file.getPath() + ":" + file.lastModified();
						break;

					default: // Uri

						Uri uri = (Uri) data;
						if (ObjectUtils.areEqual(uri.getScheme(), "android.resource")) {
							StringBuilder uriBuilder = new StringBuilder();
							uriBuilder.append(uri);

							Configuration config = options.context.getResources().getConfiguration();
							Bitmap.Config bitmapConfig = BitmapDefaults.CONFIG;
							int type = config.uiMode;
							// Resource URIs get the night-mode bits of uiMode appended, so light
							// and dark variants get separate keys. For example, uiMode 0x21 keeps
							// 0x20, and the key ends in -32.
							int nightMode = type & 0x30;
							uriBuilder.append("-");
							uriBuilder.append(nightMode);
							key = uriBuilder.toString();
						} else {
							key = uri.toString();
						}

						break;
				}

				// Both branches always produce a key, so the first matching keyer decides. If no
				// keyer matches, the loop ends and the key is null.
				if (key != null) {
					break block;
				}
			}

			key = null;
		}
		// A null return means no memory cache key exists for this data.
		if (key == null) {
			return null;
		}

		Map immutableMap;
		Map parameters;

		// Request parameters are copied in iteration order into the key's extras; an empty
		// parameter map uses the shared EMPTY map instead.
		parameters = request.parameters.map;
		if (parameters.isEmpty())
			immutableMap = EmptyMaps.EMPTY;
		else {
			immutableMap = new LinkedHashMap<Object, Object>();
			Iterator entries = parameters.entrySet()
			                          .iterator();
			while (entries.hasNext()) {
				Map.Entry entry = (Map.Entry) entries.next();
				immutableMap.put(entry.getKey(), entry.getValue());
			}
		}

		return !immutableMap.isEmpty()
				? new MemoryCache$Key(
				key,
				(Map) (new LinkedHashMap<Object, Object>(immutableMap))
		)
				: new MemoryCache$Key(key, EmptyMaps.EMPTY);
	}

	public CachedBitmap readFromMemoryCache(
			EventHandler eventHandler,
			MemoryCache$Key memoryCacheKey,
			Size size,
			ScaleMode scale) {
		// Reads happen only when the request's memory cache policy allows them; otherwise the
		// result is null.
		if (eventHandler.memoryCachePolicy.getReadEnabled()) {
			MemoryCacheBundle result = ((MemoryCacheBundle) ((ImageLoaderCore) delegate)
					.memoryCache.getValue());

			CachedBitmap ysResult;
			scope:
			{
				if (result != null) {
					// The strong cache is checked first; only a miss falls back to the weakly held
					// bitmaps.
					ysResult = result.strongCache
							.get(memoryCacheKey);
					// Fall back to the weakly referenced bitmaps
					if (ysResult == null) {
						WeakBitmapCache weakCache = result.weakCache;
						// The weak map and its access counter are read and updated while holding
						// the weak cache's monitor.
						synchronized (weakCache) {
							List list = (List) ((LinkedHashMap) weakCache.map)
									.get(memoryCacheKey);

							if (list != null) {
								int i = 0;

								int size1 = list.size();
								// Returns the first entry whose bitmap has not been collected,
								// built with that entry's extras; if every reference is cleared,
								// the result is null.
								while (true) {
									if (i >= size1) {
										ysResult = null;
										break;
									}

									Object o = list.get(i);
									WeakEntry v = (WeakEntry) o;

									Bitmap bitmap = (Bitmap) v.bitmapRef.get();
									ysResult = bitmap != null ? new CachedBitmap(bitmap, v.extras) : null;

									if (ysResult != null) {
										break;
									}
									i++;
								}
								// Each weak lookup that finds a list raises the access count. Trim
								// runs when the count before the increment is already 10 or more.
								if (weakCache.accessCount++ >= 10)
									weakCache.trim();
								break scope;
							}
						}
						ysResult = null;
					}
				} else {
					ysResult = null;
				}
			}
			// Check whether the cached bitmap can serve this request
			if (ysResult != null) {
				Bitmap bitmap = ysResult.bitmap;
				// A bitmap that reports no config is checked as ARGB_8888 against the configs the
				// request allows.
				Bitmap.Config config = bitmap.getConfig();

				boolean f = MultiRoleHolder.isConfigAllowed(
						eventHandler,
						config == null ? Bitmap.Config.ARGB_8888 : config
				);
				if (f) {
					Object isSampled = ysResult.extras.get("coil#is_sampled");
					Boolean isSampledBoolean;
					if (isSampled instanceof Boolean) {
						isSampledBoolean = (Boolean) isSampled;
					} else {
						isSampledBoolean = null;
					}

					boolean sampled = false;
					if (isSampledBoolean != null) {
						sampled = isSampledBoolean;
					}

					// A zero target size accepts the bitmap only if it was not sampled.
					if (ObjectUtils.areEqual(size, Size.ZERO)) {
						return !sampled ? ysResult : null;
					} else {
						// The transformation size is read from the cache key's extras, not the
						// entry's, and is compared as text against size.toString().
						String beginnerActivityKey = (String) memoryCacheKey.getExtras()
								.get("coil#transformation_size");

						// A transformed bitmap only matches the size it was transformed for
						if (beginnerActivityKey != null) {
							return beginnerActivityKey.equals(size.toString())
									? ysResult
									: null;
						} else {
							int width = bitmap.getWidth();
							int height = bitmap.getHeight();

							SizeDimension w = size.width;
							SizeDimension h = size.height;

							// A dimension that is not a PixelSize counts as unbounded and becomes
							// Integer.MAX_VALUE.
							int destWidth;
							if (w instanceof PixelSize) {
								destWidth = ((PixelSize) w).pixels;
							} else {
								destWidth = Integer.MAX_VALUE;
							}

							int destHeight;
							if (h instanceof PixelSize) {
								destHeight = ((PixelSize) h).pixels;
							} else {
								destHeight = Integer.MAX_VALUE;
							}

							// Produces a single factor from the bitmap's dimensions, the
							// destination and the scale mode; the checks below use it for both
							// axes.
							double widthPercent = ObjectUtils.computeScale(width, height, destWidth, destHeight, scale);
							boolean hasConstraint = ConstraintUtils.matchesConstraint(eventHandler);

							// With a constraint, a capped factor is used and a match on either
							// axis is enough. Without one, each axis must be unbounded or within
							// 1px of the bitmap. For example, 100x100 against 101x100 passes, but
							// against 101x200 it does not.
							if (hasConstraint) {
								// Caps the factor at 1. For example, a width of 200 and a factor
								// of 0.5 against destWidth 100 gives |100 - 100| = 0, so the
								// bitmap is accepted.
								double clamped = widthPercent > 1.0 ? 1.0 : widthPercent;
								if (Math.abs(destWidth - width * clamped) <= 1.0
										|| Math.abs(destHeight - clamped * height) <= 1.0) {
									return ysResult;
								}
							} else if ((destWidth == Integer.MIN_VALUE
									|| destWidth == Integer.MAX_VALUE
									|| Math.abs(destWidth - width) <= 1)
									&& (destHeight == Integer.MIN_VALUE
									|| destHeight == Integer.MAX_VALUE
									|| Math.abs(destHeight - height) <= 1)) {
								// Dimensions match within 1px
								return ysResult;
							}

							// Last check: a factor of exactly 1.0, or any constraint, still
							// accepts the bitmap, unless the factor exceeds 1 and the bitmap was
							// sampled.
							if ((widthPercent == 1.0 || hasConstraint) && !(widthPercent > 1.0 && sampled)) {
								return ysResult;
							}
							return null;
						}
					}
				}
			}
		}
		return null;
	}

	@Override
	public String[] getSupportedFeatures2() {
		WebViewProviderFactoryBoundaryInterface delegate = (WebViewProviderFactoryBoundaryInterface) this.delegate;
		return delegate.getSupportedFeatures();
	}

	@Override
	public long distance(AnimVector start, AnimVector stop, AnimVector threshold) {
		// The distance and lerp methods all forward their arguments unchanged to the wrapped
		// SpringVectorAnimation.
		SpringVectorAnimation delegate = (SpringVectorAnimation) this.delegate;
		return delegate.distance(
				start, stop, threshold);
	}

	@Override
	public FileChannel getChannel() throws IOException {
		ParcelFileDescriptor pfd = (ParcelFileDescriptor) delegate;
		// getStatSize reports -1 when the descriptor is not a regular file. The descriptor is
		// closed before the error is raised, so it does not stay open.
		if (pfd.getStatSize() == -1) {
			pfd.close();
			Throws.throwIllegalArgumentWithMessage(pfd, "Not a file: ");
			return null;
		}

		// The stream takes over the descriptor, which is closed when the stream is closed.
		return new ParcelFileDescriptor.AutoCloseInputStream(pfd)
				.getChannel();
	}

	@Override
	public DropDataContentProviderBoundaryInterface getDropDataProvider() {
		WebViewProviderFactoryBoundaryInterface delegate = (WebViewProviderFactoryBoundaryInterface) this.delegate;
		return (DropDataContentProviderBoundaryInterface) IntMath.castToInterface(DropDataContentProviderBoundaryInterface.class, delegate.getDropDataProvider());
	}

	@Override
	public StaticsBoundaryInterface getStatics() {
		WebViewProviderFactoryBoundaryInterface delegate = (WebViewProviderFactoryBoundaryInterface) this.delegate;
		return (StaticsBoundaryInterface) IntMath.castToInterface(StaticsBoundaryInterface.class, delegate.getStatics());
	}

	@Override
	public WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
		WebViewProviderFactoryBoundaryInterface delegate = (WebViewProviderFactoryBoundaryInterface) this.delegate;
		return (WebkitToCompatConverterBoundaryInterface) IntMath.castToInterface(WebkitToCompatConverterBoundaryInterface.class,
				delegate.getWebkitToCompatConverter());
	}

	@Override
	public AnimVector lerp(AnimVector startValue, AnimVector endValue, AnimVector fraction) {
		SpringVectorAnimation delegate = (SpringVectorAnimation) this.delegate;
		AnimVector velocity = delegate
				.lerp(startValue, endValue,
						fraction);

		return velocity;
	}

	@Override
	public AnimVector lerpScaled(long time, AnimVector startValue, AnimVector endValue, AnimVector fraction) {
		SpringVectorAnimation delegate = (SpringVectorAnimation) this.delegate;
		AnimVector velocity = delegate
				.lerpScaled(time, startValue, endValue, fraction);
		return velocity;
	}

	@Override
	public AnimVector lerpAt(long time, AnimVector startValue, AnimVector endValue, AnimVector fraction) {
		SpringVectorAnimation delegate = (SpringVectorAnimation) this.delegate;
		return delegate
				.lerpAt(time, startValue, endValue,
						fraction);
	}

	@Override
	public boolean isInfinite() {
		return false;
	}

	@Override
	public void onComplete(Task task) {
		CancellableContinuation continuation = (CancellableContinuation) this.delegate;
		// Failure is checked before cancellation, and getResult runs only when neither applies,
		// because it throws for a failed task.
		Exception exception = task.getException();
		if (exception != null) {
			// Wraps the exception in ResultFailure, so the continuation resumes with a failure
			// instead of a value.
			continuation.resumeWith(new ResultFailure(exception));
		} else if (task.isCanceled()) {
			// Cancels the continuation without a cause.
			continuation.cancel(null);
		} else {
			Object result = task.getResult();
			continuation.resumeWith(result);
		}
	}

	@Override
	public boolean perform(View view, AbstractSource self) {
		ViewPager2 viewPager = (ViewPager2) view;
		ConfigUpdateTask delegate = (ConfigUpdateTask) this.delegate;
		// Targets the page after the one shown by the view passed in, but moves the delegate's
		// pager, and only when its s flag is set. The action reports itself as handled either way.
		int item = viewPager.getCurrentItem() + 1;
		viewPager = (ViewPager2) delegate.pager;
		if (viewPager.s) {
			viewPager.c(item, true);
		}
		return true;
	}

	@Override
	public void onMenuModeChange(ViewAdapter window) {
		ToolbarActionBar delegate = (ToolbarActionBar) this.delegate;

		// Toggles the overflow menu. If the menu is showing, panel 108 is closed. Otherwise panel
		// 0 is prepared, and the menu opens only if the callback agrees.
		if (delegate.decorToolbar
				.toolbar
				.isOverflowMenuShowing()) {
			Window.Callback callback = delegate.windowCallback;
			callback.onPanelClosed(108, window);
		} else {
			Window.Callback callback = delegate.windowCallback;
			if (callback.onPreparePanel(0, null, window)) {
				callback.onMenuOpened(108, window);
			}
		}
	}

	@Override
	public boolean onMenuItemSelected(ViewAdapter menu, MenuItem item) {
		// Menu item selections are never consumed here.
		return false;
	}

	@Override
	public String toString() {
		// Kind 0 prints the component name in short form, and kinds 9 and 15 append the wrapped
		// request manager fragment to the default string. All other kinds use Object.toString.
		switch (kind) {
			case 0:
				ComponentName delegate = (ComponentName) this.delegate;
				return "ProviderMetadata{ componentName="
						+ delegate.flattenToShortString()
						+ " }";
			case 9:
				RequestManagerFragment delegate2 = (RequestManagerFragment) this.delegate;
				return super.toString() + "{fragment=" + delegate2 + "}";
			case 15:
				SupportRequestManagerFragment delegate3 = (SupportRequestManagerFragment) this.delegate;
				return super.toString() + "{fragment=" + delegate3 + "}";
		}
		return super.toString();
	}
}
