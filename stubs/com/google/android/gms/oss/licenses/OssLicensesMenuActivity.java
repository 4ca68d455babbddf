/*
 * Stand-in for com.google.android.gms.oss.licenses.OssLicensesMenuActivity of
 * play-services-oss-licenses (not served): the screen of open-source licences. It shows the
 * licence text the build puts in the raw resource "third_party_licenses", when there is one.
 */
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class OssLicensesMenuActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        int id = getResources().getIdentifier("third_party_licenses", "raw", getPackageName());
        if (id != 0) {
            try (InputStream in = getResources().openRawResource(id)) {
                text.setText(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } catch (IOException e) {
                text.setText(e.getMessage());
            }
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
