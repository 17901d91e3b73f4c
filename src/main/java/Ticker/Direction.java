/*
 * Names two directions, LeftToRight and RightToLeft, as enum constants.
 */
package Ticker;

public enum Direction {
       LeftToRight,
       RightToLeft;
   }
