/*
 * Builds a white panel with a row of toggle buttons above a card stack that holds an annual view
 * and a quarterly view. The period buttons (Annual, Quarterly) form one group and the statement
 * buttons (IS, BS, CF) form another. Each button press calls setSymbolAndStatement. That method
 * shows the card of the selected period and passes the current symbol and statement code to that
 * view before asking it for data. setSymbol only stores the scrip and hands it to both views. No
 * data is fetched until a button is pressed or setSymbolAndStatement is called.
 */
package Screener;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * The "Company Financials" pane of the scrip detail: the annual or quarterly statement
 * (AnnualStatement / QuarterStatement) of the scrip, as an income statement (IS), balance sheet
 * (BS) or cash flow (CF). The statements resize this pane to their rows.
 */
public class FinancialStatement extends JPanel {

    private final AnnualStatement annualStatement;
    private final QuarterStatement quarterStatement;
    private final CardLayout cards = new CardLayout();
    private final JPanel pnlCards = new JPanel(cards);
    private final JToggleButton btnAnnual = new JToggleButton("Annual", true);
    private final JToggleButton btnQuarter = new JToggleButton("Quarterly");
    private String symbol = "";
    /**
     * Starts as "IS", so the constructor creates the Income Statement button already selected,
     * because the check kind[0].equals(statement) is true only for it.
     */
    private String statement = "IS";

    public FinancialStatement() {
        setBackground(Color.WHITE);
        // Both views receive this panel so that they can resize it to fit their rows.
        annualStatement = new AnnualStatement(this);
        quarterStatement = new QuarterStatement(this);
        pnlCards.add(annualStatement, "Annual");
        pnlCards.add(quarterStatement, "Quarterly");

        JPanel pnlTop = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
        pnlTop.setOpaque(false);
        ButtonGroup period = new ButtonGroup();
        for (JToggleButton b : new JToggleButton[]{btnAnnual, btnQuarter}) {
            period.add(b);
            pnlTop.add(b);
            b.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // A period button leaves the statement code unchanged. It only decides which
                    // of the two views is shown and loaded.
                    setSymbolAndStatement();
                }
            });
        }
        ButtonGroup statements = new ButtonGroup();
        String[][] kinds = {{"IS", "Income Statement"}, {"BS", "Balance Sheet"}, {"CF", "Cash Flow"}};
        for (final String[] kind : kinds) {
            JToggleButton b = new JToggleButton(kind[1], kind[0].equals(statement));
            statements.add(b);
            pnlTop.add(b);
            b.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // The code is stored before the reload, so setSymbolAndStatement sees it. For
                    // example, pressing Cash Flow stores "CF" and then loads CF into whichever
                    // period is selected.
                    statement = kind[0];
                    setSymbolAndStatement();
                }
            });
        }
        setLayout(new BorderLayout());
        add(pnlTop, BorderLayout.NORTH);
        add(pnlCards, BorderLayout.CENTER);
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
        annualStatement.setSymbol(symbol);
        quarterStatement.setSymbol(symbol);
    }

    /**
     * Loads the chosen statement of the scrip into the chosen period's view.
     */
    public void setSymbolAndStatement() {
        // With a null or blank symbol nothing is shown or fetched. Button presses made before
        // setSymbol therefore do nothing.
        if (symbol == null || symbol.trim().length() == 0) {
            return;
        }
        // The period ButtonGroup keeps exactly one button selected, so "not Quarterly" always
        // means Annual here.
        if (btnQuarter.isSelected()) {
            cards.show(pnlCards, "Quarterly");
            quarterStatement.setSymbol(symbol);
            quarterStatement.setStatement(statement);
            quarterStatement.getData();
        } else {
            cards.show(pnlCards, "Annual");
            annualStatement.setSymbol(symbol);
            annualStatement.setStatement(statement);
            annualStatement.getData();
        }
    }
}
