/*
 * Renderer that decodes camera-motion samples into three floats each and passes them, with a
 * shifted timestamp, to the listener installed by message type 8. It claims support only for the
 * camera-motion MIME type. Both k and m notify the listener of a reset, and m also clears the last
 * sample time.
 */
package unnamed;

public final class CameraMotionRenderer extends po
{
	public final dp0 buffer;
	public long lastSampleTime;
	public a10 listener;
	public final ga3 scratch;
	
	public CameraMotionRenderer()
	{
		super(6);
		this.buffer = new dp0(1);
		this.scratch = new ga3();
	}
	
	@Override
	public final String g() {
		return "CameraMotionRenderer";
	}
	
	@Override
	public final void handleMessage(int messageType, Object message) {
		if (messageType == 8) {
			listener = (a10) message;
		}
	}
	
	@Override
	public final boolean i() {
		return h();
	}
	
	@Override
	public final boolean j() {
		return true;
	}
	
	@Override
	public final void k() {
		a10 a10Var = listener;
		if (a10Var != null) {
			a10Var.onCameraMotionReset();
		}
	}
	
	@Override
	public final void m(long positionUs, boolean joining) {
		// Long.MIN_VALUE ensures the loop in t runs again after a seek, whatever time it had
		// reached.
		lastSampleTime = Long.MIN_VALUE;
		a10 a10Var = listener;
		if (a10Var != null) {
			a10Var.onCameraMotionReset();
		}
	}
	
	@Override
	public final void t(long positionUs, long elapsedRealtimeUs)
	{
		// Reads ahead until a sample at least 100000 past positionUs is seen; with position
		// 2000000, reading stops once a sample at 2100000 arrives.
		while (!h() && lastSampleTime < 100000 + positionUs)
		{
			buffer.j();
			zd1 formatHolder = this.d;
			formatHolder.i();
			if (s(formatHolder, buffer, 0) != -4 || buffer.e(4))
			{
				return;
			}
			lastSampleTime = buffer.h;
			// samples before the current position are skipped without notifying the listener
			if (listener != null && lastSampleTime >= this.m)
			{
				buffer.m();
				int limit = buffer.f.remaining();
				float[] fArr = null;
				// Only 16-byte payloads are decoded: 4 leading bytes are skipped and the next 12
				// hold three 32-bit floats. Other sizes produce no callback.
				if (limit == 16)
				{
					byte[] array = buffer.f.array();
					int limit2 = buffer.f.limit();
					ga3 byteArrayScratch = this.scratch;
					byteArrayScratch.G(array, limit2);
					byteArrayScratch.I(buffer.f.arrayOffset() + 4);
					fArr = new float[3];
					for (int i = 0; i < 3; i = i + 1) {
						fArr[i] = Float.intBitsToFloat(byteArrayScratch.l());
					}
				}
				if (fArr != null) {
					listener.onCameraMotion(lastSampleTime - this.l, fArr);
				}
			}
		}
	}
	
	@Override
	public final int w(androidx.media3.common.b format) {
		if ("application/x-camera-motion".equals(format.n))
		{
			return yz2.c(4, 0, 0, 0);
		}
		return yz2.c(0, 0, 0, 0);
	}
}
