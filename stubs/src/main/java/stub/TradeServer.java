/*
 * Stand-in for the broker's trade server ("TradeCast Server" socket), for running and testing Trade Cast
 * without the real broker: login handshake, order numbers, order entry/change/cancel and their
 * ORDER_EXE replies, market state (ORDER_MST) and the HI_FROM_SERVER keep-alive.
 */
package stub;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TradeServer extends LoopbackServer<TradeServer.Session> implements Broker.Listener {

    private final Broker broker;
    /** ORDER_EXE messages not yet acknowledged, by user: resent as STORED_MESSAGE. */
    private final Map<String, Map<String, String>> unacked = new LinkedHashMap<>();
    private int ackId = 0;

    public TradeServer(Broker broker, int port) throws IOException {
        super(port, "trade");
        this.broker = broker;
        broker.listeners.add(this);
        startAccepting();
    }

    @Override
    protected Session newSession(Socket socket) throws IOException {
        return new Session(socket);
    }

    /** One client connection; frames end at '*' (or a line end), fields are '|'. */
    class Session implements LoopbackServer.Session {
        final Socket socket;
        final OutputStream out;
        Broker.User user, pending;

        Session(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        public void run() {
            StringBuilder buf = new StringBuilder();
            char[] b = new char[8192];
            try (Reader in = new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)) {
                for (int n; (n = in.read(b)) > 0; ) {
                    buf.append(b, 0, n);
                    int i;
                    while ((i = firstEnd(buf)) >= 0) {
                        String frame = buf.substring(0, i).trim();
                        buf.delete(0, i + 1);
                        if (!frame.isEmpty()) handle(this, frame);
                    }
                }
            } catch (IOException ignore) {
            } finally {
                close();
                synchronized (sessions) { sessions.remove(this); }
            }
        }

        synchronized void send(String... fields) {
            StringBuilder sb = new StringBuilder("MSG-SERVER");
            for (String f : fields) sb.append('|').append(f == null ? "" : f.replace('|', '#').replace('*', ' '));
            sendRaw(sb.append("|*").toString());
        }

        synchronized void sendRaw(String frame) {
            try {
                out.write(bytes(frame));
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        public void close() {
            try { socket.close(); } catch (IOException ignore) { }
        }
    }

    private static int firstEnd(StringBuilder b) {
        for (int i = 0; i < b.length(); i++) if (b.charAt(i) == '*' || b.charAt(i) == '\n') return i;
        return -1;
    }

    // ------------------------------------------------------------------ client → server
    void handle(Session s, String frame) {
        String[] f = frame.split("\\|", -1);
        if (f.length < 2) return;
        String type = f[1].trim().toUpperCase();
        switch (type) {
            case "HI_FROM_CLIENT": s.send("HI_FROM_SERVER", "", Broker.time()); break;
            case "AUTHENTICATE": authenticate(s, get(f, 2), get(f, 3), null); break;
            case "AUTHENTICATE_PARTIAL": authenticate(s, get(f, 2), get(f, 3), get(f, 4)); break;
            case "NEW_CLIENT": if (s.pending != null && s.pending.code.equalsIgnoreCase(get(f, 2))) welcome(s, s.pending); break;
            case "NEW_CLIENT_RETRY": {
                Broker.User u = broker.user(get(f, 3));
                if (u != null && u.authenticated && u.code.equalsIgnoreCase(get(f, 2))) welcome(s, u);
                else s.send("ENDUP", "Session not found");
                break;
            }
            case "LOCALIP": break;
            case "STORED_MESSAGE_LIST": storedMessages(s); break;
            case "ORDER_EXE_ACK": if (s.user != null) synchronized (unacked) { unacked.getOrDefault(s.user.id, new LinkedHashMap<>()).remove(get(f, 3).trim()); } break;
            case "EXPOSURE_LIMIT": case "COLLATERAL": case "OPENPOSITION":
                if (s.user != null) s.send(type, Reports.exposureText(broker, s.user.id, get(f, 2), type));
                break;
            default:
                if (s.user == null) {
                    if (type.contains("ORDER")) s.send("ORDERSENDTOMARKETFAIL", "Not logged in");
                    return;
                }
                order(s, type, f);
        }
    }

    private void authenticate(Session s, String userId, String chars, String positions) {
        Broker.User u = broker.authenticate(userId, chars, positions);
        if (u == null) {
            s.send("AUTHENTICATE_END", "Invalid User ID or Password");
            return;
        }
        synchronized (sessions) {
            for (Session o : sessions)
                if (o != s && o.user == u && !o.socket.isClosed()) {
                    s.send("AUTHENTICATE_END", "YOUR LAST SESSION NOT EXPIRED. PLEASE WAIT...");
                    return;
                }
        }
        s.pending = u;
        u.authenticated = true;
        s.send("AUTHENTICATE_END", "TRUE", u.code);
    }

    private void welcome(Session s, Broker.User u) {
        s.user = u;
        s.send("WELCOME", u.name);
        s.send("ORDER_NUM", "" + u.nextOrderNo);
        s.send("PMEX_ORDER_NUM", "" + u.nextPmexOrderNo);
        s.send("ORDER_MST", stateText("REG", broker.marketState), "REG", broker.marketState);
    }

    private void storedMessages(Session s) {
        if (s.user == null) return;
        List<Map.Entry<String, String>> l;
        synchronized (unacked) { l = new ArrayList<>(unacked.getOrDefault(s.user.id, new LinkedHashMap<>()).entrySet()); }
        for (Map.Entry<String, String> e : l) s.send("STORED_MESSAGE", e.getKey() + "^" + e.getValue());
    }

    /** Orders, in the layouts Mediator sends. */
    private void order(Session s, String type, String[] f) {
        String uid = s.user.id;
        switch (type) {
            case "NEW_ORDER": {
                // NEW_ORDER|code|uid|orderNo|account|market|symbol|side|orderType|volume|price|limit|disc|PIN
                if (!pinOk(s, get(f, 14))) return;
                broker.newOrder(uid, get(f, 4), get(f, 5), get(f, 7), get(f, 8), get(f, 9),
                        (long) Broker.num(get(f, 10)), Broker.num(get(f, 11)), Broker.num(get(f, 12)), (long) Broker.num(get(f, 13)), false);
                break;
            }
            case "VALIDATE_ORDER": {
                String err = broker.validate(uid, get(f, 5), get(f, 7), get(f, 8), get(f, 9), (long) Broker.num(get(f, 10)), Broker.num(get(f, 11)));
                if (err.isEmpty()) s.send("ORDER_VALIDATE_OK", "Order " + get(f, 4) + " is valid");
                else s.send("ORDERSENDTOMARKETFAIL", err);
                break;
            }
            case "MARKET_STATUS":
                s.send("ORDER_MST", stateText("REG", broker.marketState), "REG", broker.marketState);
                s.send("ORDER_MST", stateText("FUT", broker.marketState), "FUT", broker.marketState);
                break;
            case "CHANGE_ORDER": {
                // CHANGE_ORDER|code|uid|newOrderNo|oldOrderNo|volume|price|limit|disc|PIN
                if (!pinOk(s, get(f, 10))) return;
                String err = broker.change(uid, get(f, 5), get(f, 4), (long) Broker.num(get(f, 6)), Broker.num(get(f, 7)),
                        Broker.num(get(f, 8)), (long) Broker.num(get(f, 9)));
                if (err != null) s.send("ORDERSENDTOMARKETFAIL", err);
                break;
            }
            case "CANCEL_ORDER": {
                // CANCEL_ORDER|code|uid|orderNo|PIN
                if (!pinOk(s, get(f, 5))) return;
                String err = broker.cancel(uid, get(f, 4));
                if (err != null) s.send("ORDERSENDTOMARKETFAIL", err);
                break;
            }
            case "PMEX_NEW_ORDER": {
                // <PIN>$NOR;clientOrderID;orderNo;account;UserID;UserCode;contract;BUY/SEL;type;qty;price;stopPrice;time;localip;
                String[] p = get(f, 2).split("\\$", -1);
                if (!pinOk(s, p[0]) || p.length < 2) return;
                String[] o = p[1].split(";", -1);
                String ot = get(o, 8).toUpperCase();
                double stop = Broker.num(get(o, 11));
                broker.newOrderPmex(uid, get(o, 2), get(o, 1), get(o, 3), get(o, 6), get(o, 7),
                        ot.isEmpty() ? "LMT" : ot, (long) Broker.num(get(o, 9)), Broker.num(get(o, 10)), stop);
                break;
            }
            case "PMEX_CANCEL_ORDER": {
                // <PIN>$CXL;orderID;clientOrderID;orderNo;account;UserID;UserCode;time;localip;
                String[] p = get(f, 2).split("\\$", -1);
                if (!pinOk(s, p[0]) || p.length < 2) return;
                String[] o = p[1].split(";", -1);
                String err = broker.cancel(uid, get(o, 1));
                if (err != null) s.send("PMEX_ORDER_EXE", (++ackId) + "^" + err, "", "CXLREJ$" + get(o, 1) + "$");
                break;
            }
            default: break;
        }
    }

    private boolean pinOk(Session s, String pin) {
        if (pin == null || pin.isBlank() || BrokerService.plain(pin.trim()).equals(s.user.pin)) return true;
        s.send("ORDERSENDTOMARKETFAIL", "Invalid PIN");
        return false;
    }

    private static String get(String[] f, int i) { return i < f.length ? f[i].trim() : ""; }

    // ------------------------------------------------------------------ server → client
    @Override
    public void orderEvent(Broker.Order o, String status, Broker.Trade t) {
        String side = o.side.equals("BUY") ? "BUY" : "SELL";
        String text;
        switch (status) {
            case "NOR": text = "QUEUED " + side + " " + o.volume + " " + o.symbol + " @ " + price(o) + " A/C " + o.account; break;
            case "CHG": text = "CHANGED PENDING " + side + " " + o.volume + " " + o.symbol + " @ " + price(o) + " A/C " + o.account; break;
            case "CXL": text = "CANCELLED " + side + " " + o.remaining + " " + o.symbol + " @ " + price(o) + " A/C " + o.account; break;
            case "FIL": text = (o.side.equals("BUY") ? "BOUGHT " : "SOLD ") + t.qty + " " + o.symbol + " @ " + Broker.fmt(t.price)
                    + " A/C " + o.account + " Remaining " + o.remaining; break;
            default: text = "REJECTED " + side + " " + o.volume + " " + o.symbol + " @ " + price(o) + " : " + o.reason;
        }
        text = "Order " + o.clientNo + " " + text;
        List<Session> to = new ArrayList<>();
        synchronized (sessions) { for (Session s : sessions) if (s.user != null && s.user.id.equalsIgnoreCase(o.user)) to.add(s); }
        String id = "" + (++ackId);
        if (o.pmex || !status.equals("REJ"))
            synchronized (unacked) { unacked.computeIfAbsent(broker.user(o.user).id, k -> new LinkedHashMap<>()).put(id, text); }
        for (Session s : to) {
            if (status.equals("NOR")) s.send("ORDER_SENT", "Order " + o.clientNo + " sent");
            if (status.equals("REJ") && !o.pmex) {
                s.send("ORDERSENDTOMARKETFAIL", text); // a refused KSE order gets only this
                continue;
            }
            if (o.pmex) {
                // no '$' before field 4: the client splits the whole frame on '$'
                s.sendRaw("MSG-SERVER|PMEX_ORDER_EXE|" + id + "^" + text.replace('$', ' ') + "|" + o.account + "|"
                        + status + "$" + o.ticket + "$" + Broker.pmexRow(o, t) + "*");
            } else {
                // CHG names the order number it replaces; the record carries the new one
                String packet = status + "$" + (status.equals("CHG") ? o.oldNo : o.clientNo) + "$" + (t != null ? Broker.tradeRow(t) : Broker.orderRow(o)) + "|";
                s.send("ORDER_EXE", id + "^" + text, o.account, packet);
                s.send("ORDER_EXE_LOG", id + "^" + text, o.account, packet);
            }
        }
    }

    private static String price(Broker.Order o) { return o.type.equals("MKT") ? "MARKET" : Broker.fmt(o.price); }

    @Override
    public void marketState(String market, String state) {
        synchronized (sessions) {
            for (Session s : sessions) if (s.user != null) s.send("ORDER_MST", stateText(market, state), market, state);
        }
    }

    /** MSGWINDOW push of a new message: f2 = the row itself with "==" for "|" (Commodity News: its id), f3 = the type. */
    @Override
    public void message(String[] m) {
        String type = m[2].equalsIgnoreCase("Announcement Live") ? "PUCARS_ANNOUNCEMENT" : m[2].equalsIgnoreCase("Announcement") ? "ANNOUNCEMENT" : m[2];
        String payload = type.equalsIgnoreCase("Commodity News") ? m[0] : BrokerService.row(broker, m, false).replace("|", "==");
        synchronized (sessions) {
            for (Session s : sessions) if (s.user != null) s.send("MSGWINDOW", payload, type);
        }
    }

    static String stateText(String market, String state) {
        String t = state.equals("OPN") ? "Opened" : state.equals("PRE") ? "Pre-Open" : state.equals("SUS") ? "Suspended"
                : state.equals("HALTED") ? "Halted" : state.equals("PCL") ? "Post-Close" : "Closed";
        return "Market " + market + " " + t;
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }
}
