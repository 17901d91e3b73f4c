/*
 * Holds the saved settings of one ticker window: font, colors, screen position and size, which
 * columns show, scroll speed, docking and direction. It is Serializable, so a whole instance can
 * be stored and read back. The constructor places each new window near the screen center, moved
 * down by an amount that depends on which list the name belongs to.
 */
package Ticker;

import common.gui.util.Title;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.io.Serializable;

import kse.util.UtilKSE;

import languages.LanguageConstant;

public class TickerParameters implements Serializable {
	public int SpeedSmootness = 0;
	public Font TickerFont = new Font("Tahoma", Font.PLAIN, 11);
	public Color SymbolColor = Color.BLUE;
	public Color lastTradePriceColor = Color.BLACK;
	
	public boolean invert = false;

	public boolean alwaysOnTop = true;

	public String TickerName = "";
	public String TickerTitle = "";

	public Point TickerPoint = new Point(100, 100);
	public int TickerSize = 0;
	public int width = 600;

	public int Height = 30;

	public boolean isShowTitle = true;
	public boolean isShowScripName = true;
	public boolean isShowPercentChange = true;
	public boolean isShowTradeVolume = false;

	public int speed = 18;
	public boolean isDock = true;
	public boolean isLeftToRigth = true;

	/**
	 * Field initializers run before this body, so width 600 and Height 30 are used here; on a
	 * 1366x768 screen the first case gives (383, 369). Only the first matching label applies, and
	 * each later one sits 5 pixels lower; a name matching none keeps (100, 100). A null name
	 * throws at the first indexOf.
	 */
	public TickerParameters(String TickerName) {
		Dimension d = UtilKSE.getScreenDimension();
		if (TickerName.indexOf(LanguageConstant.UpperCapped) >= 0) {
			TickerPoint = new Point((d.width - width) / 2, (d.height - Height) / 2);
		} else if (TickerName.indexOf(LanguageConstant.LowerLocked) >= 0) {
			TickerPoint = new Point((d.width - width) / 2, (d.height - Height) / 2 + 5);
		} else if (TickerName.indexOf(LanguageConstant.TopMovers) >= 0) {
			TickerPoint = new Point((d.width - width) / 2, (d.height - Height) / 2 + 10);
		} else if (TickerName.indexOf(Title.Custom) >= 0) {
			TickerPoint = new Point((d.width - width) / 2, (d.height - Height) / 2 + 15);

		}
		this.TickerName = TickerName;

	}

	@Override
	public String toString() {

		return "invert = " + invert + "\n" + "isShowTitle = " + isShowTitle + "\n" + "isShowScripName = " + isShowScripName + "\n"
				+ "isShowPercentChange = " + isShowPercentChange + "\n" 
				+ "isShowTradeVolume = " + isShowTradeVolume + "\n" + "speed = " + speed + "\n" 
				+ "isDock = " + isDock + "\n" + "isLeftToRigth = " + isLeftToRigth;
	}

}
