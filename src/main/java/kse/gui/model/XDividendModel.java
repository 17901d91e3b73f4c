/*
 * Presents x-dividend beans as six text columns; XDividendRender aligns columns 0 and 1 left and
 * centres the rest.
 */
package kse.gui.model;

import kse.gui.bean.XDividendBean;

import java.util.Vector;

/**
 * X-dividend entries (XDividendBean): Scrip, Name, Announcement, Dividend/Bonus/Right, EPS/(LPS), X-Date;
 * every column is text.
 */
public class XDividendModel extends BeanRowModel<XDividendBean> {

    public XDividendModel(Vector data, Vector columns) {
        // All six column classes are String, so even the EPS and dividend figures stay unformatted
        // text.
        super(data, columns, XDividendBean.class,
                String.class, String.class, String.class, String.class, String.class, String.class);
    }

    @Override
    protected Object getValue(XDividendBean bean, int col) {
        switch (col) {
            case 0:
                return bean.getScrip();
            case 1:
                return bean.getName();
            case 2:
                return bean.getAnnouncement();
            case 3:
                return bean.getDividendBonusRight();
            case 4:
                return bean.getEps();
            case 5:
                return bean.getXDate();
            default:
                // Columns past 5 read as an empty string.
                return "";
        }
    }
}
