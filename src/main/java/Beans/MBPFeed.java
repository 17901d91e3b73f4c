/*
 * Public-field holder for one feed row with the same five field positions as the constants. It
 * keeps the raw text in feedString and prints a readable summary through toString.
 */
package Beans;

public class MBPFeed {

    public String symbol;
    public String market;
    public String lastPrice;
    public String buy;
    public String sell;
    public String feedString;

    public MBPFeed() {
    }

 public static final int iSymbol = 0;
 public static final int iMarket = 1;
 public static final int iLastPrice = 2;
 public static final int iBuy = 3;
 public static final int iSell = 4;

 /**
  * feedString is left out of the output, and a null field prints as "null".
  */
 @Override
 public String toString(){
  return "symbol = " + symbol +" , Market = " + market +" , last price = " + lastPrice +" , buy = " +  buy + " , selll = " + sell;
 }
}
