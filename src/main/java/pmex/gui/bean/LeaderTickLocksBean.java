package pmex.gui.bean;

/**
 * Tick size and price locks of a contract for the ladder (PMEX_Ladder.tickInfo).
 */
public class LeaderTickLocksBean {

    private double tick = 0;
    /**
     * The locks are whole numbers, unlike the tick. No value is checked.
     */
    private int lowerLock = 0;
    private int upperCap = 0;

    public void setTick(double tick) {
        this.tick = tick;
    }

    public void setLowerLock(int lowerLock) {
        this.lowerLock = lowerLock;
    }

    public void setUpperCap(int upperCap) {
        this.upperCap = upperCap;
    }
}
