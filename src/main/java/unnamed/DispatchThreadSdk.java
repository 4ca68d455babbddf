/*
 * Members that R8 merged into DispatchThread and that need libraries not in the build: ExoPlayer's
 * decoder loop (SimpleDecoder, kind 1) and a Moloco SDK task (com.moloco.sdk.acm.services.d, any
 * other kind). Nothing in the app starts them. They stand here verbatim, as the constructor and
 * the switch branches of DispatchThread.run(), and this file stays out of the build.
 */
package unnamed;

final class DispatchThreadSdk extends Thread {
	public final int kind;
	public final Object payload;

	public DispatchThreadSdk(SimpleDecoder decoder) {
		super("ExoPlayer:SimpleDecoder");
		kind = 1;
		payload = decoder;
	}

	@Override
	public void run() {
		switch(kind) {
		case 1:
			SimpleDecoder decoder = (SimpleDecoder)payload;

			try {
				// Decodes until decode() returns false.
				do {
					if(!decoder.decode()) {
						return;
					}
				} while(true);
			} catch (InterruptedException exception) {
				// An interruption is passed to ExceptionThrowers.throwIllegalState rather than
				// ending the thread quietly.
				ExceptionThrowers.throwIllegalState(exception);
				return;
			}
		default:
			((com.moloco.sdk.acm.services.d)payload).invoke();
		}
	}
}
