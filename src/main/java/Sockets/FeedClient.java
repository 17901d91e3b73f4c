/*
 * Receives the feed server's text stream over a MyTcp socket, splits each batch into messages and
 * pushes every recognised message type to whichever windows and shared caches the Mediator,
 * TradeCast and MessageWindowCenter singletons currently hold. The constructor configures and
 * starts the socket thread and registers this object as its listener, so the three listener
 * callbacks are invoked from outside. Received text goes through FeedServerReceivedMessages, which
 * dispatches on the first '*'-separated field. Connection events go through
 * FeedServerConnectionStatus, which updates the shown status and, when the server is unreachable,
 * tries HTTP or exits the application. Most handled message types also hand an incrementing
 * MKT-COUNTER message to the mediator, and that counter restarts from zero whenever the connection
 * turns Active.
 */
package Sockets;

import CATALYST.Control.Utilities_2;
import CATALYST.Socket.MessageRecieveEvent;
import CATALYST.Socket.MessageRecieveListner;
import CATALYST.Socket.MyTcp;
import CATALYST.Socket.SocketStatus;
import CATALYST.Socket.Status;

import Chart.IndexGraph;
import Chart.NewOrder;

import TallaTro.Mediator;
import TallaTro.MessageWindowCenter;
import TallaTro.TradeCast;

import Ticker.TickerFeed;

import Utilities.LogsTC;
import Utilities.Voice;

import common.bean.ExchangeStateBean;
import common.gui.util.AppConfig;
import common.gui.util.LogCommon;
import common.gui.util.LoginMode;

import http.HttpStatus;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

import kse.util.LogsKSE;

import windows.pmex.PMEX_Ladder;
import windows.pmex.PMEX_MBP;

/**
 * Listener for a single feed socket; the TCP thread calls back into the synchronized handlers
 * below, and those handlers touch UI objects and static state owned elsewhere.
 */
public class FeedClient implements MessageRecieveListner {

    /**
     * Public so other code can reach the socket; the handlers compare each event's source against
     * this reference to tell TCP events from events raised by other sources.
     */
    public MyTcp tcp = null;
    /**
     * Both singletons are cached once at construction, so every handler works against the same
     * mediator and message centre for the life of this client.
     */
    private Mediator mediator = Mediator.getInstance();
    /**
     * Message window target for cap, spot and connection notices written by the handlers below.
     */
    private MessageWindowCenter msgCenter = MessageWindowCenter.getInstance();
    /**
     * Starts true and is cleared the first time an Active status arrives.
     */
    private boolean FirstAttempt = true;

    /**
     * Every SocketStatus field must be filled in before the MyTcp is built, because the socket
     * takes its whole configuration from this object.
     */
    public FeedClient() {
        SocketStatus FS = new SocketStatus();

        FS.SocketName = "Feed Server";
        FS.HouseName = AppConfig.houseName;
        FS.UserID = LogCommon.UserID;
        FS.ServerIP = AppConfig.feedServerIP;
        FS.ServerIPList = AppConfig.feedServerIPList;
        FS.Port = AppConfig.feedServerPort;
        // Passed through to MyTcp as its connect attempt setting.
        FS.ConnectAttempt = 5;
        FS.Debug = false;
        FS.EnablePingPong = true;
        FS.isDoQueueEmptyOnConnect = true;
        // The keep-alive text ends with the same '%' that is configured as the message parser, so
        // it forms one complete message on the wire.
        FS.PingPongMessage = "HELLO|%";
        FS.PingPongOutDelay = 5000; // 5 seconds
        // Matches the '%' that FeedServerReceivedMessages splits on, so incoming batches arrive
        // delimited the way the parser expects.
        FS.MessageParser = "%";
        FS.isWriteLogIntoFile = LogCommon.isWriteLogIntoFile;

        // Construction order matters: the socket is built from FS, named, given this listener and
        // only then started, so the first events the running thread raises already have a
        // listener.
        tcp = new MyTcp(FS);
        tcp.setName("Feed Client Thread");
        tcp.addListener(this);
        tcp.start();
    }

    /**
     * Hands shutdown to the socket's Dispose; the tcp field keeps pointing at the disposed socket
     * afterwards.
     */
    public void Disconnect() {
        tcp.Dispose();
    }

    /**
     * Outgoing feed requests go through the mediator rather than straight to tcp; action is only
     * passed along as a label for the call.
     */
    public void SendMsgToFeedServer(String str, String action) {
        mediator.SendMsgToFeedServer(str, action);
    }
    
    /**
     * The static counter is incremented before sending, so right after an Active status has reset
     * it to 0, the first handled message sends MKT-COUNTER|1, the next MKT-COUNTER|2, and so on.
     */
    public void SendFeedCounterMessage(String action) {
        LogsKSE.mktFeedCounter++;
        SendMsgToFeedServer("MKT-COUNTER|" + LogsKSE.mktFeedCounter, action);
    }

    /**
     * Synchronized with ConnectionStatus, so feed processing and connection handling never run at
     * the same time on this instance. Events from the TCP socket are always processed; events from
     * any other source are processed only while the HTTP feed status is Active.
     */
    @Override
    public synchronized void MessageRecieved(MessageRecieveEvent Event) {
        Object obj = Event.getSource();
        if (obj == tcp) {
            FeedServerReceivedMessages(Event);
        } else {
            // publish over Http
            if (LogsTC.Http_Feed_Status == HttpStatus.Active) {
                FeedServerReceivedMessages(Event);
            }
        }
    }

    /**
     * Processes one received batch in order. Each '%'-separated entry is checked against every
     * message tag in turn, and each matching block reads fixed field positions.
     */
    private void FeedServerReceivedMessages(MessageRecieveEvent Event) {
        try {

            mediator.println(Event.getmessage());

            // Messages are separated by '%', the fields of each message by '*'
            String Msg = Event.getmessage();
            // For example "MBO-FEED*abc%MKT-FEED*xyz" yields two entries: the first reaches the
            // MBO handler with field 1 "abc", the second the MKT handler with "xyz".
            String responseList[] = Utilities_2.split(Msg, '%');
            for (int i = 0; i < responseList.length; i++) {


                // Blank entries, such as one left after a trailing '%', are skipped before
                // splitting into fields.
                if (responseList[i].trim().length() <= 0) {
                    continue;
                }
                // Handlers index fields 1 and 2 directly; an entry with too few fields throws
                // inside the loop, and since the catch sits outside the loop the remaining entries
                // of that batch are not processed.
                String messageString[] = Utilities_2.split(responseList[i], '*');

                // Block Not Required
                if (messageString[0].compareTo("Welcome") == 0 || messageString[0].compareTo("Hello") == 0) {
                } else if (messageString[0].compareTo("[OnRCV]") == 0) {
                } else if (messageString[0].compareTo("[SHOW]") == 0) {
                }

                // Welcome marks the session as greeted and asks for the feed lists matching the
                // login mode: symbols for KSE, contracts for PMEX, and both for KSEPMEX.
                if (messageString[0].compareTo("Welcome") == 0) {
                    AppConfig._isWelComeRecv = true;
                    if (AppConfig.loginMode == LoginMode.KSE) {
                        mediator.sendFeedSymbols("", "Feed Received Welcome : KSE");
                    } else if (AppConfig.loginMode == LoginMode.PMEX) {
                        mediator.sendFeedContract("", "Feed Received Welcome : PMEX");
                    } else if (AppConfig.loginMode == LoginMode.KSEPMEX) {
                        mediator.sendFeedSymbols("", "Feed Received Welcome : KSEPMEX");
                        mediator.sendFeedContract("", "Feed Received Welcome : KSEPMEX");
                    }
                    // Called after the feed requests for every Welcome, whatever the login mode.
                    TradeCast.getInstance().CheckTickerFeed();
                }




                // Exchange statistics: field 1 holds '$'-separated entries whose payload follows
                // the first '^'.
                if (messageString[0].compareTo("EXS-FEED") == 0) {

                    SendFeedCounterMessage("Feed Received : EXS-FEED");

                    String[] feeds = Utilities_2.split(messageString[1], '$');

                    for (int j = 0; j < feeds.length - 1; j++) {
                        // split with limit -1 keeps empty pieces, so "1^abc^def" gives "abc" as
                        // element 1; an entry without '^' throws here.
                        String feed = feeds[j].split("\\^", -1)[1];
                        ExchangeStateBean ExRate = ExchangeStateBean.parse(feed);
                        // Keyed by market, so a later entry for the same market replaces the
                        // earlier bean in the shared map.
                        LogCommon.ExStatsFeedMap.put(ExRate.getMarket(), ExRate);
                    }
                    if (mediator.exstats != null) {
                        // The open statistics window is refreshed with the bean stored for its own
                        // market; Map.get returns null when that market had no entry.
                        mediator.exstats.update((ExchangeStateBean) LogCommon.ExStatsFeedMap.get(mediator.exstats.getMarket()));
                    }
                    if (mediator.exchangestatssummery != null) {
                        mediator.exchangestatssummery.updateExChangeStats();
                    }
                    if (msgCenter.priceAlertTab != null) {
                        msgCenter.priceAlertTab.ExSReceived();
                    }
                    // Only IndexGraph components in the graph window holder are told about the new
                    // statistics; other component types there are left alone.
                    if (TradeCast.getInstance().GraphWindowHolder.size() > 0) {
                        for (JComponent comp : TradeCast.getInstance().GraphWindowHolder.values()) {
                            if (comp instanceof IndexGraph) {
                                IndexGraph indexgraph = (IndexGraph) comp;
                                indexgraph.FeedRecieved();
                            }
                        }
                    }


                }






                if (messageString[0].equalsIgnoreCase("AUTHENTICATE_END")) {
                }

                // Depth feeds forward the raw field 1 unchanged to the matching window when it is
                // open; the counter message goes out even when no window is open.
                if (messageString[0].compareTo("MBO-FEED") == 0) {
                    SendFeedCounterMessage("Feed Received : MBO-FEED");
                    if (mediator.mbo != null) {
                        mediator.mbo.update(messageString[1]);
                    }
                }

                // Same pattern as MBO-FEED, for the MBP window.
                if (messageString[0].compareTo("MBP-FEED") == 0) {
                    SendFeedCounterMessage("Feed Received : MBP-FEED");
                    if (mediator.mbp != null) {
                        mediator.mbp.update(messageString[1]);
                    }
                }

                // Detailed-quote bid/offer data goes to updateBidOffer only; price fields are
                // refreshed on MKT-FEED.
                if (messageString[0].compareTo("DQ-FEED") == 0) {
                    SendFeedCounterMessage("Feed Received : DQ-FEED");
                    if (mediator.detailedQuote != null) {
                        mediator.detailedQuote.updateBidOffer(messageString[1]);
                    }
                }

                // Market feed fan-out: the counter is sent for every MKT-FEED, but nothing else
                // runs when field 1 is blank.
                if (messageString[0].compareTo("MKT-FEED") == 0) {
                    SendFeedCounterMessage("Feed Received : MKT-FEED");
                    if (messageString[1].trim().length() > 0) {
                        // isHistoricalDataWatch chooses between the historical and live sets of
                        // the three market watch tables; one set is updated per message, never
                        // both.
                        if (AppConfig.isHistoricalDataWatch) {
                            // These panel members are dereferenced without null checks, unlike the
                            // optional windows further down.
                            mediator.MwPanel.MyMarketWatchHistorical1.marketWatch.NotifyMKTFeedRecieved(messageString[1]);
                            mediator.MwPanel.MyMarketWatchHistorical2.marketWatch.NotifyMKTFeedRecieved(messageString[1]);
                            mediator.MwPanel.MyMarketWatchHistorical3.marketWatch.NotifyMKTFeedRecieved(messageString[1]);
                        } else {
                            mediator.MwPanel.MyMarketWatch1.Mwh.NotifyMKTFeedRecieved(messageString[1]);
                            mediator.MwPanel.MyMarketWatch2.Mwh.NotifyMKTFeedRecieved(messageString[1]);
                            mediator.MwPanel.MyMarketWatch3.Mwh.NotifyMKTFeedRecieved(messageString[1]);
                        }

                        // Sector, index and cap watches follow the same historical-or-live choice.
                        if (AppConfig.isHistoricalDataWatch) {
                            mediator.MwPanel.MySectorWatchHistorical.Mwh.NotifyMKTFeedRecieved(messageString[1]);
                        } else {
                            mediator.MwPanel.MySectorWatch.Mwh.NotifyMKTFeedRecieved(messageString[1]);
                        }
                        if (AppConfig.isHistoricalDataWatch) {
                            mediator.MwPanel.MyINDEXWatchHistorical.NotifyMKTFeedRecieved(messageString[1]);
                        } else {
                            mediator.MwPanel.MyINDEXWatch.NotifyMKTFeedRecieved(messageString[1]);
                        }
                        if (AppConfig.isHistoricalDataWatch) {
                            mediator.MwPanel.MyCapWatchHistorical.MwhUpperCap.NotifyMKTFeedRecieved(messageString[1]);
                            mediator.MwPanel.MyCapWatchHistorical.MwhLowerCap.NotifyMKTFeedRecieved(messageString[1]);
                        } else {
                            mediator.MwPanel.MyCapWatch.MwhUpperCap.NotifyMKTFeedRecieved(messageString[1]);
                            mediator.MwPanel.MyCapWatch.MwhLowerCap.NotifyMKTFeedRecieved(messageString[1]);
                        }

                        // Spot watch is fed only when spot watch is enabled in the configuration.
                        if (AppConfig.isSpotWatch) {
                            if (AppConfig.isHistoricalDataWatch) {
                                mediator.spotWatchHistorical.Mwh.NotifyMKTFeedRecieved(messageString[1]);
                            } else {
                                mediator.spotWatch.Mwh.NotifyMKTFeedRecieved(messageString[1]);
                            }
                        }

                        if (AppConfig.isHistoricalDataWatch) {
                            mediator.shariaWatchHistorical.Mwh.NotifyMKTFeedRecieved(messageString[1]);
                        } else {
                            mediator.shariaWatch.Mwh.NotifyMKTFeedRecieved(messageString[1]);
                        }

                        // The futures watch has two handlers and only the one matching its current
                        // isSpread flag receives the feed.
                        if (AppConfig.isHistoricalDataWatch) {
                            if (!mediator.futureWatchHistorical.isSpread) {
                                mediator.futureWatchHistorical.Mwh.NotifyMKTFeedRecieved(messageString[1]);
                            } else {
                                mediator.futureWatchHistorical.MwhSpread.NotifyMKTFeedRecieved(messageString[1]);
                            }
                        } else {
                            if (!mediator.futureWatch.isSpread) {
                                mediator.futureWatch.Mwh.NotifyMKTFeedRecieved(messageString[1]);
                            } else {
                                mediator.futureWatch.MwhSpread.NotifyMKTFeedRecieved(messageString[1]);
                            }
                        }


                        // Windows from here on may be closed, so each is updated only when the
                        // mediator still holds it.
                        if (mediator.portfolioWatch != null) {
                            mediator.portfolioWatch.Mwh.NotifyMKTFeedRecieved(messageString[1]);
                        }

                        if (mediator.portfolioWatchAdv != null) {
                            mediator.portfolioWatchAdv.Mwh.NotifyMKTFeedRecieved(messageString[1]);
                            mediator.portfolioWatchAdv.FeedReceived();
                        }

                        if (mediator.portfolioWatchHistorical != null) {
                            mediator.portfolioWatchHistorical.Mwh.NotifyMKTFeedRecieved(messageString[1]);
                            mediator.portfolioWatchHistorical.FeedReceived();
                        }
                        if (mediator.detailedQuote != null) {
                            mediator.detailedQuote.Update("Feed Client : MKT-FEED");
                            mediator.detailedQuote.UpdateMkt();
                        }
                        if (mediator.bunchOrder != null) {
                            // Order entry windows receive a notification with false rather than
                            // the feed text.
                            mediator.bunchOrder.FeedRecieved(false);
                        }
                        if (mediator.buysell != null) {
                            mediator.buysell.FeedRecieved(false);
                        }
                        if (mediator.shortsell != null) {
                            mediator.shortsell.FeedRecieved(false);
                        }
                        if (mediator.cancel != null) {
                            mediator.cancel.FeedRecieved(false);
                        }
                        if (mediator.changeOrder != null) {
                            mediator.changeOrder.FeedRecieved(false);
                        }

                        // Fundamental and signal tables rebuild from their own data after the
                        // feed, so they take no argument.
                        if (mediator.fundamentalForm != null) {
                            mediator.fundamentalForm.updateTableNew();
                        }
                        if (mediator.tradingSignal != null) {
                            mediator.tradingSignal.updateTableNew();
                        }

                        if (msgCenter.priceAlertTab != null) {
                            msgCenter.priceAlertTab.update();
                        }

                        if (mediator.scriptDetail != null) {
                            mediator.scriptDetail.FeedRecieved(messageString[1]);
                        }
                        // Among the graph window holder's components only NewOrder instances
                        // receive the raw feed.
                        if (TradeCast.getInstance().GraphWindowHolder.size() > 0) {
                            for (JComponent comp : TradeCast.getInstance().GraphWindowHolder.values()) {
                                if (comp instanceof NewOrder) {
                                    NewOrder newOrder = (NewOrder) comp;
                                    newOrder.FeedRecieved(messageString[1]);
                                }
                            }
                        }
                        // Runs once per MKT-FEED message, after all watches and windows above have
                        // been given the data.
                        TradeCast.getInstance().UpdateCappedAndLocked();
                    }
                }



                // Ticker feed: the five ranking keys carry their data in field 2 and become top
                // movers; any other field 1 is rate data for TickerFeed.
                if (messageString[0].compareTo("TICKER-FEED") == 0) {
                    SendFeedCounterMessage("Feed Received : TICKER-FEED");
                    if (messageString[1].compareTo("BYVOLUME") == 0
                            || messageString[1].compareTo("BYPRICEINCREASE") == 0
                            || messageString[1].compareTo("BYPRICEDECREASE") == 0
                            || messageString[1].compareTo("BYPERCENTINCREASE") == 0
                            || messageString[1].compareTo("BYPERCENTDECREASE") == 0) {
                        TradeCast.getInstance().SetTopMovers(messageString[2]);
                    } else {
                        TickerFeed.UpdateRate(messageString[1]);
                    }
                    // Refreshed for both kinds of ticker message.
                    TradeCast.getInstance().UpdateTickerRate();
                }

                // Only the counter message is sent for this tag.
                if (messageString[0].compareTo("SYMBOL-NAMES") == 0) {
                    SendFeedCounterMessage("Feed Received : SYMBOL-NAMES");
                }

                if (messageString[0].compareTo("MARKETNAME") == 0) {
                }

                // Cap Info
                if (messageString[0].compareTo("ADDUCAP") == 0) {
                    SendFeedCounterMessage("Feed Received : ADDUCAP");
                    // Recorded in the shared cap store with the UpperON tag before the ticker and
                    // cap watch are updated.
                    LogsTC.Cap.AddCap(messageString[1], messageString[2], "UpperON");

                    TradeCast.getInstance().AddUpperCapInTicker(messageString[1]);

                    // Alerts are skipped in PMEX login mode; speakCapsMessages adds speech only
                    // when voice alerts for caps are on.
                    if (LogCommon.isShowCapMessageAlert && AppConfig.loginMode != LoginMode.PMEX) {
                        String msg = messageString[1] + " at Upper CAP, Last Trade Price is " + messageString[2];
                        speakCapsMessages(msg);
                        msgCenter.AddMessageInMsgWin("<>" + mediator.myTime.getTime() + " - " + msg, new Color(211, 232, 208), new Color(57, 106, 63));
                    }
                    // The symbol is added to the historical or the live cap watch, matching the
                    // mode used for MKT-FEED.
                    if (AppConfig.isHistoricalDataWatch) {
                        mediator.MwPanel.MyCapWatchHistorical.AddUpperCAPSymbol(messageString[1]);
                    } else {
                        mediator.MwPanel.MyCapWatch.AddUpperCAPSymbol(messageString[1]);
                    }
                }

                // Removal drops the symbol from the cap store and the ticker; the alert trims
                // field 1 before showing it.
                if (messageString[0].compareTo("RUCAP") == 0) {
                    SendFeedCounterMessage("Feed Received : RUCAP");
                    LogsTC.Cap.RemoveCap(messageString[1]);
                    TradeCast.getInstance().RemoveUpperCapInTicker(messageString[1]);
                    if (LogCommon.isShowCapMessageAlert && AppConfig.loginMode != LoginMode.PMEX) {
                        String msg = "Upper CAP removed from " + messageString[1].trim() + ", Last Trade Price is " + messageString[2];
                        speakCapsMessages(msg);
                        msgCenter.AddMessageInMsgWin("<>" + mediator.myTime.getTime() + " - " + msg, Color.WHITE, new Color(57, 106, 63));
                    }
                    if (AppConfig.isHistoricalDataWatch) {
                        mediator.MwPanel.MyCapWatchHistorical.RemoveUpperCAPSymbol(messageString[1]);
                    } else {
                        mediator.MwPanel.MyCapWatch.RemoveUpperCAPSymbol(messageString[1]);
                    }
                }
                //Lower Cap - Locked
                if (messageString[0].compareTo("ADDLCAP") == 0) {
                    SendFeedCounterMessage("Feed Received : ADDLCAP");
                    LogsTC.Cap.AddCap(messageString[1], messageString[2], "LowerON");
                    TradeCast.getInstance().AddLowerLockInTicker(messageString[1]);
                    if (LogCommon.isShowCapMessageAlert && AppConfig.loginMode != LoginMode.PMEX) {
                        String msg = messageString[1].trim() + " at Lower Lock now, Last Trade Price is " + messageString[2];
                        speakCapsMessages(msg);
                        msgCenter.AddMessageInMsgWin("<>" + mediator.myTime.getTime() + " - " + msg, new Color(255, 225, 225), new Color(210, 93, 93));
                    }
                    if (AppConfig.isHistoricalDataWatch) {
                        mediator.MwPanel.MyCapWatchHistorical.AddLowerCAPSymbol(messageString[1]);
                    } else {
                        mediator.MwPanel.MyCapWatch.AddLowerCAPSymbol(messageString[1]);
                    }
                }
                // Removal mirrors ADDLCAP; the cap store entry is removed by symbol alone.
                if (messageString[0].compareTo("RLCAP") == 0) {
                    SendFeedCounterMessage("Feed Received : RLCAP");
                    LogsTC.Cap.RemoveCap(messageString[1]);
                    TradeCast.getInstance().RemoveLowerLockInTicker(messageString[1]);
                    if (LogCommon.isShowCapMessageAlert && AppConfig.loginMode != LoginMode.PMEX) {
                        String msg = "Lower Lock removed from " + messageString[1].trim() + ", Last Trade Price is " + messageString[2];
                        speakCapsMessages(msg);
                        msgCenter.AddMessageInMsgWin("<>" + mediator.myTime.getTime() + " - " + msg, Color.WHITE, new Color(210, 93, 93));
                    }
                    if (AppConfig.isHistoricalDataWatch) {
                        mediator.MwPanel.MyCapWatchHistorical.RemoveLowerCAPSymbol(messageString[1]);
                    } else {
                        mediator.MwPanel.MyCapWatch.RemoveLowerCAPSymbol(messageString[1]);
                        // In the live branch the ticker removal call is made again after the cap
                        // watch update.
                        TradeCast.getInstance().RemoveLowerLockInTicker(messageString[1]);
                    }
                }

                // The whole caps list in field 1 goes to the shared logs object, then the detailed
                // quote refreshes its min and max.
                if (messageString[0].compareTo("CAPS-SYMBOLS") == 0) {
                    SendFeedCounterMessage("Feed Received : CAPS-SYMBOLS");
                    mediator.logsCommon.addCaps(messageString[1]);
                    if (mediator.detailedQuote != null) {
                        mediator.detailedQuote.updateMinMax();
                    }
                }

                // Spot messages are ignored entirely, counter included, unless spot watch is
                // enabled.
                if (messageString[0].compareTo("ADDSPOT") == 0) {
                    if (AppConfig.isSpotWatch) {
                        SendFeedCounterMessage("Feed Received : ADDSPOT");
                        // The message window notice is shown only when spot alerts are on and the
                        // login mode is not PMEX.
                        if (LogCommon.isShowSpotMessageAlert && AppConfig.loginMode != LoginMode.PMEX) {
                            msgCenter.AddMessageInMsgWin("<>" + mediator.myTime.getTime() + " - " + messageString[1] + " is Spot", new Color(249, 247, 194), new Color(86, 81, 48));
                        }
                        if (AppConfig.isSpotWatch) {
                            if (AppConfig.isHistoricalDataWatch) {
                                mediator.MwPanel.MySpotWatchHistorical.AddSymbol(messageString[1]);
                            } else {
                                mediator.MwPanel.MySpotWatch.AddSymbol(messageString[1]);
                            }
                        }
                    }
                }

                // PMEX
                if (messageString[0].compareTo("MKT-PMEXFEED") == 0) {
                    SendFeedCounterMessage("Feed Received : MKT-PMEXFEED");

                    if (TradeCast.getInstance().Panel_PMEX_Matrix != null) {
                        TradeCast.getInstance().Panel_PMEX_Matrix.feedReceived(messageString[1]);
                    }

                    mediator.println(messageString[1]);

                    if (mediator.PMEX_MarketWatchPanel != null) {
                        mediator.PMEX_MarketWatchPanel.feedReceived(messageString[1]);
                    }

                    mediator.PMEX_FeedReceived(messageString[1]);
                    if (mediator.pmex_orderBase != null) {
                        mediator.pmex_orderBase.FeedRecieved(false);
                    }
                }
                // PMEX depth feed field 1 may hold several '|'-separated entries; ladder and MBP
                // windows are fed only when at least one of each is open.
                if (messageString[0].compareTo("MBP-PMEXFEED") == 0) {

                    SendFeedCounterMessage("Feed Received : MBP-PMEXFEED");
                    
                    if (TradeCast.getInstance().PMEX_LaderWindowHolder.size() > 0) {
                        // The multi-entry path is taken only when a '|' appears after the first
                        // character; otherwise the whole field is sent as one entry.
                        if (messageString[1].indexOf("|") > 0) {
                            // With limit -1, "A|B|" splits into "A", "B" and "", and the empty
                            // piece is skipped below.
                            String allFeed[] = messageString[1].split("\\|", -1);
                            for (int j = 0; j < allFeed.length; j++) {
                                String singleFeed = allFeed[j];
                                if (singleFeed.trim().length() > 0) {
                                    for (PMEX_Ladder comp : TradeCast.getInstance().PMEX_LaderWindowHolder) {
                                        // Ladder windows get each entry with its '|' terminator
                                        // restored, e.g. "A|" and "B|", and every ladder receives
                                        // every entry.
                                        comp.updateFeedThread(singleFeed + "|");
                                    }
                                }
                            }
                        } else {
                            for (PMEX_Ladder comp : TradeCast.getInstance().PMEX_LaderWindowHolder) {
                                comp.updateFeedThread(messageString[1] + "|");
                            }
                        }
                    }
                    if (TradeCast.getInstance().PMEX_MBPWindowHolder.size() > 0) {
                        if (messageString[1].indexOf("|") > 0) {
                            String allFeed[] = messageString[1].split("\\|", -1);
                            for (int j = 0; j < allFeed.length; j++) {
                                String singleFeed = allFeed[j];
                                if (singleFeed.trim().length() > 0) { 
                                    for (PMEX_MBP comp : TradeCast.getInstance().PMEX_MBPWindowHolder) {
                                        // MBP windows receive each entry without the '|'
                                        // terminator, unlike the ladders above.
                                        comp.updateFeed(singleFeed);
                                    }
                                }
                            }
                        } else {
                            for (PMEX_MBP comp : TradeCast.getInstance().PMEX_MBPWindowHolder) {
                                comp.updateFeed(messageString[1]);
                            }
                        }

                    }

                }
            }
        } catch (Exception ex) {
            // Any exception in a batch is handed to the mediator's exception writer and the batch
            // is dropped without rethrowing, so the socket thread keeps delivering later batches.
            mediator.WriteExceptionInClientMachine(ex);
        }
    }

    /**
     * Connection events: the status is shown, then an unreachable server leads either to HTTP
     * fallback or to exiting, and finally Active and Reconnecting are logged to the message
     * window.
     */
    private void FeedServerConnectionStatus(MessageRecieveEvent Event) {
        Status status = Event.getConnectionStatus();
        String Msg = Event.getmessage();
        // NewIP, UnableTosend and UnableToReceive are not passed on as connection status; every
        // other status is shown by the mediator.
        if (status != Status.NewIP
                && status != Status.UnableTosend
                && status != Status.UnableToReceive) {

            mediator.SetConnectionStatus(this, status.toString());


            if (status == Status.Active) {
                // Set only on Active and not cleared by this class.
                LogsKSE.FeedOnTCP = true;
            }
        }

        // Unreachability is detected from the event's message text, not from its status value.
        if (Msg.indexOf("Unable To Connect to server") >= 0) {
            LogsKSE.isAuthenticated = false;
            // With no HTTP feed or trade URL configured there is no fallback: settings are saved,
            // a modal dialog is shown and the JVM exits.
            if (AppConfig.HTTPFeedURL.length() == 0 && AppConfig.HTTPTradeURL.length() == 0) {
                AppConfig.setAllValues();
                JOptionPane.showMessageDialog(null, "You have been disconnected from Feed Server.\nPlease try again!", "Disconnection", JOptionPane.ERROR_MESSAGE);
                System.exit(0);
            } else {
                // Fallback is tried only while the HTTP feed is inactive. If the connect succeeds,
                // the method returns before any message window logging; if HTTP is already active,
                // handling continues below.
                if (LogsTC.Http_Feed_Status == HttpStatus.InActive) {
                    boolean flag = mediator.ConnectToHttp();
                    if (flag == false) {
                        AppConfig.setAllValues();
                        JOptionPane.showMessageDialog(null, "You have been disconnected from Feed Server.\nPlease try again!", "Disconnection", JOptionPane.ERROR_MESSAGE);
                        System.exit(0);
                    }
                    return;
                }
            }
        }


        if (status == Status.Active) {
            // Resetting here means the first counter message after each successful connect carries
            // 1.
            LogsKSE.mktFeedCounter=0;
            // The first Active event clears FirstAttempt; the same notice text is written on every
            // Active event.
            if (FirstAttempt) {
                msgCenter.AddMessageInMsgWin("<>" + mediator.myTime.getTime() + " - Feed Server: " + Event.getmessage());
                FirstAttempt = false;
            } else {
                msgCenter.AddMessageInMsgWin("<>" + mediator.myTime.getTime() + " - Feed Server: " + Event.getmessage());
            }
        } else if (status == Status.Reconnecting) {
            msgCenter.AddMessageInMsgWin("<>" + mediator.myTime.getTime() + " - Feed Server: " + Event.getmessage());
            mediator.WriteConnectionInFile("Feed Server: " + mediator.myTime.getTime() + " , " + Event.getConnectionStatus().name() + " , " + Event.getmessage());
        }
    }

    /**
     * Only events from this client's own socket are handled; after FeedServerConnectionStatus
     * returns, even through its early return, the event is also written to the connection file
     * without a time stamp.
     */
    @Override
    public synchronized void ConnectionStatus(MessageRecieveEvent Event) {
        Object obj = Event.getSource();
        if (obj == tcp) {
            FeedServerConnectionStatus(Event);

            if (mediator != null) {
                mediator.WriteConnectionInFile("Feed Server: "
                        + Event.getConnectionStatus().name() + " , " + Event.getmessage());
            }
        }
    }

    /**
     * Not synchronized and not filtered by source, so strength updates reach the status bar even
     * while a batch is being processed.
     */
    @Override
    public void ConnectionStrength(MessageRecieveEvent event) {
        if (mediator.statusBar != null) {
            mediator.statusBar.UpdateStrengthBar(event.getStrength(), false);
        }
    }

    /**
     * Speech is an extra on top of the message window entry, controlled only by the cap voice
     * alert setting.
     */
    private void speakCapsMessages(String msg) {
        if (LogCommon.VoiceAlert_CapMessage) {
            Voice.getInstance().Speak(msg);
        }
    }
}
