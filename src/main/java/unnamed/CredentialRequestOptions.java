/*
 * Validates a list of request options at construction: it rejects an empty list and, when more
 * than one option is given, rejects mixing digital credential options with any other kind. Each
 * Errors.fail call is followed by throw null, so construction ends on that path.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class CredentialRequestOptions {

  public final List credentialOptions;

  public CredentialRequestOptions(List credentialOptions) {
    this.credentialOptions = credentialOptions;
    if (credentialOptions.isEmpty()) {
      Errors.fail("credentialOptions should not be empty");
      throw null;
    }
    if (credentialOptions.size() > 1) {
      // Counts the DigitalCredentialOption entries, and the check only trips if the int count
      // overflows. Example: with three options of which one is digital, the count is 1, which is
      // non-zero and not 3, so construction fails. With three digital options the count is 3,
      // which is allowed.
      int digitalCount = 0;
      if (!credentialOptions.isEmpty()) {
        Iterator iterator = credentialOptions.iterator();
        while (iterator.hasNext()) {
          if ((RequestOption) iterator.next() instanceof DigitalCredentialOption
              && ++digitalCount < 0) {
            CollectionUtils.throwCountOverflow();
            throw null;
          }
        }
      }

      if (digitalCount > 0 && digitalCount != this.credentialOptions.size()) {
        // Digital Credential Requests cannot be used in conjunction with other requests.
        Errors.fail("Digital Credential Option cannot be used with other credential option.");
        throw null;
      }

      for (RequestOption entry : (List<RequestOption>) this.credentialOptions) {
      }
    }
  }
}
