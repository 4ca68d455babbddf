/*
 * A single Function0 whose index, fixed at construction, selects one of fourteen lazily computed
 * values or actions on the captured target. Branches 0 to 5, 9 to 12 and the default return an
 * object derived from the target. Branches 6 to 8 perform an action and return Unit. The target is
 * cast inside each branch, so the index and target type must be paired when the invoker is built,
 * or invoke throws a ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.webkit.WebView;

import androidx.compose.ui.platform.AndroidComposeView;

import com.torverel.billing.view.SubscriptionOptionView;
import com.torverel.billing.view.SubscriptionTrayView;
import com.torverel.billing.view.SubscriptionTrayViewIvory;
import com.torverel.trumpet.model.Environment;
import com.torverel.trumpet.ui.newsfeed.TrumpetNewsfeedScreen;

import java.math.BigInteger;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LazyInvoker2 extends LambdaBase implements Function0 {
    public final int index;
    public final Object target;

    public LazyInvoker2(Object obj, int i) {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
        this.index = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        int index = this.index;
        Unit unit = Unit.INSTANCE;
        Object target = this.target;
        switch(index) {
            case 0:
                SubscriptionOptionBinding binding = ((SubscriptionOptionView) target).b;
                // A view whose binding is not yet set fails here with a NullPointerException
                // instead of returning null. The same check is used in cases 1 and 2.
                binding.getClass();
                return binding;
            case 1:
                SubscriptionTrayBinding binding2 = ((SubscriptionTrayView) target).b;
                binding2.getClass();
                return binding2;
            case 2:
                SubscriptionTrayBinding binding3 = ((SubscriptionTrayViewIvory) target).b;
                binding3.getClass();
                return binding3;
            case 3:
                return (StoreOwner) target;
            case 4:
                // Builds an input connection with fullEditor false on the text input's view. The
                // cast fails if that view is not an AndroidComposeView.
                return new BaseInputConnection((AndroidComposeView) ((ComposeTextInput) target).view, false);
            case 5:
                return new SourceWrapper(((SourceHolder) target).source);
            case 6:
                TrumpetNewsfeedScreen screen = (TrumpetNewsfeedScreen) target;
                // A detached fragment skips all work, because requireContext below would throw
                // without a host.
                if (screen.isAdded()) {
                    NewsfeedBinding newsfeedBinding = screen.b;
                    // A null binding means the view is gone, so the branch returns quietly without
                    // loading anything.
                    if (newsfeedBinding == null) {
                        return unit;
                    }
                    WebView webView = (WebView) newsfeedBinding.webView;
                    CommonUtils.configureWebView(webView, new BannerWebClient(), new BannerImpressionTracker(1));
                    List list = UrlUtils.entries;
                    Context requireContext = screen.requireContext();
                    requireContext.getClass();
                    Environment environment = AdsHost.Companion.getInstance(requireContext).getEnvironment();
                    environment.getClass();
                    // Environment.TEST loads one banner page, and every other environment loads
                    // the other.
                    webView.loadUrl(environment == Environment.TEST ? "https://staging.publisher.example/discover/banner.html" : "https://publisher.example/discover/banner.html");
                    webView.setVisibility(0);
                    // The binding is read again here rather than reusing the earlier local, and a
                    // null banner view is tolerated.
                    NewsfeedBinding currentBinding = screen.b;
                    View view = currentBinding != null ? currentBinding.bannerView : null;
                    if (view != null) {
                        view.setVisibility(0);
                    }
                    return unit;
                } else {
                    return unit;
                }
            case 7:
                OneShotCallback pending = (OneShotCallback) target;
                // The flag is set before the callback runs, so code called from inside the
                // callback already sees it as invoked.
                pending.invoked = true;
                pending.callback.invoke();
                return unit;
            // Requests a redraw by setting the painter's shouldRedraw state to true.
            case 8:
                ((VectorPainterState) target).shouldRedraw.setValue(Boolean.TRUE);
                return unit;
            case 9:
                SemanticVersion semanticVersion = (SemanticVersion) target;
                // Packs the version into one ordered number: major shifted left 64 bits, minor
                // shifted left 32, and patch in the low bits. For example, 1.2.3 becomes 1·2^64 +
                // 2·2^32 + 3, so comparing the results orders versions by major, then minor, then
                // patch.
                return BigInteger.valueOf(semanticVersion.major).shiftLeft(32).or(BigInteger.valueOf(semanticVersion.minor)).shiftLeft(32).or(BigInteger.valueOf(semanticVersion.patch));
            case 10:
                // Allocates a result array with one slot per flow. All elements start null.
                return new FlowValue[((SuspendFlow[]) target).length];
            case 11:
                return ((com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.r) target).f;
            case 12:
                return ((com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.e0) target).f;
            // Index 13 and any other value not matched above return the target's f field.
            default:
                return ((com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.j0) target).f;
        }
    }
}
