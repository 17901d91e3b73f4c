/*
 * Collects one PMEX order from the order forms through setters and renders it as the new-order
 * payload. The four public get...OrderString methods differ only in their type code and in which
 * prices they hand to getOrderString. LMT passes the limit price, MKT passes neither price, SLL
 * passes both and SLM passes only the trigger, with 0 for any price left out. The side is reduced
 * to BUY or SEL only when the string is built, so transactionType can hold a display name until
 * then.
 */
package pmex.gui.bean;

/**
 * One PMEX order as the order forms build it (PMEX_FastOrderPanel, PMEX_OrderOneClick,
 * PMEX_OrderBase, and the execute-on-market flow of PMEX_WorkingOrder). The get...OrderString
 * methods give the payload that Mediator.SendMsgToTradeServer_PMEX_NewOrder sends:
 * <pre>
 * PIN$NOR;orderNumber;orderNumber;account;UserID;UserCode;contract;BUY|SEL;LMT|MKT|SLL|SLM;volume;limitPrice;triggerPrice;dateTime;localip;market;GTC;
 * </pre>
 * The part after "$" follows the cancel string of PMEX_WorkingOrder: every field ends with ";".
 */
public class PMEXOrderBean {

    private String contract = "";
    private String market = "";
    private boolean isGoodTillCancel = false;
    private String account = "";
    private long volume = 0;
    private double limitPrice = 0;
    private double triggerPrice = 0;
    private double distance = 0;
    private double trailingStep = 0;
    private String PIN = "";
    private String userName = "";
    private String userCode = "";
    private String IP = "";
    private String orderNumber = "";
    private String dateTime = "";
    /**
     * Side: the forms set "BUY"/"SEL" before building the order string, and the display names
     * (Title.PMEX_Buy / PMEX_Sell, "Buy", "Sell") while the form is open.
     */
    private String transactionType = "";

    public String getLimitOrderString() {
        return getOrderString("LMT", limitPrice, 0);
    }

    public String getMarketOrderString() {
        return getOrderString("MKT", 0, 0);
    }

    public String getStopLossLimitOrderString() {
        return getOrderString("SLL", limitPrice, triggerPrice);
    }

    public String getStopLossMarketOrderString() {
        return getOrderString("SLM", 0, triggerPrice);
    }

    /**
     * Builds the payload in one pass. Every value goes through StringBuilder.append, so doubles
     * keep Java's default text and the flag becomes "true" or "false". For example, a limit buy of
     * 10 at 1500 gives "...;BUY;LMT;10;1500.0;0.0;...", and a market order sends 0.0 in both price
     * fields.
     */
    private String getOrderString(String orderType, double price, double trigger) {
        StringBuilder sb = new StringBuilder();
        // The PIN is written as set, followed by "$" ahead of the message body; getOrderString
        // does nothing to it.
        sb.append(PIN).append("$");
        sb.append("NOR").append(";");
        // orderNumber fills both of the next two fields. setOrderNumber is its only setter here,
        // so an order that never called it sends two empty fields.
        sb.append(orderNumber).append(";");
        sb.append(orderNumber).append(";");
        sb.append(account).append(";");
        sb.append(userName).append(";");
        sb.append(userCode).append(";");
        sb.append(contract).append(";");
        sb.append(getSideCode()).append(";");
        sb.append(orderType).append(";");
        sb.append(volume).append(";");
        sb.append(price).append(";");
        sb.append(trigger).append(";");
        sb.append(dateTime).append(";");
        sb.append(IP).append(";");
        sb.append(market).append(";");
        // Good-till-cancel is sent as the boolean's text and, like every field, ends with ';', so
        // the payload finishes with a separator.
        sb.append(isGoodTillCancel).append(";");
        return sb.toString();
    }

    /**
     * The wire code of the side: anything starting with "B" is "BUY", everything else "SEL".
     */
    private String getSideCode() {
        // The side is trimmed and upper-cased before the test, so "Buy", " buy" and "BUY" all give
        // BUY. "Sell", "SEL", an empty text and null all give SEL.
        if (transactionType != null && transactionType.trim().toUpperCase().startsWith("B")) {
            return "BUY";
        }
        return "SEL";
    }

    public String getContract() {
        return contract;
    }

    public void setContract(String contract) {
        this.contract = contract;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public boolean IsGoodTillCancel() {
        return isGoodTillCancel;
    }

    public void setIsGoodTillCancel(boolean isGoodTillCancel) {
        this.isGoodTillCancel = isGoodTillCancel;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public long getVolume() {
        return volume;
    }

    public void setVolume(long volume) {
        this.volume = volume;
    }

    public double getLimitPrice() {
        return limitPrice;
    }

    public void setLimitPrice(double limitPrice) {
        this.limitPrice = limitPrice;
    }

    public double getTriggerPrice() {
        return triggerPrice;
    }

    public void setTriggerPrice(double triggerPrice) {
        this.triggerPrice = triggerPrice;
    }

    public double getDistance() {
        return distance;
    }

    public double getTrailingStep() {
        return trailingStep;
    }

    public String getPIN() {
        return PIN;
    }

    public void setPIN(String PIN) {
        this.PIN = PIN;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }
}
