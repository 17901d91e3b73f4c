package RalviNia;

import common.gui.util.MyColors;

import java.awt.Color;
import java.text.NumberFormat;

/**
 * A long-valued quote cell where -9999 is the reserved "no value" marker and displays empty.
 */
public class DQSmartLong extends DQBackColor
{

	public boolean	selected	= false;

	static long			reserveVal	= -9999;

	public Color	m_backcolor	= Color.WHITE;
	public Color m_color		= Color.BLACK;

	public static Color			GREEN		= new Color(0, 128, 0);
	public static Color			RED			= Color.red;

	/**
	 * A shared static formatter, grouped by locale, so every instance formats the same way.
	 */
	protected static NumberFormat	FORMAT	= NumberFormat.getInstance();

	public long m_value		= -9999;

	static
	{
		FORMAT.setGroupingUsed(true);
	}// end static

	public DQSmartLong(long value, int RowNum_)
	{
		m_value = value;
		RowNum = RowNum_;
	}// end of constructor DQSmartLong__

	public long longValue()
	{
		return m_value;
	}// end of method longValue__

	public void setvalue(long data,
			Color back, Color fore)
	{
		// Zero and -9999 both clear the cell; the previous value, read before overwriting, selects
		// the background.
		if (data == -9999 || data == 0)
		{
			if (getvalue() > 0)
			{
				m_color = Color.BLACK;
				m_value = reserveVal;
				m_backcolor = Color.WHITE;
				bgcolor = MyColors.MarketWatchDecreaseColor;
				fgcolor = Color.BLACK;
			}// end if
			else
			{
				m_color = Color.BLACK;
				m_value = reserveVal;
				m_backcolor = Color.WHITE;
				bgcolor = Color.LIGHT_GRAY;
				fgcolor = Color.BLACK;
			}// end else
		}// end if
		else
		{
			m_color = fore;
			m_value = data;
			m_backcolor = back;
			bgcolor = back;
			fgcolor = fore;
		}
	}// end of method setvalue

	public long getvalue()
	{
		return m_value;
	}// end of method getvalue

	public String gettext()
	{
		// Compares against the marker exactly, so any other negative prints normally.
		if (m_value == reserveVal)
		{
			return "";
		}// end if
		else
		{
			return FORMAT.format(m_value);
		}// end else
	}// end of method gettext

	public void selected(boolean isselected)
	{
		selected = isselected;
		hasfocus = isselected;
	}// end of method selected

	@Override
	public String toString()
	{
		if (m_value == reserveVal)
		{
			return "";
		}// end if
		else
		{
			return (FORMAT.format(m_value) + " ");
		}// end else
	}// end of method toString

}// end of class DQSmartLong
