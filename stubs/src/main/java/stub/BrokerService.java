/*
 * Stand-in for the broker's web service (login.LoginServer over SOAP), for running and testing Trade Cast
 * without the real broker: login with the password-position check, settings, logs and reports,
 * statements, withdrawals and messages, all answered from the stand-in broker's state.
 */
package stub;

import CATALYST.Socket.EncryptDecrypt;
import jakarta.jws.WebService;
import jakarta.xml.ws.Endpoint;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import login.LoginServer;

@WebService(endpointInterface = "login.LoginServer", targetNamespace = LoginServer.NAMESPACE,
        serviceName = LoginServer.SERVICE_NAME, portName = LoginServer.PORT_NAME)
public class BrokerService implements LoginServer {

    private final Broker b;
    /** The published address; AppParam= gives the client the graph and JCR services on the same port. */
    private String url = "";

    public BrokerService(Broker b) {
        this.b = b;
    }

    static Endpoint publish(Broker b, String url) {
        BrokerService service = new BrokerService(b);
        service.url = url;
        try {
            return ChartServer.publish(b, url, service);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text of an EncryptText value; a value that is not encrypted is taken as it is. */
    static String plain(String s) {
        if (s == null) return "";
        try {
            return EncryptDecrypt.getInstance().DecryptText(s);
        } catch (RuntimeException e) {
            return s;
        }
    }

    private static String now(String pattern) { return new SimpleDateFormat(pattern).format(new Date()); }

    @Override
    public String test() {
        return now("MMM dd, yyyy HH:mm:ss.SSS");
    }

    /** x|UserCode|UserType|CheckPriceLimit|identifier|UserName|TradingType ; identifier 0 = ok, 6 = invalid. */
    @Override
    public String securecustomAuthentication(String userId, String password, String passwordPosition, String serverCode) {
        Broker.User u = b.authenticate(plain(userId), plain(password), plain(passwordPosition));
        if (u == null) return "Login||||6||";
        return "Login|" + u.code + "|" + u.type + "|true|" + u.identifier + "|" + u.name + "|" + u.mode;
    }

    @Override
    public String getInfo(String userId, String key, String param) {
        String uid = plain(userId);
        Broker.User u = b.user(uid);
        param = param == null ? "" : param;
        synchronized (b) {
            switch (key) {
                case "AppParam=":
                    return appParam(u);
                case "GetAccounts=":
                    return accounts(uid);
                case "MatchSecondaryPassword":
                    if (u == null) return "Error";
                    return "" + plain(param).equals(u.secondPassword != null ? u.secondPassword : u.password);
                case "secondaryPassword=":
                    if (u == null) return "Error";
                    return param.equals(u.secondPassword != null ? u.secondPassword : u.password) ? "Valid" : "Invalid";
                case "newSecondaryPassword=":
                    // a new one goes to the broker's console (no e-mail or SMS here)
                    if (u == null) return "Invalid";
                    u.secondPassword = String.format("%08d", (int) (Math.random() * 100000000));
                    System.out.println("Stand-in broker: new secondary password for " + u.id + " is " + u.secondPassword);
                    return "Success";
                case "GetPortfolioDetail=":
                    return Reports.portfolioDetail(b, uid, param);
                case "FundAllocationInfo=": {
                    // approved;available$trader;account;allocated;date|
                    StringBuilder sb = new StringBuilder();
                    double total = 0;
                    for (Broker.Account a : b.accountsOf(uid, null)) {
                        total += a.cash;
                        sb.append(uid).append(';').append(a.id).append(';').append((long) a.cash).append(';').append(now("MMM dd, yyyy HH:mm:ss")).append('|');
                    }
                    return (long) total + ";" + (long) total + "$" + sb;
                }
                case "GetCustomerAllAccounts=": {
                    // the accounts of the customer who owns account param (a trader's customer verification), else the caller's
                    StringBuilder sb = new StringBuilder();
                    Broker.Account owned = b.account(param);
                    for (Broker.Account a : b.accountsOf(owned != null ? owned.user : uid, null))
                        sb.append(a.title).append(';').append(a.id).append(';').append(cnic(a)).append(";Active;").append(Broker.fmt(a.cash)).append('|');
                    return sb.toString();
                }
                case "FetchTitle=": {
                    Broker.Account a = b.account(param.split("\\|")[0]);
                    return a == null ? "" : a.title;
                }
                case "JSFundTransfer=": {
                    // <dest>|<CNIC>|<amount>: from the user's first KSE account to dest
                    String[] p = param.split("\\|", -1);
                    Broker.Account to = b.account(p[0]);
                    List<Broker.Account> from = b.accountsOf(uid, "KSE");
                    double amt = Broker.num(p.length > 2 ? p[2] : "");
                    if (to == null || from.isEmpty()) return "46";
                    if (amt <= 0 || from.get(0).cash < amt) return "96";
                    from.get(0).cash -= amt;
                    to.cash += amt;
                    return "00";
                }
                case "MarkDelivery": {
                    // userId = Enc(PIN); rows UserID;account;market;symbol;markQty;id|
                    String pin = plain(userId);
                    String[] rows = param.split("\\|");
                    if (rows.length == 0 || rows[0].isEmpty()) return "Error";
                    Broker.User owner = b.user(rows[0].split(";")[0]);
                    if (owner == null || !owner.pin.equals(pin)) return "Invalid Pincode";
                    return "Success";
                }
                default:
                    return Reports.log(b, uid, key, param);
            }
        }
    }

    /** AppParam=: name=value| pairs of AppConfig settings (UtilTC.setParam). */
    private String appParam(Broker.User u) {
        if (u == null) return "";
        // accountPrefix: the text up to the '-' that the user's PMEX accounts share (the PMEX windows show the rest)
        String prefix = null;
        for (Broker.Account a : b.accountsOf(u.id, "PMEX")) {
            String p = a.id.substring(0, a.id.indexOf('-') + 1);
            prefix = prefix == null || prefix.equals(p) ? p : "";
        }
        StringBuilder sb = new StringBuilder("welcomeMsg=Welcome " + u.name + " to the stand-in broker|houseName=Stand-in Broker|loginMode=" + u.mode + "|"
                + (prefix != null && prefix.length() > 0 ? "accountPrefix=" + prefix + "|" : "") + ChartServer.appParam(url));
        // the house's web pages (the Standard Capital items of the Tools menu, opened in the OS browser), on the stand-in's HTTP service
        for (String s : new String[] {"MarketValuationsURL_SC", "AnalystOpinionURL_SC", "PSXHeatMapURL_SC", "FIPIOverviewURL_SC", "IndexSnapshotURL_SC",
                "SectorSnapshotURL_SC", "StockSearchURL_SC", "StockComparisonURL_SC", "RealtimeTechnicalChartingURL_SC", "tradingSignalURL"})
            sb.append(s).append('=').append(url.replaceFirst("/TradeCastWS/.*$", "")).append("/TradeCast/").append(s.replaceFirst("URL(_SC)?$", "")).append('|');
        return sb.toString();
    }

    /** GetAccounts=: account;title;market| for UtilTC.GetAccounts. */
    private String accounts(String uid) {
        StringBuilder sb = new StringBuilder();
        for (Broker.Account a : b.accountsOf(uid, null)) sb.append(a.id).append(';').append(a.title).append(';').append(a.market).append('|');
        return sb.toString();
    }

    private static String cnic(Broker.Account a) {
        return String.format("42101-%07d-%d", Math.abs(a.id.hashCode()) % 10000000, Math.abs(a.id.hashCode()) % 10);
    }

    @Override
    public byte[] getCompressedData(String userId, String key, String param) {
        return Broker.gzip(compressedText(plain(userId), key, param == null ? "" : param));
    }

    private String compressedText(String uid, String key, String param) {
        StringBuilder sb = new StringBuilder();
        synchronized (b) {
            switch (key) {
                case "CHART_DATA": {
                    // <sym>|<BuySell or PriceVolume>|<market>  →  CHART_DATA=HH:mm:ss;v1;v2|…|
                    String[] p = param.split("\\|", -1);
                    Broker.Quote q = b.quote(p[0]);
                    if (q == null || q.hist.isEmpty()) return "No Record(s) found";
                    boolean bs = p.length > 1 && p[1].equalsIgnoreCase("BuySell");
                    for (String[] h : q.hist) sb.append(h[0]).append(';').append(bs ? h[3] : h[1]).append(';').append(bs ? h[4] : h[2]).append('|');
                    return "CHART_DATA=" + sb;
                }
                case "CAP_VALUES_FOR_CHART":
                    for (Broker.Quote q : Reports.kse(b)) sb.append(q.symbol).append(';').append(q.market).append(';').append(Broker.fmt(q.upperCap())).append(';').append(Broker.fmt(q.lowerLock())).append('|');
                    return sb.toString();
                case "StrategyOrder=": case "StrategyOrderDetails=":
                    return Reports.strategy(b, uid, key, param);
                case "PMEX_GetUserContract_MATRIX": case "PMEX_GetUserContract":
                    return Reports.log(b, uid, key + "=", param).replaceFirst("^" + key + "=", key.endsWith("MATRIX") ? key + "=" : "");
                case "PMEX_GetContractAll":
                    // contract;description;sector;market;closePrice;tickSize;lotSize;expiry(yyyy-MM-dd)|
                    for (Broker.Quote q : Reports.pmex(b))
                        sb.append(q.symbol).append(';').append(q.name).append(';').append(q.sector).append(';').append(q.market).append(';').append(Broker.fmt(q.close))
                                .append(';').append(q.tick).append(';').append(q.lot).append(';').append(q.expiry).append('|');
                    return sb.toString();
                case "PMEX_GetSectorPIP":
                    // sector;tickSize;lotSize|
                    for (Broker.Quote q : Reports.pmex(b)) sb.append(q.sector).append(';').append(q.tick).append(';').append(q.lot).append('|');
                    return sb.toString();
                case "PMEX_GetVolumneAtPrice": {
                    // userId = contract: price;volume| traded today
                    Broker.Quote q = b.quote(uid);
                    Map<String, Long> at = new LinkedHashMap<>();
                    if (q != null) for (String[] h : q.hist) at.merge(h[1], Long.parseLong(h[2]), Long::sum);
                    for (Map.Entry<String, Long> e : at.entrySet()) sb.append(e.getKey()).append(';').append(e.getValue()).append('|');
                    return key + "=" + sb;
                }
                case "PMEX_GetTraderPosition": case "PMEX_GetExpiringPositions": {
                    // account;contract;position;realizedPL;unrealizedPL;intlUnrealizedPL;intlPrice ; rows '$' (trader position) or '|' (expiring)
                    char end = key.equals("PMEX_GetTraderPosition") ? '$' : '|';
                    for (Broker.Account a : b.accountsFor(uid, param))
                        for (Broker.Position p : a.positions.values()) {
                            Broker.Quote q = b.quote(p.symbol);
                            if (!q.pmex || p.qty == 0) continue;
                            if (end == '|' && Reports.daysTo(q.expiry) > 30) continue;
                            sb.append(a.id).append(';').append(p.symbol).append(';').append(p.qty).append(';').append(Broker.fmt(p.realized)).append(';')
                                    .append(Broker.fmt((q.last - p.avg) * p.qty * q.lot)).append(";0.00;").append(Broker.fmt(q.last)).append(end);
                        }
                    return sb.length() == 0 ? "No Record(s) found" : sb.toString();
                }
                case "ClosePriceByMarket=":
                    // market;scrip;closePrice;openPrice;high;low;direction;change;totalTrade;totalVolume;value|
                    for (Broker.Quote q : b.quotes.values())
                        if (param.equalsIgnoreCase("ALL") || q.market.equalsIgnoreCase(param))
                            sb.append(q.market).append(';').append(q.symbol).append(';').append(Broker.fmt(q.last)).append(';').append(Broker.fmt(q.open)).append(';')
                                    .append(Broker.fmt(q.high)).append(';').append(Broker.fmt(q.low)).append(';').append(q.dir).append(';').append(Broker.fmt(q.change()))
                                    .append(';').append(q.trades).append(';').append(q.volume).append(';').append(Broker.fmt(q.value)).append('|');
                    return sb.toString();
                case "MarketDataExport=":
                    sb.append("Symbol,Market,Open,High,Low,Last,Change,Volume\n");
                    for (Broker.Quote q : b.quotes.values())
                        if (param.equalsIgnoreCase("ALL") || q.market.equalsIgnoreCase(param))
                            sb.append(q.symbol).append(',').append(q.market).append(',').append(Broker.fmt(q.open)).append(',').append(Broker.fmt(q.high)).append(',')
                                    .append(Broker.fmt(q.low)).append(',').append(Broker.fmt(q.last)).append(',').append(Broker.fmt(q.change())).append(',').append(q.volume).append('\n');
                    return sb.toString();
                case "ScripWisePosition=": {
                    // REG:<scrip> → account;totalVolume;openVolume;openAveragePrice;openWorth;collateralVolume;collateralAveragePrice;collateralWorth|
                    String sym = param.contains(":") ? param.substring(param.indexOf(':') + 1) : param;
                    for (Broker.Account a : b.accountsOf(uid, null)) {
                        Broker.Position p = a.positions.get(sym.toUpperCase());
                        if (p == null || p.qty == 0) continue;
                        sb.append(a.id).append(';').append(p.qty).append(';').append(p.qty).append(';').append(Broker.fmt(p.avg)).append(';')
                                .append(Broker.fmt(p.qty * p.avg)).append(";0;0.00;0.00|");
                    }
                    return sb.toString();
                }
                case "BankHistorical=": {
                    sb.append("Serial;Date;Account;Type;Amount;Status$");
                    for (Broker.Request r : b.requests)
                        if (r.user.equalsIgnoreCase(uid)) sb.append(r.serial).append(';').append(r.date).append(';').append(r.account).append(';').append(r.type).append(';').append(Broker.fmt(r.amount)).append(';').append(r.status).append('@');
                    return sb.toString();
                }
                case "CapitalAnalytics=":
                    return "No Record(s) found";
                default:
                    return Reports.log(b, uid, key, param);
            }
        }
    }

    @Override
    public byte[] getOrderHistory(String userId, String p2, String p3, String p4, String p5, String p6, String p7, String report) {
        return Broker.gzip(history(plain(userId), p2, p3, p4, p5, p6, p7, report));
    }

    /** True when the date (yyyy-MM-dd) lies between from and to (MMM dd, yyyy, as the windows send them); unreadable bounds do not limit. */
    static boolean inRange(String ymd, String from, String to) {
        try {
            java.util.Date d = new java.text.SimpleDateFormat("yyyy-MM-dd").parse(ymd);
            java.text.SimpleDateFormat acc = new java.text.SimpleDateFormat("MMM dd, yyyy");
            if (from != null && !from.trim().isEmpty() && d.before(acc.parse(from.trim()))) return false;
            return to == null || to.trim().isEmpty() || !d.after(acc.parse(to.trim()));
        } catch (java.text.ParseException ex) {
            return true;
        }
    }

    /** The date (yyyy-MM-dd) plus some days, as MMM dd, yyyy. */
    static String accDate(String ymd, int days) {
        try {
            java.util.Date d = new java.text.SimpleDateFormat("yyyy-MM-dd").parse(ymd);
            return new java.text.SimpleDateFormat("MMM dd, yyyy").format(new java.util.Date(d.getTime() + days * 86400000L));
        } catch (java.text.ParseException ex) {
            return ymd;
        }
    }

    private String history(String uid, String p2, String p3, String p4, String p5, String p6, String p7, String report) {
        StringBuilder sb = new StringBuilder();
        synchronized (b) {
            switch (report) {
                case "OrderHistory": case "PreviousOrderHistory": {
                    // account, "", scrip, type, from, to
                    Broker.Account a = b.account(p2);
                    if (a == null || !a.user.equalsIgnoreCase(uid)) return "AccountNotAssign";
                    if (report.startsWith("Previous")) {
                        // the old back office's executions (HISTORY records) between the two dates
                        for (String[] h : b.history) {
                            if (!h[0].equalsIgnoreCase(a.id) || !inRange(h[1], p6, p7) || !(p4.isEmpty() || p4.equalsIgnoreCase("ALL") || p4.equalsIgnoreCase(h[2]))) continue;
                            String side = h[3].equals("BUY") ? "Buy" : "Sell";
                            if (!(p5.isEmpty() || p5.equalsIgnoreCase("ALL") || p5.equalsIgnoreCase(side) || p5.equalsIgnoreCase(h[3]))) continue;
                            // scrip;qty;grossRate;netAmount;type;executionDate;clearingDate
                            sb.append(h[2]).append(';').append(h[4]).append(';').append(h[5]).append(';').append(Broker.fmt(Long.parseLong(h[4]) * Double.parseDouble(h[5])))
                                    .append(';').append(side).append(';').append(accDate(h[1], 0)).append(';').append(accDate(h[1], 2)).append('|');
                        }
                        return sb.length() == 0 ? "No Record(s) found" : sb.toString();
                    }
                    for (Broker.Trade t : b.trades) {
                        Broker.Order o = t.order;
                        if (!o.account.equals(a.id) || !(p4.isEmpty() || p4.equalsIgnoreCase("ALL") || p4.equalsIgnoreCase(o.symbol))) continue;
                        String side = o.side.equals("BUY") ? "Buy" : "Sell";
                        if (!(p5.isEmpty() || p5.equalsIgnoreCase("ALL") || p5.equalsIgnoreCase(side) || p5.equalsIgnoreCase(o.side))) continue;
                        // scrip;qty;grossRate;netAmount;type;settlementType;executionDate;clearingDate;description
                        sb.append(o.symbol).append(';').append(t.qty).append(';').append(Broker.fmt(t.price)).append(';').append(Broker.fmt(t.qty * t.price)).append(';')
                                .append(side).append(";T+2;").append(Reports.today()).append(';').append(Reports.today()).append(';').append(side).append(' ').append(t.qty)
                                .append(' ').append(o.symbol).append(" @ ").append(Broker.fmt(t.price)).append('|');
                    }
                    return sb.length() == 0 ? "No Record(s) found" : sb.toString();
                }
                case "ScripHistory": {
                    Broker.Quote q = b.quote(p2);
                    if (q == null) return "No Record(s) found";
                    // {"list":[{date,ldcp,open,high,low,close,totalVolume}],"listDetail":[{head,min,max,minDate,maxDate}…]}
                    String d = Reports.today();
                    double[] v = {q.close, q.open, q.high, q.low, q.last, q.volume};
                    String[] heads = {"LDCP", "Open", "High", "Low", "Close", "Total Volume"};
                    sb.append("{\"list\":[{\"date\":\"").append(d).append("\",\"ldcp\":").append(q.close).append(",\"open\":").append(q.open).append(",\"high\":")
                            .append(q.high).append(",\"low\":").append(q.low).append(",\"close\":").append(q.last).append(",\"totalVolume\":").append(q.volume).append("}],\"listDetail\":[");
                    for (int i = 0; i < heads.length; i++)
                        sb.append(i > 0 ? "," : "").append("{\"head\":\"").append(heads[i]).append("\",\"min\":").append(v[i]).append(",\"max\":").append(v[i])
                                .append(",\"minDate\":\"").append(d).append("\",\"maxDate\":\"").append(d).append("\"}");
                    return sb.append("]}").toString();
                }
                case "ExBenefits": case "XDividend": {
                    // scrip, from, to: the ENTITLEMENT records whose x-date falls between the two dates
                    for (String[] e : b.entitlements) {
                        if (!(p2.isEmpty() || p2.equalsIgnoreCase("ALL") || p2.equalsIgnoreCase(e[0])) || !inRange(e[2], p3, p4)) continue;
                        Broker.Quote q = b.quote(e[0]);
                        String name = q == null ? e[0] : q.name;
                        if (report.equals("XDividend")) {
                            // scrip;name;announcement;dividendBonusRight;epsOrLps;xDate
                            String dbr = (Double.parseDouble(e[5]) > 0 ? e[5] + "% (D) " : "") + (Double.parseDouble(e[6]) > 0 ? e[6] + "% (B) " : "")
                                    + (Double.parseDouble(e[7]) > 0 ? e[7] + "% (R)" : "");
                            sb.append(e[0]).append(';').append(name).append(';').append(accDate(e[1], 0)).append(';').append(dbr.trim()).append(';')
                                    .append(q == null ? "" : Broker.fmt(q.eps)).append(';').append(accDate(e[2], 0)).append('|');
                        } else {
                            // scrip;name;date;bookClosure;faceValue;dividend%;bonus%;right%;premium
                            sb.append(e[0]).append(';').append(name).append(';').append(accDate(e[2], 0)).append(';').append(accDate(e[3], 0)).append(';')
                                    .append(e[4]).append(';').append(e[5]).append(';').append(e[6]).append(';').append(e[7]).append(';').append(e[8]).append('|');
                        }
                    }
                    return sb.length() == 0 ? "No Record(s) found" : sb.toString();
                }
                case "CustodyNetShares": {
                    // the window's own header (CustodyNetShares.initTable): all held shares sit in CDC, none in transit
                    sb.append("Account;Security Name;Scrip;Custody Balance;Phy.Tradable;CDC Tradable;Registered;Unregistered;Corp.Act;Regular;Spot;Forward;Net;Closing Rate;Amount;$");
                    for (Broker.Account a : b.accountsFor(uid, p2))
                        for (Broker.Position p : a.positions.values())
                            if (p.qty != 0) {
                                Broker.Quote q = b.quote(p.symbol);
                                sb.append(a.id).append(';').append(q.name).append(';').append(p.symbol).append(';').append(p.qty).append(";0;").append(p.qty)
                                        .append(";0;0;0;0;0;0;").append(p.qty).append(';').append(Broker.fmt(q.close)).append(';').append(Broker.fmt(p.qty * q.close)).append("|");
                            }
                    return sb.toString();
                }
                case "PeriodicTradeDetail": case "PreviousPeriodicTradeDetail": {
                    // account;tradeType;scrip;clearingType;settDate;tradeDate;buyQty;sellQty;rate;buyAmt;sellAmt;brokAmt;CVT_WHTAmt;FEDAmt;netAmt
                    sb.append("Account;Trade Type;Scrip;Clearing Type;Settlement Date;Trade Date;Buy Qty;Sell Qty;Rate;Buy Amount;Sell Amount;Brokerage;CVT/WHT;FED;Net Amount$");
                    if (report.startsWith("Previous")) {
                        // the old back office's executions (HISTORY records) of the user's accounts between the two dates
                        for (String[] h : b.history) {
                            Broker.Account a = b.account(h[0]);
                            if (a == null || !a.user.equalsIgnoreCase(uid) || !(p2.isEmpty() || p2.equalsIgnoreCase("ALL") || p2.equalsIgnoreCase(a.id)) || !inRange(h[1], p6, p7)) continue;
                            boolean buy = h[3].equals("BUY");
                            long qty = Long.parseLong(h[4]);
                            double amt = qty * Double.parseDouble(h[5]);
                            sb.append(a.id).append(";Regular;").append(h[2]).append(";T+2;").append(accDate(h[1], 2)).append(';').append(accDate(h[1], 0)).append(';')
                                    .append(buy ? qty : 0).append(';').append(buy ? 0 : qty).append(';').append(h[5]).append(';').append(Broker.fmt(buy ? amt : 0)).append(';')
                                    .append(Broker.fmt(buy ? 0 : amt)).append(";0.00;0.00;0.00;").append(Broker.fmt(buy ? -amt : amt)).append('|');
                        }
                        return sb.toString();
                    }
                    for (Broker.Trade t : b.trades) {
                        if (t.order.pmex || !Reports.mine(b, uid, p2, t.order)) continue;
                        boolean buy = t.order.side.equals("BUY");
                        double amt = t.qty * t.price;
                        sb.append(t.order.account).append(";Regular;").append(t.order.symbol).append(";T+2;").append(Reports.today()).append(';').append(Reports.today()).append(';')
                                .append(buy ? t.qty : 0).append(';').append(buy ? 0 : t.qty).append(';').append(Broker.fmt(t.price)).append(';').append(Broker.fmt(buy ? amt : 0)).append(';')
                                .append(Broker.fmt(buy ? 0 : amt)).append(";0.00;0.00;0.00;").append(Broker.fmt(buy ? -amt : amt)).append('|');
                    }
                    return sb.toString();
                }
                case "PMEX_PeriodicTradeDetail": {
                    // account;clientName;executionDate;scrip;buyQuantity;buyAmount;sellQuantity;sellAmount;quantity;itemUnit;sessionID;currency;grossRate;brokerageAmount;tradeFee;IPFCharges;SSTCharges;SECPCharges
                    sb.append("Account;Client Name;Execution Date;Scrip;Buy Qty;Buy Amount;Sell Qty;Sell Amount;Quantity;Unit;Session;Currency;Gross Rate;Brokerage;Trade Fee;IPF;SST;SECP$");
                    for (Broker.Trade t : b.trades) {
                        if (!t.order.pmex || !Reports.mine(b, uid, p2, t.order)) continue;
                        boolean buy = t.order.side.equals("BUY");
                        Broker.Quote q = b.quote(t.order.symbol);
                        String amt = Broker.fmt(t.qty * t.price * q.lot);
                        Broker.Account a = b.account(t.order.account);
                        sb.append(a.id).append(';').append(a.title).append(';').append(Reports.today()).append(';').append(q.symbol).append(';')
                                .append(buy ? t.qty : 0).append(';').append(buy ? amt : "0.00").append(';').append(buy ? 0 : t.qty).append(';').append(buy ? "0.00" : amt).append(';')
                                .append(t.qty).append(';').append(q.lot).append(";1;PKR;").append(Broker.fmt(t.price)).append(";0.00;0.00;0.00;0.00;0.00|");
                    }
                    return sb.toString();
                }
                case "PeriodicTradeSummary": case "PMEX_PeriodicTradeSummary": {
                    // account;securityName;scrip;clearingType;buyQty;sellQty;netQty;buyAmt;sellAmt;brokAmt;CVT_WHTAmt;FEDAmt;netAmt
                    boolean pm = report.startsWith("PMEX");
                    sb.append("Account;Security Name;Scrip;Clearing Type;Buy Qty;Sell Qty;Net Qty;Buy Amount;Sell Amount;Brokerage;CVT/WHT;FED;Net Amount$");
                    Map<String, double[]> sum = new LinkedHashMap<>();
                    for (Broker.Trade t : b.trades)
                        if (t.order.pmex == pm && Reports.mine(b, uid, p2, t.order)) {
                            double[] s = sum.computeIfAbsent(t.order.account + ";" + b.quote(t.order.symbol).name + ";" + t.order.symbol, k -> new double[4]);
                            int i = t.order.side.equals("BUY") ? 0 : 1;
                            s[i] += t.qty; s[i + 2] += t.qty * t.price * (pm ? b.quote(t.order.symbol).lot : 1);
                        }
                    for (Map.Entry<String, double[]> e : sum.entrySet()) {
                        double[] s = e.getValue();
                        sb.append(e.getKey()).append(";T+2;").append((long) s[0]).append(';').append((long) s[1]).append(';').append((long) (s[0] - s[1])).append(';')
                                .append(Broker.fmt(s[2])).append(';').append(Broker.fmt(s[3])).append(";0.00;0.00;0.00;").append(Broker.fmt(s[3] - s[2])).append('|');
                    }
                    return sb.toString();
                }
                default:
                    return "No Record(s) found";
            }
        }
    }

    @Override
    public String getAccountStatement(String userId, String account, String p3, String p4, String kind) {
        String uid = plain(userId);
        Broker.User u = b.user(uid);
        synchronized (b) {
            switch (kind) {
                case "FundTransfer": {
                    // Enc(UserID), Enc(account), Enc(PIN), amount: allocate the amount from the account's cash
                    Broker.Account a = b.account(plain(account));
                    double amt = Broker.num(p4);
                    if (u == null) return "Error";
                    if (a == null || !a.user.equalsIgnoreCase(u.id)) return "AccountNotAssign";
                    if (!plain(p3).equals(u.pin)) return "InvalidPIN";
                    if (amt <= 0) return "InvalidFund";
                    if (a.cash < amt) return "FundNotAvaialable";
                    request(u.id, a.id, "FundTransfer", "Fund allocation", "", "FundTransfer", amt, "A");
                    return "FundTransfer";
                }
                case "FundTransferBIPL": {
                    // Enc(account|fromAccount), Enc(PIN)?, amount
                    String[] accs = plain(account).split("\\|", -1);
                    Broker.Account to = b.account(accs[0]), from = b.account(accs.length > 1 ? accs[1] : "");
                    double amt = Broker.num(p4);
                    if (u == null) return "false|Unknown user";
                    if (to == null || from == null || !from.user.equalsIgnoreCase(u.id)) return "AccountNotAssign";
                    if (!p3.isEmpty() && !plain(p3).equals(u.pin)) return "InvalidPIN";
                    if (amt <= 0 || from.cash < amt) return "InvalidFund";
                    from.cash -= amt;
                    to.cash += amt;
                    return "true";
                }
                case "PMEXAccountStatement":
                    return Reports.statement(b, pmexAccount(uid, account));
                case "AccountStatement": {
                    // Enc(UserID), Enc(account), Enc(PIN), "": today's statement
                    Broker.Account a = b.account(plain(account));
                    if (u == null || a == null || !a.user.equalsIgnoreCase(u.id)) return "Error";
                    if (!plain(p3).equals(u.pin)) return "INVALID PIN";
                    return Reports.statement(b, a);
                }
                case "PMEXVaultPosition": {
                    // traderName;commodity;balance;lockedBalance|
                    StringBuilder sb = new StringBuilder();
                    Broker.Account a = pmexAccount(uid, account);
                    if (a != null)
                        for (Broker.Position p : a.positions.values()) {
                            if (p.qty <= 0) continue;
                            long locked = 0;
                            for (Broker.Order o : b.orders) if (o.status.equals("PEN") && o.account.equals(a.id) && o.symbol.equals(p.symbol) && !o.side.equals("BUY")) locked += o.remaining;
                            sb.append(a.title).append(';').append(p.symbol).append(';').append(p.qty).append(';').append(locked).append('|');
                        }
                    return sb.toString();
                }
                default:
                    return "Error";
            }
        }
    }

    /**
     * A PMEX account as the PMEX windows send it: the full id, or (PMEX_AccountStatement, PMEX_VaultPosition)
     * the id without the house's accountPrefix, i.e. the text after the '-' of one of the user's PMEX accounts.
     */
    private Broker.Account pmexAccount(String uid, String account) {
        Broker.Account a = b.account(account);
        if (a != null || account == null) return a;
        for (Broker.Account p : b.accountsOf(uid, "PMEX"))
            if (p.id.substring(p.id.indexOf('-') + 1).equalsIgnoreCase(account.trim())) return p;
        return null;
    }

    private Broker.Request request(String user, String account, String type, String desc, String bankAcc, String source, double amount, String status) {
        Broker.Request r = new Broker.Request();
        r.serial = "" + (b.requests.size() + 1); r.user = user; r.account = account; r.type = type; r.desc = desc; r.bankAcc = bankAcc;
        r.source = source; r.amount = amount; r.status = status; r.date = now("yyyy-MM-dd");
        b.requests.add(r);
        return r;
    }

    @Override
    public String forgotPassword(String userId, String email) {
        Broker.User u = b.user(plain(userId));
        return u != null && (email == null || email.isBlank() || email.equalsIgnoreCase(u.id + "@broker.local")) ? "Success" : "Fail";
    }

    /** Pass codes go to the broker's console (it has no e-mail or SMS). */
    @Override
    public String generatePassCode(String userId, String secret, String emailOrNew, String mobile, String mode, String houseName) {
        synchronized (b) {
            Broker.User u = b.user(plain(userId));
            if (u == null) return "Error";
            if (mode.equals("Change") || mode.equals("SetSecondaryPassword")) {
                if (u.passCode == null) return "Expire";
                if (!u.passCode.equals(plain(secret))) return "Pass Code Not Matched";
                if (mode.equals("Change")) u.pin = plain(emailOrNew); else u.secondPassword = plain(emailOrNew);
                u.passCode = null;
                return "Changed";
            }
            if (!plain(secret).equals(u.password)) return "Passowd is wrong";
            u.passCode = String.format("%06d", (int) (Math.random() * 1000000));
            System.out.println("Stand-in broker: pass code for " + u.id + " is " + u.passCode);
            return "ALL Correct Email";
        }
    }

    @Override
    public String setWithdrawlRequest(String userId, String pin, String amount, String description, String account, String type, String bankAccount, String source) {
        synchronized (b) {
            Broker.User u = b.user(plain(userId));
            if (u == null) return "Error";
            if (!plain(pin).equals(u.pin)) return "Invalid Pincode";
            Broker.Account a = b.account(account);
            double amt = Broker.num(amount);
            if (a == null || !a.user.equalsIgnoreCase(u.id) || amt <= 0) return "Error";
            Broker.Account to = b.account(bankAccount), from = a;
            if (type.equals("PMEX to KSE") && to != null) {  // account is the equity one in both directions
                from = to;
                to = a;
            }
            if (from.cash < amt) return "Amount exceeds available cash " + Broker.fmt(from.cash);
            boolean transfer = type.equals("KSE to PMEX") || type.equals("PMEX to KSE") || type.equals("FundTransfer");
            if (transfer && to != null) {
                from.cash -= amt;
                to.cash += amt;
            }
            request(u.id, a.id, type, description, bankAccount, source, amt, transfer && to != null ? "A" : "N");
            return "Success";
        }
    }

    @Override
    public String updateWithdrawalRequest(String userId, String account, String serialNo, String requestDate, String status, String source) {
        synchronized (b) {
            for (Broker.Request r : b.requests)
                if (r.serial.equals(serialNo) && r.user.equalsIgnoreCase(plain(userId))) {
                    if (!r.status.equals("N") && !r.status.equals("P")) return "Request is already " + r.status;
                    r.status = status;
                    return "Success";
                }
            return "Request not found";
        }
    }

    @Override
    public String getWithdrawalStatement(String userId, String pin, String account, String fromDate, String toDate, String source) {
        synchronized (b) {
            Broker.User u = b.user(plain(userId));
            if (u == null) return "Error";
            if (!plain(pin).equals(u.pin)) return "Invalid Pincode";
            StringBuilder sb = new StringBuilder();
            if ("MarkDelivery".equals(source)) {
                // id;market;symbol;qty;markedQty|
                int id = 0;
                for (Broker.Account a : b.accountsFor(u.id, account))
                    for (Broker.Position p : a.positions.values())
                        if (p.qty > 0) sb.append(++id).append(';').append(b.quote(p.symbol).market).append(';').append(p.symbol).append(';').append(p.qty).append(";0|");
                return sb.length() == 0 ? "No Record Found" : sb.toString();
            }
            boolean fund = "FundTransfer".equals(source);
            for (Broker.Request r : b.requests) {
                if (!r.user.equalsIgnoreCase(u.id) || !(account == null || account.isEmpty() || account.equalsIgnoreCase(r.account))) continue;
                if (fund != "FundTransfer".equals(r.source)) continue;
                if (r.date.compareTo(day(fromDate, "0000-00-00")) < 0 || r.date.compareTo(day(toDate, "9999-99-99")) > 0) continue;
                if (fund)  // id;?;reqDate;equityAcc;commodityAcc;type;status;requestedAmt;approvedAmt
                    sb.append(r.serial).append(';').append(r.desc).append(';').append(r.date).append(';').append(r.account).append(';').append(r.bankAcc).append(';')
                            .append(r.type).append(';').append(r.status).append(';').append((long) r.amount).append(';').append(r.status.equals("A") ? (long) r.amount : 0).append('|');
                else       // serial;reqDate;amountRequested;amountApproved;type;description;status;account;bankAccount
                    sb.append(r.serial).append(';').append(r.date).append(';').append(Broker.fmt(r.amount)).append(';').append(Broker.fmt(r.status.equals("A") ? r.amount : 0)).append(';')
                            .append(r.type).append(';').append(r.desc).append(';').append(r.status).append(';').append(r.account).append(';').append(r.bankAcc).append('|');
            }
            return sb.length() > 0 ? sb.toString() : fund ? "No Record Found" : "NO Record";
        }
    }

    /** A statement date as the client sends it ("MMM dd, yyyy" or yyyy-MM-dd) as yyyy-MM-dd; the fallback when empty or unreadable. */
    private static String day(String date, String fallback) {
        if (date == null || date.isBlank()) return fallback;
        for (String f : new String[] {"MMM dd, yyyy", "yyyy-MM-dd"})
            try {
                return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.text.SimpleDateFormat(f, java.util.Locale.ENGLISH).parse(date.trim()));
            } catch (java.text.ParseException e) {
                // try the next form
            }
        return fallback;
    }

    @Override
    public byte[] getUserMessages(String type, String userId, String messageId, int days) {
        return Broker.gzip(messages(type, plain(userId), messageId == null || messageId.equalsIgnoreCase("ALL") ? "" : messageId, "", null, null));
    }

    /** find "OnlyScripXYZ" (and type "AnnouncementsForScrip" with find "XYZ") match the scrip exactly; dates are yyyy-mm-dd or null. */
    @Override
    public byte[] userMessagesSearch(String fromDate, String toDate, String find, String type, String userId) {
        String m = messages(type, plain(userId), "", find == null ? "" : find, fromDate, toDate);
        return Broker.gzip(m.isEmpty() ? "No Record(s) found" : m);
    }

    /** A message type as the client names it (News, HOUSE_MESSAGE, Board_Meeting, Board Meetings, Announcement, Announcement Live…), normalized. */
    private static String kind(String type) {
        String t = type == null ? "" : type.trim().toUpperCase().replace('_', ' ');
        if (t.startsWith("BOARD MEETING")) return "BOARD MEETING";
        if (t.equals("ANNOUNCEMENTSFORSCRIP")) return "ANNOUNCEMENT";
        if (t.equals("PUCARS ANNOUNCEMENT")) return "ANNOUNCEMENT LIVE";
        return t;
    }

    private String messages(String type, String uid, String id, String find, String fromDate, String toDate) {
        StringBuilder sb = new StringBuilder();
        String k = kind(type);
        boolean onlyScrip = find.startsWith("OnlyScrip") || "AnnouncementsForScrip".equalsIgnoreCase(type);
        String scrip = find.startsWith("OnlyScrip") ? find.substring(9) : find;
        Broker.User u = b.user(uid);
        synchronized (b) {
            for (String[] m : b.messages) {
                if (!(k.isEmpty() || kind(m[2]).equals(k)) || !(id.isEmpty() || id.equals(m[0]))) continue;
                if (onlyScrip ? !m[3].split(" ")[0].equalsIgnoreCase(scrip) : !(find.isEmpty() || (m[3] + m[4]).toLowerCase().contains(find.toLowerCase()))) continue;
                String day = m[1].substring(0, 10);
                if (fromDate != null && day.compareTo(fromDate) < 0 || toDate != null && day.compareTo(toDate) > 0) continue;
                sb.append(row(b, m, u != null && u.read.contains(m[0])));
            }
        }
        return sb.toString();
    }

    /**
     * One message as the client parses it. Messages: id;dateTime;type;subject;detail;description;blink;read|
     * (board meetings: subject = scrip, description = company name). Announcements (17 fields, '@', ending '~'):
     * id@dateTime@company@FYE@scrip@@PLBeforeTax@PLAfterTax@EPS@AGM@bookClosure@manualEntry@misc@fileData@blink@read@hyperlink~
     */
    static String row(Broker b, String[] m, boolean read) {
        String k = kind(m[2]);
        Broker.Quote q = b.quote(m[3].split(" ")[0]);
        String company = q == null ? "" : q.name;
        if (k.startsWith("ANNOUNCEMENT"))
            return m[0] + "@" + m[1] + "@" + company + "@@" + m[3].split(" ")[0] + "@@@@@@@true@@" + m[4] + "@true@" + read + "@~";
        return m[0] + ";" + m[1] + ";" + m[2] + ";" + m[3] + ";" + m[4] + ";" + (k.equals("BOARD MEETING") ? company : m[4]) + ";1;" + read + "|";
    }

    @Override
    public void updateUserMessages(String userId, String type, String id, boolean read) {
        Broker.User u = b.user(plain(userId));
        if (u == null) return;
        synchronized (b) {
            if (read) u.read.add(id); else u.read.remove(id);
        }
    }

    @Override
    public byte[] getTCSetting(String name) {
        // MagrinCallText: the texts of the MARGIN_CALL messages (first, second, final call), joined by "~~"
        StringBuilder sb = new StringBuilder();
        synchronized (b) {
            if ("MagrinCallText".equals(name))
                for (String[] m : b.messages) if (kind(m[2]).equals("MARGIN CALL")) sb.append(sb.length() == 0 ? "" : "~~").append(m[4]);
        }
        return Broker.gzip(sb.toString());
    }

    /**
     * account;name;call;shortfall;shortfallPct;dateTime| for the user's accounts whose cash is below zero; the call is that
     * of the last MARGIN_CALL message (subject "call fromPct") whose shortfall % the account reaches.
     */
    @Override
    public byte[] getMarginCallByTrader(String userId) {
        StringBuilder sb = new StringBuilder();
        synchronized (b) {
            for (Broker.Account a : b.accountsOf(plain(userId), null)) {
                if (a.cash >= 0) continue;
                double value = Reports.values(b, a)[0], pct = value == 0 ? 100 : 100 * -a.cash / value;
                String call = "";
                for (String[] m : b.messages)
                    if (kind(m[2]).equals("MARGIN CALL") && pct >= Broker.num(m[3].split(" ")[1])) call = m[3].split(" ")[0];
                sb.append(a.id).append(';').append(a.title).append(';').append(call).append(';').append(Broker.fmt(-a.cash)).append(';')
                        .append(Broker.fmt(pct)).append(';').append(Broker.stamp()).append('|');
            }
        }
        return Broker.gzip(sb.toString());
    }

    @Override
    public String getExposureDynamic(String userId, String account, String windowType) {
        synchronized (b) {
            Broker.Account a = b.account(account);
            if (a == null || !a.user.equalsIgnoreCase(plain(userId))) return "Invalid Account";
            return Reports.exposureDynamic(b, a);
        }
    }

    /** account;title;userID;market;cash;status;city;phone;email;CNIC| */
    @Override
    public String getClientInfo(String userId, String account, String param) {
        synchronized (b) {
            Broker.Account a = b.account(account);
            if (a == null) return "";
            return a.id + ";" + a.title + ";" + a.user + ";" + a.market + ";" + Broker.fmt(a.cash) + ";Active;Karachi;;" + a.user + "@broker.local;" + cnic(a) + "|";
        }
    }

    @Override
    public String getClientTransactionSummary(String userId, String clientCode, String fromDate, String toDate, String scrip) {
        synchronized (b) {
            Broker.Account a = b.account(clientCode);
            if (a == null || !a.user.equalsIgnoreCase(plain(userId))) return "AccountNotAssign";
            StringBuilder sb = new StringBuilder();
            List<Broker.Trade> l = new ArrayList<>(b.trades);
            l.sort((x, y) -> x.order.symbol.compareTo(y.order.symbol));
            String d = now("yyyy-MM-dd");
            for (Broker.Trade t : l) {
                if (!t.order.account.equals(a.id) || !(scrip == null || scrip.isEmpty() || scrip.equalsIgnoreCase(t.order.symbol))) continue;
                boolean buy = t.order.side.equals("BUY");
                String amt = Broker.fmt(t.qty * t.price), px = Broker.fmt(t.price);
                // UIN;symbol;tradeDate;settleDate;purQty;purRate;purRateAfterComm;purAmount;purAmountAfterComm;selQty;selRate;selRateAfterComm;selAmount;selAmountAfterComm
                sb.append(cnic(a)).append(';').append(t.order.symbol).append(';').append(d).append(';').append(d).append(';')
                        .append(buy ? t.qty + ";" + px + ";" + px + ";" + amt + ";" + amt : "0;0;0;0;0").append(';')
                        .append(buy ? "0;0;0;0;0" : t.qty + ";" + px + ";" + px + ";" + amt + ";" + amt).append('|');
            }
            return sb.length() == 0 ? "No Record(s) found" : "TransactionSummary=" + sb;
        }
    }
}
