/*
 * Function0 whose kind picks which process value invoke reads from the manager. The lookup runs on
 * each call, and nothing is cached in this class.
 */
package unnamed;

import com.google.firebase.sessions.ProcessDataManagerImpl;
import com.google.firebase.sessions.ProcessDetails;
import com.google.firebase.sessions.ProcessDetailsProvider;

import kotlin.jvm.functions.Function0;

// Supplies process data for ProcessDataManagerImpl
public final class ProcessDetailsSupplier implements Function0 {
	/**
	 * 0 selects the process name; any other value selects full process details.
	 */
	public final int kind;
	public final ProcessDataManagerImpl manager;

	public ProcessDetailsSupplier(ProcessDataManagerImpl processDataManagerImpl, int i) {
		this.kind = i;
		this.manager = processDataManagerImpl;
	}

	@Override
	public final Object invoke() {
		// case 0: name of the current process
		// otherwise: details of this process
		int i = this.kind;
		ProcessDataManagerImpl processDataManagerImpl = this.manager;
		switch (i) {
			case 0:
				// Casts e's value to ProcessDetails; any other type throws ClassCastException.
				return ((ProcessDetails) processDataManagerImpl.e.getValue()).getProcessName();
			default:
				return ProcessDetailsProvider.INSTANCE.getMyProcessDetails(processDataManagerImpl.a);
		}
	}
}
