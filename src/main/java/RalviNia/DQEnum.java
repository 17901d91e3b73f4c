/*
 * Lists the quote field names: last trade, price limits, spread, bid and offer totals, daily range
 * and 52-week figures.
 */
package RalviNia;

public enum DQEnum
{
	LastTradeTime,LastTradePrice,LastTradeVolume,Change,PerChange,
	Volume,ApproximatedValue,Trades,AverageTradeVolume,PreviousClose,
	MinimumPrice,MaximumPrice,MarketRange,PerMarketRange,

	TodaysOpen,
	Spread,PerSpread,LastTradeDate,
	TotalBidQuantity,TotalOfferQuantity,BidOfferRatio,
	NoOfBids,NoOfOffers,

	High,Low,Average,CurrentRange,PerCurrentRange,
	/**
	 * The underscore leads because a Java identifier cannot start with a digit.
	 */
	_52WeekHigh,_52WeekLow,_52WeekAverage,
	PerTodayAnd52WeekHigh,PerTodayAnd52WeekLow,
	PerTodayAnd52WeekAverage,
	_52WeekRange,Per52WeekRange
}// end of enum DQEnum
