package RalviNia;

import java.awt.Color;

/**
 * Shared colour and focus state for detailed-quote cells; RowNum stays -1 until a row is assigned.
 */
public class DQBackColor
{
	public boolean		hasfocus	= false;

	public Color		bgcolor		= Color.BLACK;
	public Color fgcolor		= Color.BLACK;
	public int			RowNum		= -1;
	public boolean		FirstTime	= true;

	public DQBackColor(boolean foucus, Color backcolor)
	{
		this.hasfocus = foucus;
		this.bgcolor = backcolor;
	}// end of constructor

	/**
	 * The no-argument form starts grey on black rather than all black.
	 */
	public DQBackColor()
	{
		bgcolor = Color.LIGHT_GRAY;
		fgcolor = Color.BLACK;
	}// end of constructor

	public Color getbgcolor()
	{
		return bgcolor;
	}// end of method getbgcolor

}// end of class DQBackColor
