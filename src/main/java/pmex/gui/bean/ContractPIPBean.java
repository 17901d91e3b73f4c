package pmex.gui.bean;

/**
 * Price step settings of one contract sector (the part of a contract before "-"), kept in
 * LogsPMEX.PMEX_SECTOR_PIP: the PIP (tick size), the decimals prices are rounded to, and how many
 * empty price levels the ladder shows above and below the book.
 */
public class ContractPIPBean {

    /**
     * Zero is only the unset value. Set a positive PIP before stepping prices by it.
     */
    private double PIP = 0;
    /**
     * The default 0 rounds prices to whole numbers until set.
     */
    private int roundDigit = 0;
    private int extraRow = 0;

    public double getPIP() {
        return PIP;
    }

    public void setPIP(double PIP) {
        this.PIP = PIP;
    }

    public int getRoundDigit() {
        return roundDigit;
    }

    public void setRoundDigit(int roundDigit) {
        this.roundDigit = roundDigit;
    }

    public int getExtraRow() {
        return extraRow;
    }

    public void setExtraRow(int extraRow) {
        this.extraRow = extraRow;
    }
}
