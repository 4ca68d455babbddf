package unnamed;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.io.FilenameFilter;
import java.nio.charset.Charset;

// This class implements FilenameFilter "filters" for event files
// 0: look for files starting with "aqs."
// 1: look for files that start with "event"
// 2: look for files that start with "event" and don't end with "_"
public final class EventFileFilter implements FilenameFilter {
	public final int filterType;

	public EventFileFilter(int i) {
		this.filterType = i;
	}

	@Override
	public final boolean accept(File file, String name) {
		// Any filterType besides 0 and 1 takes the third rule. For example, "event1_" passes type
		// 1 but fails the default.
		switch (this.filterType) {
			case 0:
				return name.startsWith("aqs.");
			case 1:
				Charset charset = CrashlyticsReportPersistence.e;
				return name.startsWith("event");
			default:
				Charset charset2 = CrashlyticsReportPersistence.e;
				return name.startsWith("event") && !name.endsWith("_");
		}
	}
}
