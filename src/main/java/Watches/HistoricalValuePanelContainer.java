/*
 * Shows four groups of historical values (valuations, fundamentals, performance, technicals) for
 * one scrip, either as stacked horizontal rows or as a wrap of boxed columns. addHistoricalData
 * records the current market and scrip and starts a loader thread. The loader uses the scrip's
 * container cached in LogsTC.HistoricalData or fetches JSON from the data servlet. It then
 * rebuilds the technicals from the live feed and posts the rendering to the Swing event thread.
 * Results for a market or scrip that is no longer current are dropped, and lblMessage shows the
 * loading state, an error, or the symbol title.
 */
package Watches;

import Beans.TechnicalsBean;
import Beans.ValueBean;

import BeansContainer.AllContainer;
import BeansContainer.FundamentalsContainer;
import BeansContainer.PerformanceContainer;
import BeansContainer.TechnicalsContainer;
import BeansContainer.ValuationContainer;

import CATALYST.Control.MarketFeed;

import TallaTro.Mediator;

import Utilities.LogsTC;

import com.google.gson.Gson;

import common.gui.component.NxGHeaderPanel;
import common.gui.component.NxGScrollBarUI;
import common.gui.component.NxGScrollPane;
import common.gui.util.AppConfig;
import common.gui.util.LogCommon;
import common.gui.util.MessageType;
import common.gui.util.Util;
import common.interfaces.MarketData;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;

import kse.gui.HeaderPanel;
import kse.gui.ValuePanelColumn;
import kse.gui.ValuePanelRow;
import kse.util.HistoricalDataType;

import languages.LanguageCentre;
import languages.LanguageConstant;

/**
 * The raw List parameters in the panel builders have their elements cast to ValueBean one at a
 * time.
 */
@SuppressWarnings({ "rawtypes" })
public class HistoricalValuePanelContainer extends JPanel
{
	private BufferedImage img2;
	private ImageIcon img;
	// Size of each boxed group in column layout.
	private final int Width = 220;
	private final int Height = 145;
	// Header size in column layout. A height of 30 plus the 112-high scroll pane fits inside the
	// 145-high box.
	private final int HeaderHeightColumn = 30;
	private final int HeaderWidthColumn = 218;
	// Fixed header size in row layout.
	private final int HeaderHeightRow = 20;
	private final int HeaderWidthRow = 110;
	public static final int DividerSizeRow = 88;
	public static final int DividerSizeColumn = 160;
	// False means rows stacked on a vertical BoxLayout; true means columns in a wrap layout.
	// setLayout() toggles it.
	private boolean isVerticalLayout = false;
	private String market;
	private String scrip;
	private Color bgColor=Color.WHITE;
	// Both widths are written by the resize listeners of every row, so they hold whichever row
	// resized last.
	private int scrollPaneWidth = 0;
	private int PnlDataWidth = 0;
	private final JLabel lblMessage;
	private LanguageCentre languageCentre = new LanguageCentre();

	// initComponents installs a GroupLayout, and setLayoutPanel then replaces it with the real
	// layout, so the order matters.
	public HistoricalValuePanelContainer(final MarketData marketWatchHistoricalData, JLabel lblMessage)
	{
		initComponents();
		setLayoutPanel();
		setBorder(javax.swing.BorderFactory.createEmptyBorder());
		this.lblMessage=lblMessage;
	}

	private void setLayoutPanel()
	{
		if (isVerticalLayout)
		{
			common.gui.layout.NxGWrapLayout n = new common.gui.layout.NxGWrapLayout();
			setLayout(n);
		}
		else
		{
			javax.swing.BoxLayout box = new javax.swing.BoxLayout(this, javax.swing.BoxLayout.Y_AXIS);
			setLayout(box);
		}
	}


	// Sets a white background and a 391x116 GroupLayout gap; setLayoutPanel replaces this layout
	// right afterwards.
	private void initComponents()
	{
		setBackground(new java.awt.Color(255, 255, 255));

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);

		setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGap(0, 391, Short.MAX_VALUE));
		layout.setVerticalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGap(0, 116, Short.MAX_VALUE));
	}

	// Flips between rows and columns and reloads the last market and scrip. With no scrip set yet,
	// addHistoricalData starts nothing and the panel keeps its old children.
	public void setLayout()
	{
		setBackground(javax.swing.UIManager.getDefaults().getColor("Panel.background"));
		isVerticalLayout = !isVerticalLayout;
		setLayoutPanel();
		addHistoricalData(market, scrip);
	}

	// Picks the 24 px icon for the type; a type other than these four leaves the icon null.
	private void addHeaderColumn(JPanel p, HistoricalDataType type)
	{
		ImageIcon icon = null;

		if (type == HistoricalDataType.Fundamentals)
		{
			icon = new ImageIcon(getClass().getResource("/Images/fundamental24.png"));
		}
		else if (type == HistoricalDataType.Performance)
		{
			icon = new ImageIcon(getClass().getResource("/Images/performance24.png"));
		}
		else if (type == HistoricalDataType.Technicals)
		{
			icon = new ImageIcon(getClass().getResource("/Images/technical24.png"));
		}
		else if (type == HistoricalDataType.Valuations)
		{
			icon = new ImageIcon(getClass().getResource("/Images/valuation24.png"));
		}

		common.gui.component.NxGHeaderPanel lblTitle = new NxGHeaderPanel();
		lblTitle.setHeading(type.toString());
		lblTitle.setHeaderImage(icon);
		lblTitle.setPreferredSize(new java.awt.Dimension(HeaderWidthColumn, HeaderHeightColumn));
		p.add(lblTitle);
	}

	// Builds one boxed column: a header, then a scroll pane whose values wrap centered and scroll
	// only vertically. A list element that is not a ValueBean throws ClassCastException.
	private void addValuesPanelColumn(HistoricalDataType type, List list)
	{
		JLabel lblSpace = new JLabel();
		lblSpace.setPreferredSize(new java.awt.Dimension(Width, 5));

		common.gui.layout.NxGWrapLayout layoutSingleData = new common.gui.layout.NxGWrapLayout(FlowLayout.LEFT);

		layoutSingleData.setHgap(0);
		layoutSingleData.setVgap(0);

		JPanel pnlSingleData = new JPanel(layoutSingleData);

		pnlSingleData.setBorder(BorderFactory.createLineBorder(javax.swing.UIManager.getDefaults().getColor("Button.shadow")));
		pnlSingleData.setPreferredSize(new java.awt.Dimension(Width, Height));

		common.gui.layout.NxGWrapLayout layoutData = new common.gui.layout.NxGWrapLayout(FlowLayout.CENTER);

		layoutData.setHgap(2);
		layoutData.setVgap(2);

		JPanel pnlData = new JPanel(layoutData);
		JScrollPane scrollPane = new JScrollPane(pnlData);
		// UIManager defaults are global, so this value applies to every scroll bar created
		// afterwards, not just this one.
		javax.swing.UIManager.put("ScrollBar.background", 1);

		JScrollBar vbar = scrollPane.getVerticalScrollBar();
		common.gui.component.NxGScrollBarUI ui2 = new NxGScrollBarUI();

		ui2.setMyScrollBarUI(vbar);
		vbar.setPreferredSize(new Dimension(7, 0));
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		// A width of 218 inside the 220-wide box leaves one pixel per side for the line border.
		scrollPane.setPreferredSize(new java.awt.Dimension(HeaderWidthColumn, 112));
		scrollPane.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0, 0)));
		addHeaderColumn(pnlSingleData, type);

		for (int i = 0; i < list.size(); i++)
		{
			ValueBean bean = (ValueBean) list.get(i);
			kse.gui.ValuePanelColumn pnlValue = new ValuePanelColumn(bean.title, bean.title_tooltip, bean.value,
					bean.value_tooltip, bean.color);

			pnlData.add(pnlValue);
		}

		pnlSingleData.add(scrollPane);
		add(pnlSingleData);
		repaint();
	}

	// Preferred, minimum and maximum are all set to 110x20 so the surrounding BoxLayout cannot
	// stretch or shrink the header.
	private void addHeaderRow(JPanel p, HistoricalDataType type, JSeparator sepRow)
	{
		ImageIcon icon = null;

		if (type == HistoricalDataType.Fundamentals)
		{
			icon = new ImageIcon(getClass().getResource("/Images/fundamental12.png"));
		}
		else if (type == HistoricalDataType.Performance)
		{
			icon = new ImageIcon(getClass().getResource("/Images/performance12.png"));
		}
		else if (type == HistoricalDataType.Technicals)
		{
			icon = new ImageIcon(getClass().getResource("/Images/technical12.png"));
		}
		else if (type == HistoricalDataType.Valuations)
		{
			icon = new ImageIcon(getClass().getResource("/Images/valuation12.png"));
		}

		HeaderPanel pnlTitle = new HeaderPanel();

		pnlTitle.setHeading(type.toString());
		pnlTitle.setHeaderImage(icon);
		pnlTitle.setPreferredSize(new java.awt.Dimension(HeaderWidthRow, HeaderHeightRow));
		pnlTitle.setSize(new java.awt.Dimension(HeaderWidthRow, HeaderHeightRow));
		pnlTitle.setMaximumSize(new java.awt.Dimension(HeaderWidthRow, HeaderHeightRow));
		pnlTitle.setMinimumSize(new java.awt.Dimension(HeaderWidthRow, HeaderHeightRow));

		JPanel pnl = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

		pnl.add(pnlTitle);
		p.add(pnl);
	}

	// Builds one row: a fixed header, then either a horizontal NxGScrollPane of values or, for an
	// empty list, a blank panel. A 1x1 label sits below the row in a vertical box.
	private void addValuesPanelRow(HistoricalDataType type, List list)
	{
		JPanel pnlSingleData = new JPanel();
		pnlSingleData.setBackground(bgColor);
		javax.swing.BoxLayout box = new javax.swing.BoxLayout(pnlSingleData, javax.swing.BoxLayout.LINE_AXIS);

		pnlSingleData.setLayout(box);
		pnlSingleData.setAlignmentX(java.awt.Component.LEFT_ALIGNMENT);
		// A width of 0 leaves the row's width to the parent's vertical BoxLayout; only the height
		// of 20 matters.
		pnlSingleData.setPreferredSize(new java.awt.Dimension(0, 20));

		JPanel pnlData = new JPanel();

		pnlData.setLayout(new BoxLayout(pnlData, BoxLayout.X_AXIS));
		pnlData.setOpaque(true);
		pnlData.setBackground(bgColor);
		addHeaderRow(pnlSingleData, type, null);

		for (int i = 0; i < list.size(); i++)
		{
			ValueBean bean = (ValueBean) list.get(i);
			ValuePanelRow pnlValue = new ValuePanelRow(bean.title, bean.title_tooltip, bean.value, bean.value_tooltip,
					bean.color);

			pnlData.add(pnlValue);
		}

		if (list.size() > 0)
		{
			NxGScrollPane scrollPane = new NxGScrollPane();

			scrollPane.addComponent(pnlData);
			scrollPane.setComponentParent(this);
			scrollPane.setIsHorizontal(true);
			scrollPane.setBars(15, 20);
			scrollPane.setShowScroll(true);
			scrollPane.setIsAlwaysOpen(true);
			scrollPane.setBorders(false);
			scrollPane.setBackground(bgColor);
			scrollPane.setIsMouseWheelListner(false);

			pnlData.setSize(new Dimension(0, 18));
			pnlSingleData.add(scrollPane);
			pnlSingleData.setPreferredSize(new java.awt.Dimension(0, 20));
			scrollPane.addComponentListener(new ComponentAdapter()
			{
				public void componentResized(ComponentEvent e)
				{
					// Records the visible width that the pnlData listener compares against.
					scrollPaneWidth = e.getComponent().getWidth();
				}
			});
			// Hide the scroll arrows when the values fit inside the visible width
			pnlData.addComponentListener(new ComponentAdapter()
			{
				public void componentResized(ComponentEvent e)
				{
					PnlDataWidth = e.getComponent().getWidth();
					// Example: values 300 px wide in a 200 px pane give setDisableImages(true); at
					// 150 px they give false.
					if (PnlDataWidth > scrollPaneWidth)
					{
						scrollPane.setDisableImages(true);
					}
					else
					{
						scrollPane.setDisableImages(false);
					}
				}
			});
		}
		else
		{
			// An empty group still gets a row with a header and a blank area, so all four groups
			// stay visible.
			JPanel pnlEmpty = new JPanel();

			pnlEmpty.setLayout(new java.awt.BorderLayout(0, 0));
			pnlEmpty.setBackground(bgColor);
			pnlSingleData.add(pnlEmpty);
			pnlSingleData.setPreferredSize(new java.awt.Dimension(0, 20));
		}

		Box box2 = Box.createVerticalBox();

		box2.setOpaque(false);
		box2.setBackground(bgColor);

		JLabel lblSep = new JLabel();

		// Being non-opaque, the label does not paint its gray background, so it acts as a 1x1
		// spacer under the row.
		lblSep.setOpaque(false);
		lblSep.setBackground(java.awt.Color.LIGHT_GRAY);

		Dimension d = new Dimension(1, 1);

		lblSep.setSize(d);
		lblSep.setPreferredSize(d);

		box2.add(pnlSingleData);
		box2.add(lblSep);
		add(box2);
	}

	// Fetches, parses and caches the result under the scrip alone, so the same scrip in another
	// market hits the cache; a failed fetch is not cached, so the next load asks again.
	// Technicals are rebuilt from the live feed before display. Always returns "".
	private String getHistoricalDataSingleAndAdd(String type, String market, String scrip)
	{
		Gson gson = new Gson();
		String val = getHistoricalDataFromServer(type, market, scrip);
		// If the fetch returned null, Gson yields null, and updateTechnicals then throws on it.
		// The loader's catch turns that into the error message.
		AllContainer allContainer = gson.fromJson(val, AllContainer.class);
		if (allContainer != null)
			LogsTC.HistoricalData.put(scrip, allContainer);
		updateTechnicals(market, scrip, allContainer);
		setHistoricalData(market, scrip, allContainer);
		return "";
	}

	// Storing market and scrip before starting the thread lets earlier loads see that they are
	// stale. A null or blank scrip is stored but starts no load. The inner loader runs as the
	// Runnable of a thread named "addHistoricalData".
	public synchronized void addHistoricalData(String market, String scrip)
	{
		this.market = market;
		this.scrip = scrip;
		if (scrip != null && scrip.trim().length() > 0)
		{
			Thread t = new Thread(new HistoricalDataLoad(market, scrip), "addHistoricalData");
			t.start();
		}
	}

	public void empty()
	{
		removeAll();
		repaint();
	}

	// Example: service "HistoricalData" and scrip "A&B" give
	// "...DataServiceServlet?service=HistoricalData&scrip=A%26B". The first "TCFeedFetcher" in the
	// configured base URL is removed. Response lines are joined without separators, and any
	// exception returns null.
	private String getHistoricalDataFromServer(String type, String market, String scrip)
	{
		try
		{
			String encodedUrl = java.net.URLEncoder.encode(scrip, "UTF-8");
			String call = AppConfig.JCR_VIS_Data_URL.replaceFirst("TCFeedFetcher", "");
			String Url = call + "/DataServiceServlet?service=" + type + "&scrip=" + encodedUrl;
			StringBuilder sb = new StringBuilder();
			URL url = new URL(Url);
			URLConnection yc = url.openConnection();
			BufferedReader in = new BufferedReader(new InputStreamReader(yc.getInputStream()));
			String inputLine;

			while ((inputLine = in.readLine()) != null)
			{
				sb.append(inputLine);
			}

			in.close();
			// Logs both the request URL and the raw response body through the mediator.
			Mediator.getInstance().println("Historical Value URL = " + Url);
			Mediator.getInstance().println("Historical Value HTML = " + sb.toString());
			return sb.toString();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		return null;
	}

	// All panel changes are posted to the Swing event thread. A post for a scrip or market no
	// longer set is dropped; the others empty the panel first, so repeated loads replace the
	// groups rather than append to them.
	private synchronized void setHistoricalData(final String market, final String scrip,
			final AllContainer allContainer)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				// Objects.equals keeps the comparison working when market is null.
				if (!java.util.Objects.equals(scrip, HistoricalValuePanelContainer.this.scrip)
						|| !java.util.Objects.equals(market, HistoricalValuePanelContainer.this.market))
				{
					return;
				}
				empty();
				if (allContainer != null)
				{
					FundamentalsContainer fundamentalsContainer = allContainer.getFundamentalsContainer();
					PerformanceContainer performanceContainer = allContainer.getPerformanceContainer();
					TechnicalsContainer technicalsContainer = allContainer.getTechnicalsContainer();
					ValuationContainer valuationContainer = allContainer.getValuationContainer();

					if (isVerticalLayout)
					{
						// Both layouts add the groups in the same order: valuations, fundamentals,
						// performance, technicals.
						addValuesPanelColumn(HistoricalDataType.Valuations, valuationContainer.list);
						addValuesPanelColumn(HistoricalDataType.Fundamentals, fundamentalsContainer.list);
						addValuesPanelColumn(HistoricalDataType.Performance, performanceContainer.list);
						addValuesPanelColumn(HistoricalDataType.Technicals, technicalsContainer.list);
						repaint();
					}
					else
					{
						addValuesPanelRow(HistoricalDataType.Valuations, valuationContainer.list);
						addValuesPanelRow(HistoricalDataType.Fundamentals, fundamentalsContainer.list);
						addValuesPanelRow(HistoricalDataType.Performance, performanceContainer.list);
						addValuesPanelRow(HistoricalDataType.Technicals, technicalsContainer.list);
						// The row layout resets the background to white after setLayout() set it
						// to the panel default; the column layout keeps the default.
						setBackground(Color.WHITE);
						repaint();
					}
				}
			}
		});
	}

	// This inner class shadows Watches.HistoricalDataLoad inside this file, so addHistoricalData
	// builds this one. market2 and scrip2 keep the values requested at start, and the loader
	// compares them with the fields, which later calls may change.
	private class HistoricalDataLoad extends Thread
	{
		private final String market2;
		private final String scrip2;

		public HistoricalDataLoad(final String market, final String scrip)
		{
			this.market2 = market;
			this.scrip2 = scrip;
			setName("HistoricalDataLoad (" + market + " , " + scrip + ")");
		}

		@Override
		public void run()
		{
			// Clears the panel on the event thread and shows the loading message before any fetch.
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					empty();
				}
			});
			Util.setMessage(lblMessage, MessageType.Loading,languageCentre.getValue(LanguageConstant.Loading));
			try
			{
				// On a cache hit the technicals are rebuilt in the cached container itself, so the
				// latest feed values replace the earlier ones.
				if (LogsTC.HistoricalData.containsKey(scrip2))
				{
					updateTechnicals(market2, scrip2, LogsTC.HistoricalData.get(scrip2));
					setHistoricalData(market2, scrip2, LogsTC.HistoricalData.get(scrip2));
				}
				else
				{
					getHistoricalDataSingleAndAdd("HistoricalData", market2, scrip2);
				}
			}
			catch (Exception e)
			{
				// The error is shown only while this load is still current; otherwise a newer load
				// owns the message.
				if (scrip2.equals(scrip) && java.util.Objects.equals(market2, market))
				{
					Util.setMessage(lblMessage, MessageType.Error, languageCentre.getValue(LanguageConstant.ErrorInLoading));
				}
				return;
			}
			// A stale load leaves the message alone so it does not overwrite the newer load's
			// text.
			if (!scrip2.equals(scrip) || !java.util.Objects.equals(market2, market))
			{
				return;
			}
			// "Invalid Scrip" appears only when the symbol map is non-empty and lacks the trimmed
			// scrip. Example: " ABC " is looked up as "ABC". An empty map falls through to the
			// symbol title.
			if(scrip2.length()>0 && LogCommon.SymbolAndSymbolName.size()>0 && !LogCommon.SymbolAndSymbolName.containsKey(scrip2.trim()))
			{
				Util.setMessage(lblMessage, MessageType.Normal,"Invalid Scrip");
			}
			else
			{
				Util.setMessage(lblMessage, MessageType.Normal, Mediator.getInstance().getSymbolTitle(scrip2));
			}
		}
	}

	// Clears the technicals list before filling it, so the fetched or cached values are always
	// replaced. With no feed for the scrip, the list stays empty and the Technicals group shows an
	// empty row. An unparsable feed number throws NumberFormatException out to the loader's catch.
	private void updateTechnicals(String Market, String scrip, AllContainer allContainer)
	{
		TechnicalsContainer ValCont = allContainer.getTechnicalsContainer();
		ValCont.list.clear();
		MarketFeed feed = Mediator.getInstance().MwPanel.GetSingleFeed(scrip, Market);
		if (feed != null)
		{
			// Pivot point with three support and resistance levels from the feed's high, low and close
			double high = Double.parseDouble(feed.high);
			double low = Double.parseDouble(feed.low);
			double closePrice = Double.parseDouble(feed.closePrice);
			// Example: high 110, low 90 and close 100 give pivot 100, supports 90, 80 and 60, and
			// resistances 110, 120 and 140.
			double pivot = (high + low + closePrice) / 3;
			double support1 = 2 * pivot - high;
			double support2 = pivot - (high - low);
			double support3 = pivot - 2 * (high - low);
			double resistance1 = 2 * pivot - low;
			double resistance2 = pivot + (high - low);
			double resistance3 = pivot + 2 * (high - low);
			TechnicalsBean highBean = new TechnicalsBean();
			highBean.title = "High";
			// Each value is formatted to two digits with a " PKR" suffix. The order of the add
			// calls is the display order.
			highBean.value = Util.format2digit(high + "") + " PKR";
			ValCont.add(highBean);
			TechnicalsBean lowBean = new TechnicalsBean();
			lowBean.title = "Low";
			lowBean.value = Util.format2digit(low + "") + " PKR";
			ValCont.add(lowBean);
			TechnicalsBean closePriceBean = new TechnicalsBean();
			closePriceBean.title = "Close Price";
			closePriceBean.value = Util.format2digit(closePrice + "") + " PKR";
			ValCont.add(closePriceBean);
			TechnicalsBean support1Bean = new TechnicalsBean();
			support1Bean.title = "Support-1";
			support1Bean.value = Util.format2digit(support1 + "") + " PKR";
			ValCont.add(support1Bean);
			TechnicalsBean support2Bean = new TechnicalsBean();
			support2Bean.title = "Support-2";
			support2Bean.value = Util.format2digit(support2 + "") + " PKR";
			ValCont.add(support2Bean);
			TechnicalsBean support3Bean = new TechnicalsBean();
			support3Bean.title = "Support-3";
			support3Bean.value = Util.format2digit(support3 + "") + " PKR";
			ValCont.add(support3Bean);
			TechnicalsBean resistance1Bean = new TechnicalsBean();
			resistance1Bean.title = "Resistance-1";
			resistance1Bean.value = Util.format2digit(resistance1 + "") + " PKR";
			ValCont.add(resistance1Bean);
			TechnicalsBean resistance2Bean = new TechnicalsBean();
			resistance2Bean.title = "Resistance-2";
			resistance2Bean.value = Util.format2digit(resistance2 + "") + " PKR";
			ValCont.add(resistance2Bean);
			TechnicalsBean resistance3Bean = new TechnicalsBean();
			resistance3Bean.title = "Resistance-3";
			resistance3Bean.value = Util.format2digit(resistance3 + "") + " PKR";
			ValCont.add(resistance3Bean);
		}
	}
}
