/*
 * Public-field holder for one feed row, with feedString keeping the raw text. The constants number
 * the five fields 0 to 4 in the order symbol, market, last price, buy, sell.
 */
package Beans;

public class MBOFeed {

    public String symbol;
    public String market;
    public String lastPrice;
    public String buy;
    public String sell;
    public String feedString;


    public MBOFeed() {
    }

    public static final int iSymbol = 0;
    public static final int iMarket = 1;
    public static final int iLastPrice = 2;
    public static final int iBuy = 3;
    public static final int iSell = 4;
}
