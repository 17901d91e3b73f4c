/*
 * Serializable record of one price alert. It keeps the watched scrip or index, market, field,
 * comparison operator and threshold, notification choices, set and expiry dates, and what happened
 * when it triggered.
 */
package MessageWindow;

import java.io.Serializable;

public class PriceAlert implements Serializable {

	public String scrip = "";
	public String scripName = "";
	public String index = "";
	public String market = "";
	public String field = "";
	public String operator = ""; // >=(greater than or equal to),
									// >(greatethan), <=(less than or equal to),
									// <(less than)
	public String notification = ""; // desktop alert, Voice alert, SMS
	public String value = "";
	public String setDate = "";
	public String expireDate = "";
	public String triggeredAt = "";
	public String triggeredValue = "";
	public String triggeredText = "";
	public String VoiceText = "";
	public String forFuture = "";
	public int msgNo = 0;
	public long id = 0;
	public boolean isDesktopAlert = false;
	public boolean isVoice = false;
	public boolean isSMS = false;
	public boolean isTriggered = false;
	public boolean isIndex = false;

	public PriceAlert() {
		scrip = "";
		scripName = "";
		index = "";
		market = "";
		field = "";
		operator = "";
		notification = "";
		value = "";
		setDate = "";
		expireDate = "";
		triggeredAt = "";
		triggeredValue = "";
		triggeredText = "";
		forFuture = "";
		id = 0;
		isDesktopAlert = false;
		isVoice = false;
		isSMS = false;
		isTriggered = false;
		isIndex = false;
	}

	/**
	 * Joins seven condition fields with no separator. For example, scrip "A", index "", market
	 * "M", field "F", value "10", operator ">" and notification "N" give "AMF10>N".
	 */
	public String getKey() {
		return scrip + index + market + field + value + operator + notification;
	}

	/**
	 * Uses the numeric id instead of the conditions, so alerts with the same conditions but
	 * different ids get different keys. For example, scrip "A", market "M" and id 7 give "AM7".
	 */
	public String getKey2() {
		return scrip + market + id;
	}
}
