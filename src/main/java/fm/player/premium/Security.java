/*
 * Checks that a piece of signed purchase data was signed by the holder of a given RSA key.
 * verifyPurchase rejects empty inputs, builds a PublicKey from a Base64 X.509 string, then
 * verifies a Base64 SHA1withRSA signature over the data. Every handled failure is logged and
 * reported as null or false rather than thrown.
 */
package fm.player.premium;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import unnamed.ErrorReporter;

public class Security {
    private static final String TAG = "Security";
    
    private static final String KEY_FACTORY_ALGORITHM = "RSA";
    private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";

    public static PublicKey generatePublicKey(String encodedPublicKey) throws IOException {
        try {
            // Base64.DEFAULT accepts standard Base64 with line breaks; the decoded bytes must form
            // the DER SubjectPublicKeyInfo structure that X509EncodedKeySpec expects.
            byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM);
            return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            ErrorReporter.report(e);
            return null;
        } catch (InvalidKeySpecException e) {
            String msg = "Invalid key specification: " + e;
            Log.d(TAG, msg);
            ErrorReporter.report(msg);
            return null;
        }
    }

    public static boolean verify(PublicKey publicKey, String signedData, String signature) {
        Signature sig;
        byte[] signatureBytes;
        try {
            // Malformed Base64 makes decode throw IllegalArgumentException, so a garbled signature
            // is reported as a failed check rather than an error.
            signatureBytes = Base64.decode(signature, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            Log.d(TAG, "Base64 decoding failed.");
            return false;
        }
        try {
            sig = Signature.getInstance(SIGNATURE_ALGORITHM);
            sig.initVerify(publicKey);
            // getBytes uses the platform default charset, so the bytes hashed here must match the
            // bytes the signer produced from this same string.
            sig.update(signedData.getBytes());
            if (!sig.verify(signatureBytes)) {
                Log.d(TAG, "Signature verification failed.");
                return false;
            }
            return true;
        } catch (NoSuchAlgorithmException e) {
            ErrorReporter.report(e);
        } catch (InvalidKeyException e) {
            Log.d(TAG, "Invalid key specification.");
        } catch (SignatureException e) {
            Log.d(TAG, "Signature exception.");
        }
        return false;
    }
    
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) throws IOException {
        // TextUtils.isEmpty is true for null as well as for a zero-length string, so any missing
        // piece fails fast before a key is built.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
            Log.d(TAG, "Purchase verification failed: missing data.");
            return false;
        }

        PublicKey key = Security.generatePublicKey(base64PublicKey);
        return Security.verify(key, signedData, signature);
    }
}
