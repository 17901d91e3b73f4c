package Beans;

/**
 * A value of the Technicals group (high, low, pivot levels).
 */
public class TechnicalsBean extends ValueBean {
}
