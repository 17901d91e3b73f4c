/*
 * Declares an empty public class with no fields or methods.
 */
package Ticker;

public class TickerNameAndTitle {
}
