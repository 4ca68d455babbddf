/*
 * Maps Android framework credential-provider requests and result intents into this code's own
 * types. It also wraps single newer platform calls for topics, job scheduling, accessibility,
 * velocity, text and surfaces. Each request converter reads the framework object and null-checks
 * required fields with getClass(). It then checks ids, types and package names for emptiness, and
 * checks that public-key requests carry request JSON that parses as an object. The get and clear
 * converters let bad input fail. The create converter instead falls back to a generic entry when a
 * known type cannot be parsed.
 */
package unnamed;

import android.adservices.topics.GetTopicsRequest;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.content.pm.SigningInfo;
import android.credentials.Credential;
import android.credentials.GetCredentialResponse;
import android.graphics.Rect;
import android.os.Bundle;
import android.service.credentials.BeginCreateCredentialRequest;
import android.service.credentials.BeginGetCredentialOption;
import android.service.credentials.BeginGetCredentialRequest;
import android.service.credentials.CallingAppInfo;
import android.service.credentials.ClearCredentialStateRequest;
import android.view.SurfaceView;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.internal.FrameworkClassParsingException;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public abstract class CredentialRequestMapper {

    /**
     * Builds a topics request under a fixed ads SDK name, with observation recording taken from
     * options. A null options throws NullPointerException at getClass().
     */
    public static final GetTopicsRequest buildGetTopicsRequestWithObservation(TopicsRequestOptions options) {
        GetTopicsRequest.Builder adsSdkName;
        GetTopicsRequest build;
        options.getClass();
        adsSdkName = PlatformFactory.newTopicsRequestBuilder().setAdsSdkName("com.google.android.gms.ads");
        build = adsSdkName.setShouldRecordObservation(options.shouldRecordObservation).build();
        build.getClass();
        return build;
    }

    /**
     * Like the method above, but leaves observation recording at the builder's default.
     */
    public static final GetTopicsRequest buildGetTopicsRequest(TopicsRequestOptions options) {
        GetTopicsRequest.Builder adsSdkName;
        GetTopicsRequest build;
        options.getClass();
        adsSdkName = PlatformFactory.newTopicsRequestBuilder().setAdsSdkName("com.google.android.gms.ads");
        build = adsSdkName.build();
        build.getClass();
        return build;
    }

    /**
     * Checks every option in order, so one bad option fails the whole request. It then checks the
     * calling app info if present. Password options pass without checks. Public-key options need
     * valid request JSON. Any other type needs a non-empty id and type.
     */
    public static BitmapPoolAdapter convertBeginGetCredentialRequest(BeginGetCredentialRequest beginGetCredentialRequest) throws FrameworkClassParsingException {
        CredentialOptionEntry credentialOption;
        ArrayList arrayList = new ArrayList();
        Iterable beginGetCredentialOptions = beginGetCredentialRequest.getBeginGetCredentialOptions();
        beginGetCredentialOptions.getClass();
        Iterator iterator = beginGetCredentialOptions.iterator();
        while (iterator.hasNext()) {
            BeginGetCredentialOption beginGetCredentialOption = (BeginGetCredentialOption) iterator.next();
            String id = beginGetCredentialOption.getId();
            id.getClass();
            String type = beginGetCredentialOption.getType();
            type.getClass();
            Bundle candidateQueryData = beginGetCredentialOption.getCandidateQueryData();
            candidateQueryData.getClass();
            if (type.equals("android.credentials.TYPE_PASSWORD_CREDENTIAL")) {
                // The allowed-user-id list is optional, and a missing list is simply skipped.
                ArrayList<String> stringArrayList = candidateQueryData.getStringArrayList("androidx.credentials.BUNDLE_KEY_ALLOWED_USER_IDS");
                if (stringArrayList != null) {
                    CollectionHelpers.copyOf(stringArrayList);
                }
                credentialOption = new CredentialOptionEntry();
            } else {
                if (type.equals("androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL")) {
                    try {
                        String string = candidateQueryData.getString("androidx.credentials.BUNDLE_KEY_REQUEST_JSON");
                        candidateQueryData.getByteArray("androidx.credentials.BUNDLE_KEY_CLIENT_DATA_HASH");
                        // A missing request JSON makes string null. getClass() then throws, and
                        // the outer catch turns that into FrameworkClassParsingException.
                        string.getClass();
                        credentialOption = new CredentialOptionEntry();
                        boolean validJson = false;
                        // An empty string is never parsed, and a non-empty one must parse as a
                        // JSON object. For example, "{}" passes, while "[]" and "" are both
                        // rejected.
                        if (string.length() != 0) {
                            try {
                                new JSONObject(string);
                                validJson = true;
                            } catch (Exception e) {
                                // Rejected below.
                            }
                        }
                        // This IllegalArgumentException is caught just below and replaced, so
                        // callers only ever see FrameworkClassParsingException, without this
                        // message.
                        if (!validJson) {
                            throw new IllegalArgumentException("requestJson must not be empty, and must be a valid JSON");
                        }
                    } catch (Exception e) {
                        throw new FrameworkClassParsingException();
                    }
                } else {
                    credentialOption = new CredentialOptionEntry();
                    // The id is checked before the type. For example, id "" fails on the id even
                    // when the type is empty too, while id "a" with type "custom" passes.
                    if (id.length() > 0) {
                        if (type.length() > 0) {

                        } else {
                            ArgumentChecks.throwIllegalArgumentMessage("type should not be empty");
                            return null;
                        }
                    } else {
                        ArgumentChecks.throwIllegalArgumentMessage("id should not be empty");
                        return null;
                    }
                }
            }
            arrayList.add(credentialOption);
        }
        CallingAppInfo callingAppInfo = beginGetCredentialRequest.getCallingAppInfo();
        // Calling app info is optional. When present, its signing info must be non-null and its
        // package name non-empty.
        if (callingAppInfo != null) {
            String packageName = callingAppInfo.getPackageName();
            packageName.getClass();
            SigningInfo signingInfo = callingAppInfo.getSigningInfo();
            signingInfo.getClass();
            callingAppInfo.getOrigin();
            SigningInfoParser.parse(signingInfo);
            if (packageName.length() <= 0) {
                ArgumentChecks.throwIllegalArgumentMessage("packageName must not be empty");
                return null;
            }
        }
        return new BitmapPoolAdapter(20);
    }

    /**
     * Unlike the get converter, a failure to parse a password or public-key request does not
     * escape. It leads to a generic entry built from the raw type and data.
     */
    public static Preconditions2 convertBeginCreateCredentialRequest(BeginCreateCredentialRequest beginCreateCredentialRequest) {
        String type = beginCreateCredentialRequest.getType();
        type.getClass();
        Bundle data = beginCreateCredentialRequest.getData();
        data.getClass();
        CallingAppInfo callingAppInfo = beginCreateCredentialRequest.getCallingAppInfo();
        if (callingAppInfo != null) {
            String packageName = callingAppInfo.getPackageName();
            packageName.getClass();
            SigningInfo signingInfo = callingAppInfo.getSigningInfo();
            signingInfo.getClass();
            callingAppInfo.getOrigin();
            SigningInfoParser.parse(signingInfo);
            if (packageName.length() <= 0) {
                ArgumentChecks.throwIllegalArgumentMessage("packageName must not be empty");
                return null;
            }
        }
        // For example, a public-key request whose data lacks the request JSON throws
        // NullPointerException. That becomes FrameworkClassParsingException, is caught below, and
        // ends in new CreateCredentialEntry(type, data).
        try {
            if (type.equals("android.credentials.TYPE_PASSWORD_CREDENTIAL")) {
                try {
                    return new CreateCredentialEntry();
                } catch (Exception e) {
                    throw new FrameworkClassParsingException();
                }
            }
            if (type.equals("androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL")) {
                try {
                    String string = data.getString("androidx.credentials.BUNDLE_KEY_REQUEST_JSON");
                    data.getByteArray("androidx.credentials.BUNDLE_KEY_CLIENT_DATA_HASH");
                    string.getClass();
                    CreateCredentialEntry entry = new CreateCredentialEntry();
                    boolean validJson = false;
                    if (string.length() != 0) {
                        try {
                            new JSONObject(string);
                            validJson = true;
                        } catch (Exception e) {
                            // Rejected below.
                        }
                    }
                    if (!validJson) {
                        throw new IllegalArgumentException("requestJson must not be empty, and must be a valid JSON");
                    }
                    // Puts the checked JSON back into the caller's bundle under the key it was
                    // read from.
                    data.putString("androidx.credentials.BUNDLE_KEY_REQUEST_JSON", string);
                    return entry;
                } catch (Exception e) {
                    throw new FrameworkClassParsingException();
                }
            }
        } catch (FrameworkClassParsingException parsingError) {
            // Falls back to a generic request below.
        }
        return new CreateCredentialEntry(type, data);
    }

    /**
     * Here the calling app info is dereferenced with no null check, so a request without one
     * throws NullPointerException rather than being accepted.
     */
    public static PriorityRule convertClearCredentialStateRequest(ClearCredentialStateRequest clearCredentialStateRequest) {
        String packageName = clearCredentialStateRequest.getCallingAppInfo().getPackageName();
        packageName.getClass();
        SigningInfo signingInfo = clearCredentialStateRequest.getCallingAppInfo().getSigningInfo();
        signingInfo.getClass();
        clearCredentialStateRequest.getCallingAppInfo().getOrigin();
        SigningInfoParser.parse(signingInfo);
        if (packageName.length() > 0) {
            return new PriorityRule(17);
        }
        ArgumentChecks.throwIllegalArgumentMessage("packageName must not be empty");
        return null;
    }

    /**
     * Returns null when the intent has no exception extra. Otherwise it rebuilds the androidx
     * exception from the framework exception's type and message. The typed getSerializableExtra
     * overload exists only from API 33.
     */
    public static GetCredentialException getCredentialExceptionFromIntent(Intent intent) {
        intent.getClass();
        android.credentials.GetCredentialException credentialsManagerException = intent.getSerializableExtra("android.service.credentials.extra.GET_CREDENTIAL_EXCEPTION",
                android.credentials.GetCredentialException.class);
        if (credentialsManagerException == null) {
            return null;
        }
        String type = credentialsManagerException.getType();
        type.getClass();
        return ConfigNameUtil.createGetCredentialException(type, credentialsManagerException.getMessage());
    }

    /**
     * Returns null when the intent has no response extra. Otherwise it converts the contained
     * credential with CredentialFactory.fromCredential and wraps the result. The typed
     * getParcelableExtra overload exists only from API 33.
     */
    public static CredentialResult getCredentialResponseFromIntent(Intent intent) {
        intent.getClass();
        GetCredentialResponse getCredentialResponse = intent.getParcelableExtra("android.service.credentials.extra.GET_CREDENTIAL_RESPONSE",
                GetCredentialResponse.class);
        if (getCredentialResponse == null) {
            return null;
        }
        CredentialFactory credentialFactory = BaseEvent.Companion;
        Credential credential = getCredentialResponse.getCredential();
        credential.getClass();
        credentialFactory.getClass();
        BaseEvent event = CredentialFactory.fromCredential(credential);
        return new CredentialResult(event);
    }

    /**
     * Returns a scheduler scoped to a fixed namespace, so jobs scheduled or cancelled through it
     * do not touch jobs in other namespaces. forNamespace exists only from API 34.
     */
    public static JobScheduler forSystemJobNamespace(JobScheduler jobScheduler) {
        JobScheduler forNamespace = jobScheduler.forNamespace("androidx.work.systemjobscheduler");
        forNamespace.getClass();
        return forNamespace;
    }

    public static AccessibilityNodeInfo.AccessibilityAction getScrollInDirectionAction() {
        AccessibilityNodeInfo.AccessibilityAction accessibilityAction;
        accessibilityAction = AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_IN_DIRECTION;
        return accessibilityAction;
    }

    public static CharSequence getContainerTitle(AccessibilityNodeInfo node) {
        return node.getContainerTitle();
    }

    public static boolean isAccessibilityDataSensitive(AccessibilityNodeInfo node) {
        return node.isAccessibilityDataSensitive();
    }

    /**
     * n is a MotionEvent axis constant. The tracker must have computed its velocity before this
     * returns a useful value.
     */
    public static float getAxisVelocity(VelocityTracker velocityTracker, int n) {
        return velocityTracker.getAxisVelocity(n);
    }

    /**
     * The three ints are the input device id, the axis and the source, as the platform overload
     * expects.
     */
    public static int getScaledMaximumFlingVelocity(ViewConfiguration viewConfiguration, int n, int n2, int n3) {
        return viewConfiguration.getScaledMaximumFlingVelocity(n, n2, n3);
    }

    public static int getScaledMinimumFlingVelocity(ViewConfiguration viewConfiguration, int n, int n2, int n3) {
        return viewConfiguration.getScaledMinimumFlingVelocity(n, n2, n3);
    }

    /**
     * Writes the bounds into the caller's Rect instead of returning them.
     */
    public static void getBoundsInWindow(AccessibilityNodeInfo node, Rect outBounds) {
        node.getBoundsInWindow(outBounds);
    }

    /**
     * n is a TypedValue unit that says how fspValue is read, for example a scaled-pixel unit.
     */
    public static void setLineHeight(TextView textView, int n, float fspValue) {
        textView.setLineHeight(n, fspValue);
    }

    public static void setSurfaceLifecycle(SurfaceView surfaceView) {
        surfaceView.setSurfaceLifecycle(2);
    }
}
