package pmex.gui.bean;

/**
 * One price level of the PMEX ladder (PMEX_Ladder): volume at price, own working orders, best
 * buy or sell price, size at the level and the running total, plus each value's share of the
 * column maximum for the bars the render draws. A side that holds no price keeps DEFAULT_VALUE.
 */
public class LeaderBean {

    /**
     * Marks an empty buy or sell cell and an unknown last trade price. Negative, so it is never a
     * real price.
     */
    public static final double DEFAULT_VALUE = -1;

    private long VAP = 0;
    private long orders = 0;
    /**
     * Empty sides start at DEFAULT_VALUE, not 0. Test for an empty cell against DEFAULT_VALUE,
     * since 0 would look like a price.
     */
    private double buy = DEFAULT_VALUE;
    private double price = DEFAULT_VALUE;
    private double sell = DEFAULT_VALUE;
    private long size = 0;
    private long total = 0;
    /**
     * -1 until the level is placed in a ladder row.
     */
    private int rowIndex = -1;
    /**
     * Two decimals until the contract's own digits are set.
     */
    private int contractPipDigit = 2;
    /**
     * These are percentages of the column maximum; for example, VAP 250 with a maximum of 1000
     * gives 25. The setters do not clamp.
     */
    private int VAPPercent = 0;
    private int sizePercent = 0;
    private int totalPercent = 0;

    public long getVAP() {
        return VAP;
    }

    public void setVAP(long VAP) {
        this.VAP = VAP;
    }

    public long getOrders() {
        return orders;
    }

    public void setOrders(long orders) {
        this.orders = orders;
    }

    public double getBuy() {
        return buy;
    }

    public void setBuy(double buy) {
        this.buy = buy;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getSell() {
        return sell;
    }

    public void setSell(double sell) {
        this.sell = sell;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    public int getContractPipDigit() {
        return contractPipDigit;
    }

    public void setContractPipDigit(int contractPipDigit) {
        this.contractPipDigit = contractPipDigit;
    }

    public int getVAPPercent() {
        return VAPPercent;
    }

    public void setVAPPercent(int VAPPercent) {
        this.VAPPercent = VAPPercent;
    }

    public int getSizePercent() {
        return sizePercent;
    }

    public void setSizePercent(int sizePercent) {
        this.sizePercent = sizePercent;
    }

    public int getTotalPercent() {
        return totalPercent;
    }

    public void setTotalPercent(int totalPercent) {
        this.totalPercent = totalPercent;
    }
}
