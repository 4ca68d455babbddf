package com.ironsource.adqualitysdk.sdk.runtime;

import com.ironsource.adqualitysdk.sdk.StringFog;

import unnamed.Preconditions;

public final class CredentialPair {
    public final String accountId;
    public final String secret;

    public CredentialPair(String accountId, String secret) {
        if (accountId != null && !accountId.trim().isEmpty()) {
            if (secret != null && !secret.trim().isEmpty()) {
                this.accountId = accountId;
                this.secret = secret;
            } else {
                Preconditions.fail(StringFog.decrypt("", ""));
                throw null;
            }
        } else {
            Preconditions.fail(StringFog.decrypt("", ""));
            throw null;
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof CredentialPair)) {
            return false;
        } else {
            CredentialPair that = (CredentialPair) o;
            return this.accountId.equals(that.accountId) && this.secret.equals(that.secret);
        }
    }

    @Override
    public final int hashCode() {
        int result = this.accountId.hashCode();
        result = 31 * result + this.secret.hashCode();
        result = 31 * result + 2;
        result = 31 * result + 2;
        result = 31 * result + Long.valueOf(300000L).hashCode();
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder result = new StringBuilder();
        result.append(StringFog.decrypt("", "")).append(this.accountId);
        result.append('\'').append(StringFog.decrypt("", "")).append(this.secret);
        result.append('\'').append(StringFog.decrypt("", "")).append(2);
        result.append(StringFog.decrypt("", "")).append(2);
        return MessageFormatter.format("cD6W2uZU10U5bY/a83DtQzlptsij\n", "XB77u54Avig=\n", result, "300000}");
    }
}
