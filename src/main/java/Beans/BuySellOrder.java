/*
 * Holds one buy or sell order as public fields, with no validation. The two constructors that take
 * arguments copy the same eight values; the longer one also sets Limit. No constructor sets
 * WinType, uppercap or lowerlock, so they stay null or 0.0 until assigned directly.
 */
package Beans;

public class BuySellOrder {

    public String Market;
    public String Symbol;
    public String BuySellType;
    public String WinType;
    public String OrderType;
    public int Volume = 0;
    public double Price = 0.0;
    public String Account;
    public String PinCode;

    public double Limit = 0.0;
   
    public double uppercap =0.0;
    
    public double lowerlock = 0.0;

    /**
     * Leaves every String null and every number zero; callers fill the fields directly.
     */
    public BuySellOrder() {
    }

    public BuySellOrder(String Market_, String OrderType_, String BuySell_, String Symbol_, int Volume_, double Price_, String Account_, String PinCode_) {
        Market = Market_;
        OrderType = OrderType_;
        BuySellType = BuySell_;
        Symbol = Symbol_;
        Volume = Volume_;
        Price = Price_;
        Account = Account_;
        PinCode = PinCode_;
    }

    /**
     * Same as the eight-argument form plus Limit; with the shorter form Limit keeps its 0.0
     * default.
     */
    public BuySellOrder(String Market_, String OrderType_, String BuySell_, String Symbol_, int Volume_, double Price_, String Account_, String PinCode_, double Limit_) {
        Market = Market_;
        OrderType = OrderType_;
        BuySellType = BuySell_;
        Symbol = Symbol_;
        Volume = Volume_;
        Price = Price_;
        Account = Account_;
        PinCode = PinCode_;
        Limit = Limit_;
    }
    

}
