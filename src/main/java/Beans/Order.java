/*
 * Holds an order reference entirely as strings, each defaulting to empty text, so volume here is
 * text rather than a number.
 */
package Beans;

public class Order {

    public String Market = "";
    public String OrderType = "";
    public String Volume = "";
    public String Symbol = "";
    public String Account = "";
    public String OrderNumber = "";

    public Order() {
    }

    public Order(String Market_, String OrderType_, String Volume_, String Symbol_, String Account_) {
        Market = Market_;
        OrderType = OrderType_;
        Volume = Volume_;
        Symbol = Symbol_;
        Account = Account_;
    }

    /**
     * Same as the five-argument form plus OrderNumber; the shorter form leaves OrderNumber empty.
     */
    public Order(String Market_, String OrderType_, String Volume_, String Symbol_, String Account_, String OrderNumber_) {
        Market = Market_;
        OrderType = OrderType_;
        Volume = Volume_;
        Symbol = Symbol_;
        Account = Account_;
        OrderNumber = OrderNumber_;
    }
}
