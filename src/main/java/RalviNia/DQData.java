/*
 * Holds a caption cell and a live value cell for each of 36 market-data fields, and turns raw
 * updates into stored values with a short change highlight. The constructor seeds every numeric
 * cell with -9999 and every text cell with an empty string. It then arms a five-second one-shot
 * Swing Timer for each of twenty fields and fills stringData and valueData, both keyed by DQEnum.
 * Each Set_..._Value call parses its argument into the matching cell; for timed fields, a rise or
 * fall sets an increase or decrease background and restarts that field's timer. When a timer
 * fires, it puts the background back to light gray and calls refresh() on the shared DQDataModel.
 */
package RalviNia;

import common.gui.util.MyColors;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.Timer;

public class DQData
{
	/**
	 * Maps each of the 36 DQEnum keys to its caption cell. It is filled only by initMap at the end
	 * of the constructor, and every object stored in it is a DQStringData.
	 */
	public final Hashtable<DQEnum, DQBackColor> stringData = new Hashtable<DQEnum, DQBackColor>();
	/**
	 * Uses the same keys as stringData, mapped to the value cells the setters write, so a lookup
	 * here sees the latest value and colors.
	 */
	public final Hashtable<DQEnum, DQBackColor> valueData = new Hashtable<DQEnum, DQBackColor>();

	/**
	 * Written into a decimal cell when a setter receives an empty string; it matches the -9999
	 * seed the constructor uses.
	 */
	Double _default1 = new Double(-9999);
	Double _default2 = new Double("-9999");
	/**
	 * Long counterpart of _default1, written into a whole-number cell on an empty string.
	 */
	long _defaultlong = -9999;

	/**
	 * Caption cells, each with fixed text and a position index; the first eighteen use indices 0
	 * to 17, and the next eighteen start again at 0.
	 */
	public DQStringData	LastTradeTime, LastTradePrice, LastTradeVolume, Change, PerChange, Volume, ApproximatedValue,
									Trades, AverageTradeVolume, PreviousClose, MinimumPrice, MaximumPrice, MarketRange, PerMarketRange,
									TodaysOpen, Spread, PerSpread, LastTradeDate, TotalBidQuantity, TotalOfferQuantity,
									BidOfferRatio, NoOfBids, NoOfOffers, High, Low, Average, CurrentRange, PerCurrentRange, s_52WeekHigh,
									s_52WeekLow, s_52WeekAverage, PerTodayAnd52WeekHigh, PerTodayAnd52WeekLow, PerTodayAnd52WeekAverage,
									s_52WeekRange, Per52WeekRange;

	/**
	 * Each value cell carries the same index as its caption. Its declared type picks the
	 * SetDQValues overload: DQColorData for decimals, DQSmartLong for whole counts, DQStringData
	 * for the time and date text.
	 */
	public DQStringData	LastTradeTime_Value;
	public DQColorData	LastTradePrice_Value;
	public DQSmartLong	LastTradeVolume_Value;
	public DQColorData	Change_Value, PerChange_Value;
	public DQSmartLong	Volume_Value;
	public DQColorData	ApproximatedValue_Value;
	public DQSmartLong	Trades_Value;
	public DQColorData	AverageTradeVolume_Value, PreviousClose_Value, MinimumPrice_Value, MaximumPrice_Value,
									MarketRange_Value, PerMarketRange_Value, TodaysOpen_Value, Spread_Value, PerSpread_Value;
	public DQStringData	LastTradeDate_Value;
	public DQSmartLong	TotalBidQuantity_Value, TotalOfferQuantity_Value;
	public DQColorData	BidOfferRatio_Value;
	public DQSmartLong	NoOfBids_Value, NoOfOffers_Value;
	public DQColorData	High_Value, Low_Value, CurrentRange_Value, PerCurrentRange_Value, s_52WeekHigh_Value,
									s_52WeekLow_Value, s_52WeekAverage_Value, PerTodayAnd52WeekHigh_Value, PerTodayAnd52WeekLow_Value,
									PerTodayAnd52WeekAverage_Value, Average_Value, s_52WeekRange_Value, Per52WeekRange_Value;

	/**
	 * One timer per flashing field, created with no delay or listener and configured by SetTimer.
	 * Fields with no timer here, such as PreviousClose or the 52-week values, never get an
	 * increase or decrease background from this class.
	 */
	Timer	Timer_LastTradePrice = new Timer(0, null), Timer_LastTradeVolume = new Timer(0, null),
				Timer_Change = new Timer(0, null), Timer_PerChange = new Timer(0, null),
				Timer_Volume = new Timer(0, null), Timer_ApproximatedValue = new Timer(0, null),
				Timer_Trades = new Timer(0, null), Timer_AverageTradeVolume = new Timer(0, null),
				Timer_Spread = new Timer(0, null), Timer_PerSpread = new Timer(0, null),
				Timer_TotalBidQuantity = new Timer(0, null), Timer_TotalOfferQuantity = new Timer(0, null),
				Timer_BidOfferRatio = new Timer(0, null), Timer_NoOfBids = new Timer(0, null),
				Timer_NoOfOffers = new Timer(0, null), Timer_High = new Timer(0, null), Timer_Low = new Timer(0, null),
				Timer_CurrentRange = new Timer(0, null), Timer_PerCurrentRange = new Timer(0, null),
				Timer_Average = new Timer(0, null);

	/**
	 * Milliseconds a highlight lasts. Field initializers run before the constructor body, so
	 * SetTimer already sees 5000.
	 */
	int				delay		= 5000;
	/**
	 * Told to refresh after each timed reset, so the restored color reaches the model.
	 */
	DQDataModel	datamodel	= null;

	/**
	 * Order matters: cells must exist before SetTimer captures them in listeners and before
	 * initMap stores them, since Hashtable.put rejects null values.
	 */
	public DQData(final DQDataModel datamodel_)
	{
		datamodel = datamodel_;
		// Seed for every numeric cell; SetDQValues compares the first real update against it.
		double tempdouble = -9999;
		long templong = -9999;
		/**
		 * Init strings
		 */
		LastTradeTime = new DQStringData(" Last Trade Time", 0);
		LastTradePrice = new DQStringData(" Last Trade Price", 1);
		LastTradeVolume = new DQStringData(" Last Trade Volume", 2);
		Change = new DQStringData(" Change", 3);
		PerChange = new DQStringData(" % Change", 4);
		Volume = new DQStringData(" Volume", 5);
		ApproximatedValue = new DQStringData(" Approximated Value", 6);
		Trades = new DQStringData(" Trades", 7);
		AverageTradeVolume = new DQStringData(" Average Trade Volume", 8);
		PreviousClose = new DQStringData(" Previous Close", 9);
		MinimumPrice = new DQStringData(" Minimum Price", 10);
		MaximumPrice = new DQStringData(" Maximum Price", 11);
		MarketRange = new DQStringData(" Market Range", 12);
		PerMarketRange = new DQStringData(" % Market Range", 13);
		TodaysOpen = new DQStringData(" Todays Open", 14);
		Spread = new DQStringData(" Spread", 15);
		PerSpread = new DQStringData(" % Spread", 16);
		LastTradeDate = new DQStringData(" Last Trade Date", 17);
		// The second group of captions restarts its indices at 0.
		TotalBidQuantity = new DQStringData(" Total Bid Quantity", 0);
		TotalOfferQuantity = new DQStringData(" Total Offer Quantity", 1);
		BidOfferRatio = new DQStringData(" Bid / Offer Ratio", 2);
		NoOfBids = new DQStringData(" No. Of Bids", 3);
		NoOfOffers = new DQStringData(" No. Of Offers", 4);
		High = new DQStringData(" High", 5);
		Low = new DQStringData(" Low", 6);
		Average = new DQStringData(" Average", 7);
		CurrentRange = new DQStringData(" Current Range", 8);
		PerCurrentRange = new DQStringData(" % Current Range", 9);
		s_52WeekHigh = new DQStringData(" 52 Week High", 10);
		s_52WeekLow = new DQStringData(" 52 Week Low", 11);
		s_52WeekAverage = new DQStringData(" 52 Week Average", 12);
		PerTodayAnd52WeekHigh = new DQStringData(" % Today & 52 Week High", 13);
		PerTodayAnd52WeekLow = new DQStringData(" % Today & 52 Week Low", 14);
		PerTodayAnd52WeekAverage = new DQStringData(" % Today & 52 Week Average", 15);
		s_52WeekRange = new DQStringData(" 52 Week Range", 16);
		Per52WeekRange = new DQStringData(" % 52 Week Range", 17);

		/**
		 * Init values
		 */
		LastTradeTime_Value = new DQStringData("", 0);
		// An ordinary first price such as 12.5 is above -9999, so in the timed setters it takes
		// the rise branch, where FirstTime decides whether it is highlighted.
		LastTradePrice_Value = new DQColorData(tempdouble, 1);
		LastTradeVolume_Value = new DQSmartLong(templong, 2);
		Change_Value = new DQColorData(tempdouble, 3);
		PerChange_Value = new DQColorData(tempdouble, 4, true);
		Volume_Value = new DQSmartLong(templong, 5);
		ApproximatedValue_Value = new DQColorData(tempdouble, 6);
		Trades_Value = new DQSmartLong(templong, 7);
		AverageTradeVolume_Value = new DQColorData(tempdouble, 8);
		PreviousClose_Value = new DQColorData(tempdouble, 9);
		MinimumPrice_Value = new DQColorData(tempdouble, 10);
		MaximumPrice_Value = new DQColorData(tempdouble, 11);
		MarketRange_Value = new DQColorData(tempdouble, 12);
		PerMarketRange_Value = new DQColorData(tempdouble, 13, true);
		TodaysOpen_Value = new DQColorData(tempdouble, 14);
		Spread_Value = new DQColorData(tempdouble, 15);
		PerSpread_Value = new DQColorData(tempdouble, 16, true);
		LastTradeDate_Value = new DQStringData("", 17);
		TotalBidQuantity_Value = new DQSmartLong(templong, 0);
		TotalOfferQuantity_Value = new DQSmartLong(templong, 1);
		BidOfferRatio_Value = new DQColorData(tempdouble, 2);
		NoOfBids_Value = new DQSmartLong(templong, 3);
		NoOfOffers_Value = new DQSmartLong(templong, 4);
		High_Value = new DQColorData(tempdouble, 5);
		Low_Value = new DQColorData(tempdouble, 6);
		Average_Value = new DQColorData(tempdouble, 7);
		CurrentRange_Value = new DQColorData(tempdouble, 8);
		PerCurrentRange_Value = new DQColorData(tempdouble, 9, true);
		s_52WeekHigh_Value = new DQColorData(tempdouble, 10);
		s_52WeekLow_Value = new DQColorData(tempdouble, 11);
		s_52WeekAverage_Value = new DQColorData(tempdouble, 12);
		PerTodayAnd52WeekHigh_Value = new DQColorData(tempdouble, 13, true);
		PerTodayAnd52WeekLow_Value = new DQColorData(tempdouble, 14, true);
		PerTodayAnd52WeekAverage_Value = new DQColorData(tempdouble, 15, true);
		s_52WeekRange_Value = new DQColorData(tempdouble, 16);
		Per52WeekRange_Value = new DQColorData(tempdouble, 17, true);

		/**
		 * Init timers
		 */
		SetTimer(LastTradePrice_Value, Timer_LastTradePrice);
		// Each call starts its timer now. About five seconds after construction, every timed cell
		// is reset once to a light gray background and the model is refreshed, even if no update
		// has arrived.
		SetTimer(LastTradeVolume_Value, Timer_LastTradeVolume);
		// Change and PerChange use the overload that keeps the cell's foreground on reset, so the
		// green or red sign color set by their setters survives the end of the highlight.
		SetTimer(Change_Value, Timer_Change, 0);
		SetTimer(PerChange_Value, Timer_PerChange, 0);
		SetTimer(Volume_Value, Timer_Volume);
		SetTimer(ApproximatedValue_Value, Timer_ApproximatedValue);
		SetTimer(Trades_Value, Timer_Trades);
		SetTimer(AverageTradeVolume_Value, Timer_AverageTradeVolume);
		SetTimer(Spread_Value, Timer_Spread);
		SetTimer(PerSpread_Value, Timer_PerSpread);
		SetTimer(TotalBidQuantity_Value, Timer_TotalBidQuantity);
		SetTimer(TotalOfferQuantity_Value, Timer_TotalOfferQuantity);
		SetTimer(BidOfferRatio_Value, Timer_BidOfferRatio);
		SetTimer(NoOfBids_Value, Timer_NoOfBids);
		SetTimer(NoOfOffers_Value, Timer_NoOfOffers);
		SetTimer(High_Value, Timer_High);
		SetTimer(Low_Value, Timer_Low);
		SetTimer(CurrentRange_Value, Timer_CurrentRange);
		SetTimer(PerCurrentRange_Value, Timer_PerCurrentRange);
		SetTimer(Average_Value, Timer_Average);

		// Runs last, once every cell exists.
		initMap();
	}

	/**
	 * The listener reads Obj.fgcolor when the timer fires, not when it is armed. So it uses
	 * whatever foreground the latest Set_Change_Value or Set_PerChange_Value chose.
	 */
	private void SetTimer(final DQColorData Obj, final Timer timer, final double dd)
	{
		ActionListener Task = new ActionListener()
		{
			@Override
			public void actionPerformed(final ActionEvent evt)
			{
				// Writes the current value back unchanged; only the background returns to light
				// gray.
				Obj.setvalue(Obj.getvalue(), Color.LIGHT_GRAY, Obj.fgcolor);
				datamodel.refresh();
			}
		};
		// One-shot: each restart leads to a single reset. The initial delay is what restart()
		// waits, so setting it makes every countdown the full five seconds.
		timer.setRepeats(false);
		timer.setInitialDelay(delay);
		timer.setDelay(delay);
		timer.addActionListener(Task);
		timer.start();
	}

	/**
	 * The reset forces a black foreground, matching what these fields' setters always pass.
	 */
	private void SetTimer(final DQColorData Obj, final Timer timer)
	{
		ActionListener Task = new ActionListener()
		{
			@Override
			public void actionPerformed(final ActionEvent evt)
			{
				Obj.setvalue(Obj.getvalue(), Color.LIGHT_GRAY, Color.BLACK);
				datamodel.refresh();
			}
		};
		timer.setRepeats(false);
		timer.setInitialDelay(delay);
		timer.setDelay(delay);
		timer.addActionListener(Task);
		timer.start();
	}

	/**
	 * The same reset for whole-number cells.
	 */
	private void SetTimer(final DQSmartLong Obj, final Timer timer)
	{
		ActionListener Task = new ActionListener()
		{
			@Override
			public void actionPerformed(final ActionEvent evt)
			{
				Obj.setvalue(Obj.getvalue(), Color.LIGHT_GRAY, Color.BLACK);
				datamodel.refresh();
			}
		};
		timer.setRepeats(false);
		timer.setInitialDelay(delay);
		timer.setDelay(delay);
		timer.addActionListener(Task);
		timer.start();
	}

	/**
	 * Text cells just store obj.toString() with a light gray background and black text, with no
	 * comparison or timer; a null obj throws NullPointerException.
	 */
	public void Set_LastTradeTime_Value(final Object obj)
	{
		LastTradeTime_Value.setvalue(obj.toString(), Color.LIGHT_GRAY, Color.BLACK);
	}

	public void Set_LastTradePrice_Value(final Object obj)
	{
		SetDQValues(obj, LastTradePrice_Value, Timer_LastTradePrice);
	}

	public void Set_LastTradeVolume_Value(final Object obj)
	{
		SetDQValues(obj, LastTradeVolume_Value, Timer_LastTradeVolume);
	}

	/**
	 * Picks the text color from the sign before storing. For example, "0.35" and "0" give dark
	 * green, "-1.2" gives red, and text that does not parse as a double gives black.
	 */
	public void Set_Change_Value(final Object obj)
	{
		try
		{
			double dd = Double.parseDouble(obj.toString());
			if (dd >= 0)
				Change_Value.fgcolor = new Color(0, 153, 0);
			else
				Change_Value.fgcolor = Color.RED;
		}
		catch (Exception ex)
		{
			Change_Value.fgcolor = Color.BLACK;
		}
		// The value itself goes through the timed path, which parses obj again.
		SetDQValues(obj, Change_Value, Timer_Change);
	}

	public void Set_PerChange_Value(final Object obj)
	{
		try
		{
			double dd = Double.parseDouble(obj.toString());
			if (dd >= 0)
				PerChange_Value.fgcolor = new Color(0, 153, 0);
			else
				PerChange_Value.fgcolor = Color.RED;
		}
		catch (Exception ex)
		{
			PerChange_Value.fgcolor = Color.BLACK;
		}
		SetDQValues(obj, PerChange_Value, Timer_PerChange);
	}

	public void Set_Volume_Value(final Object obj)
	{
		SetDQValues(obj, Volume_Value, Timer_Volume);
	}

	public void Set_ApproximatedValue_Value(final Object obj)
	{
		SetDQValues(obj, ApproximatedValue_Value, Timer_ApproximatedValue);
	}

	public void Set_Trades_Value(final Object obj)
	{
		SetDQValues(obj, Trades_Value, Timer_Trades);
	}

	public void Set_AverageTradeVolume_Value(final Object obj)
	{
		SetDQValues(obj, AverageTradeVolume_Value, Timer_AverageTradeVolume);
	}

	/**
	 * Untimed fields: the value is stored with a light gray background, whichever way it moved.
	 */
	public void Set_PreviousClose_Value(final Object obj)
	{
		SetDQValues(obj, PreviousClose_Value);
	}

	public void Set_MinimumPrice_Value(final Object obj)
	{
		SetDQValues(obj, MinimumPrice_Value);
	}

	public void Set_MaximumPrice_Value(final Object obj)
	{
		SetDQValues(obj, MaximumPrice_Value);
	}

	public void Set_MarketRange_Value(final Object obj)
	{
		SetDQValues(obj, MarketRange_Value);
	}

	public void Set_PerMarketRange_Value(final Object obj)
	{
		SetDQValues(obj, PerMarketRange_Value);
	}

	public void Set_TodaysOpen_Value(final Object obj)
	{
		SetDQValues(obj, TodaysOpen_Value);
	}

	public void Set_Spread_Value(final Object obj)
	{
		SetDQValues(obj, Spread_Value, Timer_Spread);
	}

	public void Set_PerSpread_Value(final Object obj)
	{
		SetDQValues(obj, PerSpread_Value, Timer_PerSpread);
	}

	public void Set_LastTradeDate_Value(final Object obj)
	{
		LastTradeDate_Value.setvalue(obj.toString(), Color.LIGHT_GRAY, Color.BLACK);
	}

	public void Set_TotalBidQuantity_Value(final Object obj)
	{
		SetDQValues(obj, TotalBidQuantity_Value, Timer_TotalBidQuantity);
	}

	public void Set_TotalOfferQuantity_Value(final Object obj)
	{
		SetDQValues(obj, TotalOfferQuantity_Value, Timer_TotalOfferQuantity);
	}

	public void Set_BidOfferRatio_Value(final Object obj)
	{
		SetDQValues(obj, BidOfferRatio_Value, Timer_BidOfferRatio);
	}

	public void Set_NoOfBids_Value(final Object obj)
	{
		SetDQValues(obj, NoOfBids_Value, Timer_NoOfBids);
	}

	public void Set_NoOfOffers_Value(final Object obj)
	{
		SetDQValues(obj, NoOfOffers_Value, Timer_NoOfOffers);
	}

	public void Set_High_Value(final Object obj)
	{
		SetDQValues(obj, High_Value, Timer_High);
	}

	public void Set_Low_Value(final Object obj)
	{
		SetDQValues(obj, Low_Value, Timer_Low);
	}

	public void Set_Average_Value(final Object obj)
	{
		SetDQValues(obj, Average_Value, Timer_Average);
	}

	public void Set_CurrentRange_Value(final Object obj)
	{
		SetDQValues(obj, CurrentRange_Value, Timer_CurrentRange);
	}

	public void Set_PerCurrentRange_Value(final Object obj)
	{
		SetDQValues(obj, PerCurrentRange_Value, Timer_PerCurrentRange);
	}

	public void Set_52WeekHigh_Value(final Object obj)
	{
		SetDQValues(obj, s_52WeekHigh_Value);
	}

	public void Set_52WeekLow_Value(final Object obj)
	{
		SetDQValues(obj, s_52WeekLow_Value);
	}

	public void Set_52WeekAverage_Value(final Object obj)
	{
		SetDQValues(obj, s_52WeekAverage_Value);
	}

	public void Set_PerTodayAnd52WeekHigh_Value(final Object obj)
	{
		SetDQValues(obj, PerTodayAnd52WeekHigh_Value);
	}

	public void Set_PerTodayAnd52WeekLow_Value(final Object obj)
	{
		SetDQValues(obj, PerTodayAnd52WeekLow_Value);
	}

	public void Set_PerTodayAnd52WeekAverage_Value(final Object obj)
	{
		SetDQValues(obj, PerTodayAnd52WeekAverage_Value);
	}

	public void Set_52WeekRange_Value(final Object obj)
	{
		SetDQValues(obj, s_52WeekRange_Value);
	}

	public void Set_Per52WeekRange_Value(final Object obj)
	{
		SetDQValues(obj, Per52WeekRange_Value);
	}

	/**
	 * Set Values for Double Values
	 */
	private void SetDQValues(final Object obj, final DQColorData dqdata)
	{
		// obj may be a String or a Double; any other type fails the cast below, and a non-empty
		// string must parse as a double.
		Double d = null;
		if (obj instanceof String)
		{
			// An empty string stores the -9999 default and leaves d null, so nothing else is
			// written.
			if (obj.toString().length() > 0)
				d = new Double(obj.toString());
			else
				dqdata.setvalue(_default1, Color.LIGHT_GRAY, Color.BLACK);
		}
		else
		{
			// A null obj is not a String, so d becomes null and the cell is left unchanged.
			d = (Double) obj;
		}
		if (d != null)
			dqdata.setvalue(d, Color.LIGHT_GRAY, Color.BLACK);
	}

	/**
	 * Set Values for Long Values
	 */
	private void SetDQValues(final Object obj, final DQSmartLong dqdata)
	{
		// Accepts anything whose toString() is a whole number, such as a Long or "1200"; an empty
		// string stores the -9999 default.
		if (obj.toString().length() > 0)
		{
			long d = Long.parseLong(obj.toString());
			dqdata.setvalue(d, Color.LIGHT_GRAY, Color.BLACK);
		}
		else
		{
			dqdata.setvalue(_defaultlong, Color.LIGHT_GRAY, Color.BLACK);
		}

	}

	/**
	 * Only a real rise or fall writes the value and restarts the timer. For example, with 10.50
	 * stored, "10.75" gets the increase background and a later "10.60" the decrease background. A
	 * repeated "10.60" changes nothing and lets the running countdown finish.
	 */
	private void SetDQValues(final Object obj, final DQColorData dqdata, final Timer timer)
	{
		Double d = null;
		if (obj instanceof String)
		{
			// An empty string writes -9999 without touching the timer, so the next real value
			// counts as a rise.
			if (obj.toString().length() > 0)
				d = new Double(obj.toString());
			else
				dqdata.setvalue(_default1, Color.LIGHT_GRAY, Color.BLACK);
		}
		else
		{
			d = (Double) obj;
		}
		if (d != null)
			if (dqdata.getvalue() < d)
			{
				// While FirstTime is set, a rise is shown without a highlight and the flag is
				// cleared, so the jump up from the -9999 seed does not flash.
				if (dqdata.FirstTime)
				{
					dqdata.FirstTime = false;
					dqdata.setvalue(d, Color.LIGHT_GRAY, Color.BLACK);
				}
				else
					dqdata.setvalue(d, MyColors.MarketWatchIncreaseColor, Color.BLACK);
				// restart() cancels a pending reset and starts the full five seconds again, so
				// frequent ticks keep the cell highlighted until the field goes quiet.
				timer.restart();
			}
			else if (dqdata.getvalue() > d)
			{
				// A fall is highlighted even while FirstTime is still set, and the flag stays as
				// it was.
				dqdata.setvalue(d, MyColors.MarketWatchDecreaseColor, Color.BLACK);
				timer.restart();
			}
	}

	/**
	 * The same rule for whole numbers: obj.toString() must be empty or parse as a long, and a null
	 * obj throws NullPointerException.
	 */
	private void SetDQValues(final Object obj, final DQSmartLong dqdata, final Timer timer)
	{
		if (obj.toString().length() > 0)
		{
			long d = Long.parseLong(obj.toString());
			if (dqdata.getvalue() < d)
			{
				if (dqdata.FirstTime)
				{
					dqdata.FirstTime = false;
					dqdata.setvalue(d, Color.LIGHT_GRAY, Color.BLACK);
				}
				else
					dqdata.setvalue(d, MyColors.MarketWatchIncreaseColor, Color.BLACK);
				timer.restart();
			}
			else if (dqdata.getvalue() > d)
			{
				dqdata.setvalue(d, MyColors.MarketWatchDecreaseColor, Color.BLACK);
				timer.restart();
			}
		}
		else
		{
			// Empty input resets to -9999 directly, with no highlight and no timer restart. Once
			// FirstTime has been cleared, the next real value counts as a rise and does flash.
			dqdata.setvalue(_defaultlong, Color.LIGHT_GRAY, Color.BLACK);
		}
	}

	/**
	 * Registers each caption and value cell under the same DQEnum key, so callers pair them by
	 * key; Hashtable.put replaces any earlier entry for a key.
	 */
	private void initMap()
	{
		stringData.put(DQEnum.LastTradeTime, LastTradeTime);
		stringData.put(DQEnum.LastTradePrice, LastTradePrice);
		stringData.put(DQEnum.LastTradeVolume, LastTradeVolume);
		stringData.put(DQEnum.Change, Change);
		stringData.put(DQEnum.PerChange, PerChange);
		stringData.put(DQEnum.Volume, Volume);
		stringData.put(DQEnum.ApproximatedValue, ApproximatedValue);
		stringData.put(DQEnum.Trades, Trades);
		stringData.put(DQEnum.AverageTradeVolume, AverageTradeVolume);
		stringData.put(DQEnum.PreviousClose, PreviousClose);
		stringData.put(DQEnum.MinimumPrice, MinimumPrice);
		stringData.put(DQEnum.MaximumPrice, MaximumPrice);
		stringData.put(DQEnum.MarketRange, MarketRange);
		stringData.put(DQEnum.PerMarketRange, PerMarketRange);
		stringData.put(DQEnum.TodaysOpen, TodaysOpen);
		stringData.put(DQEnum.Spread, Spread);
		stringData.put(DQEnum.PerSpread, PerSpread);
		stringData.put(DQEnum.LastTradeDate, LastTradeDate);
		stringData.put(DQEnum.TotalBidQuantity, TotalBidQuantity);
		stringData.put(DQEnum.TotalOfferQuantity, TotalOfferQuantity);
		stringData.put(DQEnum.BidOfferRatio, BidOfferRatio);
		stringData.put(DQEnum.NoOfBids, NoOfBids);
		stringData.put(DQEnum.NoOfOffers, NoOfOffers);
		stringData.put(DQEnum.High, High);
		stringData.put(DQEnum.Low, Low);
		stringData.put(DQEnum.Average, Average);
		stringData.put(DQEnum.CurrentRange, CurrentRange);
		stringData.put(DQEnum.PerCurrentRange, PerCurrentRange);
		// The 52-week caption fields are named s_52..., while their keys are DQEnum._52....
		stringData.put(DQEnum._52WeekHigh, s_52WeekHigh);
		stringData.put(DQEnum._52WeekLow, s_52WeekLow);
		stringData.put(DQEnum._52WeekAverage, s_52WeekAverage);
		stringData.put(DQEnum.PerTodayAnd52WeekHigh, PerTodayAnd52WeekHigh);
		stringData.put(DQEnum.PerTodayAnd52WeekLow, PerTodayAnd52WeekLow);
		stringData.put(DQEnum.PerTodayAnd52WeekAverage, PerTodayAnd52WeekAverage);
		stringData.put(DQEnum._52WeekRange, s_52WeekRange);
		stringData.put(DQEnum.Per52WeekRange, Per52WeekRange);

		// The value map uses the same 36 keys in the same order.
		valueData.put(DQEnum.LastTradeTime, LastTradeTime_Value);
		valueData.put(DQEnum.LastTradePrice, LastTradePrice_Value);
		valueData.put(DQEnum.LastTradeVolume, LastTradeVolume_Value);
		valueData.put(DQEnum.Change, Change_Value);
		valueData.put(DQEnum.PerChange, PerChange_Value);
		valueData.put(DQEnum.Volume, Volume_Value);
		valueData.put(DQEnum.ApproximatedValue, ApproximatedValue_Value);
		valueData.put(DQEnum.Trades, Trades_Value);
		valueData.put(DQEnum.AverageTradeVolume, AverageTradeVolume_Value);
		valueData.put(DQEnum.PreviousClose, PreviousClose_Value);
		valueData.put(DQEnum.MinimumPrice, MinimumPrice_Value);
		valueData.put(DQEnum.MaximumPrice, MaximumPrice_Value);
		valueData.put(DQEnum.MarketRange, MarketRange_Value);
		valueData.put(DQEnum.PerMarketRange, PerMarketRange_Value);
		valueData.put(DQEnum.TodaysOpen, TodaysOpen_Value);
		valueData.put(DQEnum.Spread, Spread_Value);
		valueData.put(DQEnum.PerSpread, PerSpread_Value);
		valueData.put(DQEnum.LastTradeDate, LastTradeDate_Value);
		valueData.put(DQEnum.TotalBidQuantity, TotalBidQuantity_Value);
		valueData.put(DQEnum.TotalOfferQuantity, TotalOfferQuantity_Value);
		valueData.put(DQEnum.BidOfferRatio, BidOfferRatio_Value);
		valueData.put(DQEnum.NoOfBids, NoOfBids_Value);
		valueData.put(DQEnum.NoOfOffers, NoOfOffers_Value);
		valueData.put(DQEnum.High, High_Value);
		valueData.put(DQEnum.Low, Low_Value);
		valueData.put(DQEnum.Average, Average_Value);
		valueData.put(DQEnum.CurrentRange, CurrentRange_Value);
		valueData.put(DQEnum.PerCurrentRange, PerCurrentRange_Value);
		valueData.put(DQEnum._52WeekHigh, s_52WeekHigh_Value);
		valueData.put(DQEnum._52WeekLow, s_52WeekLow_Value);
		valueData.put(DQEnum._52WeekAverage, s_52WeekAverage_Value);
		valueData.put(DQEnum.PerTodayAnd52WeekHigh, PerTodayAnd52WeekHigh_Value);
		valueData.put(DQEnum.PerTodayAnd52WeekLow, PerTodayAnd52WeekLow_Value);
		valueData.put(DQEnum.PerTodayAnd52WeekAverage, PerTodayAnd52WeekAverage_Value);
		valueData.put(DQEnum._52WeekRange, s_52WeekRange_Value);
		valueData.put(DQEnum.Per52WeekRange, Per52WeekRange_Value);

	}

}
