/*
 * One class implements a dozen callback interfaces. The int kind fixed at construction is read
 * only by evaluate and onKeysLoaded. Every other callback passes its arguments unchanged to a
 * static method on Leanplum, MarketingPromoHelper, MainPresenter or FA, or shuts down the given
 * executor. The static helpers build an exception message by joining their arguments in a set
 * order and then throw it. None of them returns normally, and the typed ones can be used as
 * "throw" targets in calling code.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.ClampedCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.leanplum.Leanplum;
import com.leanplum.callbacks.ForceContentUpdateCallback;
import com.leanplum.internal.ApiConfigLoader;
import com.leanplum.internal.Request;
import com.torverel.ivorysdk.core.Ivory_Java;

import fm.player.analytics.FA;
import fm.player.marketing.MarketingPromoHelper;
import fm.player.subscriptionsengine.SubscriptionsEngineHelper;
import fm.player.ui.presenters.MainPresenter;

import io.torverel.marketing.promo.analytics.AnalyticsProvider;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public final class AppCallbacks implements FiveIntPredicate, Request.ResponseCallback, Request.ErrorCallback, ApiConfigLoader.KeyListener,
        ForceContentUpdateCallback, BufferCallback, SubscriptionsEngineHelper.MaybeShowUpgradePromptCallback, Ivory_Java.CompletionListener,
        Ivory_Java.ActionListener, AnalyticsProvider, Id3Decoder.FramePredicate, ShapeAppearanceModel.CornerSizeUnaryOperator {
    /**
     * Selects the behaviour of the two methods that switch on it. Other callbacks ignore it.
     */
    public final int kind;

    public AppCallbacks(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean evaluate(int arg0, int arg1, int arg2, int arg3, int arg4) {
        // Both branches return false, so this predicate rejects every input whatever kind holds.
        switch (kind) {
            case 0:
                return false;
            default:
                return false;
        }
    }

    @Override
    public void error(Exception arg0) {
        Leanplum.e(arg0);
    }

    @Override
    public void onCompletion(boolean arg0) {
        MainPresenter.handleCompletion(arg0);
    }

    @Override
    public void invoke(String arg0) {
        MarketingPromoHelper.postMainThreadTask(arg0);
    }

    @Override
    public void response(JSONObject arg0) {
        Leanplum.b(arg0);
    }

    @Override
    public void onContentUpdated(boolean arg0) {
        Leanplum.j(arg0);
    }

    @Override
    public void onKeysLoaded(String arg0, String arg1) {
        // Only kind 13 registers the keys for production mode. For example, kind 0 or any other
        // value registers them for development mode.
        switch (kind) {
            case 13:
                Leanplum.setAppIdForProductionMode(arg0, arg1);
                return;
            default:
                Leanplum.setAppIdForDevelopmentMode(arg0, arg1);
                return;
        }
    }

    @Override
    public void invoke(String buttonText, String link) {
        MarketingPromoHelper.postOnMainThread(buttonText, link);
    }

    @Override
    public CornerSize apply(CornerSize cornerSize) {
        int i = MaskableFrameLayout.h;
        // Only absolute sizes are wrapped in a clamped size. Relative and other corner sizes come
        // back as the very same object.
        if (cornerSize instanceof AbsoluteCornerSize) {
            return ClampedCornerSize.createFromCornerSize((AbsoluteCornerSize) cornerSize);
        }
        return cornerSize;
    }

    @Override
    public void trackEvent(String eventName, Bundle eventBundle) {
        FA.logEvent(eventName, eventBundle);
    }

    /**
     * The argument must be an ExecutorService, or the cast throws ClassCastException. shutdown
     * lets tasks already submitted finish but accepts no new ones.
     */
    @Override
    public void accept(Object o) {
        ((ExecutorService) o).shutdown();
    }

    public static void throwOutOfMemoryError() {
        throw new OutOfMemoryError();
    }

    public static void throwIOException(Object o, Object androidChars) throws IOException {
        // String concatenation turns null arguments into the text "null". For example, "a" and "b"
        // give the message "ab".
        throw new IOException("" + o + androidChars);
    }

    public static void throwIllegalStateException(Object thisCollection, String s2) {
        // The message puts s2 first and then the object, the reverse of the parameter order.
        throw new IllegalStateException(new StringBuilder(s2).append(thisCollection).toString().toString());
    }

    // Throws the checked IOException without declaring it.
    public static void throwIOExceptionWithMessage(Object originalMessage, String prefix, Object targetStream) {
        // For example, prefix "Failed copying ", originalMessage "x" and targetStream "out" give
        // "Failed copying x to out".
        throw rethrow(new IOException(new StringBuilder(prefix).append(originalMessage).append((Object) " to ").append(targetStream).toString()));
    }

    public static void throwIllegalArgumentExceptionWithFloat(String message, float value) {
        // For example, "Bad scale: " and 1.5f give "Bad scale: 1.5".
        throw new IllegalArgumentException(message + value);
    }

    public static void throwIllegalArgumentExceptionWithValues(String message, Object leftOperand, Object rightOperand, Object strictTarget) {
        // The four parts are joined with no separators, so any spacing must already be in the
        // arguments.
        String input = new StringBuilder(message).append(leftOperand).append(rightOperand).append(strictTarget).toString();
        throw new IllegalArgumentException(input);
    }

    public static void throwRuntimeExceptionWithCause(String message, Object detailMessage, Throwable cause) {
        // Keeps the cause, so the stack trace of the new exception chains to the original failure.
        throw new RuntimeException(new StringBuilder(message).append(detailMessage).toString(), cause);
    }

    public static void throwIllegalStateExceptionWithCause(String s1, Throwable e) {
        throw new IllegalStateException(s1, e);
    }

    /**
     * Appends to the caller's own builder, so that builder is left changed even though the method
     * throws.
     */
    public static void throwIllegalArgumentExceptionFromBuilder(StringBuilder builder, Object leftOperand, Object rightOperand) {
        builder.append(leftOperand);
        builder.append(rightOperand);
        String input = builder.toString();
        throw new IllegalArgumentException(input.toString());
    }

    /**
     * AssertionError is an Error, so a catch of Exception will not stop it.
     */
    public static void throwAssertionError(Object thisList, String s2) {
        String input = new StringBuilder(s2).append(thisList).toString();
        throw new AssertionError(input);
    }

    /**
     * The prefix comes first, then expected, then actual. DrawableTransformation passes the
     * drawable, "Unable to convert " and " to a Bitmap" to get "Unable to convert <drawable> to a
     * Bitmap".
     */
    public static void throwIllegalArgumentExceptionWithPair(Object expected, String prefix, Object actual) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(expected).append(actual).toString());
    }

    /**
     * The cast to T is erased at runtime, so the throwable is thrown as it is, checked or not. The
     * RuntimeException return type lets callers write "throw rethrow(...)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thisJAR) throws T {
        throw (T) thisJAR;
    }
}
