/*
 * Stand-in for the broker's log and report queries, for running and testing Trade Cast without the real
 * broker: the LoadLogs keys (answered as KEY=payload) and the other keyed replies of the web service,
 * each computed from the broker's data, prices, accounts and orders.
 */
package stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class Reports {
    private Reports() {
    }

    /** A LoadLogs key (with its '='): KEY=payload, or a plain status text. */
    static String log(Broker b, String user, String key, String param) {
        String k = key.endsWith("=") ? key.substring(0, key.length() - 1) : key;
        String body = body(b, user, k, param == null ? "" : param.trim());
        return body == null ? "No Record found" : k + "=" + body;
    }

    private static String body(Broker b, String user, String k, String param) {
        StringBuilder sb = new StringBuilder();
        synchronized (b) {
            switch (k.toUpperCase()) {
                // ---- symbols, sectors, indices
                case "ALLSYMBOL":
                    for (Broker.Quote q : kse(b)) sb.append(q.symbol).append(';').append(q.name).append('|');
                    return sb.toString();
                case "APPROVEDSYMBOL":
                    for (Broker.Quote q : kse(b)) sb.append(q.symbol).append(";Approved|");
                    return sb.toString();
                case "PREFERENCES": case "PREFERENCESRELOAD": {
                    // 1stPage~SYM;MKT|…$2ndPage~…$3rdPage~…$ : the profile the user saved, else every symbol on page 1
                    Broker.User u = b.user(user);
                    if (u != null && u.profile != null) return u.profile;
                    for (Broker.Quote q : kse(b)) sb.append(q.symbol).append(';').append(q.market).append('|');
                    return "1stPage~" + sb + "$2ndPage~$3rdPage~$";
                }
                case "PMEX_GETUSERCONTRACT_RELOAD": case "PMEX_GETUSERCONTRACT": {
                    Broker.User u = b.user(user);
                    if (u != null && u.pmexProfile != null) return u.pmexProfile;
                    for (Broker.Quote q : pmex(b)) sb.append(q.symbol).append(';').append(q.market).append('|');
                    return "1stPage~" + sb + "$2ndPage~$3rdPage~$";
                }
                case "PMEX_GETUSERCONTRACT_MATRIX": {
                    Broker.User u = b.user(user);
                    if (u != null && u.matrixProfile != null) return u.matrixProfile;
                    for (Broker.Quote q : pmex(b)) sb.append(q.symbol).append(':').append(q.market).append(';');
                    return sb.toString();
                }
                case "SAVEPREFERENCES": case "PMEX_SAVEUSERCONTRACT": case "PMEX_SAVEUSERCONTRACT_MATRIX": {
                    Broker.User u = b.user(user);
                    if (u == null) return "Error";
                    if (k.equalsIgnoreCase("SAVEPREFERENCES")) u.profile = param;
                    else if (k.equalsIgnoreCase("PMEX_SAVEUSERCONTRACT")) u.pmexProfile = param;
                    else u.matrixProfile = param;
                    return "Success";
                }
                case "PORTFOLIOSYMBOL": {
                    // the symbols held in the account ("" = all of the user's accounts)
                    for (Broker.Account a : b.accountsFor(user, param))
                        for (Broker.Position p : a.positions.values())
                            if (p.qty != 0 && !b.quote(p.symbol).pmex && sb.indexOf(p.symbol + ":") < 0) sb.append(p.symbol).append(':').append(b.quote(p.symbol).market).append(';');
                    return sb.toString();
                }
                case "INDEXSYMBOL": case "SPOTSYMBOL":
                    for (Broker.Quote q : kse(b)) sb.append(q.symbol).append(':').append(q.market).append(';');
                    return sb.toString();
                case "SHARIASYMBOL":
                    for (Broker.Quote q : kse(b)) if (q.sharia) sb.append(q.symbol).append(':').append(q.market).append(';');
                    return sb.toString();
                case "SECTORSYMBOL": {
                    List<String> l = b.sectors.getOrDefault(param, b.indices.getOrDefault(param, List.of()));
                    for (String s : l) sb.append(s).append(':').append(b.quote(s).market).append(';');
                    return sb.toString();
                }
                case "GETFUTURESYMBOL":
                    for (Broker.Quote q : kse(b)) if (q.market.equals("FUT")) sb.append(q.symbol).append(':').append(q.market).append('|');
                    return sb.toString();
                case "GETFUTUREREMAININGDAYS":
                    for (Broker.Quote q : kse(b)) if (q.market.equals("FUT")) sb.append(q.symbol).append(':').append(daysTo(q.expiry)).append('|');
                    return sb.toString();
                case "SECTORANDINDICES":
                    // S;<sector>;;SYM:SYM:…:|   I;<index display name>;<index code>;SYM:SYM:…:|  (each scrip ':'-terminated)
                    for (Map.Entry<String, List<String>> e : b.sectors.entrySet()) sb.append("S;").append(e.getKey()).append(";;").append(String.join(":", e.getValue())).append(":|");
                    for (Map.Entry<String, List<String>> e : b.indices.entrySet())
                        sb.append("I;").append(b.indexNames.get(e.getKey())).append(';').append(e.getKey()).append(';').append(String.join(":", e.getValue())).append(":|");
                    return sb.toString();
                case "LASTDAYPOINTININDEX":
                    for (String ix : b.indices.keySet()) sb.append(ix).append(';').append(Broker.fmt(b.indexClose(ix))).append('|');
                    return sb.toString();
                case "GETEXCHANGEHISTORY": {
                    // the previous session of each index: index;indexVal;volume;value;high;low;change;yyyy-MM-dd|
                    String prev = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
                    for (String ix : b.indices.keySet()) {
                        String c = Broker.fmt(b.indexClose(ix));
                        sb.append(ix).append(';').append(c).append(";0;0.00;").append(c).append(';').append(c).append(";0.00;").append(prev).append('|');
                    }
                    return sb.toString();
                }
                case "GETALLMARKETS":
                    for (String m : markets(b)) sb.append(m).append(';');
                    return sb.toString();
                case "GETCAPSSYMBOLSALL":
                    for (Broker.Quote q : kse(b)) sb.append(q.symbol).append(';').append(q.market).append(';').append(Broker.fmt(q.upperCap())).append(';').append(Broker.fmt(q.lowerLock())).append('|');
                    return sb.toString();
                case "UPPERCAPPEDSYMBOLS":
                    for (Broker.Quote q : kse(b)) if (q.atUpper) sb.append(q.symbol).append(':').append(q.market).append(';');
                    return sb.toString();
                case "LOWERCAPPEDSYMBOLS":
                    for (Broker.Quote q : kse(b)) if (q.atLower) sb.append(q.symbol).append(':').append(q.market).append(';');
                    return sb.toString();
                case "FUNDAMENTALALLSYMBOLS": case "FUNDAMENTALSYMBOL":
                    for (Broker.Quote q : kse(b)) if (k.equalsIgnoreCase("FUNDAMENTALALLSYMBOLS") || q.symbol.equalsIgnoreCase(param)) sb.append(q.symbol).append(':').append(q.eps).append(';');
                    return sb.toString();
                case "EXPOSURE_TAB_DETAIL": // the house's exposure-watch tabs, "title,key;" (CustomExposure keys a b c d g h)
                    return "Client Info,a;Portfolio,b;Collaterals,c;Open Position,d;Cumulative Summary,g;Portfolio Summary,h;";
                case "PORTFOLIO_TAB_DETAIL": // the portfolio watch's two views, "title,key;"
                    return "Collaterals,c;Open Position,d;";
                case "FREEFLOAT": case "GETPAYOUT": case "GETRIGHTSHARE":
                case "TRADINGSIGNALALLSYMBOLS": case "TRADINGSYMBOL":
                    return ""; // the stand-in's data has none of these
                case "GETEMAIL":
                    return user.toLowerCase() + "@broker.local";
                // ---- market statistics
                case "TOPLEADERS": case "TOPGAINERS": case "TOPLOSERS": case "MARKETPERCENTINCREASE": case "MARKETPERCENTDECREASE":
                case "PMEX_GETTOPLEADERS": case "PMEX_GETTOPGAINERS": case "PMEX_GETTOPLOSERS": case "PMEX_GETMARKETPERCENTINCREASE": case "PMEX_GETMARKETPERCENTDECREASE": {
                    // symbol;market;last;change;percent;volume;trades|
                    String upperKey = k.toUpperCase();
                    List<Broker.Quote> l = upperKey.startsWith("PMEX") ? pmex(b) : kse(b);
                    if (upperKey.contains("LEADER")) l.sort((x, y) -> Long.compare(y.volume, x.volume));
                    else if (upperKey.contains("GAINER")) l.sort((x, y) -> Double.compare(y.change(), x.change()));
                    else if (upperKey.contains("LOSER")) l.sort((x, y) -> Double.compare(x.change(), y.change()));
                    else if (upperKey.contains("INCREASE")) l.sort((x, y) -> Double.compare(y.change() / y.close, x.change() / x.close));
                    else l.sort((x, y) -> Double.compare(x.change() / x.close, y.change() / y.close));
                    for (Broker.Quote q : l.subList(0, Math.min(10, l.size())))
                        sb.append(q.symbol).append(';').append(q.market).append(';').append(Broker.fmt(q.last)).append(';').append(Broker.fmt(q.change()))
                                .append(';').append(Broker.fmt(100 * q.change() / q.close)).append(';').append(q.volume).append(';').append(q.trades).append('|');
                    return sb.toString();
                }
                case "SECTORPERFORMANCE":
                    // sector;totalVolume;leader;leaderVolume|
                    for (Map.Entry<String, List<String>> e : b.sectors.entrySet()) {
                        long vol = 0; Broker.Quote lead = null;
                        for (String s : e.getValue()) {
                            Broker.Quote q = b.quote(s);
                            vol += q.volume;
                            if (lead == null || q.volume > lead.volume) lead = q;
                        }
                        if (lead != null) sb.append(e.getKey()).append(';').append(vol).append(';').append(lead.symbol).append(';').append(lead.volume).append('|');
                    }
                    return sb.toString();
                case "EXSTATSSUMMERYBYAVERAGE": {
                    // allRow|marketRow|  each market;status;trades;volume;value
                    long t = 0, v = 0; double val = 0;
                    for (Broker.Quote q : kse(b)) { t += q.trades; v += q.volume; val += q.value; }
                    String row = ";" + b.marketState + ";" + t + ";" + v + ";" + Broker.fmt(val) + "|";
                    return "ALL" + row + (param.isEmpty() ? "REG" : param) + row; // param: the market
                }
                case "SYMBOLDETAILQUOTE": {
                    Broker.Quote q = b.quote(param.split(":")[0]);
                    if (q == null) return null;
                    // DQDataModel: todaysOpen;lastTradeDate(yyyy-MM-dd HH:mm:ss.S);52weekHigh;52weekLow;52weekAverage; from the scrip's daily bars
                    List<Beans.OHLCBean> bars = ChartServer.bars(q);
                    double high = 0, low = Double.MAX_VALUE, sum = 0;
                    for (Beans.OHLCBean bar : bars) { high = Math.max(high, bar.high); low = Math.min(low, bar.low); sum += bar.close; }
                    return Broker.fmt(q.open) + ";" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S").format(bars.get(bars.size() - 1).date) + ";"
                            + Broker.fmt(high) + ";" + Broker.fmt(low) + ";" + Broker.fmt(sum / bars.size()) + ";";
                }
                // ---- the user's orders and trades
                case "TRADELOG":
                    for (Broker.Trade t : b.trades) if (mine(b, user, param, t.order) && !t.order.pmex) sb.append(Broker.tradeRow(t)).append('|');
                    return sb.toString();
                case "OUTSTANDINGLOG":
                    for (Broker.Order o : b.orders) if (mine(b, user, param, o) && !o.pmex && o.status.equals("PEN")) sb.append(Broker.orderRow(o)).append('|');
                    return sb.toString();
                case "DAILYACTIVITYLOG":
                    // trader;market;scrip;account;price;orderNo;houseOrderNo;totalVol;fillVol;remaining;ticket;totalVal;action;type;time
                    for (Broker.Order o : b.orders)
                        if (mine(b, user, param, o) && !o.pmex)
                            sb.append(o.user).append(';').append(o.market).append(';').append(o.symbol).append(';').append(o.account).append(';')
                                    .append(Broker.fmt(shownPrice(b, o))).append(';').append(o.clientNo).append(';').append(o.ticket).append(';').append(o.volume).append(';')
                                    .append(o.volume - o.remaining).append(';').append(o.remaining).append(';').append(o.ticket).append(';')
                                    .append(Broker.fmt(o.volume * shownPrice(b, o))).append(';')
                                    .append(o.status.equals("FIL") ? "TRD" : o.status.equals("CXL") ? "CLX" : o.status).append(';').append(o.side).append(';')
                                    .append(o.time.replaceFirst("(\\d+)-(\\d+)-(\\d+) (.+)", "$4-$3-$2-$1")).append('|'); // HH:mm:ss-dd-MM-yyyy, as Logs.ActivityLog reads it
                    return sb.length() == 0 ? null : sb.toString();
                case "DAILYREPORT":
                    // the window's columns (Logs.DailyTradeReport): name;account;scrip;volume;price;profitLoss| — one row per
                    // trade of today, profit/loss against the scrip's last price (sells negative volume)
                    for (Broker.Trade t : b.trades)
                        if (mine(b, user, param, t.order) && !t.order.pmex) {
                            boolean buy = t.order.side.equals("BUY");
                            double pl = (b.quote(t.order.symbol).last - t.price) * t.qty * (buy ? 1 : -1);
                            sb.append(b.account(t.order.account).title).append(';').append(t.order.account).append(';').append(t.order.symbol).append(';')
                                    .append(buy ? t.qty : -t.qty).append(';').append(Broker.fmt(t.price)).append(';').append(Broker.fmt(pl)).append('|');
                        }
                    return sb.length() == 0 ? null : sb.toString();  // "No Record found", which the window shows
                case "PMEX_GETORDERACTIVITY":
                    for (Broker.Order o : b.orders) if (mine(b, user, param, o) && o.pmex) sb.append(b.activityRow(o)).append('|');
                    return sb.length() == 0 ? null : sb.toString();
                case "PMEX_GETTRADEDORDER":
                    for (Broker.Trade t : b.trades) if (mine(b, user, param, t.order) && t.order.pmex) sb.append(Broker.pmexRow(t.order, t)).append('|');
                    return sb.length() == 0 ? null : sb.toString();
                case "PMEX_GETWORKINGORDER":
                    for (Broker.Order o : b.orders) if (mine(b, user, param, o) && o.pmex && o.status.equals("PEN")) sb.append(Broker.pmexRow(o, null)).append('|');
                    return sb.length() == 0 ? null : sb.toString();
                // ---- accounts and positions
                case "OPENPOSITIONSCRIP": case "COLLATERALSCRIP":
                    for (Broker.Account a : b.accountsFor(user, param))
                        for (Broker.Position p : a.positions.values())
                            if (p.qty != 0) sb.append(p.symbol).append(';').append(p.qty).append(';').append(Broker.fmt(p.avg)).append(';').append(Broker.fmt(b.quote(p.symbol).close)).append('|');
                    return sb.toString();
                case "PMEX_GETBUYINGPOWER": case "PMEX_BUYINGPOWER": case "PMEX_GETRISKWATCH": case "PMEX_RISKWATCH":
                    // x;account;realizedPL;unrealizedPL;netLiquidity;buyingPower;marginRequired;buyingPowerUsed%;threshold$  (margin 10% of position value)
                    for (Broker.Account a : b.accountsFor(user, param)) {
                        if (!a.market.equalsIgnoreCase("PMEX")) continue;
                        double[] v = values(b, a);
                        double margin = Math.abs(v[0]) * 0.1, net = a.cash + v[1];
                        sb.append(user).append(';').append(a.id).append(';').append(Broker.fmt(v[2])).append(';').append(Broker.fmt(v[1])).append(';').append(Broker.fmt(net))
                                .append(';').append(Broker.fmt(net - margin)).append(';').append(Broker.fmt(margin)).append(';').append(Broker.fmt(net <= 0 ? 100 : 100 * margin / net))
                                .append(";80$");
                    }
                    return sb.toString();
                case "AVAILABLEAMOUNTBYACCOUNT": case "AVAILABLEAMOUNTBYACCOUNTPMEX": {
                    Broker.Account a = b.account(param);
                    return a == null ? "Account not found|" : "true|" + Broker.fmt(a.cash);
                }
                case "OPENPOSITION": case "COLLATERAL": {
                    // header row, then the rows of the trade server's reply, '|'-separated
                    String t = table(b, user, param, k.toUpperCase());
                    if (t.equals("Invalid Account")) return t;
                    String rows = t.startsWith(";") ? "" : t.replace('#', '|');
                    // PanelCollaterals takes every '|' piece after the header as a row, so its reply has no trailing '|'
                    if (k.equalsIgnoreCase("COLLATERAL") && rows.endsWith("|")) rows = rows.substring(0, rows.length() - 1);
                    return "Market;Scrip;Volume;Transaction Price;Transaction Amount;MTM Price;" + (k.equalsIgnoreCase("COLLATERAL") ? "Collateral Value" : "MTM Amount")
                            + ";Profit/Loss" + (rows.isEmpty() && k.equalsIgnoreCase("COLLATERAL") ? "" : "|" + rows);
                }
                case "COMMSUMMARY": {
                    sb.append("Account;Client;Portfolio Value;Ledger Balance;Profit/Loss;Sold Collaterals;Net Collateral;Net Exposure;Call;Short Fall;Short Fall %|");
                    for (Broker.Account a : b.accountsFor(user, param)) {
                        double[] v = values(b, a);
                        sb.append(a.id).append(';').append(a.title).append(';').append(Broker.fmt(v[0])).append(';').append(Broker.fmt(a.cash)).append(';')
                                .append(Broker.fmt(v[1] + v[2])).append(";0.00;").append(Broker.fmt(v[0] + a.cash)).append(';').append(Broker.fmt(v[0]))
                                .append(";N;0.00;0.00|");
                    }
                    return sb.toString();
                }
                case "PORTFOLIOSUMMARY": case "DYNAMICEXPOSURE": {
                    Broker.Account a = b.account(param);
                    if (a == null) return "Invalid Account";
                    if (k.equalsIgnoreCase("DYNAMICEXPOSURE")) {
                        // PanelExposure: the EXPOSURE_LIMIT table with '|' records, then after '~' the house's summary fields
                        // "title,panel(1-3);…|value;…" (the trade-socket EXPOSURE_LIMIT keeps its fixed totals after '~')
                        String t = exposureText(b, user, a.id, "EXPOSURE_LIMIT");
                        double[] v = values(b, a);
                        return t.substring(0, t.indexOf('~')).replace('#', '|')
                                + "~Ledger Balance,1;Realized P/L,1;Unrealized P/L,1;Sold Collateral,2;Portfolio Value,2;Exposure,2;Cash Available,3|"
                                + Broker.fmt(a.cash) + ";" + Broker.fmt(v[2]) + ";" + Broker.fmt(v[1]) + ";0.00;" + Broker.fmt(v[0]) + ";" + Broker.fmt(v[0]) + ";" + Broker.fmt(a.cash);
                    }
                    return exposureDynamic(b, a);
                }
                case "PREVIOUSACCOUNTSTATEMENT": case "PREVOIUSACCOUNTSTATEMENT":
                    return previousStatement(b, user, param.split("\\|", -1)); // <account>|<from>|<to>
                case "GETBANKNAME": case "GETBRANCHESCITYNAME":
                    return k.equalsIgnoreCase("GETBANKNAME") ? "Stand-in Bank|" : "Karachi|Lahore|Islamabad|";
                case "GETFUNDBANKNAME":
                    for (Broker.Account a : b.accountsOf(user, null))
                        sb.append(a.id).append(';').append("PK00SB").append(a.id.replaceAll("\\W", "")).append(";Stand-in Bank;").append(a.title).append(";Main|");
                    return sb.toString();
                case "CHANGEPASSWORD": case "SECONDARYCHANGEPASSWORD": case "CHANGEPINCODE":
                    return change(b, user, k, param);
                default:
                    return null;
            }
        }
    }

    /** ChangePassword= / SecondaryChangePassword= param Enc(current)|Enc(new); ChangePincode= Enc(password)|Enc(oldPIN)|Enc(newPIN). */
    private static String change(Broker b, String user, String k, String param) {
        Broker.User u = b.user(user);
        String[] p = param.split("\\|", -1);
        if (u == null || p.length < 2) return "Exception";
        if (k.equalsIgnoreCase("CHANGEPINCODE")) {
            if (p.length < 3) return "Exception";
            if (!BrokerService.plain(p[0]).equals(u.password)) return "Wrong Password";
            if (!BrokerService.plain(p[1]).equals(u.pin)) return "Invalid old PIN";
            u.pin = BrokerService.plain(p[2]);
            u.identifier = u.identifier.equals("9") ? "0" : u.identifier.matches("10|12") ? "4" : u.identifier;
            return "PIN Changed Successfully !";
        }
        boolean second = k.equalsIgnoreCase("SECONDARYCHANGEPASSWORD");
        String current = second && u.secondPassword != null ? u.secondPassword : u.password;
        String neu = BrokerService.plain(p[1]);
        if (!BrokerService.plain(p[0]).equals(current)) return "Wrong Password";
        if (neu.length() < 8) return "Password must have at least 8 characters";
        if (second) u.secondPassword = neu; else u.password = neu;
        if (!second) u.identifier = u.identifier.matches("3|4|11") ? "0" : u.identifier.matches("10|12") ? "9" : u.identifier;
        return "Password changed successfully";
    }

    // ------------------------------------------------------------------ exposure and positions
    /** [0] market value, [1] unrealized P/L, [2] realized P/L, [3] cost. */
    static double[] values(Broker b, Broker.Account a) {
        double[] v = new double[4];
        for (Broker.Position p : a.positions.values()) {
            Broker.Quote q = b.quote(p.symbol);
            double mult = q.pmex ? q.lot : 1;
            v[0] += p.qty * q.last * mult;
            v[1] += (q.last - p.avg) * p.qty * mult;
            v[2] += p.realized;
            v[3] += p.qty * p.avg * mult;
        }
        return v;
    }

    /**
     * Replies of the trade requests EXPOSURE_LIMIT (ExposureWatch.ExpouserForm: hdr;…;#pct;…;#row;…;#…~totals;…;),
     * OPENPOSITION (rows #, cells ;: market;scrip;volume;txnPrice;txnAmount;mtmPrice;mtmAmount;PL) and COLLATERAL (same cells).
     */
    static String exposureText(Broker b, String user, String account, String type) {
        synchronized (b) {
            Broker.Account a = b.account(account);
            if (a == null || !a.user.equalsIgnoreCase(user)) return "";
            if (type.equals("COLLATERAL")) return collateral(b, a);
            if (!type.equals("EXPOSURE_LIMIT")) return table(b, user, account, type);
            double[] v = values(b, a);
            StringBuilder sb = new StringBuilder("Symbol;Volume;Avg Price;Last Price;Value;Exposure %;#");
            StringBuilder rows = new StringBuilder();
            double total = Math.max(1, v[0]);
            // record 1 is the table's first row, drawn as bars when it starts "Usage": the share of the account's worth its exposure uses
            sb.append("Usage;;;;;").append(Broker.fmt(100 * v[0] / Math.max(1, v[0] + a.cash))).append(";#");
            for (Broker.Position p : a.positions.values()) {
                if (p.qty == 0) continue;
                Broker.Quote q = b.quote(p.symbol);
                rows.append(p.symbol).append(';').append(p.qty).append(';').append(Broker.fmt(p.avg)).append(';').append(Broker.fmt(q.last)).append(';')
                        .append(Broker.fmt(p.qty * q.last)).append(';').append(Broker.fmt(100 * p.qty * q.last / total)).append(";#");
            }
            // totals: ledger;PL;MTM PL;sold collateral;portfolio value;exposure;cash available;
            return sb.append(rows).append("~").append(Broker.fmt(a.cash)).append(';').append(Broker.fmt(v[2])).append(';').append(Broker.fmt(v[1]))
                    .append(";0.00;").append(Broker.fmt(v[0])).append(';').append(Broker.fmt(v[0])).append(';').append(Broker.fmt(a.cash)).append(';').toString();
        }
    }

    /** Trade-socket COLLATERAL (Exposure.Collateral): scrip;volume;mtmPrice;haircut%;marginizedValue;regAmount;futAmount;mtmAmount# */
    private static String collateral(Broker b, Broker.Account a) {
        StringBuilder sb = new StringBuilder();
        for (Broker.Position p : a.positions.values()) {
            Broker.Quote q = b.quote(p.symbol);
            if (p.qty <= 0 || q.pmex) continue;
            double mtm = p.qty * q.last;
            sb.append(p.symbol).append(';').append(p.qty).append(';').append(Broker.fmt(q.last)).append(";30.00;").append(Broker.fmt(mtm * 0.7)).append(';')
                    .append(Broker.fmt(q.market.equals("REG") ? mtm : 0)).append(';').append(Broker.fmt(q.market.equals("FUT") ? mtm : 0)).append(';').append(Broker.fmt(mtm)).append('#');
        }
        return sb.toString();
    }

    private static String table(Broker b, String user, String account, String type) {
        Broker.Account a = b.account(account);
        if (a == null || !a.user.equalsIgnoreCase(user)) return "Invalid Account";
        StringBuilder sb = new StringBuilder();
        for (Broker.Position p : a.positions.values()) {
            if (p.qty == 0) continue;
            Broker.Quote q = b.quote(p.symbol);
            double mult = q.pmex ? q.lot : 1;
            double haircut = type.equals("COLLATERAL") ? 0.7 : 1;
            sb.append(q.market).append(';').append(p.symbol).append(';').append(p.qty).append(';').append(Broker.fmt(p.avg)).append(';')
                    .append(Broker.fmt(p.qty * p.avg * mult)).append(';').append(Broker.fmt(q.last)).append(';').append(Broker.fmt(p.qty * q.last * mult * haircut))
                    .append(';').append(Broker.fmt((q.last - p.avg) * p.qty * mult)).append('#');
        }
        return sb.length() == 0 ? ";;;;;;;#" : sb.toString();
    }

    /**
     * Strategy orders (STRATEGY records) worked through the account's own orders in that scrip and side.
     * StrategyOrder= (param account, "" = all): ID;market;scrip;volume;price;account;type(Buy/Sel);clientOrderID;cancelRequest;replaceRequest;tradedVolume;averagePrice|
     * StrategyOrderDetails= (param clientOrderID = the strategy id): market;scrip;volume;price;account;type;clientOrderNo;orderNo;time|
     */
    static String strategy(Broker b, String user, String key, String param) {
        StringBuilder sb = new StringBuilder();
        synchronized (b) {
            for (String[] st : b.strategies) {
                Broker.Account a = b.account(st[1]);
                Broker.Quote q = b.quote(st[2]);
                if (a == null || q == null || !a.user.equalsIgnoreCase(user)) continue;
                String type = st[3].equalsIgnoreCase("BUY") ? "Buy" : "Sel";
                if (key.equals("StrategyOrder=")) {
                    if (!(param.isEmpty() || param.equalsIgnoreCase("ALL") || param.equalsIgnoreCase(a.id))) continue;
                    long qty = 0; double value = 0;
                    for (Broker.Trade t : b.trades)
                        if (worksFor(t.order, a, st)) { qty += t.qty; value += t.qty * t.price; }
                    sb.append(st[0]).append(';').append(q.market).append(';').append(q.symbol).append(';').append(st[4]).append(';').append(st[5]).append(';')
                            .append(a.id).append(';').append(type).append(';').append(st[0]).append(";N;N;").append(qty).append(';')
                            .append(Broker.fmt(qty == 0 ? 0 : value / qty)).append('|');
                } else if (st[0].equalsIgnoreCase(param.trim())) {
                    for (Broker.Order o : b.orders)
                        if (worksFor(o, a, st))
                            sb.append(o.market).append(';').append(o.symbol).append(';').append(o.volume).append(';').append(Broker.fmt(o.price)).append(';')
                                    .append(o.account).append(';').append(type).append(';').append(o.clientNo).append(';').append(o.ticket).append(';').append(o.time).append('|');
                }
            }
        }
        return sb.toString();
    }

    private static boolean worksFor(Broker.Order o, Broker.Account a, String[] st) {
        return !o.pmex && o.account.equalsIgnoreCase(a.id) && o.symbol.equalsIgnoreCase(st[2]) && o.side.equals(st[3].equalsIgnoreCase("BUY") ? "BUY" : "SEL");
    }

    /** getExposureDynamic / PortfolioSummary: title%value*title%value*…^hdr;…|cell;…|… */
    static String exposureDynamic(Broker b, Broker.Account a) {
        double[] v = values(b, a);
        StringBuilder sb = new StringBuilder();
        // each summary: title%label;value|label;value|$ (JSSummary reads '$' groups of '|' label;value pairs)
        sb.append("*Cash%Cash Balance;").append(Broker.fmt(a.cash)).append("|$")
                .append("*Portfolio Value%Market Value;").append(Broker.fmt(v[0])).append("|Cost;").append(Broker.fmt(v[3])).append("|$")
                .append("*Unrealized P/L%Unrealized P/L;").append(Broker.fmt(v[1])).append("|$")
                .append("*Realized P/L%Realized P/L;").append(Broker.fmt(v[2])).append("|$")
                .append("*Net Worth%Net Worth;").append(Broker.fmt(a.cash + v[0])).append("|$").append('*');
        sb.append("^Symbol;Volume;Avg Price;Last Price;Value;P/L|");
        for (Broker.Position p : a.positions.values()) {
            if (p.qty == 0) continue;
            Broker.Quote q = b.quote(p.symbol);
            sb.append(p.symbol).append(';').append(p.qty).append(';').append(Broker.fmt(p.avg)).append(';').append(Broker.fmt(q.last)).append(';')
                    .append(Broker.fmt(p.qty * q.last)).append(';').append(Broker.fmt((q.last - p.avg) * p.qty)).append('|');
        }
        return sb.toString();
    }

    /** GetPortfolioDetail=: the 12 '|' fields. */
    static String portfolioDetail(Broker b, String user, String account) {
        synchronized (b) {
            double inv = 0, cur = 0, cash = 0, real = 0, sInv = 0, sCur = 0;
            for (Broker.Account a : b.accountsFor(user, account)) {
                double[] v = values(b, a);
                inv += v[3]; cur += v[0]; cash += a.cash; real += v[2];
            }
            for (Broker.Trade t : b.trades)
                if (mine(b, user, account, t.order) && t.order.side.equals("BUY")) { sInv += t.qty * t.price; sCur += t.qty * b.quote(t.order.symbol).last; }
            return Broker.fmt(inv) + "|" + Broker.fmt(cur) + "|" + Broker.fmt(cur - inv) + "|" + Broker.fmt(sInv) + "|" + Broker.fmt(sCur) + "|"
                    + Broker.fmt(sCur - sInv) + "|" + Broker.fmt(cash) + "|" + Broker.fmt(cur * 0.7) + "|" + Broker.fmt(cash) + "|" + Broker.fmt(real) + "|"
                    + Broker.fmt(cur - inv) + "|0.00|";
        }
    }

    /** Account statement rows, 7 ';' fields (field 1 is not shown by the client): voucher;postingDate;date;description;debit;credit;balance| */
    static String statement(Broker b, Broker.Account a) {
        if (a == null) return "Exception";
        StringBuilder sb = new StringBuilder();
        double bal = a.cash;
        List<String> rows = new ArrayList<>();
        for (int i = b.trades.size() - 1; i >= 0; i--) {
            Broker.Trade t = b.trades.get(i);
            if (!t.order.account.equals(a.id)) continue;
            Broker.Quote q = b.quote(t.order.symbol);
            double amt = t.qty * t.price * (q.pmex ? q.lot : 1);
            boolean buy = t.order.side.equals("BUY");
            rows.add(0, t.ticket + ";" + today() + ";" + today() + ";" + (buy ? "Bought " : "Sold ") + t.qty + " " + t.order.symbol + " @ " + Broker.fmt(t.price) + ";"
                    + (buy ? Broker.fmt(amt) : "0.00") + ";" + (buy ? "0.00" : Broker.fmt(amt)) + ";" + Broker.fmt(bal) + "|");
            bal += buy ? amt : -amt;
        }
        sb.append("OB;").append(today()).append(';').append(today()).append(";Opening Balance;0.00;0.00;").append(Broker.fmt(bal)).append('|');
        for (String r : rows) sb.append(r);
        return sb.toString();
    }

    /**
     * The old back office's statement (HISTORY records) of the account between the two dates (MMM dd, yyyy), same 7 fields as
     * statement(): an opening balance row, then one row per execution, balance running (purchases debit, sales credit).
     */
    static String previousStatement(Broker b, String user, String[] p) {
        Broker.Account a = b.account(p[0]);
        if (a == null || !a.user.equalsIgnoreCase(user)) return "Exception";
        String from = p.length > 1 ? p[1] : "", to = p.length > 2 ? p[2] : "";
        StringBuilder sb = new StringBuilder("OB;" + from + ";" + from + ";Opening Balance;0.00;0.00;0.00|");
        double bal = 0;
        int n = 0;
        for (String[] h : b.history) {
            if (!h[0].equalsIgnoreCase(a.id)) continue;
            boolean buy = h[3].equals("BUY");
            double amt = Long.parseLong(h[4]) * Double.parseDouble(h[5]);
            if (!BrokerService.inRange(h[1], from, to)) continue;
            bal += buy ? -amt : amt;
            String d = BrokerService.accDate(h[1], 0);
            sb.append("V").append(++n).append(';').append(d).append(';').append(d).append(';').append(buy ? "Bought " : "Sold ").append(h[4]).append(' ').append(h[2])
                    .append(" @ ").append(h[5]).append(';').append(buy ? Broker.fmt(amt) : "0.00").append(';').append(buy ? "0.00" : Broker.fmt(amt)).append(';')
                    .append(Broker.fmt(bal)).append('|');
        }
        return sb.toString();
    }

    /** An order's price; a market order has none, so its last fill price (0 until it fills). */
    static double shownPrice(Broker b, Broker.Order o) {
        double px = o.price;
        if (px <= 0) for (Broker.Trade t : b.trades) if (t.order == o) px = t.price;
        return px;
    }

    // ------------------------------------------------------------------ helpers
    static boolean mine(Broker b, String user, String param, Broker.Order o) {
        if (!o.user.equalsIgnoreCase(user)) {
            Broker.Account a = b.account(o.account);
            if (a == null || !a.user.equalsIgnoreCase(user)) return false;
        }
        return param == null || param.isEmpty() || param.equalsIgnoreCase("ALL") || b.account(param) == null || o.account.equalsIgnoreCase(param);
    }

    static List<Broker.Quote> kse(Broker b) {
        List<Broker.Quote> l = new ArrayList<>();
        for (Broker.Quote q : b.quotes.values()) if (!q.pmex) l.add(q);
        return l;
    }

    static List<Broker.Quote> pmex(Broker b) {
        List<Broker.Quote> l = new ArrayList<>();
        for (Broker.Quote q : b.quotes.values()) if (q.pmex) l.add(q);
        return l;
    }

    static List<String> markets(Broker b) {
        List<String> l = new ArrayList<>();
        for (Broker.Quote q : b.quotes.values()) if (!l.contains(q.market)) l.add(q.market);
        return l;
    }

    static String today() { return new SimpleDateFormat("MMM dd, yyyy").format(new Date()); }

    static long daysTo(String yyyyMMdd) {
        try {
            return Math.max(0, (new SimpleDateFormat("yyyy-MM-dd").parse(yyyyMMdd).getTime() - System.currentTimeMillis()) / 86400000L);
        } catch (Exception e) {
            return 0;
        }
    }
}
