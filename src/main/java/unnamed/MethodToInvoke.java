/*
 * Ordinals follow declaration order, from 0 for GET_MEMOIZED_IS_INITIALIZED to 6 for GET_PARSER.
 */
package unnamed;

/** Type safe constants for the operations a message can be asked to perform. */
public enum MethodToInvoke {
    GET_MEMOIZED_IS_INITIALIZED,
    SET_MEMOIZED_IS_INITIALIZED,
    BUILD_MESSAGE_INFO,
    NEW_MUTABLE_INSTANCE,
    NEW_BUILDER,
    GET_DEFAULT_INSTANCE,
    GET_PARSER;
}
