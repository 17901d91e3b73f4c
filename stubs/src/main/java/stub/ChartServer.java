/*
 * Stand-in for the broker's plain-HTTP data services, served on the web-service port beside the SOAP endpoint:
 * the graph service (AppConfig.GraphURL: intraday price/volume, bid/ask and index ticks) and the JCR data service
 * (AppConfig.JCR_VIS_Data_URL: daily OHLC bars, a scrip's historical values, the historical watches' market data,
 * annual and quarterly financial statements). Everything is computed from the stand-in broker's state.
 */
package stub;

import Beans.CompanySnapshotBean;
import Beans.MarketWatchBean;
import Beans.OHLCBean;
import Beans.StatementBean;
import Beans.ValueBean;
import BeansContainer.AllContainer;
import BeansContainer.OHLCContainer;
import BeansContainer.StatementContainer;
import BeansContainer.YearContainer;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import jakarta.xml.ws.Endpoint;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ChartServer {

    /** The servers started per broker, stopped with it. */
    private static final Map<Broker, HttpServer> SERVERS = new HashMap<>();
    private static final Map<Broker, ExecutorService> POOLS = new HashMap<>();

    private ChartServer() {
    }

    /**
     * Starts one HTTP server on the web-service URL's port: the SOAP service in its own context and the
     * graph and JCR services in the root context.
     */
    static Endpoint publish(Broker b, String url, Object service) throws IOException {
        URI u = URI.create(url);
        HttpServer server = HttpServer.create(new InetSocketAddress(u.getHost(), u.getPort()), 0);
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "Broker HTTP");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        Endpoint endpoint = Endpoint.create(service);
        endpoint.publish(server.createContext(u.getPath()));
        server.createContext("/", exchange -> handle(b, exchange));
        server.start();
        synchronized (SERVERS) {
            SERVERS.put(b, server);
            POOLS.put(b, pool);
        }
        return endpoint;
    }

    static void stop(Broker b) {
        HttpServer server;
        ExecutorService pool;
        synchronized (SERVERS) {
            server = SERVERS.remove(b);
            pool = POOLS.remove(b);
        }
        if (server != null) server.stop(0);
        if (pool != null) pool.shutdownNow();
    }

    /** The address the client is given for the graph and JCR services (AppParam=). */
    static String appParam(String wsUrl) {
        URI u = URI.create(wsUrl);
        String base = "http://" + u.getHost() + ":" + u.getPort();
        return "GraphURL=" + base + "/TradeCast/Graph|JCR_VIS_Data_URL=" + base + "/JCR/TCFeedFetcher|reportURL=" + base + "/TradeCast/|"
                + "ScreenerText=Stock Screener|ScreenerLink=" + base + "/TradeCast/Screener|ResreachMenuText=Research|ResreachMenuLink=" + base + "/TradeCast/Research|";
    }

    private static void handle(Broker b, HttpExchange ex) throws IOException {
        String body;
        byte[] raw = null;
        int status = 200;
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+$", "");
            String name = path.substring(path.lastIndexOf('/') + 1);
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (name.equalsIgnoreCase("Graph")) {
                body = graph(b, q);
            } else if (name.equalsIgnoreCase("OHLC")) {
                body = ohlc(b, q.getOrDefault("scrip", ""));
            } else if (name.equalsIgnoreCase("DataServiceServlet") && "HistoricalData".equalsIgnoreCase(q.get("service"))) {
                body = historicalData(b, q.getOrDefault("scrip", ""));
            } else if (name.equalsIgnoreCase("DataServiceServlet") && "MarketWatchAllScrip".equalsIgnoreCase(q.get("service"))) {
                body = marketWatchAllScrip(b, q.getOrDefault("scrip", ""));
            } else if (name.equalsIgnoreCase("DataServiceServlet") && ("Statement".equalsIgnoreCase(q.get("service")) || "QuarterStatement".equalsIgnoreCase(q.get("service")))) {
                body = statement(b, q.getOrDefault("scrip", ""), q.getOrDefault("market", ""), "QuarterStatement".equalsIgnoreCase(q.get("service")));
            } else if (name.equalsIgnoreCase("DataServiceServlet") && "ScripDescription".equalsIgnoreCase(q.get("service"))) {
                body = "";  // the stand-in holds no company descriptions: an empty reply
            } else if (name.equalsIgnoreCase("Screener")) {  // the house's stock screener page (ScreenerLink)
                ex.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
                body = screener(b, q.getOrDefault("sector", ""));
            } else if (name.equalsIgnoreCase("Research")) {  // the house research page (ResreachMenuLink)
                ex.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
                body = research(b);
            } else if (name.equalsIgnoreCase("CompanyInfoServlet")) {
                body = companyInfo(b, q.getOrDefault("scrip", ""));
            } else if (path.contains("/PDFReports/")) {  // AppConfig.reportURL: ledger and investment report PDFs
                raw = PdfReports.report(b, path);
                status = raw == null ? 404 : 200;
                body = raw == null ? "Not found" : "";
                if (raw != null) ex.getResponseHeaders().set("Content-Type", "application/pdf");
            } else if (path.endsWith("/RSS/links.txt")) {  // TradeCastURL/RSS/links.txt: url|title lines
                body = "http://" + ex.getRequestHeaders().getFirst("Host") + path.replace("links.txt", "news.xml") + "|Stand-in Broker News\n";
            } else if (path.endsWith("/RSS/news.xml")) {
                ex.getResponseHeaders().set("Content-Type", "application/rss+xml; charset=UTF-8");
                body = rss(b, "http://" + ex.getRequestHeaders().getFirst("Host") + path);
            } else {
                status = 404;
                body = "Not found";
            }
        } catch (RuntimeException e) {
            status = 500;
            body = "Error " + e;
        }
        byte[] bytes = raw != null ? raw : body.getBytes(StandardCharsets.UTF_8);
        if (!ex.getResponseHeaders().containsKey("Content-Type")) ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Screener[?sector=]: an HTML table of the KSE symbols (of one sector) with price, change, EPS and P/E, best gainers first. */
    private static String screener(Broker b, String sector) {
        StringBuilder sb = new StringBuilder("<html><body><h3>Stock Screener</h3><table border=1><tr><th>Symbol</th><th>Company</th>"
                + "<th>Sector</th><th>Last</th><th>Change %</th><th>EPS</th><th>P/E</th></tr>");
        synchronized (b) {
            List<Broker.Quote> l = new ArrayList<>();
            for (Broker.Quote q : b.quotes.values())
                if (!q.pmex && q.market.equals("REG") && (sector.isEmpty() || q.sector.equalsIgnoreCase(sector))) l.add(q);
            l.sort((x, y) -> Double.compare(y.change() / y.close, x.change() / x.close));
            for (Broker.Quote q : l)
                sb.append("<tr><td>").append(xml(q.symbol)).append("</td><td>").append(xml(q.name)).append("</td><td>").append(xml(q.sector))
                        .append("</td><td>").append(Broker.fmt(q.last)).append("</td><td>").append(Broker.fmt(100 * q.change() / q.close))
                        .append("</td><td>").append(Broker.fmt(q.eps)).append("</td><td>").append(q.eps > 0 ? Broker.fmt(q.last / q.eps) : "-").append("</td></tr>");
        }
        return sb.append("</table></body></html>").toString();
    }

    /** Research: the broker's news, announcements and board meetings, newest first, as an HTML page. */
    private static String research(Broker b) {
        StringBuilder sb = new StringBuilder("<html><body><h3>Research</h3>");
        synchronized (b) {
            for (int i = b.messages.size() - 1; i >= 0; i--) {
                String[] m = b.messages.get(i);
                if (m[2].equalsIgnoreCase("News") || m[2].startsWith("Announcement") || m[2].equalsIgnoreCase("BOARD_MEETING"))
                    sb.append("<p><b>").append(xml(m[3])).append("</b> (").append(xml(m[2])).append(", ").append(xml(m[1])).append(")<br>")
                            .append(xml(m[4])).append("</p>");
            }
        }
        return sb.append("</body></html>").toString();
    }

    /** CompanyInfoServlet?scrip=: the company's name and sector from the broker's data, as Beans.CompanyInfoBean JSON; "" if unknown. */
    private static String companyInfo(Broker b, String scrip) {
        Broker.Quote quote = b.quote(scrip);
        if (quote == null || quote.pmex) return "";
        Map<String, String> m = new HashMap<>();
        m.put("companyName", quote.name);
        m.put("companySector", quote.sector);
        return new Gson().toJson(m);
    }

    /** RSS 2.0 of the broker's News and house messages, newest first. */
    private static String rss(Broker b, String self) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\"><channel><title>Stand-in Broker News</title>")
                .append("<link>").append(xml(self)).append("</link><description>News and house messages of the stand-in broker</description>");
        java.text.SimpleDateFormat in = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
        java.text.SimpleDateFormat out = new java.text.SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", java.util.Locale.ENGLISH);
        synchronized (b) {
            for (int i = b.messages.size() - 1; i >= 0; i--) {
                String[] m = b.messages.get(i);
                if (!m[2].equalsIgnoreCase("News") && !m[2].equalsIgnoreCase("HOUSE_MESSAGE")) continue;
                String date;
                try {
                    date = out.format(in.parse(m[1]));
                } catch (java.text.ParseException e) {
                    date = m[1];
                }
                sb.append("<item><title>").append(xml(m[3])).append("</title><link>").append(xml(self)).append("#").append(m[0])
                        .append("</link><description>").append(xml(m[4])).append("</description><pubDate>").append(date).append("</pubDate></item>");
            }
        }
        return sb.append("</channel></rss>\n").toString();
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) m.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    /** ?action=Market&identifier=PriceVolume|BuySell&symbol= or ?action=Exchange&IndexCode= : "HH:mm:ss;v1;v2|…"
     * (index ticks: level and the volume traded so far). */
    private static String graph(Broker b, Map<String, String> q) {
        StringBuilder sb = new StringBuilder();
        synchronized (b) {
            if ("Exchange".equalsIgnoreCase(q.get("action"))) {
                String code = index(b, q.getOrDefault("IndexCode", ""));
                if (code == null) return "";
                // replay the constituents' ticks in time order: level = 10000 x average of last/close
                Map<String, Double> ratio = new HashMap<>();
                List<String> symbols = b.indices.get(code);
                for (String s : symbols) ratio.put(s, 1.0);
                TreeMap<String, List<String[]>> byTime = new TreeMap<>();
                for (String s : symbols) {
                    Broker.Quote quote = b.quote(s);
                    if (quote == null) continue;
                    for (String[] h : quote.hist) byTime.computeIfAbsent(h[0], k -> new ArrayList<>()).add(new String[] {s, h[1], h[2]});
                }
                long volume = 0; // the index's traded volume so far
                for (Map.Entry<String, List<String[]>> e : byTime.entrySet()) {
                    for (String[] t : e.getValue()) {
                        ratio.put(t[0], Double.parseDouble(t[1]) / b.quote(t[0]).close);
                        volume += Long.parseLong(t[2]);
                    }
                    double sum = 0;
                    for (double r : ratio.values()) sum += r;
                    sb.append(e.getKey()).append(';').append(Broker.fmt(10000 * sum / symbols.size())).append(';').append(volume).append('|');
                }
                return sb.toString();
            }
            Broker.Quote quote = b.quote(q.get("symbol"));
            if (quote == null) return "";
            boolean bs = "BuySell".equalsIgnoreCase(q.get("identifier"));
            for (String[] h : quote.hist) sb.append(h[0]).append(';').append(bs ? h[3] : h[1]).append(';').append(bs ? h[4] : h[2]).append('|');
        }
        return sb.toString();
    }

    /** An index code as the client sends it ("KSE100", or its display name without spaces). */
    private static String index(Broker b, String code) {
        String c = code.replace(" ", "");
        for (String ix : b.indices.keySet()) {
            if (ix.replace(" ", "").equalsIgnoreCase(c) || b.indexNames.get(ix).replace(" ", "").equalsIgnoreCase(c)) return ix;
        }
        return null;
    }

    /**
     * Daily bars, oldest first: 120 past weekdays walked back from the close (seeded by the symbol, so the same on
     * every call), then today's bar from the live quote.
     */
    private static String ohlc(Broker b, String scrip) {
        OHLCContainer container = new OHLCContainer();
        synchronized (b) {
            Broker.Quote q = b.quote(scrip);
            if (q != null) container.list.addAll(bars(q));
        }
        return new Gson().toJson(container);
    }

    static List<OHLCBean> bars(Broker.Quote q) {
        List<OHLCBean> all = new ArrayList<>();
        {
            Random random = new Random(q.symbol.hashCode());
            List<OHLCBean> back = new ArrayList<>();
            Calendar day = Calendar.getInstance();
            day.set(Calendar.HOUR_OF_DAY, 0);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            day.set(Calendar.MILLISECOND, 0);
            double close = q.close;
            while (back.size() < 120) {
                day.add(Calendar.DAY_OF_MONTH, -1);
                int dow = day.get(Calendar.DAY_OF_WEEK);
                if (dow == Calendar.SATURDAY || dow == Calendar.SUNDAY) continue;
                OHLCBean bar = new OHLCBean();
                bar.date = day.getTime();
                bar.close = round(close, q.tick);
                bar.open = round(close * (1 + (random.nextDouble() - 0.5) * 0.03), q.tick);
                bar.high = round(Math.max(bar.open, bar.close) * (1 + random.nextDouble() * 0.015), q.tick);
                bar.low = round(Math.min(bar.open, bar.close) * (1 - random.nextDouble() * 0.015), q.tick);
                bar.volume = (50 + random.nextInt(500)) * 1000L;
                back.add(0, bar);
                close = bar.open * (1 + (random.nextDouble() - 0.5) * 0.01);
            }
            all.addAll(back);
            if (q.volume > 0) {
                OHLCBean today = new OHLCBean();
                Calendar now = Calendar.getInstance();
                now.set(Calendar.HOUR_OF_DAY, 0);
                now.set(Calendar.MINUTE, 0);
                now.set(Calendar.SECOND, 0);
                now.set(Calendar.MILLISECOND, 0);
                today.date = now.getTime();
                today.open = q.open;
                today.high = q.high;
                today.low = q.low;
                today.close = q.last;
                today.volume = q.volume;
                all.add(today);
            }
        }
        return all;
    }

    /** The scrip of "SYM", "SYM:MKT" or "SYM;MKT". */
    private static Broker.Quote quoteOf(Broker b, String scrip) {
        return b.quote(scrip.split("[:;]", -1)[0]);
    }

    /**
     * DataServiceServlet?service=HistoricalData&scrip= : AllContainer JSON, the values
     * worked out from the quote, its EPS and its daily bars; what the stand-in has no data for is left out.
     */
    private static String historicalData(Broker b, String scrip) {
        AllContainer all = new AllContainer();
        synchronized (b) {
            Broker.Quote q = quoteOf(b, scrip);
            if (q == null) return new Gson().toJson(all);
            List<OHLCBean> bars = bars(q);
            double pe = q.eps != 0 ? q.last / q.eps : 0;
            all.getValuationContainer().list.add(value("EPS", Broker.fmt(q.eps), q.eps < 0));
            all.getValuationContainer().list.add(value("P/E", q.eps > 0 ? Broker.fmt(pe) : "-", q.eps < 0));
            all.getFundamentalsContainer().list.add(value("Sector", q.sector, false));
            all.getFundamentalsContainer().list.add(value("Shariah compliant", q.sharia ? "Yes" : "No", false));
            int[] days = {5, 20, 60};
            for (int d : days) {
                if (bars.size() > d) {
                    double then = bars.get(bars.size() - 1 - d).close;
                    double change = (q.last - then) * 100 / then;
                    all.getPerformanceContainer().list.add(value(d + " days", Broker.fmt(change) + "%", change < 0));
                }
            }
            double high = 0, low = Double.MAX_VALUE;
            for (OHLCBean bar : bars) {
                high = Math.max(high, bar.high);
                low = Math.min(low, bar.low);
            }
            all.getPerformanceContainer().list.add(value("Period high", Broker.fmt(high), false));
            all.getPerformanceContainer().list.add(value("Period low", Broker.fmt(low), false));
            // the technicals are worked out by the client from the live feed
            all.getCompanySnapshotContainer().list.add(snapshot("Company", q.name));
            all.getCompanySnapshotContainer().list.add(snapshot("Sector", q.sector));
            all.getCompanySnapshotContainer().list.add(snapshot("Market", q.market));
        }
        return new Gson().toJson(all);
    }

    /**
     * DataServiceServlet?service=Statement|QuarterStatement&scrip=&market=IS|BS|CF : StatementContainer JSON of the data
     * file's STATEMENT lines, "" ("No record found") when it holds none. One YearContainer per year, newest first, of the
     * full-year (FY) figures; the quarterly reply gives each year's FY and then its half-year (HY) figures, the order that
     * QuarterStatement_Single reverses into HY, FY columns under each year. Groups are numbered from 1 in the file's order.
     */
    private static String statement(Broker b, String scrip, String kind, boolean quarterly) {
        StatementContainer c = new StatementContainer();
        Map<String, YearContainer> periods = new LinkedHashMap<>();
        for (String[] s : b.statements) {
            if (!s[0].equalsIgnoreCase(scrip) || !s[1].equalsIgnoreCase(kind)) continue;
            Integer group = c.groupIndex.computeIfAbsent(s[2], k -> c.groupIndex.size() + 1);
            c.groupFileds.computeIfAbsent(group, k -> new ArrayList<>()).add(s[3]);
            for (String v : s[4].split(",")) {
                String[] p = v.split(":");  // year, full year, half year
                for (int i = 1; i <= (quarterly ? 2 : 1); i++) {
                    StatementBean bean = new StatementBean();
                    bean.year = p[0];
                    bean.accountType = i == 1 ? "FY" : "HY";
                    bean.field = s[3];
                    bean.value = p[i];
                    periods.computeIfAbsent(bean.year + bean.accountType, k -> new YearContainer()).list.add(bean);
                }
            }
        }
        c.list.addAll(periods.values());
        return c.list.isEmpty() ? "" : new Gson().toJson(c);
    }

    /** DataServiceServlet?service=MarketWatchAllScrip&scrip=SYM:MKT;… : JSON array of Beans.MarketWatchBean. */
    private static String marketWatchAllScrip(Broker b, String scrips) {
        List<MarketWatchBean> out = new ArrayList<>();
        synchronized (b) {
            for (String item : scrips.split(";")) {
                Broker.Quote q = item.trim().isEmpty() ? null : quoteOf(b, item.trim());
                if (q == null) continue;
                List<OHLCBean> bars = bars(q);
                MarketWatchBean m = new MarketWatchBean();
                m.market = q.market;
                m.scrip = q.symbol;
                m.period = bars.size() + " days";
                m.eps = Broker.fmt(q.eps);
                m.pricetoearning = q.eps > 0 ? Broker.fmt(q.last / q.eps) : "";
                double high = 0, low = Double.MAX_VALUE, volume = 0;
                for (OHLCBean bar : bars) {
                    high = Math.max(high, bar.high);
                    low = Math.min(low, bar.low);
                    volume += bar.volume;
                }
                m._52weekhigh = Broker.fmt(high);
                m._52weeklow = Broker.fmt(low);
                m._52weekavgvol = "" + Math.round(volume / Math.max(1, bars.size()));
                out.add(m);
            }
        }
        return new Gson().toJson(out);
    }

    private static ValueBean value(String title, String value, boolean negative) {
        ValueBean v = new ValueBean();
        v.title = title;
        v.title_tooltip = title;
        v.value = value;
        v.value_tooltip = value;
        v.color = negative ? "#FF0000" : "";
        return v;
    }

    private static CompanySnapshotBean snapshot(String title, String value) {
        CompanySnapshotBean c = new CompanySnapshotBean();
        c.title = title;
        c.value = value;
        return c;
    }

    private static double round(double price, double tick) {
        return Math.round(Math.rint(price / tick) * tick * 100) / 100.0;
    }
}
