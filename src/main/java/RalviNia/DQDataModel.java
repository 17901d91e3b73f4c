package RalviNia;

import CATALYST.Control.MarketFeed;

import java.awt.Dimension;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import windows.DQSetting;
import windows.DetailedQuote;

/**
 * Table model for the detailed-quote grid; every cell is read from one DQData at index 0, and the
 * DQSetting.view map places each field.
 */
public class DQDataModel extends AbstractTableModel
{
	protected Hashtable _m_vector;
	protected Vector m_vector;
	protected int m_sortCol = 0;
	protected boolean m_sortAsc = true;
	protected int Asc_Desc_Default = 0;
	DQData stockData = null;
	String Symbol;
	DetailedQuote DQ;
	
	public DQDataModel(DetailedQuote DQ_)
	{
		DQ = DQ_;
		m_vector = new Vector();
		stockData = new DQData(this);
		m_vector.add(stockData);
	}// end of constructor DQDataModel__

	public Vector getvectorlist()
	{
		return m_vector;
	}

	void RaiseNotifyEvent(String message)
	{

	}// end of method RaiseNotifyEvent

	/**
	 * The row count comes from the layout settings, not from how much data is held.
	 */
	public int getRowCount()
	{
		return DQSetting.rowCount;
	}// end of method getRowCount

	public int getColumnCount()
	{
		return 4;
	}// end of method getColumnCount()

	public String getColumnName(int column)
	{
		return "";
	}// end of method getColumnName(int column)

	/**
	 * Incoming values are ignored; a call only triggers a repaint.
	 */
	public void setValueAt(Object value, int row, int col)
	{
		try
		{
			Object td = m_vector.get(0);
			if (td != null && td instanceof DQData)
			{
				DQData temp = (DQData) td;
				refresh();
			} // end if
		}// end try
		catch (Exception exc)
		{
			exc.printStackTrace();
		}
	}// end of method setValueAt

	public boolean isCellEditable(int nRow, int nCol)
	{
		return false;
	}// end of method isCellEditable

	public Object getValueAt(int nRow, int nCol)
	{
		if (nRow < 0 || nRow >= getRowCount())
			return "";

		if (m_vector.size() == 0)
		{
			return "";
		}// end if

		DQData data = (DQData) (m_vector.elementAt(0));

		// The Dimension is used only as a (row, column) key into the view map, with width holding
		// the row and height the column.
		Dimension dd = new Dimension(nRow, nCol);

		if (DQSetting.view.containsKey(dd))
		{
			// columns 0 and 2 hold labels, the others hold values
			if (nCol != 0 && nCol != 2)
			{
				// The row index is stamped onto the shared cell object each time it is read, so
				// renderers see the current row.
				data.valueData.get(DQSetting.view.get(dd)).RowNum = nRow;
				return data.valueData.get(DQSetting.view.get(dd));
			}// end if
			else
			{
				data.stringData.get(DQSetting.view.get(dd)).RowNum = nRow;
				return data.stringData.get(DQSetting.view.get(dd));
			}// end else
		}// end if
		else
		{
			return "";
		}// end else
	}// end of method getValueAt

	/**
	 * Replaces the DQData rather than resetting it, so cells fetched earlier are no longer
	 * updated.
	 */
	public void Clear()
	{
		m_vector.clear();// empty our vector
		stockData = new DQData(this);

		m_vector.add(stockData);
		refresh();
	}// end of method Clear()

	/**
	 * Derives percentages from comma-formatted feed strings; any parse failure outside the inner
	 * try blocks leaves the later fields unset.
	 */
	public void setDataValues(MarketFeed mktFeed)
	{
		try
		{
			stockData.Set_LastTradeTime_Value(mktFeed.lTrdTime);
			stockData.Set_LastTradePrice_Value(mktFeed.lTrdPrice);
			stockData.Set_LastTradeVolume_Value(mktFeed.ltrdVolume);
			stockData.Set_Change_Value(mktFeed.change);
			// per is reused for each derived value, so each guard resets it or it keeps the
			// previous result.
			Double per = 0.00;
			if (Double.parseDouble(mktFeed.lTrdPrice.replaceAll("\\,", "")) > 0)
			{
				try
				{
					double ch_ = Double.parseDouble(mktFeed.change.replaceAll("\\,", ""));
					double ltrd_ = Double.parseDouble(mktFeed.lTrdPrice.replaceAll("\\,", ""));
					// Change as a share of the previous close, for example price 110 and change 10
					// give 10/100*100 = 10%.
					per = (ch_ / (ltrd_ - ch_)) * 100;
				} // end try
				catch (Exception ex)
				{
					per = 0.00;
				}// end caught
			}// end outer if
			stockData.Set_PerChange_Value(per);

			stockData.Set_Volume_Value(mktFeed.totVolume);
			try
			{
				// Approximated value is total volume times average price.
				per = (Double.parseDouble(mktFeed.totVolume.replaceAll("\\,", "")) *
						Double.parseDouble(mktFeed.average.replaceAll("\\,", "")));
			} // end try
			catch (Exception ex)
			{
				per = 0.00;
			}// end caught
			stockData.Set_ApproximatedValue_Value(per);
			stockData.Set_Trades_Value(mktFeed.totTrades);
			// When trades are zero, per keeps the approximated value from above and is stored as
			// the average trade volume.
			if (Double.parseDouble(mktFeed.totTrades.replaceAll("\\,", "")) > 0)
			{
				try
				{
					per = (Double.parseDouble(mktFeed.totVolume.replaceAll("\\,", "")) /
							Double.parseDouble(mktFeed.totTrades.replaceAll("\\,", "")));
				} // end try
				catch (Exception ex)
				{
					per = 0.00;
				}// end caught
			}// end outer if
			stockData.Set_AverageTradeVolume_Value(per);

			try
			{
				// Previous close is last price minus change.
				per = Double.parseDouble(mktFeed.lTrdPrice.replaceAll("\\,", "")) -
						Double.parseDouble(mktFeed.change.replaceAll("\\,", ""));
			} // end try
			catch (Exception ex)
			{
				per = 0.00;
			}// end caught
			stockData.Set_PreviousClose_Value(per);

			double Spread = 0.00;
			try
			{
				Spread = Double.parseDouble(mktFeed.sell.replaceAll("\\,", "")) -
						Double.parseDouble(mktFeed.buy.replaceAll("\\,", ""));
			} // end try
			catch (Exception ex)
			{
				Spread = 0.00;
			}// end caught
			stockData.Set_Spread_Value(Spread);

			per = 0.00;
			if (Double.parseDouble(mktFeed.lTrdPrice.replaceAll("\\,", "")) > 0)
			{
				try
				{
					per = (Spread / Double.parseDouble(mktFeed.lTrdPrice.replaceAll("\\,", ""))) * 100;
				} // end try
				catch (Exception ex)
				{
					per = 0.00;
				}// end caught
			}// end outer if
			stockData.Set_PerSpread_Value(per);
			stockData.Set_High_Value(mktFeed.high);
			stockData.Set_Low_Value(mktFeed.low);
			stockData.Set_Average_Value(mktFeed.average);

			double range = 0.00;
			try
			{
				range = Double.parseDouble(mktFeed.high.replaceAll("\\,", "")) -
						Double.parseDouble(mktFeed.low.replaceAll("\\,", ""));
			} // end try
			catch (Exception ex)
			{
				range = 0.00;
			}// end caught
			stockData.Set_CurrentRange_Value(range);

			try
			{
				// A zero last price gives Infinity or NaN, not an exception, so it is stored as
				// 0.
				per = (range / Double.parseDouble(mktFeed.lTrdPrice.replaceAll("\\,", "")) * 100);
				if (Double.isNaN(per) || Double.isInfinite(per))
				{
					per = 0.0;
				}// end if
			} // end try
			catch (Exception ex)
			{
				per = 0.0;
			}// end caught
			stockData.Set_PerCurrentRange_Value(per);
			refresh();
		}// end try
		catch (Exception e)
		{

		}

	}// end of method setDataValues

	/**
	 * result is ';'-separated as open rate, last trade date, 52-week high, low and average; at
	 * least five fields are required.
	 */
	public void setDataValues(String Symbol, String result, MarketFeed mktFeed)
	{
		// A ';' at position 0 is not accepted, so a result whose first field is empty is skipped.
		if (result.indexOf(";") > 0)
		{
			String[] val = result.split("\\;", -1);
			String OpenRate = val[0];
			String LastTradeDate = val[1];
			if (LastTradeDate != null && !LastTradeDate.equalsIgnoreCase("null"))
			{
				try
				{
					// Converts "yyyy-MM-dd HH:mm:ss.S" to "MMM dd, yyyy"; on a parse failure the
					// raw text is kept.
					SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
					Date date = formatter.parse(LastTradeDate);
					formatter = new SimpleDateFormat("MMM dd, yyyy");
					LastTradeDate = formatter.format(date);
				}
				catch (Exception e)
				{
				}
			}
			else
				LastTradeDate = "";
			String Week52High = val[2].trim().replaceAll("\\,", "");
			String Week52Low = val[3].trim().replaceAll("\\,", "");
			String Week52Average = val[4].trim().replaceAll("\\,", "");
			double high52 = Double.parseDouble(Week52High.trim().replaceAll("\\,", ""));
			double low52 = Double.parseDouble(Week52Low.trim().replaceAll("\\,", ""));
			double average52 = Double.parseDouble(Week52Average.trim().replaceAll("\\,", ""));

			// SETTING OpenRate/TodaysOpen
			stockData.Set_TodaysOpen_Value(OpenRate);

			stockData.Set_LastTradeDate_Value(LastTradeDate);

			stockData.Set_52WeekHigh_Value(high52);

			stockData.Set_52WeekLow_Value(low52);

			stockData.Set_52WeekAverage_Value(average52);

			double today52PerHigh = 0.0;
			if (high52 > 0)
			{
				try
				{
					// Distance of the last price from the 52-week high as an unsigned percentage,
					// for example 90 against 100 gives 10.
					today52PerHigh = Math.abs(((Double.parseDouble(mktFeed.lTrdPrice.replaceAll("\\,", "")) - high52) / high52) * 100);
				} // end try
				catch (Exception e)
				{

				}// end caught
			}// end outer if
			stockData.Set_PerTodayAnd52WeekHigh_Value(today52PerHigh);

			double today52PerLow = 0.0;
			if (low52 > 0)
			{
				try
				{
					today52PerLow = Math.abs(((Double.parseDouble(mktFeed.lTrdPrice.replaceAll("\\,", "")) - low52) / low52) * 100);
				} // end try
				catch (Exception e)
				{

				}// end caught
			}// end outer if
			stockData.Set_PerTodayAnd52WeekLow_Value(today52PerLow);

			double average52Per = 0.0;
			if (average52 > 0)
			{
				try
				{
					average52Per = Math.abs(((average52 - Double.parseDouble(mktFeed.lTrdPrice.replaceAll("\\,", ""))) / average52) * 100);
				} // end try
				catch (Exception e)
				{

				}// end caught
			}// end outer if
			stockData.Set_PerTodayAnd52WeekAverage_Value(average52Per);
			double week52range = high52 - low52;
			stockData.Set_52WeekRange_Value(week52range);

			double range52Per = 0.0;
			// This guard checks the average but divides by the last price.
			if (Double.parseDouble(mktFeed.average.replaceAll("\\,", "")) > 0)
			{
				range52Per = Math.abs((week52range / Double.parseDouble(mktFeed.lTrdPrice.replaceAll("\\,", ""))) * 100);
			}
			stockData.Set_Per52WeekRange_Value(range52Per);
		}// end if
		refresh();
	}// end of method setDataValues__

	public void setDataValues(String TotalBidQuantity, String TotalOfferQuantity, String NoOfBids, String NoOfOffers)
	{
		try
		{
			stockData.Set_TotalBidQuantity_Value(TotalBidQuantity);
			stockData.Set_TotalOfferQuantity_Value(TotalOfferQuantity);

			double bidOfferRatio = 0.00;
			try
			{
				// Division by zero gives Infinity, which is stored as 0; 0/0 gives NaN and is
				// kept.
				bidOfferRatio = (Double.parseDouble(TotalBidQuantity + "") / Double.parseDouble(TotalOfferQuantity + ""));
				if (Double.isInfinite(bidOfferRatio))
				{
					bidOfferRatio = 0.00;
				}// end if
			}// end try
			catch (Exception ex)
			{
				bidOfferRatio = 0.00;
			}// end caught

			stockData.Set_BidOfferRatio_Value(bidOfferRatio);
			stockData.Set_NoOfBids_Value(NoOfBids);
			stockData.Set_NoOfOffers_Value(NoOfOffers);
			refresh();
		}// end try
		catch (Exception e)
		{

		}// end caught
	}// end of method setDataValues__

	public void setDataValues(String cps, MarketFeed mktFeed)
	{
		// cps is "upper:lower"; a ':' at position 0 is ignored.
		if (cps.indexOf(":") > 0)
		{
			double uppLimit = Double.parseDouble(cps.split(":")[0].replaceAll("\\,", ""));
			double lowerLimit = Double.parseDouble(cps.split(":")[1].replaceAll("\\,", ""));
			double range = uppLimit - lowerLimit;
			double PerC = Double.parseDouble(mktFeed.lTrdPrice.replaceAll("\\,", "")) -
					Double.parseDouble(mktFeed.change.replaceAll("\\,", ""));
			double perRange = 0;
			try
			{
				// Double division never throws, so a zero previous close yields Infinity rather
				// than reaching the catch.
				perRange = (range / PerC) * 100;
			} // end try
			catch (Exception e)
			{

			}// end caught

			stockData.Set_MaximumPrice_Value(uppLimit);

			stockData.Set_MinimumPrice_Value(lowerLimit);

			stockData.Set_MarketRange_Value(range);

			stockData.Set_PerMarketRange_Value(perRange);

		}// end if
		refresh();
	}// end of method setDataValues__

	/**
	 * Selection is restored after each data change because fireTableDataChanged clears it.
	 */
	public void refresh()
	{
		fireTableDataChanged();
		DQ.SelectRow();
	}// end of method refresh

	protected void datachangedevent()
	{
		fireTableDataChanged();
	}// end of method datachangedevent
}// end of class DQDataModel
