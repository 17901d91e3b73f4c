/*
 * Eight plain constants with no fields or behaviour of their own.
 */
package CustomComponent;

public enum DocumentType {

    LOWERCASE,
    UPPERCASE,
    NUMERIC,
    ALPHA,
    MBILE,
    FLOAT,
    ALPHA_NUMERIC,
    SCRIP
}
