/*
 * Stand-in for the broker's trade, feed and web-service servers, for running and testing Trade Cast
 * without the real broker. Serves on 127.0.0.1 only. Everything it answers is computed from
 * stubs/data/broker.txt and from what the client did while it runs.
 *
 *   java stub.Broker [tradePort feedPort wsPort [dataFile]]      (defaults 7001 7002 8085 stubs/data/broker.txt)
 *   Broker b = Broker.start(tradePort, feedPort, wsPort, dataFile); ... b.stop();   (tests)
 */
package stub;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.GZIPOutputStream;

/** The stand-in broker: its data, prices, accounts and orders; the three servers share this state. */
public class Broker {

    public static final int TRADE_PORT = 7001, FEED_PORT = 7002, WS_PORT = 8085;
    public static final String WS_PATH = "/TradeCastWS/LoginServer";
    public static final String DATA_FILE = "stubs/data/broker.txt";

    /** A KSE symbol or a PMEX contract and its current prices. */
    public static class Quote {
        public String symbol, name, sector, market, expiry = "";
        public boolean pmex, sharia;
        public double eps, tick = 0.01, close, open, high, low, last, buy, sell, value;
        public long bvol, svol, volume, trades, lastVol, lot = 1;
        public String time = "00:00:00", dir = "=";
        public boolean atUpper, atLower;
        /** Intraday ticks: time, price, volume, buy, sell. */
        public final List<String[]> hist = new ArrayList<>();

        public double change() { return round(last - close); }
        /** Price limits: 7.5% (KSE) or 20% (PMEX) from the close, on the tick grid. */
        public double upperCap() { return round(Math.floor(close * (pmex ? 1.2 : 1.075) / tick + 1e-9) * tick); }
        public double lowerLock() { return round(Math.ceil(close * (pmex ? 0.8 : 0.925) / tick - 1e-9) * tick); }
        public double average() { return volume == 0 ? last : round(value / volume); }
    }

    public static class User {
        public String id, password, code, name, mode, pin, type;
        public String secondPassword, passCode, profile, pmexProfile, matrixProfile;
        /** Login identifier (LoginForm2): 0 ok, 3/4 change password, 9 change PIN, 10 both; cleared by the changes. */
        public String identifier = "0";
        public final java.util.Set<String> read = new java.util.HashSet<>();
        public int nextOrderNo = 1;
        public long nextPmexOrderNo = 1;
        public boolean authenticated;
    }

    public static class Position {
        public String symbol; public long qty; public double avg, realized;
    }

    public static class Account {
        public String id, user, title, market;
        public double cash;
        public Map<String, Position> positions = new LinkedHashMap<>();
    }

    public static class Order {
        public String ticket, clientNo, oldNo, clientOrderId = "", user, account, symbol, market, side, type, status = "PEN", time, reason = "";
        public long volume, remaining, disc;
        public double price, limit;
        public boolean pmex, triggered = true;
    }

    public static class Trade {
        public Order order; public long qty; public double price; public String ticket, time; public long counter;
    }

    /** Something the client asked for through the web service (withdrawals, fund transfers). */
    public static class Request {
        public String serial, user, account, type, desc, bankAcc, source, status = "N", date; public double amount;
    }

    /** Receives order events; TradeServer sends them to the user's session. */
    public interface Listener {
        void orderEvent(Order o, String status, Trade t);
        void marketState(String market, String state);
        /** A message was added (id, time, type, subject, detail). */
        default void message(String[] m) { }
    }

    public final Map<String, Quote> quotes = new LinkedHashMap<>();
    public final Map<String, List<String>> sectors = new LinkedHashMap<>();
    public final Map<String, List<String>> indices = new LinkedHashMap<>();
    public final Map<String, Double> indexBase = new LinkedHashMap<>();
    public final Map<String, String> indexNames = new LinkedHashMap<>();
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final List<Order> orders = new ArrayList<>();
    public final List<Trade> trades = new ArrayList<>();
    public final List<Request> requests = new ArrayList<>();
    public final List<String[]> messages = new ArrayList<>(); // id, time, type, subject, detail
    /** Executions kept by the old back office (the Previous* windows): account, date yyyy-MM-dd, scrip, BUY/SEL, quantity, rate. */
    public final List<String[]> history = new ArrayList<>();
    /** Corporate entitlements: scrip, announcement date, x-date, book closure (yyyy-MM-dd), face value, dividend%, bonus%, right%, premium. */
    public final List<String[]> entitlements = new ArrayList<>();
    /** Strategy orders (standing instructions the house works): id, account, scrip, BUY/SEL, volume, price. */
    public final List<String[]> strategies = new ArrayList<>();
    /** Financial statement lines (Annual and Quarterly Statements): scrip, IS/BS/CF, group, field, year:full year:half year,... */
    public final List<String[]> statements = new ArrayList<>();
    public final List<Listener> listeners = new ArrayList<>();
    public String marketState = "OPN";
    private long ticketNo = 1000, tradeCounter = 0;
    private final Random random = new Random(7);

    private TradeServer trade;
    private FeedServer feed;
    private Object endpoint;
    private Thread ticker;
    private volatile boolean running = true;

    public static void main(String[] args) throws Exception {
        int tp = args.length > 0 ? Integer.parseInt(args[0]) : TRADE_PORT;
        int fp = args.length > 1 ? Integer.parseInt(args[1]) : FEED_PORT;
        int wp = args.length > 2 ? Integer.parseInt(args[2]) : WS_PORT;
        String data = args.length > 3 ? args[3] : DATA_FILE;
        Broker b = start(tp, fp, wp, data);
        System.out.println("Stand-in broker: trade 127.0.0.1:" + tp + ", feed 127.0.0.1:" + fp
                + ", web service http://127.0.0.1:" + wp + WS_PATH + "  (type 'state OPN|PRE|SUS|HALTED|PCL' or 'stop')");
        BufferedReader in = new BufferedReader(new java.io.InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            String[] w = line.trim().split("\\s+");
            if (w[0].equalsIgnoreCase("stop")) break;
            if (w[0].equalsIgnoreCase("state") && w.length > 1) b.setMarketState(w[1]);
        }
        if (line == null) Thread.currentThread().join(); // no console: serve until killed
        b.stop();
    }

    /** Starts all three servers; a port of 0 leaves that server out. */
    public static Broker start(int tradePort, int feedPort, int wsPort, String dataFile) throws IOException {
        Broker b = new Broker();
        b.load(Paths.get(dataFile));
        b.message("HOUSE_MESSAGE", "Welcome", "The stand-in broker opened the market at " + time());
        if (tradePort > 0) b.trade = new TradeServer(b, tradePort);
        if (feedPort > 0) b.feed = new FeedServer(b, feedPort);
        if (wsPort > 0) b.endpoint = BrokerService.publish(b, "http://127.0.0.1:" + wsPort + WS_PATH);
        b.ticker = new Thread(b::run, "Broker prices");
        b.ticker.setDaemon(true);
        b.ticker.start();
        return b;
    }

    public void stop() {
        running = false;
        ticker.interrupt();
        if (trade != null) trade.close();
        if (feed != null) feed.close();
        if (endpoint != null) ((jakarta.xml.ws.Endpoint) endpoint).stop();
        ChartServer.stop(this);
    }

    // ------------------------------------------------------------------ data
    void load(Path file) throws IOException {
        try (BufferedReader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            for (String line; (line = r.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                String[] f = line.split(";", -1);
                switch (f[0]) {
                    case "SECTOR": sectors.put(f[1], new ArrayList<>()); break;
                    case "SYMBOL": {
                        Quote q = new Quote();
                        q.symbol = f[1]; q.name = f[2]; q.sector = f[3]; q.market = f[4];
                        q.close = Double.parseDouble(f[5]); q.sharia = f[6].equals("Y"); q.eps = Double.parseDouble(f[7]);
                        if (f.length > 8) q.expiry = expiry(f[8]);
                        seed(q);
                        if (q.market.equals("REG")) sectors.computeIfAbsent(q.sector, k -> new ArrayList<>()).add(q.symbol);
                        break;
                    }
                    case "INDEX": indices.put(f[1], List.of(f[3].split(","))); indexNames.put(f[1], f[2]); break;
                    case "CONTRACT": {
                        Quote q = new Quote();
                        q.pmex = true; q.symbol = f[1]; q.name = f[2]; q.sector = f[3]; q.market = f[4];
                        q.close = Double.parseDouble(f[5]); q.tick = Double.parseDouble(f[6]); q.lot = Long.parseLong(f[7]); q.expiry = expiry(f[8]);
                        seed(q);
                        break;
                    }
                    case "USER": {
                        User u = new User();
                        u.id = f[1]; u.password = f[2]; u.code = f[3]; u.name = f[4]; u.mode = f[5]; u.pin = f[6]; u.type = f[7];
                        if (f.length > 8 && !f[8].isEmpty()) u.identifier = f[8];
                        users.put(u.id.toUpperCase(), u);
                        break;
                    }
                    case "ACCOUNT": {
                        Account a = new Account();
                        a.id = f[1]; a.user = f[2]; a.title = f[3]; a.market = f[4]; a.cash = Double.parseDouble(f[5]);
                        for (String h : f[6].split(",")) {
                            if (h.isEmpty()) continue;
                            String[] p = h.split(":");
                            Position pos = new Position();
                            pos.symbol = p[0]; pos.qty = Long.parseLong(p[1]); pos.avg = Double.parseDouble(p[2]);
                            a.positions.put(pos.symbol, pos);
                        }
                        accounts.put(a.id.toUpperCase(), a);
                        break;
                    }
                    case "MESSAGE": {  // MESSAGE;type;days from today;subject;detail
                        Date d = new Date(System.currentTimeMillis() + Long.parseLong(f[2]) * 86400000L);
                        messages.add(new String[] {"" + (messages.size() + 1), new SimpleDateFormat("yyyy-MM-dd 10:00:00.0").format(d), f[1], f[3], f[4]});
                        break;
                    }
                    case "HISTORY": history.add(java.util.Arrays.copyOfRange(f, 1, 7)); break;
                    case "STRATEGY": strategies.add(java.util.Arrays.copyOfRange(f, 1, 7)); break;
                    case "STATEMENT": statements.add(java.util.Arrays.copyOfRange(f, 1, 6)); break;
                    case "ENTITLEMENT": {  // ENTITLEMENT;scrip;announced (days from today);x-date (days from today);faceValue;dividend%;bonus%;right%;premium
                        SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd");
                        long day = 86400000L, now = System.currentTimeMillis(), x = Long.parseLong(f[3]);
                        // book closure starts two days after the x-date
                        entitlements.add(new String[] {f[1], ymd.format(new Date(now + Long.parseLong(f[2]) * day)), ymd.format(new Date(now + x * day)),
                                ymd.format(new Date(now + (x + 2) * day)), f[4], f[5], f[6], f[7], f[8]});
                        break;
                    }
                    default: break;
                }
            }
        }
        for (String ix : indices.keySet()) indexBase.put(ix, indexRaw(ix, true));
    }

    /** An expiry of the data file: yyyy-MM-dd, or a number of days from today. */
    private static String expiry(String s) {
        return s.matches("-?\\d+") ? java.time.LocalDate.now().plusDays(Integer.parseInt(s)).toString() : s;
    }

    private void seed(Quote q) {
        q.open = q.high = q.low = q.last = q.close;
        spread(q);
        quotes.put(q.symbol.toUpperCase(), q);
    }

    private void spread(Quote q) {
        q.buy = round(q.last - q.tick);
        q.sell = round(q.last + q.tick);
        q.bvol = (1 + random.nextInt(50)) * (q.pmex ? 1L : 100L);
        q.svol = (1 + random.nextInt(50)) * (q.pmex ? 1L : 100L);
    }

    // ------------------------------------------------------------------ lookups
    public synchronized User user(String id) { return id == null ? null : users.get(id.trim().toUpperCase()); }

    public synchronized Quote quote(String symbol) { return symbol == null ? null : quotes.get(symbol.trim().toUpperCase()); }

    public synchronized Account account(String id) { return id == null ? null : accounts.get(id.trim().toUpperCase()); }

    /** The user's accounts; market KSE, PMEX or null for both. */
    public synchronized List<Account> accountsOf(String userId, String market) {
        List<Account> l = new ArrayList<>();
        for (Account a : accounts.values())
            if (a.user.equalsIgnoreCase(userId) && (market == null || a.market.equalsIgnoreCase(market))) l.add(a);
        return l;
    }

    /** The accounts a key's parameter names: one account, or all of the user's when blank/ALL. */
    public synchronized List<Account> accountsFor(String userId, String param) {
        Account a = account(param);
        if (a != null && a.user.equalsIgnoreCase(userId)) return List.of(a);
        return accountsOf(userId, null);
    }

    /** Password check for a full password or for the characters at the given 0-based positions. */
    public synchronized User authenticate(String userId, String chars, String positions) {
        User u = user(userId);
        if (u == null || chars == null) return null;
        if (positions == null || positions.isBlank()) return u.password.equals(chars) ? u : null;
        String[] p = positions.split("[|~,]");
        if (p.length != chars.length()) return null;
        for (int i = 0; i < p.length; i++) {
            int ix = Integer.parseInt(p[i].trim());
            if (ix < 0 || ix >= u.password.length() || u.password.charAt(ix) != chars.charAt(i)) return null;
        }
        return u;
    }

    // ------------------------------------------------------------------ prices
    private void run() {
        while (running) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
            List<Quote> moved = tick();
            if (feed != null) feed.publish(moved);
        }
    }

    /** Moves a few prices within their caps, adds market trades, and fills orders that became marketable. */
    synchronized List<Quote> tick() {
        List<Quote> moved = new ArrayList<>();
        if (!marketState.equals("OPN")) return moved;
        String now = time();
        for (Quote q : quotes.values()) {
            if (random.nextInt(3) != 0) continue;
            double step = Math.max(q.tick, roundTo(q.last * 0.002, q.tick));
            double p = roundTo(q.last + step * (random.nextInt(5) - 2), q.tick);
            p = Math.max(q.lowerLock(), Math.min(q.upperCap(), p));
            q.dir = p > q.last ? "+" : p < q.last ? "-" : "=";
            q.last = round(p);
            q.lastVol = (1 + random.nextInt(20)) * (q.pmex ? 1 : 100L);
            marketTrade(q, q.lastVol, q.last, now);
            spread(q);
            moved.add(q);
        }
        matchAll();
        return moved;
    }

    private void marketTrade(Quote q, long qty, double price, String now) {
        q.volume += qty; q.trades++; q.value += qty * price; q.time = now; q.last = round(price);
        q.high = Math.max(q.high, price); q.low = Math.min(q.low, price);
        boolean up = q.atUpper, low = q.atLower;
        q.atUpper = q.last >= q.upperCap(); q.atLower = q.last <= q.lowerLock();
        if (q.atUpper && !up) message("News", q.symbol + " at upper cap", q.symbol + " reached its upper cap of " + fmt(q.upperCap()));
        if (q.atLower && !low) message("News", q.symbol + " at lower lock", q.symbol + " reached its lower lock of " + fmt(q.lowerLock()));
        if (q.hist.size() < 5000) q.hist.add(new String[] {now, fmt(price), "" + qty, fmt(q.buy), fmt(q.sell)});
    }

    /** Adds a message for getUserMessages: id, time, type, subject, detail. */
    public synchronized void message(String type, String subject, String detail) {
        String[] m = {"" + (messages.size() + 1), stamp(), type, subject, detail};
        messages.add(m);
        for (Listener l : new ArrayList<>(listeners)) l.message(m);
    }

    /** Index level: 10000 times the average of its symbols' last/close ratios. */
    public synchronized double indexValue(String ix) { return round(10000 * indexRaw(ix, false) / indexBase.get(ix)); }

    public double indexClose(String ix) { return 10000; }

    private double indexRaw(String ix, boolean close) {
        double s = 0;
        for (String sym : indices.get(ix)) {
            Quote q = quotes.get(sym);
            if (q != null) s += close ? 1 : q.last / q.close;
        }
        return s;
    }

    public synchronized void setMarketState(String state) {
        marketState = state.toUpperCase();
        message("HOUSE_MESSAGE", "Market " + state, "Market state is now " + state);
        for (Listener l : new ArrayList<>(listeners)) l.marketState("REG", marketState);
    }

    // ------------------------------------------------------------------ orders
    /** Checks and keeps a new order; returns it with status PEN (and fills it if marketable) or REJ with a reason. */
    public synchronized Order newOrder(String userId, String clientNo, String account, String symbol, String side,
                                       String type, long volume, double price, double limit, long disc, boolean pmex) {
        return newOrder(userId, clientNo, "", account, symbol, side, type, volume, price, limit, disc, pmex);
    }

    /** A PMEX order: limit holds the stop price of stop orders (SLL/SLM). */
    public synchronized Order newOrderPmex(String userId, String clientNo, String clientOrderId, String account, String contract,
                                           String side, String type, long qty, double price, double stop) {
        return newOrder(userId, clientNo, clientOrderId, account, contract, side, type, qty, price, stop, 0, true);
    }

    private Order newOrder(String userId, String clientNo, String clientOrderId, String account, String symbol, String side,
                           String type, long volume, double price, double limit, long disc, boolean pmex) {
        Order o = new Order();
        o.clientOrderId = clientOrderId;
        o.ticket = "" + (++ticketNo); o.clientNo = clientNo; o.user = userId; o.account = account; o.symbol = symbol.toUpperCase();
        o.side = side.toUpperCase().startsWith("S") ? (side.equalsIgnoreCase("SHS") ? "SHS" : "SEL") : "BUY";
        o.type = type.toUpperCase(); o.volume = o.remaining = volume; o.price = round(price); o.limit = round(limit); o.disc = disc;
        o.pmex = pmex; o.time = dateTime();
        Quote q = quote(symbol);
        Account a = account(account);
        User u = user(userId);
        if (u != null) bumpOrderNo(u, clientNo, pmex);
        if (q != null) o.market = q.market;
        o.reason = check(u, a, q, o);
        if (u != null) o.user = u.id;
        if (a != null) o.account = a.id;
        o.market = q == null ? "REG" : q.market;
        if (o.type.equals("SLO") || o.type.equals("MIT") || o.type.equals("SLL") || o.type.equals("SLM")) o.triggered = false;
        orders.add(o);
        if (!o.reason.isEmpty()) {
            o.status = "REJ";
            event(o, "REJ", null);
            return o;
        }
        event(o, "NOR", null);
        match(o);
        return o;
    }

    /** The reason an order would be refused, or "". */
    private String check(User u, Account a, Quote q, Order o) {
        boolean market = o.type.equals("MKT") || o.type.equals("MARKET") || o.type.equals("SLM");
        if (u == null) return "Unknown user";
        if (a == null || !a.user.equalsIgnoreCase(u.id)) return "Account not allocated";
        if (q == null || q.pmex != o.pmex) return "Unknown symbol " + o.symbol;
        if (!marketState.equals("OPN") && !marketState.equals("PRE")) return "Market is not open"; // pre-open orders wait for the open
        if (o.volume <= 0) return "Invalid volume";
        if (!market && (o.price <= 0 || o.price > q.upperCap() || o.price < q.lowerLock()))
            return "Price out of range " + fmt(q.lowerLock()) + " - " + fmt(q.upperCap());
        if (!market && Math.abs(o.price / q.tick - Math.rint(o.price / q.tick)) > 1e-6) return "Price not in tick size " + fmt(q.tick);
        if (o.side.equals("BUY") && !o.pmex && a.cash < o.volume * (market ? q.sell : o.price)) return "Insufficient cash";
        if (o.side.equals("SEL") && q.market.equals("REG") && held(a, o.symbol) < o.volume) return "Insufficient holding";
        return "";
    }

    /** VALIDATE_ORDER: the same checks as a new order, nothing kept. Returns the reason or "". */
    public synchronized String validate(String userId, String account, String symbol, String side, String type, long volume, double price) {
        Order o = new Order();
        o.symbol = symbol.toUpperCase(); o.side = side.toUpperCase().startsWith("S") ? "SEL" : "BUY"; o.type = type.toUpperCase();
        o.volume = volume; o.price = round(price);
        return check(user(userId), account(account), quote(symbol), o);
    }

    private void bumpOrderNo(User u, String clientNo, boolean pmex) {
        try {
            long n = Long.parseLong(clientNo.trim());
            if (pmex) u.nextPmexOrderNo = Math.max(u.nextPmexOrderNo, n + 1);
            else u.nextOrderNo = (int) Math.max(u.nextOrderNo, n + 1);
        } catch (NumberFormatException ignore) {
        }
    }

    /** Finds an order of the user by client order number, server ticket or PMEX client order id. */
    public synchronized Order findOrder(String userId, String no) {
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (o.user.equalsIgnoreCase(userId) && (no.equals(o.clientNo) || no.equals(o.ticket) || no.equals(o.clientOrderId))) return o;
        }
        return null;
    }

    public synchronized String cancel(String userId, String no) {
        Order o = findOrder(userId, no.trim());
        if (o == null) return "Order " + no + " not found";
        if (!o.status.equals("PEN")) return "Order " + no + " is not outstanding";
        o.status = "CXL";
        event(o, "CXL", null);
        return null;
    }

    /** Changes volume/price of an outstanding order; returns an error text or null. */
    public synchronized String change(String userId, String oldNo, String newNo, long volume, double price, double limit, long disc) {
        Order o = findOrder(userId, oldNo.trim());
        if (o == null) return "Order " + oldNo + " not found";
        if (!o.status.equals("PEN")) return "Order " + oldNo + " is not outstanding";
        Quote q = quote(o.symbol);
        long filled = o.volume - o.remaining;
        if (volume <= filled) return "Volume must exceed filled volume " + filled;
        if (price <= 0 || price > q.upperCap() || price < q.lowerLock()) return "Price out of range " + fmt(q.lowerLock()) + " - " + fmt(q.upperCap());
        o.oldNo = o.clientNo;
        if (newNo != null && !newNo.isBlank()) {
            o.clientNo = newNo.trim();
            User u = user(userId);
            if (u != null) bumpOrderNo(u, newNo, o.pmex);
        }
        o.volume = volume; o.remaining = volume - filled; o.price = round(price); o.limit = round(limit); o.disc = disc; o.time = dateTime();
        event(o, "CHG", null);
        match(o);
        return null;
    }

    private void matchAll() {
        for (Order o : new ArrayList<>(orders)) if (o.status.equals("PEN")) match(o);
    }

    /** Fills an outstanding order against the current best price, up to the volume shown there. */
    private void match(Order o) {
        Quote q = quote(o.symbol);
        if (q == null || !o.status.equals("PEN") || !marketState.equals("OPN")) return;
        boolean buy = o.side.equals("BUY");
        if (!o.triggered) {
            boolean stop = o.type.equals("SLO") || o.type.startsWith("SL");
            boolean hit = buy == stop ? q.last >= o.limit : q.last <= o.limit;
            if (!hit) return;
            o.triggered = true;
        }
        boolean market = o.type.equals("MKT") || o.type.equals("MARKET") || o.type.equals("SLM");
        double px = buy ? q.sell : q.buy;
        if (!market && (buy ? px > o.price : px < o.price)) return;
        long avail = buy ? q.svol : q.bvol;
        long qty = Math.min(o.remaining, avail);
        if (qty <= 0) return;
        if (buy) q.svol -= qty; else q.bvol -= qty;
        Trade t = new Trade();
        t.order = o; t.qty = qty; t.price = px; t.ticket = "T" + (++ticketNo); t.time = time(); t.counter = ++tradeCounter;
        trades.add(t);
        o.remaining -= qty;
        if (o.remaining == 0) o.status = "FIL";
        marketTrade(q, qty, px, t.time);
        Account a = account(o.account);
        Position pos = a.positions.computeIfAbsent(o.symbol, k -> { Position p = new Position(); p.symbol = k; return p; });
        double mult = o.pmex ? q.lot : 1;
        // a fill first closes what is open on the other side (realized against its average); the rest opens at this price
        if (buy) {
            pos.realized += (pos.avg - px) * Math.min(qty, Math.max(0, -pos.qty)) * mult;
            pos.avg = pos.qty + qty <= 0 ? pos.avg : pos.qty < 0 ? px : (pos.avg * pos.qty + px * qty) / (pos.qty + qty);
            pos.qty += qty;
            a.cash -= qty * px * mult;
        } else {
            pos.realized += (px - pos.avg) * Math.min(qty, Math.max(0, pos.qty)) * mult;
            pos.avg = pos.qty - qty >= 0 ? pos.avg : pos.qty > 0 ? px : (pos.avg * -pos.qty + px * qty) / (qty - pos.qty);
            pos.qty -= qty;
            a.cash += qty * px * mult;
        }
        event(o, "FIL", t);
    }

    private long held(Account a, String symbol) {
        Position p = a.positions.get(symbol);
        long q = p == null ? 0 : p.qty;
        for (Order o : orders)
            if (o.status.equals("PEN") && o.account.equals(a.id) && o.symbol.equals(symbol) && o.side.equals("SEL")) q -= o.remaining;
        return q;
    }

    private void event(Order o, String status, Trade t) {
        for (Listener l : new ArrayList<>(listeners)) l.orderEvent(o, status, t);
    }

    // ------------------------------------------------------------------ records shared by the servers
    /** Outstanding/order row: orderNo;symbol;market;price;account;volume;remaining;status;side;orderType;limit;discVolume;time;trader */
    public static String orderRow(Order o) {
        return o.clientNo + ";" + o.symbol + ";" + o.market + ";" + fmt(o.price) + ";" + o.account + ";" + o.volume + ";" + o.remaining + ";"
                + o.status + ";" + o.side + ";" + o.type + ";" + fmt(o.limit) + ";" + o.disc + ";" + o.time + ";" + o.user;
    }

    /** Beans/Tradelog row (17 fields). */
    public static String tradeRow(Trade t) {
        Order o = t.order;
        return o.user + ";" + o.symbol + ";" + o.market + ";" + t.time + ";" + t.counter + ";" + o.clientNo + ";" + o.side + ";" + t.qty + ";"
                + fmt(t.price) + ";" + t.ticket + ";" + o.account + ";" + o.side + ";" + (o.remaining == 0 ? "F" : "P") + ";" + o.volume + ";"
                + fmt(t.qty * t.price) + ";" + o.remaining + ";" + o.type;
    }

    /**
     * PMEX working/traded order row: orderID;clientOrderID;account;trader;contract;transactionType;orderType;quantity;
     * remainingVolume;limitPrice;stopPrice;fillQuantity;fillPrice;time;ticketID;averagePrice;totalFill;
     */
    public static String pmexRow(Order o, Trade t) {
        return o.ticket + ";" + o.clientOrderId + ";" + o.account + ";" + o.user + ";" + o.symbol + ";" + (o.side.equals("BUY") ? "Buy" : "Sell") + ";"
                + o.type + ";" + (t == null ? o.remaining : o.volume) + ";" + o.remaining + ";" + fmt(o.price) + ";" + fmt(o.limit) + ";"
                + (t == null ? 0 : t.qty) + ";" + (t == null ? "0" : fmt(t.price)) + ";" + (t == null ? o.time : t.time) + ";"
                + (t == null ? o.ticket : t.ticket) + ";" + (t == null ? "0" : fmt(t.price)) + ";" + (o.volume - o.remaining) + ";";
    }

    /** PMEX order activity row: orderID;account;trader;contract;orderType;transactionType;status;volume;filledVolume;totalFilled;remainingVolume;price;fillPrice;time;remarks; */
    public String activityRow(Order o) {
        double fillPx = 0;
        for (Trade t : trades) if (t.order == o) fillPx = t.price;
        return o.ticket + ";" + o.account + ";" + o.user + ";" + o.symbol + ";" + o.type + ";" + (o.side.equals("BUY") ? "Buy" : "Sell") + ";" + o.status + ";"
                + o.volume + ";" + (o.volume - o.remaining) + ";" + (o.volume - o.remaining) + ";" + o.remaining + ";" + fmt(o.price) + ";" + fmt(fillPx) + ";"
                + o.time + ";" + o.reason + ";";
    }

    // ------------------------------------------------------------------ helpers
    public static double round(double d) { return Math.round(d * 100.0) / 100.0; }

    static double roundTo(double d, double tick) { return round(Math.rint(d / tick) * tick); }

    public static String fmt(double d) { return String.format(java.util.Locale.US, "%.2f", d); }

    public static String time() { return new SimpleDateFormat("HH:mm:ss").format(new Date()); }

    /** LogCommon.dateFormat: the time field of order rows. */
    public static String dateTime() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    public static String stamp() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S").format(new Date()); }

    public static double num(String s) {
        try { return s == null || s.isBlank() ? 0 : Double.parseDouble(s.trim()); } catch (NumberFormatException e) { return 0; }
    }

    /** gzip of the UTF-8 text: what the client's CompressManager.unzipStringFromBytes reads. */
    public static byte[] gzip(String s) {
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            try (GZIPOutputStream z = new GZIPOutputStream(bo)) {
                z.write(s.getBytes(StandardCharsets.UTF_8));
            }
            return bo.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
