package common.bean;

/**
 * One price level of a PMEX market-by-price book: buy and sell volume and price, and the volumes
 * summed from the best level down to this one.
 */
public class MBO_MBP_Bean {

    private long volumeBuy = 0;
    private double priceBuy = 0;
    private long cumulativeBuy = 0;
    private long volumeSell = 0;
    private double priceSell = 0;
    private long cumulativeSell = 0;

    public long getVolumeBuy() {
        return volumeBuy;
    }

    public void setVolumeBuy(long volumeBuy) {
        this.volumeBuy = volumeBuy;
    }

    public double getPriceBuy() {
        return priceBuy;
    }

    public void setPriceBuy(double priceBuy) {
        this.priceBuy = priceBuy;
    }

    public long getCumulativeBuy() {
        return cumulativeBuy;
    }

    public void setCumulativeBuy(long cumulativeBuy) {
        this.cumulativeBuy = cumulativeBuy;
    }

    public long getVolumeSell() {
        return volumeSell;
    }

    public void setVolumeSell(long volumeSell) {
        this.volumeSell = volumeSell;
    }

    public double getPriceSell() {
        return priceSell;
    }

    public void setPriceSell(double priceSell) {
        this.priceSell = priceSell;
    }

    public long getCumulativeSell() {
        return cumulativeSell;
    }

    public void setCumulativeSell(long cumulativeSell) {
        this.cumulativeSell = cumulativeSell;
    }
}
