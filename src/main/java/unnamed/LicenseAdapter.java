/*
 * Array adapter that shows each license entry's text in a row view inflated from the activity's
 * resources. The layout and view ids are looked up by name through activity.k, both when the
 * adapter is built and when each row is bound. Rows are reused whenever the list passes in a
 * convert view.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.google.android.gms.oss.licenses.zzd;

import java.util.ArrayList;

public final class LicenseAdapter extends ArrayAdapter {

    public final OssLicensesMenuActivity activity;

    public LicenseAdapter(OssLicensesMenuActivity activity, Context context) {
        // The backing list starts empty, and the resolved layout and text view ids go to
        // ArrayAdapter.
        super(context, activity.k.a.getIdentifier("libraries_social_licenses_license", "layout", activity.k.b), activity.k.a.getIdentifier("license", "id", activity.k.b), new ArrayList());
        this.activity = activity;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        OssLicensesMenuActivity activity = this.activity;
        if (convertView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            zzd resourceInfo = activity.k;
            Resources resources = resourceInfo.a;
            // Inflates from the layout's XML parser obtained with getXml, not from a resource id,
            // with attachToRoot false so that the list itself adds the row.
            convertView = inflater.inflate(resources.getXml(resources.getIdentifier("libraries_social_licenses_license", "layout", resourceInfo.b)), parent, false);
        }
        zzd licenseInfo = activity.k;
        TextView textView = (TextView) convertView.findViewById(licenseInfo.a.getIdentifier("license", "id", licenseInfo.b));
        // Each item must be the oss_licenses zzd type, and its b field supplies the text shown.
        textView.setText(((com.google.android.gms.internal.oss_licenses.zzd) getItem(position)).b);
        return convertView;
    }
}
