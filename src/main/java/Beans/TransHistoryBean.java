/*
 * Holds one transaction history row for a UIN and symbol: trade and settle dates, then purchase
 * and sale quantity, rate and amount, each with an after-commission value. All fields are public
 * and start as empty text or zero.
 */
package Beans;

public class TransHistoryBean {
	
	public String UIN;
	public String Symbol;
	public String TradeDate;
	public String SettleDate;
	public long   Pur_Quantity;
	public double Pur_Rate;
	public double Pur_RateAfterComm;
	public double Pur_Amount;
	public double Pur_AmountAfterComm;
	public long   Sel_Quantity;
	public double Sel_Rate;
	public double Sel_RateAfterComm;
	public double Sel_Amount;
	public double Sel_AmountAfterComm;
	
	public TransHistoryBean(){
		UIN="";
		Symbol="";
		TradeDate="";
		SettleDate="";
		Pur_Quantity=0;
		Pur_Rate=0;
		Pur_RateAfterComm=0;
		Pur_Amount=0;
		Pur_AmountAfterComm=0;
		Sel_Quantity=0;
		Sel_Rate=0;
		Sel_RateAfterComm=0;
		Sel_Amount=0;
		Sel_AmountAfterComm=0;
	}

}
