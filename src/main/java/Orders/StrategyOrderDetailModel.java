/*
 * Package-private class declared with an empty body: no fields or methods.
 */
package Orders;

class StrategyOrderDetailModel{


	}
