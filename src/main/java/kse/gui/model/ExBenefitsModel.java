/*
 * Maps each ex-benefits bean to the nine text columns of a table row. getValue picks the bean's
 * getter by model column, and the constructor gives BeanRowModel the row and column vectors, the
 * bean class and nine String column classes in the same order as the cases.
 */
package kse.gui.model;

import kse.gui.bean.EXBenefitsBean;

import java.util.Vector;

/**
 * Ex-benefits (EXBenefitsBean): Scrip, Name, Date, 1st Day of Book Closure, Face Value, Devidend(%),
 * Bonus Share(%), Right Share(%), Premium; every column is text.
 */
public class ExBenefitsModel extends BeanRowModel<EXBenefitsBean> {

    public ExBenefitsModel(Vector data, Vector columns) {
        super(data, columns, EXBenefitsBean.class,
                String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class);
    }

    @Override
    protected Object getValue(EXBenefitsBean bean, int col) {
        switch (col) {
            case 0:
                return bean.getScrip();
            case 1:
                return bean.getName();
            case 2:
                return bean.getDate();
            case 3:
                return bean.getBookClosure();
            case 4:
                return bean.getFaceValue();
            case 5:
                return bean.getDividend();
            case 6:
                return bean.getBonus();
            case 7:
                return bean.getRight();
            case 8:
                return bean.getPremium();
            default:
                // A column index outside 0 to 8 yields an empty string instead of an exception.
                return "";
        }
    }
}
