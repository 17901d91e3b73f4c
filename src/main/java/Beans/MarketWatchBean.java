package Beans;

/**
 * Key figures of one symbol shown by the historical watches (period, market cap, ratios, 52 week
 * values). Every value is kept as text, the way it is displayed.
 */
public class MarketWatchBean {

    /**
     * All public and empty by default. The leading underscore is needed because a Java name cannot
     * start with a digit.
     */
    public String market = "";
    public String scrip = "";
    public String period = "";
    public String marketcap = "";
    public String pricetoearning = "";
    public String dividendYield = "";
    public String pricetobook = "";
    public String eps = "";
    public String outstandingshares = "";
    public String _52weekavgvol = "";
    public String _52weekhigh = "";
    public String _52weeklow = "";
}
