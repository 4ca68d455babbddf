/*
 * Shows a URL full screen in a WebView inside a dialog. show() stores the URL in the fragment
 * arguments, and onViewCreated reads it back to load the page after colouring the top bar and
 * configuring the WebView. onAttach and onDetach each emit a system event, PLATFORM_WEBVIEW_Opened
 * or PLATFORM_WEBVIEW_Closed, with a JSON payload holding that same URL. Listeners can use these
 * events to pair each open with its close.
 */
package com.torverel.ivorysdk.core;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewFragment extends DialogFragment {
    private static final String ARG_URL = "url";

    public static boolean show(@NonNull FragmentActivity activity, String url) {
        // It returns false and shows nothing when the activity is finishing or destroyed;
        // otherwise it commits the add and returns true.
        if (activity.isFinishing() || activity.isDestroyed())
            return false;

        var dialog = new WebViewFragment();
        var args = new Bundle();

        // Keeping the URL in the arguments rather than a field lets it survive the fragment being
        // recreated by the FragmentManager.
        args.putString(ARG_URL, url);
        dialog.setArguments(args);

        var manager = activity.getSupportFragmentManager();
        var transaction = manager.beginTransaction();
        transaction.add(dialog, "IvoryWebViewFragment");

        transaction.commitAllowingStateLoss();
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.webviewfragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        var topBar = view.findViewById(R.id.topBar);
        var buttonClose = (ImageButton)view.findViewById(R.id.buttonClose);

        setupTopBarColors(topBar, buttonClose);
        buttonClose.setOnClickListener(this::onCloseButtonClick);

        var webView = (WebView)view.findViewById(R.id.webView);
        setupWebView(webView);

        var args = getArguments();
        // Without arguments the WebView stays blank.
        if (args != null) {
            var url = args.getString(ARG_URL);
            webView.loadUrl(url);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        var dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // If there are no arguments, or the URL is null (org.json drops null values), the payload
        // is "{}".
        JSONObject json = new JSONObject();

        var args = getArguments();
        if (args != null) {
            try {
                json.put("url", args.getString(ARG_URL));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        Ivory_Java.Instance.Events.SystemEmit(Ivory_Java.SystemEvents.PLATFORM_WEBVIEW_Opened, json.toString());
    }

    @Override
    public void onDetach() {
        super.onDetach();

        JSONObject json = new JSONObject();

        var args = getArguments();
        if (args != null) {
            try {
                json.put("url", args.getString(ARG_URL));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        Ivory_Java.Instance.Events.SystemEmit(Ivory_Java.SystemEvents.PLATFORM_WEBVIEW_Closed, json.toString());
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        var dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            // Clearing the translucent-status flag keeps the top bar from being drawn under the
            // status bar.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        return dialog;
    }

    private void onCloseButtonClick(View view) { dismissAllowingStateLoss(); }

    private void setupTopBarColors(View topBar, ImageButton closeButton) {
        try {
            var typedValue = new TypedValue();
            var params = new int[] {
                android.R.attr.colorPrimary,
            };

            // This reads colorPrimary from the context's theme; getColor falls back to 0 if the
            // attribute is absent.
            var attributes = getContext().obtainStyledAttributes(typedValue.data, params);
            var color = attributes.getColor(0, 0);
            attributes.recycle();

            // Only the luminance test uses the forced full alpha; the bar itself gets the original
            // colour. For example, 0x80FFFFFF becomes opaque white with luminance 1.0, which is
            // above 0.5, so the icon is black.
            var opaqueColor = ColorUtils.setAlphaComponent(color, 0xff);

            // dark icon on a light bar, light icon on a dark bar
            var luminance = ColorUtils.calculateLuminance(opaqueColor);
            var iconColor = luminance > 0.5 ? Color.BLACK : Color.WHITE;

            topBar.setBackgroundColor(color);
            closeButton.setColorFilter(iconColor);
        }
        catch (Exception ignored) {
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView(WebView webView) {
        var settings = webView.getSettings();
        // JavaScript is enabled, and the user agent comes from the "http.agent" system property.
        // Mixed content is blocked, so an HTTPS page will not load HTTP resources. A plain
        // WebViewClient keeps link navigation inside this WebView instead of handing it to a
        // browser.
        settings.setJavaScriptEnabled(true);
        settings.setUserAgentString(System.getProperty("http.agent"));
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webView.setWebViewClient(new WebViewClient());
    }
}
