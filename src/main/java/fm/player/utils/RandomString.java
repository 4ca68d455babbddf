/*
 * Builds random strings of letters and digits from a SecureRandom. The length is fixed at
 * construction, and each call to nextString makes a new string of that length.
 */
package fm.player.utils;

import java.security.SecureRandom;

/** Random strings of letters and digits, of the length given. */
public class RandomString {

    /**
     * The 62 symbols that may appear. nextInt(SYMBOLS.length) picks each one with equal chance.
     */
    private static final char[] SYMBOLS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".toCharArray();

    private final SecureRandom mRandom = new SecureRandom();
    private final char[] mBuffer;

    public RandomString(int length) {
        if (length < 1) {
            throw new IllegalArgumentException("length < 1: " + length);
        }
        // The buffer is reused by every call. It is filled in full before it is copied into a new
        // String, so strings already returned never change.
        mBuffer = new char[length];
    }

    public String nextString() {
        for (int i = 0; i < mBuffer.length; i++) {
            mBuffer[i] = SYMBOLS[mRandom.nextInt(SYMBOLS.length)];
        }
        return new String(mBuffer);
    }
}
