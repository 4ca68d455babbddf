/*
 * Rebuilds a presented certificate chain from the leaf upward. For the newest kept certificate it
 * first asks the trust store for a trusted issuer, and otherwise takes a remaining presented
 * certificate that issued it and whose signature verifies. Building stops at a self-signed trusted
 * certificate, or at the last signer found once a trusted one is in the chain. Failures go to
 * MediaFactory.throwSslPeerUnverified.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CertificateChainBuilder extends Condition2 {
    public final TrustedCertIndex trustStore;

    public CertificateChainBuilder(TrustedCertIndex trustStore) {
        super();
        trustStore.getClass();
        this.trustStore = trustStore;
    }

    /**
     * Requires the issuer's subject DN to match cert's issuer DN, a path length of at least
     * minPathLength, and a valid signature. getBasicConstraints gives -1 for non-CA certificates,
     * so any minPathLength of 0 or more rejects them, and a failed verify yields false.
     */
    public static boolean isValidIssuer(X509Certificate cert, X509Certificate issuer, int minPathLength) {
        if (!ObjectUtils.areEqual(cert.getIssuerDN(), issuer.getSubjectDN()) || issuer.getBasicConstraints() < minPathLength) {
            return false;
        }
        try {
            cert.verify(issuer.getPublicKey());
            return true;
        } catch (GeneralSecurityException unused) {
            return false;
        }
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        return (other instanceof CertificateChainBuilder) && ObjectUtils.areEqual(((CertificateChainBuilder) other).trustStore, this.trustStore);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.trustStore.hashCode();
    }

    @Override // unnamed.Condition2
    public final List clean(List chain, String hostname) {
        chain.getClass();
        hostname.getClass();
        ArrayDeque arrayDeque = new ArrayDeque(chain);
        ArrayList arrayList = new ArrayList();
        Object first = arrayDeque.removeFirst();
        first.getClass();
        arrayList.add(first);
        int foundTrusted = 0;
        // At most 9 links are tried, and a longer chain falls through to the "too long" failure.
        for (int attempt = 0; attempt < 9; attempt++) {
            Object obj = arrayList.get(arrayList.size() - 1);
            obj.getClass();
            X509Certificate current = (X509Certificate) obj;
            X509Certificate trustedCert = this.trustStore.findByIssuerAndSignature(current);
            if (trustedCert == null) {
                // Look for the signer among the remaining certificates of the presented chain
                Iterator iterator = arrayDeque.iterator();
                iterator.getClass();
                X509Certificate candidate;
                do {
                    if (!iterator.hasNext()) {
                        if (foundTrusted != 0) {
                            return arrayList;
                        }
                        MediaFactory.throwSslPeerUnverified(current, "Failed to find a trusted cert that signed ");
                        return null;
                    }
                    Object next = iterator.next();
                    next.getClass();
                    candidate = (X509Certificate) next;
                } while (!isValidIssuer(current, candidate, arrayList.size() - 1));
                iterator.remove();
                arrayList.add(candidate);
            } else {
                // When the leaf itself is the trusted certificate, it is not added twice.
                if (arrayList.size() > 1 || !current.equals(trustedCert)) {
                    arrayList.add(trustedCert);
                }
                // A trusted certificate that verifies itself is a root and ends the chain;
                // otherwise the loop continues to look for its issuer.
                if (isValidIssuer(trustedCert, trustedCert, arrayList.size() - 2)) {
                    return arrayList;
                }
                foundTrusted = 1;
            }
        }
        MediaFactory.throwSslPeerUnverified(arrayList, "Certificate chain too long: ");
        return null;
    }
}
