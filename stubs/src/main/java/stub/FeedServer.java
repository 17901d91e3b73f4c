/*
 * Stand-in for the broker's market feed server ("Feed Server" socket), for running and testing Trade Cast
 * without the real broker: quotes (MKT-FEED, MKT-PMEXFEED), depth (MBO/MBP/DQ, MBP-PMEXFEED), exchange
 * statistics (EXS-FEED), tickers and cap alerts, all from the broker's moving prices.
 * Messages: TAG*field*field% ; client requests: TAG|field|field% .
 */
package stub;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class FeedServer extends LoopbackServer<FeedServer.Session> {

    private final Broker broker;
    private final Set<String> atUpper = new HashSet<>(), atLower = new HashSet<>();
    private final Map<String, double[]> indexHighLow = new ConcurrentHashMap<>();
    private long ticks;

    public FeedServer(Broker broker, int port) throws IOException {
        super(port, "feed");
        this.broker = broker;
        startAccepting();
    }

    @Override
    protected Session newSession(Socket socket) throws IOException {
        return new Session(socket);
    }

    class Session implements LoopbackServer.Session {
        final Socket socket;
        final OutputStream out;
        final Set<String> symbols = new LinkedHashSet<>(), contracts = new LinkedHashSet<>(), pmexDepth = new LinkedHashSet<>();
        final Set<String> movers = new LinkedHashSet<>();
        final List<String> custom = new ArrayList<>();
        volatile String mbo, mbp, dq;

        Session(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        public void run() {
            send("Welcome");
            send("CAPS-SYMBOLS", caps());
            send("EXS-FEED", exchangeStats());
            StringBuilder buf = new StringBuilder();
            char[] b = new char[8192];
            try (Reader in = new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)) {
                for (int n; (n = in.read(b)) > 0; ) {
                    buf.append(b, 0, n);
                    int i;
                    while ((i = end(buf)) >= 0) {
                        String msg = buf.substring(0, i).trim();
                        buf.delete(0, i + 1);
                        if (!msg.isEmpty()) request(this, msg);
                    }
                }
            } catch (IOException ignore) {
            } finally {
                close();
                synchronized (sessions) { sessions.remove(this); }
            }
        }

        synchronized void send(String... fields) {
            try {
                out.write(bytes(String.join("*", fields) + "%"));
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        public void close() {
            try { socket.close(); } catch (IOException ignore) { }
        }
    }

    private static int end(StringBuilder b) {
        for (int i = 0; i < b.length(); i++) if (b.charAt(i) == '%' || b.charAt(i) == '\n') return i;
        return -1;
    }

    // ------------------------------------------------------------------ requests
    void request(Session s, String msg) {
        String[] f = msg.split("\\|", -1);
        String tag = f[0].trim().toUpperCase();
        String arg = f.length > 1 ? f[1].trim() : "";
        switch (tag) {
            case "HELLO": s.send("Hello"); break;
            case "MKT-COUNTER": break;
            case "MKT-FEED": {
                Set<String> add = symbolsOf(arg);
                synchronized (s.symbols) { s.symbols.clear(); s.symbols.addAll(add); }
                String recs = records(add);
                if (!recs.isEmpty()) s.send("MKT-FEED", recs);
                break;
            }
            case "MBO-FEED": s.mbo = symbolOf(arg); depth(s); break;
            case "MBP-FEED": s.mbp = symbolOf(arg); depth(s); break;
            case "DQ-FEED": s.dq = symbolOf(arg); depth(s); break;
            case "TICKER-FEED": ticker(s, arg, f.length > 2 ? f[2] : ""); break;
            case "MKT-PMEXFEED": case "PMEX-FEED": {
                Set<String> add = new LinkedHashSet<>();
                for (String c : arg.split("[;,]")) if (broker.quote(symbolOf(c)) != null) add.add(symbolOf(c));
                synchronized (s.contracts) { s.contracts.clear(); s.contracts.addAll(add); }
                if (!add.isEmpty()) s.send("MKT-PMEXFEED", records(add));
                break;
            }
            case "MBP-PMEXFEED": {
                synchronized (s.pmexDepth) {
                    s.pmexDepth.clear();
                    for (String c : arg.split("[;,]")) if (broker.quote(symbolOf(c)) != null) s.pmexDepth.add(symbolOf(c));
                }
                depth(s);
                break;
            }
            default: break;
        }
    }

    /** SYM:MKT;SYM:MKT;… ; an item SECTOR:<sector or index name> stands for its symbols (the client adds its forms' symbols after it). */
    private Set<String> symbolsOf(String list) {
        Set<String> out = new LinkedHashSet<>();
        for (String item : list.split("[;|]")) {
            if (item.trim().toUpperCase().startsWith("SECTOR:")) {
                String name = item.trim().substring(7).trim();
                for (Map.Entry<String, List<String>> e : broker.sectors.entrySet()) if (e.getKey().equalsIgnoreCase(name)) out.addAll(e.getValue());
                for (Map.Entry<String, List<String>> e : broker.indices.entrySet()) if (e.getKey().equalsIgnoreCase(name)) out.addAll(e.getValue());
                continue;
            }
            Broker.Quote q = broker.quote(symbolOf(item));
            if (q != null && !q.pmex) out.add(q.symbol.toUpperCase());
        }
        return out;
    }

    private static String symbolOf(String item) {
        String s = item.trim();
        int i = s.indexOf(':');
        s = (i >= 0 ? s.substring(0, i) : s).trim().toUpperCase();
        return s.isEmpty() ? null : s;
    }

    private void ticker(Session s, String kind, String list) {
        kind = kind.toUpperCase();
        if (kind.equals("CUSTOM")) {
            synchronized (s.custom) { s.custom.clear(); for (String x : list.split("[;,]")) if (symbolOf(x) != null) s.custom.add(symbolOf(x)); }
        } else if (kind.equals("REMOVECUSTOM")) {
            synchronized (s.custom) { s.custom.clear(); }
        } else if (kind.equals("REMOVETOPMOVERS")) {
            synchronized (s.movers) { s.movers.clear(); }
        } else if (kind.startsWith("BY")) {
            synchronized (s.movers) { s.movers.clear(); s.movers.add(kind); }   // one top-movers ticker a client
        }
        tickers(s);
    }

    // ------------------------------------------------------------------ publishing
    /** Called by the broker after every price step with the quotes that moved. */
    void publish(List<Broker.Quote> moved) {
        ticks++;
        Set<String> kse = new LinkedHashSet<>(), pmex = new LinkedHashSet<>();
        for (Broker.Quote q : moved) (q.pmex ? pmex : kse).add(q.symbol.toUpperCase());
        String exs = exchangeStats();
        List<String[]> caps = capChanges();
        List<Session> all;
        synchronized (sessions) { all = new ArrayList<>(sessions); }
        for (Session s : all) {
            Set<String> k = new LinkedHashSet<>(kse), p = new LinkedHashSet<>(pmex);
            synchronized (s.symbols) { k.retainAll(s.symbols); }
            synchronized (s.contracts) { p.retainAll(s.contracts); }
            if (!k.isEmpty()) s.send("MKT-FEED", records(k));
            if (!p.isEmpty()) s.send("MKT-PMEXFEED", records(p));
            depth(s);
            s.send("EXS-FEED", exs);
            for (String[] c : caps) s.send(c);
            if (ticks % 5 == 0) tickers(s);
        }
    }

    /** Quote records, '|'-terminated, fields ';' (the PMEX and KSE layouts below). */
    String records(Set<String> syms) {
        StringBuilder sb = new StringBuilder();
        synchronized (broker) {
            for (String sym : syms) {
                Broker.Quote q = broker.quote(sym);
                if (q == null) continue;
                if (q.pmex) {
                    // PMEX: contract;market;buyVolume;buy;sell;sellVolume;state;lastTradePrice;high;low;change;percentChange;totalVolume;lastTradeVolume;lastTradeTime;openPrice;settlementPrice;closePrice
                    sb.append(q.symbol).append(';').append(q.market).append(';').append(q.bvol).append(';').append(Broker.fmt(q.buy)).append(';')
                            .append(Broker.fmt(q.sell)).append(';').append(q.svol).append(';').append(broker.marketState).append(';').append(Broker.fmt(q.last)).append(';')
                            .append(Broker.fmt(q.high)).append(';').append(Broker.fmt(q.low)).append(';').append(Broker.fmt(q.change())).append(';')
                            .append(Broker.fmt(100 * q.change() / q.close)).append(';').append(q.volume).append(';').append(q.lastVol).append(';')
                            .append(q.trades == 0 ? "" : q.time).append(';').append(Broker.fmt(q.open)).append(';').append(Broker.fmt(q.close)).append(';')
                            .append(Broker.fmt(q.close)).append('|');
                    continue;
                }
                // KSE: symbol;market;buyVol;buy;sell;sellVol;lastTradePrice;change;direction;lastTradeTime;totalVolume;high;low;average;totalTrades;lastTradeVolume;closePrice;openPrice;state;flag
                sb.append(q.symbol).append(';').append(q.market).append(';').append(q.bvol).append(';').append(Broker.fmt(q.buy)).append(';')
                        .append(Broker.fmt(q.sell)).append(';').append(q.svol).append(';').append(Broker.fmt(q.last)).append(';').append(Broker.fmt(q.change()))
                        .append(';').append(q.dir).append(';').append(q.trades == 0 ? "" : q.time).append(';').append(q.volume).append(';')
                        .append(Broker.fmt(q.high)).append(';').append(Broker.fmt(q.low)).append(';').append(Broker.fmt(q.average())).append(';')
                        .append(q.trades).append(';').append(q.lastVol).append(';').append(Broker.fmt(q.close)).append(';').append(Broker.fmt(q.open))
                        .append(';').append(broker.marketState).append(';').append(q.atUpper ? "U" : q.atLower ? "L" : "").append('|');
            }
        }
        return sb.toString();
    }

    private void depth(Session s) {
        // no frames for a scrip the broker does not list: an empty one would overwrite the window's "Invalid Scrip"
        if (broker.quote(s.mbo) != null) s.send("MBO-FEED", book(s.mbo, 'O'));
        if (broker.quote(s.mbp) != null) s.send("MBP-FEED", book(s.mbp, 'P'));
        if (broker.quote(s.dq) != null) s.send("DQ-FEED", book(s.dq, 'D'));
        List<String> l;
        synchronized (s.pmexDepth) { l = new ArrayList<>(s.pmexDepth); }
        if (!l.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (String c : l) sb.append(book(c, 'X'));
            s.send("MBP-PMEXFEED", sb.toString());
        }
    }

    /**
     * Depth record around the current best prices, with the broker's own outstanding orders added at their prices.
     * kind O: price,volume,flag,orderNo  P: flag,volume,price  D: count,volume,price  X (PMEX): volume,price.
     */
    String book(String sym, char kind) {
        synchronized (broker) {
            Broker.Quote q = broker.quote(sym);
            if (q == null) return "";
            StringBuilder sb = new StringBuilder(q.symbol).append(';').append(q.market).append(';');
            sb.append(kind == 'X' ? Broker.fmt(q.last) + "$" + Broker.fmt(q.change()) : Broker.fmt(q.last)).append(';');
            for (int side = 0; side < 2; side++) {
                double best = side == 0 ? q.buy : q.sell;
                long bestVol = side == 0 ? q.bvol : q.svol;
                for (int lvl = 0; lvl < 5; lvl++) {
                    double px = Broker.round(best + (side == 0 ? -lvl : lvl) * q.tick);
                    long own = 0; int count = 0; String orderNo = "";
                    for (Broker.Order o : broker.orders)
                        if (o.status.equals("PEN") && o.symbol.equals(q.symbol) && (o.side.equals("BUY") == (side == 0)) && Math.abs(o.price - px) < 1e-6) {
                            own += o.remaining; count++; orderNo = o.ticket;
                        }
                    long vol = (lvl == 0 ? bestVol : (Math.abs((q.symbol + lvl + side).hashCode() + q.trades) % 40 + 1) * q.lot * (q.pmex ? 1 : 100)) + own;
                    if (orderNo.isEmpty()) orderNo = "" + (q.trades * 10 + lvl);
                    int n = 1 + (int) (vol % 7) + count;
                    switch (kind) {
                        case 'O': sb.append(Broker.fmt(px)).append(',').append(vol).append(',').append(own > 0 ? "O" : "M").append(',').append(orderNo); break;
                        case 'P': sb.append(n).append(',').append(vol).append(',').append(Broker.fmt(px)); break;
                        case 'D': sb.append(n).append(',').append(vol).append(',').append(Broker.fmt(px)); break;
                        default: sb.append(vol).append(',').append(Broker.fmt(px));
                    }
                    sb.append('$');
                }
                sb.append(';');
            }
            sb.setLength(sb.length() - 1);
            return sb.append('|').toString();
        }
    }

    /**
     * EXS-FEED: segments MARKET^bean^$ ; bean = market;index;indexChange;high;highChange;low;lowChange;cVol;val;advancers;decliners;unchanged
     * for ALLSHR (all KSE symbols), each index and BKTI, once whether or not an index line names it (the banks' level with
     * the counts, volume and value of all KSE symbols: the Indices Summary reads the market's figures from it).
     */
    String exchangeStats() {
        StringBuilder sb = new StringBuilder();
        synchronized (broker) {
            List<String> names = new ArrayList<>(broker.indices.keySet());
            names.add(0, "ALLSHR");
            if (!names.contains("BKTI")) names.add("BKTI");
            for (String ix : names) {
                List<String> syms = new ArrayList<>();
                if (ix.equals("ALLSHR") || ix.equals("BKTI")) { for (Broker.Quote q : broker.quotes.values()) if (q.market.equals("REG")) syms.add(q.symbol.toUpperCase()); }
                else syms.addAll(broker.indices.get(ix));
                double v = ix.equals("ALLSHR") ? level(syms)
                        : ix.equals("BKTI") ? level(broker.sectors.getOrDefault("COMMERCIAL BANKS", List.of())) : broker.indexValue(ix);
                double close = 10000;
                double[] hl = indexHighLow.computeIfAbsent(ix, k -> new double[] {v, v});
                hl[0] = Math.max(hl[0], v); hl[1] = Math.min(hl[1], v);
                long vol = 0; double val = 0; int adv = 0, dec = 0, unch = 0;
                for (String sym : syms) {
                    Broker.Quote q = broker.quote(sym);
                    vol += q.volume; val += q.value;
                    if (q.last > q.close) adv++; else if (q.last < q.close) dec++; else unch++;
                }
                String bean = ix + ";" + Broker.fmt(v) + ";" + Broker.fmt(v - close) + ";" + Broker.fmt(hl[0]) + ";" + Broker.fmt(hl[0] - close) + ";"
                        + Broker.fmt(hl[1]) + ";" + Broker.fmt(hl[1] - close) + ";" + vol + ";" + Broker.fmt(val) + ";" + adv + ";" + dec + ";" + unch;
                sb.append(ix).append('^').append(bean).append("^$");
            }
        }
        return sb.toString();
    }

    /** 10000 times the average of the symbols' last/close ratios (ALLSHR: all KSE symbols; BKTI: the bank sector's). */
    private double level(List<String> syms) {
        double s = 0;
        for (String sym : syms) { Broker.Quote q = broker.quote(sym); s += q.last / q.close; }
        return Broker.round(10000 * s / Math.max(1, syms.size()));
    }

    /** CAPS-SYMBOLS: SYM;MKT;upperCap;lowerLock| for every KSE symbol. */
    String caps() {
        StringBuilder sb = new StringBuilder();
        synchronized (broker) {
            for (Broker.Quote q : broker.quotes.values())
                if (!q.pmex) sb.append(q.symbol).append(';').append(q.market).append(';').append(Broker.fmt(q.upperCap())).append(';').append(Broker.fmt(q.lowerLock())).append('|');
        }
        return sb.toString();
    }

    /** ADDUCAP/RUCAP/ADDLCAP/RLCAP for symbols that reached or left their caps since the last step. */
    private List<String[]> capChanges() {
        List<String[]> out = new ArrayList<>();
        synchronized (broker) {
            for (Broker.Quote q : broker.quotes.values()) {
                if (q.pmex) continue;
                String sym = q.symbol.toUpperCase(), px = Broker.fmt(q.last);
                if (q.atUpper && atUpper.add(sym)) out.add(new String[] {"ADDUCAP", q.symbol, px});
                if (!q.atUpper && atUpper.remove(sym)) out.add(new String[] {"RUCAP", q.symbol, px});
                if (q.atLower && atLower.add(sym)) out.add(new String[] {"ADDLCAP", q.symbol, px});
                if (!q.atLower && atLower.remove(sym)) out.add(new String[] {"RLCAP", q.symbol, px});
            }
        }
        return out;
    }

    /** TICKER-FEED: top movers as SYM:value; then the movers' and the custom list's scrips as symbol;market;price;change;volume| records. */
    private void tickers(Session s) {
        List<String> kinds;
        synchronized (s.movers) { kinds = new ArrayList<>(s.movers); }
        Set<String> rated = new LinkedHashSet<>();
        for (String kind : kinds) {
            String top = topMovers(kind, 10);
            s.send("TICKER-FEED", kind, top);
            for (String x : top.split(";")) if (symbolOf(x) != null) rated.add(symbolOf(x));
        }
        synchronized (s.custom) { rated.addAll(s.custom); }
        if (!rated.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            synchronized (broker) {
                for (String sym : rated) {
                    Broker.Quote q = broker.quote(sym);
                    if (q != null) sb.append(q.symbol).append(';').append(q.market).append(';').append(Broker.fmt(q.last)).append(';')
                            .append(Broker.fmt(q.change())).append(';').append(q.volume).append('|');
                }
            }
            s.send("TICKER-FEED", sb.toString());
        }
    }

    /** SYM:value; for the top n KSE symbols by volume, price change or percent change. */
    String topMovers(String kind, int n) {
        synchronized (broker) {
            List<Broker.Quote> l = new ArrayList<>();
            for (Broker.Quote q : broker.quotes.values()) if (!q.pmex) l.add(q);
            Comparator<Broker.Quote> c;
            switch (kind) {
                case "BYVOLUME": c = Comparator.comparingLong((Broker.Quote q) -> q.volume).reversed(); break;
                case "BYPRICEINCREASE": c = Comparator.comparingDouble((Broker.Quote q) -> q.change()).reversed(); break;
                case "BYPRICEDECREASE": c = Comparator.comparingDouble(Broker.Quote::change); break;
                case "BYPERCENTINCREASE": c = Comparator.comparingDouble((Broker.Quote q) -> q.change() / q.close).reversed(); break;
                default: c = Comparator.comparingDouble((Broker.Quote q) -> q.change() / q.close);
            }
            l.sort(c);
            StringBuilder sb = new StringBuilder();
            for (Broker.Quote q : l.subList(0, Math.min(n, l.size()))) {
                String v = kind.equals("BYVOLUME") ? "" + q.volume : kind.contains("PERCENT") ? Broker.fmt(100 * q.change() / q.close) : Broker.fmt(q.change());
                sb.append(q.symbol).append(':').append(v).append(';');
            }
            return sb.toString();
        }
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }
}
