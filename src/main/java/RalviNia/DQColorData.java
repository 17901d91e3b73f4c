package RalviNia;

import java.awt.Color;
import java.text.DecimalFormat;

/**
 * A numeric detailed-quote cell where -9999 is a reserved "no value" marker that displays as an
 * empty string.
 */
public class DQColorData extends DQBackColor
{

	public boolean	selected	= false;

	static Double	reserveVal	= new Double(-9999);

	public Color	m_backcolor	= Color.WHITE;
	public Color m_color		= Color.BLACK;

	public Object m_data;

	public static Color			GREEN		= new Color(0, 128, 0);
	public static Color			RED			= Color.red;

	/**
	 * Grouped with exactly two decimals after the static block, so 1234.5 prints as "1,234.50".
	 */
	public static DecimalFormat	twoPlaces	= new DecimalFormat("###,###.##");
	private boolean percent = false;

	static
	{
		twoPlaces.setMinimumFractionDigits(2);
		twoPlaces.setMaximumFractionDigits(2);
	}// end static

	public void setvalue_for_normalBG_Item(Double data,
			Color back, Color fore)
	{
		// Only -9999 is treated as empty here; zero is kept and shown as "0.00".
		if (data.doubleValue() == -9999)
		{
			m_color = Color.BLACK;
			m_data = reserveVal;
			m_backcolor = Color.WHITE;
			bgcolor = back;
			fgcolor = fore;
		}
		else
		{
			m_color = fore;
			m_data = data;
			m_backcolor = back;
			bgcolor = back;
			fgcolor = fore;
		}// end else
	}// end of method setvalue_for_normalBG_Item

	public void setvalue(Double data,
			Color back, Color fore)
	{
		// Both -9999 and zero clear the cell, and the previous value picks the background: yellow
		// if it was positive, grey otherwise.
		if (data.doubleValue() == -9999 || data.doubleValue() == 0)
		{
			// This reads the old value, so it must run before m_data is overwritten below.
			if (getvalue() > 0)
			{
				m_color = Color.BLACK;
				m_data = reserveVal;
				m_backcolor = Color.WHITE;
				bgcolor = Color.YELLOW;
				fgcolor = Color.BLACK;
			}// end if
			else
			{
				m_color = Color.BLACK;
				m_data = reserveVal;
				m_backcolor = Color.WHITE;
				bgcolor = Color.LIGHT_GRAY;
				fgcolor = Color.BLACK;
			}// end else
		}// end if
		else
		{
			m_color = fore;
			m_data = data;
			m_backcolor = back;
			bgcolor = back;
			fgcolor = fore;
		}
	}// end of method setvalue

	/**
	 * Both branches store data, so the null check has no effect on the result.
	 */
	public DQColorData(Double data, int RowNum_)
	{
		RowNum = RowNum_;
		if (m_data == null)
		{
			m_data = data;
		}// end if
		else
		{
			m_data = data;
		}// end else
	}// end of constructor DQColorData__

	public DQColorData(Double data, int RowNum_, boolean Percent)
	{
		RowNum = RowNum_;
		if (m_data == null)
		{
			m_data = data;
		}// end if
		else
		{
			m_data = data;
		}// end else
		percent = Percent;
	}// end of constructor DQColorData__

	public Double getvalue()
	{
		return (Double) m_data;
	}// end of method getvalue

	public String gettext()
	{
		// Compares the text forms, so only an exact -9999.0 counts as empty.
		if (getvalue().toString().compareTo(reserveVal.toString()) == 0)
		{
			return "";
		}// end if
		else
		{
			return twoPlaces.format(m_data);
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
		if (getvalue().toString().compareTo(reserveVal.toString()) == 0)
		{
			return "";
		}// end if
		else
		{
			// In percent mode 12.5 renders as "12.50 %"; otherwise a trailing space is added for
			// right-aligned padding.
			if(percent) return twoPlaces.format(m_data) + " %";
			else return twoPlaces.format(m_data) + " ";
		}// end else
	}// end of method toString

}// end of class DQColorData
