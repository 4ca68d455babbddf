/*
 * Runnable that calls update(false) on its target for index 0 and flush for any other index.
 */
package unnamed;

public final class DispatchTask2 implements Runnable {
	public final int index;
	public final DispatchTarget owner;

	public DispatchTask2(DispatchTarget target, int i) {
		this.index = i;
		this.owner = target;
	}

	@Override
	public final void run() {
		int i = this.index;
		DispatchTarget target = this.owner;
		switch (i) {
		case 0:
			target.update(false);
			return;
		default:
			target.flush();
			return;
		}
	}
}
