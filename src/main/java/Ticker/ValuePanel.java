/*
 * Draws a horizontal strip of quote cells, one per symbol, and scrolls it by moving its own bounds
 * inside its parent on a Swing timer. The map ht links each symbol to its cell and is filled by
 * the cell's constructor, so adding goes through TickerValues and removing must clear both the
 * component and the key. Update and UpdateUpperCappedAndLowerLocked read fresh feeds for every key
 * and restyle the labels. Every change that can alter width recomputes ActualSize, which moveIt
 * uses to decide when the strip has left the view and must wrap.
 */
package Ticker;

import CATALYST.Control.MarketFeed;

import MessageWindow.ReadWrite;

import TallaTro.Mediator;

import Utilities.LogsTC;

import common.gui.util.LogCommon;
import common.gui.util.Util;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import kse.util.UtilKSE;

public class ValuePanel extends JPanel implements ActionListener {

	public String ChangePersantage = "%";
	public static final int tickerHeight = 30;
	public static Font font = new Font("Tahoma", Font.PLAIN, 11);
	public int y = 0;
	int x;
	int ActualSize;
	/**
	 * Keyed by symbol; each value is also a child component of this panel.
	 */
	Hashtable<String, TickerValues> ht = new Hashtable<String, ValuePanel.TickerValues>();

	boolean StopTicker = false;
	private Direction TickerDirection = Direction.RightToLeft;
	public Mediator mediator = Mediator.getInstance();
	public String TickerName = "";
	ReadWrite readWrite = null;

	public Color UpColor = new Color(11, 143, 12);
	public Color DownColor = new Color(225, 28, 43);
	public Color LevelColor = new Color(29, 58, 252);
	public final int smoth = 1;
	public int Speed = Ticker_2.speedMedium;
	public int StartDelay = 100;
	Timer timer2 = null;
	/**
	 * Shared by all instances so the saved ticker settings are read only once per run.
	 */
	static boolean ReadTickerSettingFromFile = true;
	Ticker_2 ticker;
	
	static ImageIcon upIcon = null;
	static ImageIcon lowIcon = null;
	static ImageIcon levelIcon = null;
	
	static {
		// Icons are preloaded here; a failure leaves a field null and loadImage fills it in later.
		try{
			upIcon = icon("/Images/up.png");
			lowIcon = icon("/Images/down.png");
			levelIcon = icon("/Images/level.png");
		}catch (Exception ex) {
			ex.printStackTrace();		
		}
	}

	// Loads an icon from the classpath; a missing resource yields an empty icon
	private static ImageIcon icon(String path) {
		URL resource = ValuePanel.class.getResource(path);
		if (resource == null) {
			return new ImageIcon();
		}
		return new ImageIcon(resource);
	}

	public ValuePanel(String TickerName, Ticker_2 tick) {
		
		this.TickerName = TickerName;
		this.ticker = tick;
		this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		
		// The flag is cleared before reading, so a failed read is not retried by later panels.
		// ReadTickers is called twice, once for the null check and once for the value.
		if (ReadTickerSettingFromFile) {

			readWrite = new ReadWrite();

			ReadTickerSettingFromFile = false;
			try {
				if (readWrite.ReadTickers() != null) {
					LogsTC.tickerMap = readWrite.ReadTickers();
				}

				
			} catch (ClassNotFoundException ex) {
				ex.printStackTrace();
			}
		}
		// Starting x at the strip's own width puts its left edge that far to the right on the
		// first setBounds.
		ActualSize = this.getPreferredSize().width;
		x = ActualSize;
	}

	public void StartTimer() {
		// StartDelay here is the wait before the first tick; setDelay then makes later ticks come
		// every Speed milliseconds, each moving the strip by one pixel.
		timer2 = new javax.swing.Timer(StartDelay, null);
		ActionListener ac = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				moveIt();
			}
		};
		timer2.addActionListener(ac);
		timer2.setDelay(Speed);
		timer2.setRepeats(true);
		timer2.start();
	}

	/**
	 * Example right to left with ActualSize 500 in a 600-wide parent: x steps down by one until
	 * -500, when the strip is fully off the left edge, and then jumps to 600, just past the right
	 * edge. Left to right mirrors this, wrapping from the parent width back to -500.
	 */
	private void moveIt() {
		// The parent is only asked for at a wrap; if that throws, for example with no parent yet,
		// x has already moved but setBounds is skipped for that tick.
		try {

			if (!StopTicker) {
				if (TickerDirection == Direction.RightToLeft) {
					x--;
					if (x <= -ActualSize) {
						x = this.getParent().getSize().width;
					}
				} else if (TickerDirection == Direction.LeftToRight) {

					x++;

					if (x >= this.getParent().getSize().width) {
						x = -ActualSize;
					}
				}
				setBounds(x, y, ActualSize, tickerHeight);
			}

		} catch (Exception e) {

		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		moveIt();
	}

	/**
	 * Ignores the argument so the strip always stays transparent.
	 */
	public void setOpaque(boolean isOpaque) {
		super.setOpaque(false);
	}

	/**
	 * Right to left starts at Position - 90 (Position 600 gives 510); left to right starts at the
	 * left edge.
	 */
	public void StartFromZero(int Position) {
		if (TickerDirection == Direction.RightToLeft)
			x = Position - 90;
		else
			x = 0;

	}

	public void ChangeDirection(Direction TickerDirection) {
		this.TickerDirection = TickerDirection;
	}

	public void StopTicker() {
		if (timer2 != null)
			timer2.stop();
	}

	/**
	 * Stops the current timer first so only one timer moves the panel, then starts a new one that
	 * picks up the current Speed.
	 */
	public void SetDelay() {
		if (timer2 != null)
			timer2.stop();

		StartTimer();
	}

	public void SetActualSize() {

		ActualSize = this.getPreferredSize().width;

	}

	/**
	 * Each cell is resized after the toggle and the strip width is recomputed, so wrapping uses
	 * the new total.
	 */
	public void ShowHideVolume(boolean isVisible) {
		Enumeration en = ht.keys();
		while (en.hasMoreElements()) {
			String Symbol = en.nextElement().toString();
			TickerValues pnl = ht.get(Symbol);
			pnl.tickerPanel.lblTradeVol.setVisible(isVisible);

			pnl.tickerPanel.setSize();
		}
		ActualSize = this.getPreferredSize().width;

	}
	
	public void ShowHidePercan(boolean isVisible) {
		Enumeration en = ht.keys();
		while (en.hasMoreElements()) {
			String Symbol = en.nextElement().toString();
			TickerValues pnl = ht.get(Symbol);
			pnl.tickerPanel.lblPercentChange.setVisible(isVisible);
			pnl.tickerPanel.setSize();
		}
		
		ActualSize = this.getPreferredSize().width;

	}

	/**
	 * Synchronized with the other refresh so the two never restyle the same labels at once. A cell
	 * is updated only when the feed's own symbol is a key in ht, and the label then shows that
	 * symbol.
	 */
	public synchronized void Update() {
		Enumeration en = this.ht.keys();

		while (en.hasMoreElements()) {
			String symbol = en.nextElement().toString();
			TickerFeed tckfeed = TickerFeed.GetTickerFeed(symbol, UtilKSE.GetMarketFromsymbol(symbol));

			if (tckfeed != null)

			{
				if (ht.get(tckfeed.symbol) != null) {
					TickerValues pnl = ht.get(tckfeed.symbol);

					pnl.tickerPanel.lblScrip.setText(tckfeed.symbol);
					pnl.tickerPanel.lblLtrdPrice.setText(Util.format2digit(tckfeed.lTrdPrice));
					pnl.tickerPanel.lblChange.setText("(" + Util.format2digit(tckfeed.change));

					double per = 0;
					double perOld = 0;
					String Image = "up.png";
					Color SetColor = Color.RED;

					per = 0.0;
					// Commas are stripped so formatted numbers parse. This parse sits outside the
					// try, so a non-numeric price ends the whole refresh with
					// NumberFormatException; a percent is worked out only for a positive price.
					if (Double.parseDouble(tckfeed.lTrdPrice.replaceAll("\\,", "")) > 0) {
						try {
							double chg = Double.parseDouble(tckfeed.change.replaceAll("\\,", ""));
							double lastP = Double.parseDouble(tckfeed.lTrdPrice.replaceAll("\\,", ""));
							// The previous close is last minus change; for example, last 95 and
							// change -5 give a close of 100 and -5.00%. A zero close gives an
							// infinite or NaN percent rather than an exception.
							double cloaseP = (lastP - chg);
							per = (chg / cloaseP) * 100;
						} catch (Exception ex) {
							per = 0.0d;
						}
					}
					per = Double.parseDouble((Util.format2digit(per + "")));

					double Change = Double.parseDouble(tckfeed.change.replaceAll("\\,", ""));
					// The sign of the change picks the icon and color; a NaN change matches no
					// branch and keeps red with the up icon.
					if (Change > 0) {
						Image = "up.png";
						SetColor = UpColor;
					} else if (Change < 0) {
						Image = "down.png";
						SetColor = DownColor;
					} else if (Change == 0) {
						Image = "level.png";
						SetColor = LevelColor;
					}
					pnl.tickerPanel.lblScrip.setForeground(SetColor);
					pnl.tickerPanel.lblLtrdPrice.setForeground(SetColor);
					pnl.tickerPanel.lblLtrdPrice.setFont(pnl.tickerPanel.lblLtrdPrice.getFont().deriveFont(Font.BOLD));
					
					
					pnl.tickerPanel.lblChangeImage.setIcon(loadImage("/Images/" + Image));
					pnl.tickerPanel.lblChangeImage.setText("");
					// The closing parenthesis for the change goes on the percent label when it
					// shows, otherwise on the icon label, so "(change" is always closed.
					if (ticker.showPercantage)
						pnl.tickerPanel.lblPercentChange.setText(per + ChangePersantage + ")");
					
					else if (!ticker.showPercantage)
						pnl.tickerPanel.lblChangeImage.setText(")");
					
					
					pnl.tickerPanel.lblPercentChange.setForeground(SetColor);
					pnl.tickerPanel.lblChange.setForeground(SetColor);
					
					pnl.tickerPanel.lblChangeImage.setForeground(SetColor);
					pnl.tickerPanel.lblScripName.setForeground(SetColor);
					pnl.tickerPanel.lblTradeVol.setText(Util.format0digit(tckfeed.totVolume));
					
					pnl.tickerPanel.lblTradeVol.setForeground(SetColor);
					pnl.tickerPanel.setSize();
					pnl.repaint();
				}
			}
		}
		// Width is re-read after all cells may have changed size.
		updateUI();
		ActualSize = this.getPreferredSize().width;

	}

	/**
	 * Same refresh fed from the market watch, with the same percent as Update (relative to the
	 * previous close). Example: last 110, change 10 gives 10.00%.
	 */
	public synchronized void UpdateUpperCappedAndLowerLocked() {

		Enumeration en = this.ht.keys();
		while (en.hasMoreElements()) {
			final String symbol = en.nextElement().toString();

			// The feed comes from the market watch panel held by the mediator rather than from
			// TickerFeed.
			final MarketFeed mktFeed = mediator.MwPanel.GetSingleFeed(symbol, UtilKSE.GetMarketFromsymbol(symbol));

			if (mktFeed != null)

			{
				if (ht.get(mktFeed.symbol) != null) {

					final TickerValues pnl = ht.get(mktFeed.symbol);

					pnl.tickerPanel.lblScrip.setText(mktFeed.symbol);
					pnl.tickerPanel.lblLtrdPrice.setText(Util.format2digit(mktFeed.lTrdPrice));
					pnl.tickerPanel.lblChange.setText("(" + Util.format2digit(mktFeed.change));
					double per = 0;
					double perOld = 0;
					String Image = "up.png";
					Color SetColor = Color.RED;

					per = 0.0;
					if (Double.parseDouble(mktFeed.lTrdPrice.replaceAll("\\,", "")) > 0) {
						try {
							per = (Double.parseDouble(mktFeed.change.replaceAll("\\,", "")) / (Double.parseDouble(mktFeed.lTrdPrice.replaceAll("\\,", "")) - Double.parseDouble(mktFeed.change.replaceAll("\\,", "")))) * 100;
						} catch (Exception ex) {
							per = 0.0d;
						}
					}
					
					per = Double.parseDouble((Util.format2digit(per + "")));

					double Change = Double.parseDouble(mktFeed.change.replaceAll("\\,", ""));
					if (Change > 0) {
						Image = "up.png";
						SetColor = UpColor;
					} else if (Change < 0) {
						Image = "down.png";
						SetColor = DownColor;
					} else if (Change == 0) {
						Image = "level.png";
						SetColor = LevelColor;
					}
					pnl.tickerPanel.lblScrip.setForeground(SetColor);
					pnl.tickerPanel.lblLtrdPrice.setForeground(SetColor);
					pnl.tickerPanel.lblLtrdPrice.setFont(pnl.tickerPanel.lblLtrdPrice.getFont().deriveFont(Font.BOLD));
					ImageIcon ima1 = loadImage("/Images/" + Image);
					
					pnl.tickerPanel.lblChangeImage.setIcon(ima1);
					pnl.tickerPanel.lblChangeImage.setText("");
					if (ticker.showPercantage)
						pnl.tickerPanel.lblPercentChange.setText(per + ChangePersantage+ ")" );
					
					else if (!ticker.showPercantage)pnl.tickerPanel.lblChangeImage.setText(")" );
					
					
					pnl.tickerPanel.lblPercentChange.setForeground(SetColor);
					pnl.tickerPanel.lblChangeImage.setForeground(SetColor);
					pnl.tickerPanel.lblChange.setForeground(SetColor);
					pnl.tickerPanel.lblScripName.setForeground(SetColor);
					pnl.tickerPanel.lblTradeVol.setText(Util.format0digit(mktFeed.totVolume));
					pnl.tickerPanel.lblTradeVol.setForeground(SetColor);
					
					// Resizing and repainting run on the event dispatch thread, directly when
					// already on it and queued otherwise, so a call from another thread does not
					// lay out Swing components there.
					if (SwingUtilities.isEventDispatchThread()) {
						pnl.tickerPanel.setSize();
						pnl.repaint();

					} else {
						SwingUtilities.invokeLater(new Runnable() {
							
							public void run() {
								pnl.tickerPanel.setSize();
						pnl.repaint();

							}
						});
					}
				}
			}
		}

		if (SwingUtilities.isEventDispatchThread()) {

			repaint();

		} else {
			SwingUtilities.invokeLater(new Runnable() {
				
				public void run() {

					repaint();

				}
			});
		}

		repaint();

		// Read right away, so when the resizes above were queued it may still give the width from
		// before them.
		ActualSize = this.getPreferredSize().width;
	}

	/**
	 * Size is not read; the bounds come from x, y and ActualSize.
	 */
	public void SetPanelSize(int Size) {
		setBounds(x, y, ActualSize, tickerHeight);
	}

	public void ShowHideScripName(boolean isVisible) {

		java.util.Enumeration en = this.ht.keys();

		while (en.hasMoreElements()) {
			String symbol = en.nextElement().toString();
			TickerValues pnl = this.ht.get(symbol);
			pnl.tickerPanel.lblScripName.setVisible(isVisible);
			pnl.tickerPanel.setSize();
		}

		ActualSize = this.getPreferredSize().width;

	}

	/**
	 * TickerValues adds itself to ht, so this method only adds the component; a symbol already
	 * present is ignored.
	 */
	public void addNewCapORLockedSymbol(String Symbol) {
		if (!ht.containsKey(Symbol)) {
			this.add(new TickerValues(Symbol,ticker));
			ActualSize = this.getPreferredSize().width;
		}

	}

	/**
	 * Both the component and the map entry are removed, so later refreshes and toggles skip the
	 * symbol.
	 */
	public void RemoveCapORLockedSymbol(String Symbol) {
		if (ht.containsKey(Symbol)) {
			TickerValues pnl = ht.get(Symbol);
			remove(pnl);
			ht.remove(Symbol);
			ActualSize = this.getPreferredSize().width;
		}
	}

	/**
	 * Off the event thread the add is queued, so the symbol may not be present yet when this
	 * returns.
	 */
	public void addSymbol(final String Symbol) {

		if (!EventQueue.isDispatchThread()) {
			EventQueue.invokeLater(new Runnable() {
				@Override
				public void run() {

					addNewCapORLockedSymbol(Symbol);
				}
			});

		} else {
			addNewCapORLockedSymbol(Symbol);
		}

	}

	/**
	 * Components are removed while iterating the keys, and the map is cleared only afterwards, so
	 * every cell is found first.
	 */
	public void RemoveAllSymbols() {

		if (!EventQueue.isDispatchThread()) {
			EventQueue.invokeLater(new Runnable() {
				@Override
				public void run() {

					java.util.Enumeration en = ht.keys();

					while (en.hasMoreElements()) {
						String symbol = en.nextElement().toString();
						TickerValues pnl = ht.get(symbol);
						remove(pnl);
					}

					ht.clear();
				}
			});
		} else {
			java.util.Enumeration en = ht.keys();

			while (en.hasMoreElements()) {
				String symbol = en.nextElement().toString();
				TickerValues pnl = ht.get(symbol);
				this.remove(pnl);
			}

			ht.clear();
		}

	}
	

	/**
	 * Picks by substring: a path containing "up" gets the up icon, otherwise one containing "down"
	 * gets the down icon, otherwise the level icon, so the order of the checks matters. Cached
	 * static icons are returned when present and loaded from the classpath when not.
	 */
	public ImageIcon loadImage(String imageNum) {
		if (imageNum.indexOf("up") >= 0) {
			if(upIcon!=null){
        		return upIcon;
        	}else {
        		upIcon = icon("/Images/up.png");
        		return upIcon;
        	} 
        }else if (imageNum.indexOf("down") >= 0) {
        	if(lowIcon!=null){
        		return lowIcon;
        	}else {
        		lowIcon = icon("/Images/down.png");
        		return lowIcon;
        	} 
        }else {
        	if (levelIcon != null) {
        		return levelIcon;
        	}else {
        		lowIcon = icon("/Images/level.png");
        		return lowIcon;
        	}
        }
          
    }
	

	/**
	 * Adds five fixed symbols, each registering itself in ht, then measures the strip.
	 */
	public void init_components() {

		this.add(new TickerValues("PPL", ticker));
		this.add(new TickerValues("POL", ticker));
		this.add(new TickerValues("PTC", ticker));
		this.add(new TickerValues("OGDC", ticker));

		this.add(new TickerValues("QUICE", ticker));

		ActualSize = this.getPreferredSize().width;
	}

	/**
	 * One cell wrapping a TickerPanel; its constructor registers it in ht under its symbol before
	 * any label is set.
	 */
	class TickerValues extends JPanel {
		TickerPanel tickerPanel = null;
		Ticker_2 ticker =  null;

		public TickerValues(String Val, Ticker_2 tt) {
			
			ticker =  tt;
			this.tickerPanel = new TickerPanel(tt);
			this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

			MakeTickerSingleValuePanel(Val);

		}

		public void setOpaque(boolean isOpaque) {
			super.setOpaque(false);
		}

		/**
		 * Starts at zero values with the level icon, takes the visibility of name, percent and
		 * volume from the ticker's flags, and shows two spaces when no full name is known for the
		 * symbol.
		 */
		private void MakeTickerSingleValuePanel(String Symbol) {
			ht.put(Symbol, this);
			
			tickerPanel.lblScrip.setText(Symbol);
			tickerPanel.lblLtrdPrice.setText(Util.format2digit("0"));
			tickerPanel.lblChange.setText("(" + Util.format2digit("0"));
			tickerPanel.lblChangeImage.setIcon(loadImage("/Images/level.png"));
			tickerPanel.lblPercentChange.setText("0.00%)");
			tickerPanel.lblTradeVol.setText(Util.format0digit("0"));

			tickerPanel.lblTradeVol.setForeground(Color.BLUE);
			tickerPanel.lblLtrdPrice.setForeground(Color.BLUE);

			tickerPanel.lblScripName.setVisible(ticker.showScripName);
			tickerPanel.lblPercentChange.setVisible(ticker.showPercantage);
			tickerPanel.lblTradeVol.setVisible(ticker.showVolume);

			String SymFullName = "  ";
			if (LogCommon.SymbolAndSymbolName.containsKey(Symbol)) {
				SymFullName = LogCommon.SymbolAndSymbolName.get(Symbol);
			}
			tickerPanel.lblScripName.setText(SymFullName);

			tickerPanel.setSize();

			this.add(tickerPanel);

		}
	}

	/**
	 * Writes the width into the saved settings for this ticker's name; without an entry it does
	 * nothing.
	 */
	void SaveSize(int Width) {
		TickerParameters tp = LogsTC.tickerMap.get(TickerName);
		if (tp != null)
			tp.width = Width;

	}

	/**
	 * The market watch refresh runs second, so for the symbols it finds, its values replace those
	 * from Update.
	 */
	public void UpdateAllValues() {
		
		Update();
		UpdateUpperCappedAndLowerLocked();
		
		this.updateUI();
		this.repaint();
		
	}
	
}
