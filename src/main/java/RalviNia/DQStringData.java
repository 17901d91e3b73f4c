package RalviNia;

import java.awt.Color;

/**
 * Text cell for detailed-quote labels; m_data must not be null, since every accessor calls
 * toString on it.
 */
public class DQStringData extends DQBackColor
{

	public boolean selected = false;

	public String m_data;

	public DQStringData(String mdata, int RowNum_)
	{
		m_data = mdata;
		RowNum = RowNum_;
	}// end of constructor DQStringData__

	public void setvalue(String data,
			Color back, Color fore)
	{
		// Only the text and colours change; selection and RowNum are kept.
		m_data = data;
		bgcolor = back;
		fgcolor = fore;
	}// end of method setvalue

	public void selected(boolean isselected)
	{
		selected = isselected;
		hasfocus = isselected;
	}// end of method selected

	public String gettext()
	{
		return m_data.toString();
	}// end of method gettext

	public String getvalue()
	{
		return m_data.toString();
	}// end of method getvalue

	@Override
	public String toString()
	{
		return (m_data.toString() + " ");
	}// end of method toString

}// end of class DQStringData
