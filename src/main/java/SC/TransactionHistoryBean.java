package SC;

/**
 * One transaction history row (also used for the Total and Grand Total rows). Texts start empty
 * and amounts at zero.
 */
public class TransactionHistoryBean {

    /**
     * Public fields read and written directly; amounts start at zero so a row can be added to
     * straight away.
     */
    public String TRNO = "";
    public String TradeDate = "";
    public String Symbol = "";
    public double BuyQuantity = 0;
    public double SellQuantity = 0;
    public double Rate = 0;
    public double BuyAmount = 0;
    public double SellAmount = 0;
    public double Commission = 0;
    public double Taxes = 0;
    public double Charges = 0;
    public double Amount = 0;
}
