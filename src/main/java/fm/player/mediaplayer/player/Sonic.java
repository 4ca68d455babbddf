/*
 * Thin JNI wrapper over a native audio processor from the jni-mpg123-sonic library, addressed
 * through the handle held in sonicID. The constructor creates the native instance for a sample
 * rate and channel count. Callers then adjust speed, pitch, rate, volume or chord pitch, push
 * bytes with putBytes, pull bytes with receiveBytes, check availableBytes and call flush. close
 * frees the native instance and zeroes the handle, and finalize calls close as a fallback. Every
 * other method passes sonicID straight through, so they belong between construction and close.
 */
package fm.player.mediaplayer.player;

public class Sonic {
    /**
     * Load native library
     */
    static {
        // Runs once, when the class is first loaded; if the library cannot be found, the class
        // fails to load with UnsatisfiedLinkError.
        System.loadLibrary( "jni-mpg123-sonic" ) ;
    }

    /**
     * Native methods
     */
    private native long     initNative(int sampleRate, int numChannels );

    /**
     * Each native method from here on takes the handle returned by initNative as its first
     * argument.
     */
    private native int      availableBytesNative( long sonicID );
    private native void     closeNative( long sonicID );
    private native void     flushNative( long sonicID );
    private native boolean  getChordPitchNative( long sonicID );
    private native int      getNumChannelsNative( long sonicID );
    private native float    getPitchNative( long sonicID );
    private native float    getRateNative( long sonicID );
    private native int      getSampleRateNative( long sonicID );
    private native float    getSpeedNative( long sonicID );
    private native float    getVolumeNative( long sonicID );
    /**
     * lengthToCopy is the number of bytes of input to hand over; putBytes returns the boolean
     * result unchanged.
     */
    private native boolean  putBytesNative( long sonicID, byte[] input, int lengthToCopy );
    /**
     * maxReadBytes caps how much is written into output; receiveBytes returns the int result
     * unchanged.
     */
    private native int      receiveBytesNative( long sonicID, byte[] output, int maxReadBytes );
    private native void     setChordPitchNative( long sonicID, boolean chordPitch );
    private native void     setNumChannelsNative( long sonicID, int numChannels );
    private native void     setPitchNative( long sonicID, float pitch );
    private native void     setRateNative( long sonicID, float rate );
    private native void     setSampleRateNative( long sonicID, int sampleRate );
    private native void     setSpeedNative( long sonicID, float speed );
    private native void     setVolumeNative( long sonicID, float volume );

    /**
     * Static, so it needs no handle; shortToByteNative is an instance-level wrapper around it.
     */
    public static native byte[] shortToByte( short[] input);

    /**
     * Assistance methods
     */

    long sonicID = 0;

    public Sonic( int sampleRate, int numChannels ) {
        // sonicID still holds 0 from its field initializer at this point, so this close() call
        // does nothing.
        close();
        sonicID = initNative( sampleRate, numChannels );
    }

    public int availableBytes() {
        return availableBytesNative( sonicID );
    }

    /**
     * The zero check lets repeated calls, including the one from finalize, free the native
     * instance only once.
     */
    public void close() {
        if( sonicID != 0 ) {
            closeNative( sonicID );
            sonicID = 0;
        }
    }

    /**
     * Runs on the finalizer thread whenever the garbage collector chooses, so an explicit close is
     * the dependable way to free the native instance promptly.
     */
    @Override
    public void finalize() {
        close();
    }

    public void flush() {
        flushNative( sonicID );
    }

    public boolean getChordPitch() {
        return getChordPitchNative( sonicID );
    }

    public int getNumChannels() {
        return getNumChannelsNative( sonicID );
    }

    public float getPitch() {
        return getPitchNative( sonicID );
    }

    public float getRate() {
        return getRateNative( sonicID );
    }

    public int getSampleRate() {
        return getSampleRateNative( sonicID );
    }

    public float getSpeed() { return getSpeedNative( sonicID ); }

    public float getVolume() {
        return getVolumeNative( sonicID );
    }

    public boolean putBytes( byte[] input, int lengthToCopy ) {
        return putBytesNative( sonicID, input, lengthToCopy );
    }

    public int receiveBytes( byte[] output, int maxReadBytes ) {
        return receiveBytesNative( sonicID, output, maxReadBytes );
    }

    public void setChordPitch(boolean chordPitch) {
        setChordPitchNative( sonicID, chordPitch );
    }

    public void setNumChannels( int numChannels ) {
        setNumChannelsNative( sonicID, numChannels );
    }

    public void setPitch( float pitch ) {
        setPitchNative( sonicID, pitch );
    }

    public void setRate( float rate ) {
        setRateNative( sonicID, rate );
    }

    public void setSampleRate( int sampleRate ) {
        setSampleRateNative( sonicID, sampleRate );
    }

    public void setSpeed( float speed ) {
        setSpeedNative( sonicID, speed );
    }

    public void setVolume( float volume ) {
        setVolumeNative( sonicID, volume );
    }

    /**
     * Gives instance-level access to the static shortToByte; no handle is involved.
     */
    public byte[] shortToByteNative( short[] input ) {
        return shortToByte( input );
    }


}
