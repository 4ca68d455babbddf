/*
 * Lists eight kinds of value a resource attribute can hold, from integer to reference.
 */
package unnamed;

public enum ResourceType {
    INT_TYPE,
    FLOAT_TYPE,
    COLOR_TYPE,
    COLOR_DRAWABLE_TYPE,
    STRING_TYPE,
    BOOLEAN_TYPE,
    DIMENSION_TYPE,
    REFERENCE_TYPE
}
