/*
 * Wraps the platform ad-services MeasurementManager in a measurement client.
 */
package unnamed;

import android.adservices.measurement.MeasurementManager;
import android.content.Context;

public final class AdServicesMeasurementManager
	extends MeasurementClient {

	public AdServicesMeasurementManager(final Context context, final int versionCode)
	{
		// Version code 1 fetches the manager through getSystemService by class; any other value
		// uses MeasurementManager.get.
		super(
				((versionCode == 1) ? MeasurementApi.asManager(context.getSystemService(MeasurementApi.managerClass())) : MeasurementManager.get(context)));
	}
}
