/*
 * Exposes one shared java.util.logging Logger, named "jaad", to implementers.
 */
package unnamed;

import java.util.logging.Logger;

public interface Predictor {

    /**
     * Shared logger.
     */
    public static final Logger LOGGER = Logger.getLogger("jaad");


}
