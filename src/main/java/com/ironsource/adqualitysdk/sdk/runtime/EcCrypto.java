package com.ironsource.adqualitysdk.sdk.runtime;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPrivateKeySpec;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import unnamed.ExceptionLogger;
import unnamed.LengthErrorLogger;
import unnamed.MessageLogger;

/**
 * EC key generation, ECDH key agreement, GCM encryption and HMAC key derivation.
 *
 * Wire format:
 *   public key  = uncompressed 65 bytes 0x04 || X(32) || Y(32)
 *   private key = 32-byte big-endian integer
 */
public final class EcCrypto {

    public static final String KEY_ALGO = StringFog.decrypt("", "");
    public static final String KA_ALGO  = StringFog.decrypt("", "");
    public static final String MAC_ALGO = StringFog.decrypt("", "");
    public static final String GCM      = StringFog.decrypt("", "");
    public static final String CURVE_NAME = StringFog.decrypt("", "");

    public static final byte[] LABEL_ONE =
            StringFog.decrypt("", "").getBytes(StandardCharsets.US_ASCII);
    public static final byte[] LABEL_TWO =
            StringFog.decrypt("", "").getBytes(StandardCharsets.US_ASCII);

    public final SecureRandom random = new SecureRandom();

    public final EcKeyPair generateKeyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance(KEY_ALGO);
            generator.initialize(new ECGenParameterSpec(CURVE_NAME), random);
            KeyPair keyPair = generator.generateKeyPair();

            ECPrivateKey privateKeyObj = (ECPrivateKey) keyPair.getPrivate();
            ECPublicKey publicKeyObj = (ECPublicKey) keyPair.getPublic();

            byte[] privateKey = toFixed32Bytes(privateKeyObj.getS());

            ECPoint w = publicKeyObj.getW();
            byte[] x = toFixed32Bytes(w.getAffineX());
            byte[] y = toFixed32Bytes(w.getAffineY());
            byte[] publicKey = new byte[65];
            publicKey[0] = 0x04;
            System.arraycopy(x, 0, publicKey, 1, 32);
            System.arraycopy(y, 0, publicKey, 33, 32);

            return new EcKeyPair(privateKey, publicKey);
        } catch (GeneralSecurityException e) {
            ExceptionLogger.log(StringFog.decrypt("", ""), e);
            return null;
        }
    }

    /**
     * ECDH: returns the 32-byte shared secret, or null on failure.
     */
    public final byte[] deriveSharedSecret(byte[] myPrivateBytes, byte[] theirPublicBytes) {
        if (myPrivateBytes.length != 32) {
            LengthErrorLogger.log(myPrivateBytes.length, StringFog.decrypt("", ""));
            return null;
        }
        if (theirPublicBytes.length != 65) {
            LengthErrorLogger.log(theirPublicBytes.length, StringFog.decrypt("", ""));
            return null;
        }
        if (theirPublicBytes[0] != 0x04) {
            MessageLogger.log(StringFog.decrypt("", ""));
            return null;
        }

        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance(KEY_ALGO);
            generator.initialize(new ECGenParameterSpec(CURVE_NAME));
            ECPublicKey anonymousPublic = (ECPublicKey) generator.generateKeyPair().getPublic();
            ECParameterSpec params = anonymousPublic.getParams();

            ECPrivateKeySpec myPrivateSpec = new ECPrivateKeySpec(new BigInteger(1, myPrivateBytes), params);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGO);
            ECPrivateKey myPrivate = (ECPrivateKey) keyFactory.generatePrivate(myPrivateSpec);

            ECPublicKey theirPublic = decodePublicKey(theirPublicBytes, params);

            KeyAgreement keyAgreement = KeyAgreement.getInstance(KA_ALGO);
            keyAgreement.init(myPrivate);
            keyAgreement.doPhase(theirPublic, true);
            byte[] sharedSecret = keyAgreement.generateSecret();

            if (sharedSecret.length == 32) return sharedSecret;
            if (sharedSecret.length < 32) {
                byte[] padded = new byte[32];
                System.arraycopy(sharedSecret, 0, padded, 32 - sharedSecret.length, sharedSecret.length);
                return padded;
            }
            if (sharedSecret.length == 1 + 2 * 32 && sharedSecret[0] == 0x04) {
                return java.util.Arrays.copyOfRange(sharedSecret, 1, 1 + 32);
            }
            return java.util.Arrays.copyOfRange(sharedSecret, sharedSecret.length - 32, sharedSecret.length);
        } catch (GeneralSecurityException e) {
            ExceptionLogger.log(StringFog.decrypt("", ""), e);
            return null;
        }
    }

    public final EncryptionResult encryptAesGcm(byte[] key, byte[] nonce, byte[] plaintext, byte[] aad) {
        if (key.length != 32) {
            LengthErrorLogger.log(key.length, StringFog.decrypt("", ""));
            return null;
        }
        if (nonce.length != 12) {
            LengthErrorLogger.log(nonce.length, StringFog.decrypt("", ""));
            return null;
        }

        try {
            Cipher cipher = Cipher.getInstance(GCM);
            SecretKeySpec keySpec = new SecretKeySpec(key, StringFog.decrypt("", ""));
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, new GCMParameterSpec(128, nonce));
            cipher.updateAAD(aad);
            byte[] ciphertextWithTag = cipher.doFinal(plaintext);
            return new EncryptionResult(ciphertextWithTag);
        } catch (GeneralSecurityException e) {
            ExceptionLogger.log(StringFog.decrypt("", ""), e);
            return null;
        }
    }

    public final byte[] decryptAesGcm(byte[] key, byte[] nonce, byte[] ciphertext, byte[] aad) {
        if (key.length != 32) {
            LengthErrorLogger.log(key.length, StringFog.decrypt("", ""));
            return null;
        }
        if (nonce.length != 12) {
            LengthErrorLogger.log(nonce.length, StringFog.decrypt("", ""));
            return null;
        }
        if (ciphertext.length < 16) {
            MessageLogger.log(StringFog.decrypt("", ""));
            return null;
        }

        try {
            Cipher cipher = Cipher.getInstance(GCM);
            SecretKeySpec keySpec = new SecretKeySpec(key, StringFog.decrypt("", ""));
            cipher.init(Cipher.DECRYPT_MODE, keySpec, new GCMParameterSpec(128, nonce));
            cipher.updateAAD(aad);
            return cipher.doFinal(ciphertext);
        } catch (GeneralSecurityException e) {
            ExceptionLogger.log(StringFog.decrypt("", ""), e);
            return null;
        }
    }

    /**
     * HKDF-style extract with the salt, then a single expand block over label || 0x01.
     */
    public final byte[] kdfHmac(byte[] sharedSecret, byte[] salt, byte[] label) {
        try {
            Mac extractor = Mac.getInstance(MAC_ALGO);
            extractor.init(new SecretKeySpec(salt, MAC_ALGO));
            byte[] prk = extractor.doFinal(sharedSecret);

            byte[] info = new byte[label.length + 1];
            System.arraycopy(label, 0, info, 0, label.length);
            info[info.length - 1] = 0x01;

            Mac expander = Mac.getInstance(MAC_ALGO);
            expander.init(new SecretKeySpec(prk, MAC_ALGO));
            return expander.doFinal(info);
        } catch (GeneralSecurityException e) {
            ExceptionLogger.log(StringFog.decrypt("", ""), e);
            return null;
        }
    }

    /**
     * Decode an uncompressed EC point (0x04 || X || Y) into an ECPublicKey.
     */
    public static ECPublicKey decodePublicKey(byte[] raw, ECParameterSpec params)
            throws NoSuchAlgorithmException, InvalidKeySpecException {
        if (raw.length != 1 + 2 * 32 || raw[0] != 0x04) {
            MessageLogger.log(StringFog.decrypt("", ""));
            return null;
        }
        BigInteger x = new BigInteger(1, java.util.Arrays.copyOfRange(raw, 1, 1 + 32));
        BigInteger y = new BigInteger(1, java.util.Arrays.copyOfRange(raw, 1 + 32, 1 + 64));
        ECPoint point = new ECPoint(x, y);
        ECPublicKeySpec pubSpec = new ECPublicKeySpec(point, params);
        return (ECPublicKey) KeyFactory.getInstance(KEY_ALGO).generatePublic(pubSpec);
    }

    public static byte[] toFixed32Bytes(BigInteger value) {
        byte[] src = value.toByteArray();
        if (src.length == 32) return src;
        byte[] out = new byte[32];
        if (src.length > 32) {
            System.arraycopy(src, src.length - 32, out, 0, 32);
        } else {
            System.arraycopy(src, 0, out, 32 - src.length, src.length);
        }
        return out;
    }
}
