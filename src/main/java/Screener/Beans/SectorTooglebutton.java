/*
 * Swing toggle button carrying one string sector ID, which stays null until setSectorID is called.
 */
package Screener.Beans;

import javax.swing.JToggleButton;

public class SectorTooglebutton extends JToggleButton{

    private String setSectorID;
    public SectorTooglebutton() {

    }
    public String getSectorID() {
        return setSectorID;
    }

    public void setSectorID(String setSectorID) {
        this.setSectorID = setSectorID;
    }
}
