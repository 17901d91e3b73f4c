/*
 * Keeps the client's TCP session with the trade server open and turns each server reply into
 * client state, window updates and message-window lines. The constructor builds the socket
 * settings and starts a MyTcp thread, which calls back into ConnectionStatus for link changes and
 * MessageRecieved for incoming text. ConnectionStatus sends the login on the first Active status,
 * re-registers on later ones, and ends the program when no HTTP fallback can take over. Each
 * incoming batch is split into '|'-delimited messages and routed by the command in field 1, mostly
 * into the shared Mediator singleton and static flags in LogsKSE, LogsTC and LogsPMEX. PrintMsg
 * and the two handle_*_packet methods choose the colours and text shown for order replies.
 */
package Sockets;

import Beans.MessageWindowBean;

import CATALYST.Control.Utilities_2;
import CATALYST.Socket.MessageRecieveEvent;
import CATALYST.Socket.MessageRecieveListner;
import CATALYST.Socket.MyTcp;
import CATALYST.Socket.Security;
import CATALYST.Socket.SocketStatus;
import CATALYST.Socket.Status;

import CustomComponent.MyOptionPane;
import CustomComponent.MyTime;

import MessageWindow.ReadWrite;

import TallaTro.Mediator;

import Orders.BunchOrder;
import Orders.KSE_FastOrder;
import Orders.OrderErrorPopup;
import Orders.OrderImport;

import Utilities.LogsTC;
import Utilities.UtilTC;

import Watches.LiquidateAllOrderDialog;

import common.gui.util.AppConfig;
import common.gui.util.FormName;
import common.gui.util.LogCommon;
import common.gui.util.MessageType;
import common.gui.util.MyColors;
import common.services.WebService;

import http.HttpStatus;

import java.awt.Color;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import kse.util.LogsKSE;

import languages.LanguageConstant;

import pmex.gui.bean.TradedOrderBean;
import pmex.gui.bean.WorkingOrderBean;
import pmex.gui.util.LogsPMEX;

/**
 * Registered as the listener of its own MyTcp thread, so every callback below runs on that thread
 * unless it starts another thread or posts to the Swing event thread.
 */
public class TradeClient implements MessageRecieveListner {

	/**
	 * Connection thread built and started by the constructor; Disconnect disposes it.
	 */
	public MyTcp TStcp = null;
	/**
	 * Shared application hub that every handler reads windows, logs and senders from; it is never
	 * replaced, so the null checks on it below always pass.
	 */
	Mediator mediator = Mediator.getInstance();
	/**
	 * True until the first Active status has been handled, so the first connection sends
	 * AUTHENTICATE and every later Active sends NEW_CLIENT_RETRY instead; it also makes NewIP
	 * events before that point be ignored.
	 */
	private boolean FirstAttempt = true;
	/**
	 * Socket settings handed to MyTcp; they are filled in before the thread starts and not changed
	 * afterwards in this class.
	 */
	public SocketStatus MS = null;

	public TradeClient() {
		MS = new SocketStatus();
		MS.SocketName = "TradeCast Server";
		MS.HouseName = AppConfig.houseName;
		MS.UserID = LogCommon.UserID;
		MS.ServerIP = AppConfig.tradeCastIP;
		MS.ServerIPList = AppConfig.tradeCastIPList;
		MS.Port = AppConfig.tradeCastServerPort;
		// Up to five connect attempts; the "Unable To Connect to server" handling in
		// ConnectionStatus deals with the outcome.
		MS.ConnectAttempt = 5;
		MS.Debug = false;
		MS.EnablePingPong = true;
		MS.isDoQueueEmptyOnConnect = false;
		// The keep-alive ends in '*', the same character set as MessageParser and used by
		// TradeCastServerReceivedMessages to split a batch into messages.
		MS.PingPongMessage = "MSG-CLIENT|HI_FROM_CLIENT||*";
		MS.MessageParser = "*";
		MS.isWriteLogIntoFile = LogCommon.isWriteLogIntoFile;
		// If building Security throws, the error is logged and MyTcp is still created, with a null
		// security object.
		Security security = null;
		try {
			security = new Security("catalyst");
		} catch (Exception ex) {
			mediator.PrintLog(ex, "");
			ex.printStackTrace();
		}
		TStcp = new MyTcp(MS, security);
		TStcp.setName("Trade Client Thread");
		// The listener is added before start() so the first status and message events from the
		// thread reach this object.
		TStcp.addListener(this);
		TStcp.start();
	}

	/**
	 * Disposes the connection thread; nothing here restarts it, so a new TradeClient is needed to
	 * reconnect.
	 */
	public void Disconnect() {
		TStcp.Dispose();
	}

	/**
	 * Every received batch goes straight to TradeCastServerReceivedMessages on the socket thread.
	 */
	@Override
	public void MessageRecieved(MessageRecieveEvent event) {
		TradeCastServerReceivedMessages(event);
	}

	/**
	 * Handles link status changes. Every status is written to the connection file; the Active
	 * branch logs in or re-registers, and the NewIP branch switches the web service URL.
	 */
	@Override
	public void ConnectionStatus(MessageRecieveEvent event) {
		String Msg = event.getmessage();
		Status status = event.getConnectionStatus();
		if (mediator != null) {
			mediator.WriteConnectionInFile("Trade Server: " + event.getConnectionStatus().name() + " , " + Msg);
		}
		// NewIP, UnableTosend and UnableToReceive are transient, so they leave the status shown by
		// the Mediator unchanged; every other status, Active included, replaces it.
		if (status != Status.NewIP && status != Status.UnableTosend && status != Status.UnableToReceive) {
			mediator.SetConnectionStatus(this, event.getConnectionStatus().toString());
			if (status == Status.Active)
				LogsKSE.TradeOnTCP = true;
		}

		// A NEW_ORDER or CANCEL_ORDER that could not be sent sets LogsKSE.AllowNextOrder back to
		// true, the same flag that ORDER_SENT, ORDER_VALIDATE_OK and the failure replies set, and
		// records the exception in the order file.
		if (status == Status.UnableTosend) {
			if (event.getmessage().indexOf("NEW_ORDER") >= 0 || event.getmessage().indexOf("CANCEL_ORDER") >= 0) {
				LogsKSE.AllowNextOrder = true;
				mediator.WriteOrderinFile(event.getexception());
			}
		}

		// On a failed connect the session counts as unauthenticated. With no HTTP feed or trade
		// URL configured, the program saves settings, tells the user and exits.
		if (Msg.indexOf("Unable To Connect to server") >= 0) {
			LogsKSE.isAuthenticated = false;
			if ((AppConfig.HTTPFeedURL.length() == 0) && (AppConfig.HTTPTradeURL.length() == 0)) {
				AppConfig.setAllValues();
				JOptionPane.showMessageDialog(null, "You have been disconnected from Trade Server.\nPlease try again!", "Disconnection", JOptionPane.ERROR_MESSAGE);
				System.exit(0);
			} else {
				// With an HTTP URL present and HTTP trading inactive, the program tries to switch
				// to HTTP. It exits if that fails and returns at once if it works, so none of the
				// status branches below run. If HTTP trading is already active, the code falls
				// through.
				if (LogsTC.Http_Trade_Status == HttpStatus.InActive) {
					if (!mediator.ConnectToHttp()) {
						AppConfig.setAllValues();
						JOptionPane.showMessageDialog(null, "You have been disconnected from Trade Server.\nPlease try again!", "Disconnection", JOptionPane.ERROR_MESSAGE);
						System.exit(0);
					} else {
						return;
					}
				}
			}
		}
		// The first Active status sends the credentials, and each later one is treated as a
		// reconnect.
		if (status == Status.Active) {
			if (FirstAttempt) {
				mediator.msgCenter.AddMessageInMsgWin("<>" + mediator.myTime.getTime() + " - Trade Server: " + Msg);
				// A partial login also sends LogsKSE.UserPasswordIndex with every '|' replaced by
				// '~', so the value cannot be cut up by the field separator of the outgoing
				// message.
				if (!LogsKSE.isPartialLogin)
					mediator.SendMsgToTradeServer("MSG-CLIENT|AUTHENTICATE|" + LogCommon.UserID + "|" + LogCommon.UserPassword);
				else
					mediator.SendMsgToTradeServer("MSG-CLIENT|AUTHENTICATE_PARTIAL|" + LogCommon.UserID + "|" + LogCommon.UserPassword + "|"
							+ LogsKSE.UserPasswordIndex.replaceAll("\\|", "~") + "|");
				// Cleared only after the first login message is queued, so a second Active always
				// takes the reconnect branch.
				FirstAttempt = false;
			} else {
				mediator.msgCenter.AddMessageInMsgWin("<>" + mediator.myTime.getTime() + " - Trade Server: " + Msg);
				// After a reconnect the server is told to re-register the existing session rather
				// than log in again, and the order gate is reopened.
				mediator.SendMsgToTradeServer("MSG-CLIENT|NEW_CLIENT_RETRY|" + LogCommon.UserCode + "|" + LogCommon.UserID);
				LogsKSE.AllowNextOrder = true;
				// The market status refresh runs on its own thread so the socket thread can return
				// to reading.
				new Thread("TradeClient GetMarketStatus") {
					public void run() {
						mediator.GetMarketStatus();
					}
				}.start();
			}
		} else if (status == Status.Reconnecting) {
			mediator.msgCenter.AddMessageInMsgWin("<>" + mediator.myTime.getTime() + " - Trade Server: " + Msg);
			mediator.WriteConnectionInFile("Trade Server: " + mediator.myTime.getTime() + " , " + event.getConnectionStatus().name() + " , " + event.getmessage());
		} else if (status == Status.NewIP) {
			// IP switches reported while the first connection is being made are ignored; once
			// connected, the web service URL is moved to match the new server IP.
			if (!FirstAttempt) {
				SetWebServiceUrl(Msg);
			}
		}
	}

	/**
	 * Dispatches one received batch. The text is split on '*' into messages, each message is split
	 * on '|', and field 1, read from an upper-cased copy, picks the branch. Any exception is
	 * caught by the outer catch, which logs it with the whole batch and skips the messages after
	 * the failing one.
	 */
	private void TradeCastServerReceivedMessages(MessageRecieveEvent Event) {
		try {
			mediator.println(Event.getmessage());
			// Empty pieces, such as the text after a trailing '*', are skipped by the length check
			// that follows.
			String[] responseList = Utilities_2.split(Event.getmessage(), '*');
			for (int i = 0; i < responseList.length; i++) {
				if (responseList[i].length() > 0) {
					// Two splits are kept: originalmessage keeps the server's casing for text
					// shown to the user or forwarded, and messageWithIndex is upper-cased for
					// matching commands. For example, in "MSG|ORDER_EXE|...", field 1 reads
					// ORDER_EXE in both copies.
					String originalmessage[] = Utilities_2.split(responseList[i], '|');
					String messgeUpperCase = responseList[i].toUpperCase();
					String messageWithIndex[] = Utilities_2.split(messgeUpperCase, '|');
					// The server's keep-alive reply carries the server time in field 3, which goes
					// to the toolbar. This check looks anywhere in the message, not only at field
					// 1.
					if (messgeUpperCase.indexOf("HI_FROM_SERVER") >= 0) {
						mediator.setServerTimeOnToolBar(messageWithIndex[3]);
					} else {
						// Only an exact match of the whole message text ends the program here,
						// with the server-down notice.
						if (messgeUpperCase.equalsIgnoreCase("UXQQR78")) {
							JOptionPane.showMessageDialog(null, "Trade Server is down.\nPlease try after few minutes!", "Disconnection", JOptionPane.ERROR_MESSAGE);
							System.exit(0);
						}

						// WELCOME reopens the order gate, asks for stored messages for this user
						// code, and shows the configured welcome line through PrintMsg.
						if (messageWithIndex[1].compareTo("WELCOME") == 0) {
							LogsKSE.AllowNextOrder = true;
							mediator.SendMsgToTradeServer(new String[] { "STORED_MESSAGE_LIST", LogCommon.UserCode });
							PrintMsg(responseList[i]);
						} else if (messageWithIndex[1].compareTo("AUTHENTICATE_END") == 0) {
							// A field 2 containing TRUE means the login was accepted: the session
							// is registered with NEW_CLIENT, and the local IP is then reported in
							// a separate message. If HTTP trading is already active, the TCP
							// connection is shown as "Restricted". Any other answer ends the
							// program, with a special message for a session still open elsewhere.
							if (messageWithIndex[2].indexOf("TRUE") >= 0) {
								mediator.SendMsgToTradeServer("MSG-CLIENT|NEW_CLIENT|" + LogCommon.UserCode + "|" + LogCommon.UserID);
								// The address the Mediator looked up at start, or 127.0.0.1 when the
								// host name did not resolve.
								mediator.SendMsgToTradeServer("MSG-CLIENT|LOCALIP|" + LogCommon.UserCode + "|" + LogCommon.UserID + "|" + LogCommon.localip);
								LogsKSE.isAuthenticated = true;
								if (LogsTC.Http_Trade_Status == HttpStatus.Active)
									Mediator.getInstance().SetConnectionStatus(Mediator.getInstance().tradeclient, "Restricted");
							} else {
								if (messageWithIndex[2].equalsIgnoreCase("YOUR LAST SESSION NOT EXPIRED. PLEASE WAIT...")) {
									JOptionPane.showMessageDialog(null, "Another client is already connected using the same credentials!", "Disconnection", JOptionPane.ERROR_MESSAGE);
									System.exit(0);
								} else {
									JOptionPane.showMessageDialog(null, messageWithIndex[2], "Error Message", JOptionPane.ERROR_MESSAGE);
									System.exit(0);

								}
							}
						} else if (messageWithIndex[1].compareTo("STORED_MESSAGE") == 0) {
							// Each stored message is acknowledged with the part of field 2 before
							// the first '^', the same id taken from ORDER_EXE below.
							mediator.SendMsgToTradeServer(new String[] { "ORDER_EXE_ACK", LogCommon.UserCode, messageWithIndex[2].split("\\^", -1)[0] });
						} else if (messageWithIndex[1].compareTo("ENDUP") == 0) {
							// A server-ordered logout marks the session unauthenticated, saves
							// settings, tells the user and exits.
							LogsKSE.isAuthenticated = false;
							AppConfig.setAllValues();
							JOptionPane.showMessageDialog(null, "You have been disconnected form Trade Server!", "Disconnection", JOptionPane.INFORMATION_MESSAGE);
							System.exit(0);
						} else if (messageWithIndex[1].compareTo("ORDER_NUM") == 0 && messageWithIndex[2].trim().length() > 0) {
							// Order number seeds are stored only when field 2 is not blank; the
							// PMEX value is trimmed before parsing.
							LogsKSE.orderNumber = Integer.parseInt(messageWithIndex[2]);
						} else if (messageWithIndex[1].compareTo("PMEX_ORDER_NUM") == 0 && messageWithIndex[2].trim().length() > 0) {
							LogsPMEX.orderNumber = Long.parseLong(messageWithIndex[2].trim());
						}

						else if (messageWithIndex[1].compareTo("PAYMENT_REQUEST_BRANCH_LIST_END") == 0) {
							// Each withdrawal window gets the data only if it is open, since a
							// null field means that window is not showing. Branch and cash values
							// come from the upper-cased copy.
							if (mediator.withdrawalRequest != null) {
								mediator.withdrawalRequest.setBranchs(messageWithIndex[2]);
							}
							if (mediator.withdrawalChequeAndBankRequest != null) {
								mediator.withdrawalChequeAndBankRequest.setBranchs(messageWithIndex[2]);
							}
						} else if (messageWithIndex[1].compareTo("USER_AVAILABLE_CASH_END") == 0) {
							if (mediator.withdrawalRequest != null) {
								mediator.withdrawalRequest.setAccountAmount(messageWithIndex[2]);
							}
							if (mediator.withdrawalBankRequest != null) {
								mediator.withdrawalBankRequest.setAccountAmount(messageWithIndex[2]);
							}
							if (mediator.withdrawalChequeAndBankRequest != null) {
								mediator.withdrawalChequeAndBankRequest.setAccountAmount(messageWithIndex[2]);
							}
							if (mediator.jsFundTransfer != null) {
								mediator.jsFundTransfer.setAccountAmountEquity(messageWithIndex[2]);
							}
						} else if (messageWithIndex[1].compareTo("DEPOSITWITHDRAW_END") == 0) {
							if (mediator.withdrawalRequest != null) {
								// The response text is taken from a fresh split of the original
								// message, not the upper-cased copy, so it keeps the server's
								// casing.
								mediator.withdrawalRequest.SetReponseMsg(Utilities_2.split(responseList[i], '|')[2]);
							}
							if (mediator.withdrawalBankRequest != null) {
								mediator.withdrawalBankRequest.SetReponseMsg(Utilities_2.split(responseList[i], '|')[2]);
							}
							if (mediator.withdrawalChequeAndBankRequest != null) {
								mediator.withdrawalChequeAndBankRequest.SetReponseMsg(Utilities_2.split(responseList[i], '|')[2]);
							}
						} else if (messageWithIndex[1].compareTo("ACCOUNT_STATEMENT_END") == 0) {
							// A literal INVALID PIN is passed to the statement window as is.
							// Otherwise the window gets the text built up in
							// LogsTC.accountStatement, and field 2 is not used. This window is not
							// null-checked.
							if (messageWithIndex[2].compareTo("INVALID PIN") == 0) {
								mediator.accountstatement.Update("INVALID PIN");
							} else {
								mediator.accountstatement.Update(LogsTC.accountStatement.toString());
							}
						} else if (messageWithIndex[1].compareTo("CASH_WITHDRAWAL_STATEMENT_END") == 0) {
							mediator.withdrawstatement.Update(messageWithIndex[2]);
						} else if (messageWithIndex[1].equalsIgnoreCase("EXPOSURE_LIMIT")) {
							if (mediator.exposureWatch != null) {
								mediator.exposureWatch.fillExposureNew(messageWithIndex[2], "Exposure");
							}
						} else if (messageWithIndex[1].equalsIgnoreCase("COLLATERAL")) {
							if (mediator.exposureWatch != null) {
								mediator.exposureWatch.fillExposureNew(messageWithIndex[2], "Collaterals");
							}
						} else if (messageWithIndex[1].equalsIgnoreCase("OPENPOSITION")) {
							if (mediator.exposureWatch != null) {
								mediator.exposureWatch.fillExposureNew(messageWithIndex[2], "OpenPosition");
							}
						}

						else if (messageWithIndex[1].compareTo("GET_USER_ACTIVE_ACCOUNTS") == 0) {
							// The active account list comes from field 3, not field 2.
							LogsKSE.AccountString = messageWithIndex[3];
						} else if (messageWithIndex[1].compareTo("ACCOUNT_SYN") == 0) {
							// An account sync reloads this user's accounts, then refreshes the
							// trade, outstanding and activity logs. Only the portfolio window type
							// chosen by AppConfig.isPortfolioAdv is refreshed.
							UtilTC.GetAccounts(LogCommon.UserID);
							mediator.tradeoutLog.updateAccount();
							mediator.outStandingLog.updateAccount();
							mediator.activityLog.updateAccount();
							if (AppConfig.isPortfolioAdv) {
								if (mediator.portfolioWatchAdv != null)
									mediator.portfolioWatchAdv.updateAccount();
							} else {
								if (mediator.portfolioWatch != null)
									mediator.portfolioWatch.updateAccount();
							}
						} else if (messageWithIndex[1].equalsIgnoreCase("ORDER_EXE")) {
							// Field 4 carries an embedded record whose own separator is '#', since
							// '|' is already used by the outer message; it is turned back into '|'
							// before it is passed to the order event. The execution is then
							// acknowledged with the id before the first '^' in field 2.
							mediator.onOrderResponseEvent(originalmessage[4].replace('#', '|'), true);
							mediator.SendMsgToTradeServer(new String[] { "ORDER_EXE_ACK", LogCommon.UserCode, Utilities_2.split(messageWithIndex[2], '^')[0] });
							PrintMsg(responseList[i]);
							mediator.WriteOrderResponseinFile(responseList[i]);
							// When the reply reports a cancellation and the cancel form is open,
							// that form is closed.
							if (responseList[i].toUpperCase().indexOf("CANCELLED") >= 0) {
								if (mediator.cancel != null) {
									mediator.tradecast.CloseForm(FormName.Cancel);
								}
							}
						} else if (messageWithIndex[1].equalsIgnoreCase("PMEX_ORDER_EXE")) {
							mediator.onOrderResponseEvent(originalmessage[4].replace('#', '|'), true);
							mediator.SendMsgToTradeServer(new String[] { "ORDER_EXE_ACK", LogCommon.UserCode, Utilities_2.split(messageWithIndex[2], '^')[0] });
							PrintMsg(responseList[i]);
							mediator.WriteOrderResponseinFile(responseList[i]);
						} else if (messageWithIndex[1].equalsIgnoreCase("ORDER_EXE_LOG")) {
							orderExeLogProcess(originalmessage, responseList[i]);
						} else if (messageWithIndex[1].equalsIgnoreCase("ACCOUNT_ORDER_EXE")) {
							PrintMsg(responseList[i]);
							mediator.WriteOrderResponseinFile(responseList[i]);
						} else if (messageWithIndex[1].equalsIgnoreCase("ACCOUNT_PMEX_ORDER_EXE")) {
							PrintMsg(responseList[i]);
							mediator.WriteOrderResponseinFile(responseList[i]);
						} else if (messageWithIndex[1].equalsIgnoreCase("ACCOUNT_ORDER_EXE_LOG")) {
							// Other traders' execution logs update the outstanding view only when
							// fewer than 50 accounts are loaded. Above that they are only written
							// to the order file.
							if (LogsTC.accountAll.size() < 50) {
								mediator.onOrderViewReceiveEvent(originalmessage[4].replace('#', '|'), false);
								if (mediator.outStandingLog != null)
									mediator.outStandingLog.UpdateTable();
							}
							mediator.WriteOrderResponseinFile(responseList[i]);
						} else if (messageWithIndex[1].equalsIgnoreCase("ORDER_SENT")) {
							LogsKSE.AllowNextOrder = true;
							PrintMsg(responseList[i]);
							mediator.WriteOrderResponseinFile(responseList[i]);
						} else if (messageWithIndex[1].equalsIgnoreCase("ORDER_MST")) {
							// For ORDER_MST, field 3 is the market code and field 4 the status
							// word. Only codes containing REG change the market state; every
							// ORDER_MST still prints its field 2 text at the end.
							String MarketCode = messageWithIndex[3];
							String MarketStatus = messageWithIndex[4];

							// LogsKSE.MarketStauts keeps the raw status word; the branches below
							// set the label, colour and open flag.
							if (MarketCode.indexOf("REG") >= 0) {
								LogsKSE.MarketStauts = MarketStatus;

								// HALTED or SUS is checked first and closes the market, so a
								// status containing both SUS and one of the words below is still
								// treated as closed.
								if ((MarketStatus.toUpperCase().indexOf("HALTED") >= 0) || (MarketStatus.toUpperCase().indexOf("SUS") >= 0)) {
									mediator.SetMarketStatus("Closed", Color.red);
									mediator.setMarketWatch_MarketStatus(false);
									LogsKSE.isMarketOpen = false;
								} else {
									// The tests run in a fixed order and the first match wins. For
									// example, PRE is tested before the OH codes, so any status
									// containing PRE shows "Pre-Opened".
									if (MarketStatus.toUpperCase().indexOf("PRE") >= 0) {
										mediator.SetMarketStatus("Pre-Opened", new Color(0, 108, 0));
										mediator.setMarketWatch_MarketStatus(true);
										LogsKSE.isMarketOpen = true;
										mediator.initOffHourSettings(false, false);
									} else if (MarketStatus.toUpperCase().indexOf("OPN") >= 0) {
										mediator.SetMarketStatus("Opened", new Color(0, 108, 0));
										mediator.setMarketWatch_MarketStatus(true);
										LogsKSE.isMarketOpen = true;
										mediator.initOffHourSettings(false, false);
									} else if (MarketStatus.toUpperCase().indexOf("OHO") >= 0) {
										mediator.SetMarketStatus("OHO", new Color(0, 108, 0));
										mediator.setMarketWatch_MarketStatus(true);
										LogsKSE.isMarketOpen = true;
										// Only OHO passes true as the first argument to
										// initOffHourSettings. OHR calls neither variant, and OHC
										// and OHS close the market without calling it.
										mediator.initOffHourSettings(true, false);
									} else if (MarketStatus.toUpperCase().indexOf("OHP") >= 0) {
										mediator.SetMarketStatus("Pre-Open", new Color(0, 108, 0));
										mediator.setMarketWatch_MarketStatus(true);
										LogsKSE.isMarketOpen = true;
										mediator.initOffHourSettings(false, false);
									} else if (MarketStatus.toUpperCase().indexOf("OHR") >= 0) {
										mediator.SetMarketStatus("OHR", new Color(0, 108, 0));
										mediator.setMarketWatch_MarketStatus(true);
										LogsKSE.isMarketOpen = true;
									} else if (MarketStatus.toUpperCase().indexOf("OHC") >= 0) {
										mediator.SetMarketStatus("OHC", Color.red);
										mediator.setMarketWatch_MarketStatus(false);
										LogsKSE.isMarketOpen = false;
									} else if (MarketStatus.toUpperCase().indexOf("OHS") >= 0) {
										mediator.SetMarketStatus("OHS", Color.red);
										mediator.setMarketWatch_MarketStatus(false);
										LogsKSE.isMarketOpen = false;
									} else if ((MarketStatus.toUpperCase().indexOf("PCL") >= 0) || (MarketStatus.toUpperCase().indexOf("POSTCLOSED") >= 0)
											|| (MarketStatus.toUpperCase().indexOf("POST_CLOSED") >= 0)) {
										mediator.SetMarketStatus("PostClosed", new Color(0, 108, 0));
										mediator.setMarketWatch_MarketStatus(true);
										LogsKSE.isMarketOpen = true;
										mediator.initOffHourSettings(false, false);
									}
								}

								// A suspension also saves all three profile sets on a background
								// thread. Errors in the save are swallowed, and settings are saved
								// afterwards in every case.
								if (MarketStatus.toUpperCase().indexOf("SUS") >= 0) {
									new Thread("TradeClient Save Profiles on Market SUS") {
										@Override
										public void run() {
											if (mediator != null) {
												try {
													// Random delay of up to five seconds before saving the profiles
													int delay = (int) (Math.random() * 5000);
													Thread.sleep(delay);
													mediator.SaveProfile(false);
													mediator.SaveProfilePMEX(false);
													mediator.SaveProfilePMEX_Matrix(false);
												} catch (Exception e) {
												}

											}

											AppConfig.setAllValues();
										};
									}.start();
								}
							}

							// The display text comes from the original-case field 2, whatever
							// market code was sent.
							PrintMarketStatusMessages(originalmessage[2]);
						} else if (messageWithIndex[1].equalsIgnoreCase("ORDER_CATS")) {
							// The text is taken from the upper-cased copy, so the alert shown
							// after the first '$' appears in capitals. Payloads without ALERT$
							// show nothing.
							String myMessage = messageWithIndex[2];
							new Thread("TradeClient ALERT") {
								public void run() {
									if (myMessage.indexOf("ALERT$") >= 0) {
										String m[] = myMessage.split("\\$", -1);
										MyOptionPane.showMessage(MessageType.Information, m[1], AppConfig.companyName, false);
									}
								}
							}.start();

						} else if (messageWithIndex[1].equalsIgnoreCase("ORDERSENDTOMARKETFAIL")) {
							// A failed market send reopens the gate. For each batch flow whose
							// in-progress flag is set, its send routine is called; more than one
							// can run if several flags are set.
							LogsKSE.AllowNextOrder = true;
							if (LogsKSE.IsInBunchOrderProcess)
								BunchOrder.SendBasketOrder();
							if (LogsKSE.IsInKSEFastOrderProcess)
								KSE_FastOrder.sendKSEFastOrder();
							if (LogsKSE.IsInLiquidateOrderProcess)
								LiquidateAllOrderDialog.SendLiquidateAllOrder();
							if (LogsKSE.IsInOrderExportProcess)
								OrderImport.SendBasketOrder();
							PrintMsg(responseList[i]);
							mediator.WriteOrderResponseinFile(responseList[i]);

						} else if (messageWithIndex[1].equalsIgnoreCase("ORDER_VALIDATE_OK")) {
							LogsKSE.AllowNextOrder = true;
							PrintMsg(responseList[i]);
							mediator.WriteOrderResponseinFile(responseList[i]);
						} else if (messageWithIndex[1].equalsIgnoreCase("ACCOUNT NOT ALLOCATED")) {
							LogsKSE.AllowNextOrder = true;
							PrintMsg(responseList[i]);
							mediator.WriteOrderResponseinFile(responseList[i]);
						} else if (messageWithIndex[1].equalsIgnoreCase("OrderSendToMarketSuccess")) {
							PrintMsg(responseList[i]);
							mediator.WriteOrderResponseinFile(responseList[i]);
						}

						else if (messageWithIndex[1].equalsIgnoreCase("MSGWINDOW")) {

							if (mediator.msgwin != null)
								mediator.msgwin.messageAckReceived(originalmessage[2], messageWithIndex[3], "");

						}

						else if (messageWithIndex[1].equalsIgnoreCase("MARGINCALL")) {
							if (mediator.msgwin != null)
								mediator.msgwin.messageAckReceived("", LanguageConstant.MarginCall, messageWithIndex[2]);
						}

						else if (messageWithIndex[1].equalsIgnoreCase("MSGWINDOW_DEL")) {
							if (mediator.msgwin != null) {
								// The message window is a Swing component, so the delete
								// acknowledgement runs on the event thread, either directly or
								// through invokeLater. The two fields are first copied into final
								// locals for the Runnable.
								if (SwingUtilities.isEventDispatchThread())
									mediator.msgwin.messageDeleteAckReceived(messageWithIndex[2], messageWithIndex[3], "");
								else {
									final String msg2 = messageWithIndex[2];
									final String msg3 = messageWithIndex[3];
									SwingUtilities.invokeLater(new Runnable() {

										@Override
										public void run() {
											mediator.msgwin.messageDeleteAckReceived(msg2, msg3, "");
										}
									});
								}
							}
						}
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			mediator.PrintLog(ex, Event.getmessage());
		}
	}

	/**
	 * Writes an exchange-tagged line with the current time. Every "Opened" in the text is
	 * shortened to "Open", so "Market Opened" is shown as "Market Open".
	 */
	private void PrintMarketStatusMessages(String Message) {
		String MSGTIME = MyTime.getInstance().getTime();
		Message = Message.replaceAll("Opened", "Open");

		mediator.msgCenter.AddMessageInMsgWin("Exc<>" + MSGTIME + " - " + Message);
	}

	/**
	 * Formats one reply for the message window based on its field 1 header. The else-if chain is
	 * tested in order, which matters because several headers contain others. Any exception is
	 * logged with the message and swallowed.
	 */
	private void PrintMsg(String Msg) {
		try {
			// PIN is normalised before the text is split, so it affects every field shown. "Pin"
			// and "pin" become "PIN", but other casings are left as they are.
			Msg = Msg.replaceAll("Pin", "PIN");
			Msg = Msg.replaceAll("pin", "PIN");

			// Field 1, upper-cased, is the header tested below; a message with fewer than two
			// fields throws here and is only logged.
			String Header1 = Utilities_2.split(Msg, '|')[1];
			Header1 = Header1.toUpperCase();
			String BGColor = "";
			String ForColor = "";

			String MSGTIME = MyTime.getInstance().getTime();

			// The welcome check is a separate if, not part of the chain below, so it adds the
			// configured welcome line before the chain is checked.
			if (Header1.indexOf("WELCOME") >= 0) {
				BGColor = "#FF9900";
				ForColor = "#ffffff";
				mediator.msgCenter.AddMessageInMsgWin("<>" + MSGTIME + " - " + AppConfig.welcomeMsg, BGColor, ForColor);
			}

			// ACCOUNT_ORDER_EXE must be tested before ORDER_EXE, which it contains.
			// ACCOUNT_PMEX_ORDER_EXE does not contain it and falls through to the PMEX branch.
			// Other traders' messages are shown only when that option is on, all in the same grey
			// colours, and they are not stored through addMessage.
			if (Header1.indexOf("ACCOUNT_ORDER_EXE") >= 0) {
				if (LogCommon.isShowOthersTraderMessages) {
					Color bg1 = Color.LIGHT_GRAY;
					Color fg1 = Color.darkGray.darker();

					// The shown text is the part of field 2 after the first '^', so a field with
					// no '^' throws and the message is only logged.
					String orderField = Utilities_2.split(Msg, '|')[2];
					String orderText = Utilities_2.split(orderField, '^')[1];
					if (Msg.toUpperCase().indexOf("BOUGHT") > 0) {
						mediator.msgCenter.AddMessageInMsgWin("Order<>" + mediator.myTime.getTime() + " - " + orderText, bg1, fg1);
					} else if (Msg.toUpperCase().indexOf("SOLD") > 0) {
						mediator.msgCenter.AddMessageInMsgWin("Order<>" + mediator.myTime.getTime() + " - " + orderText, bg1, fg1);
					} else if (Msg.toUpperCase().indexOf("CANCELLED") > 0) {
						if (Msg.toUpperCase().indexOf("BUY") > -1) {
							mediator.msgCenter.AddMessageInMsgWin("Order<>" + MSGTIME + " - " + orderText, bg1, fg1);
						} else {
							mediator.msgCenter.AddMessageInMsgWin("Order<>" + MSGTIME + " - " + orderText, bg1, fg1);
						}
					} else if (Msg.toUpperCase().indexOf("QUEUED") >= 0) {
						orderText = orderText.replace("NOR ", "");
						orderText = orderText.replace("SLO ", "");
						orderText = orderText.replace("Sell Order SHS", "Short Sell Order");
						if (Msg.toUpperCase().indexOf("BUY") >= 0) {
							mediator.msgCenter.AddMessageInMsgWin("Order<>" + MSGTIME + " - " + orderText, bg1, fg1);
						} else if (Msg.toUpperCase().indexOf("SELL") >= 0) {
							mediator.msgCenter.AddMessageInMsgWin("Order<>" + MSGTIME + " - " + orderText, bg1, fg1);
						}
					} else if (Msg.toUpperCase().indexOf("PENDING") >= 0) {
						orderText = orderText.replace("NOR ", "");
						orderText = orderText.replace("SLO ", "");
						orderText = orderText.replace("Sell Order SHS", "Short Sell Order");
						if (Msg.toUpperCase().indexOf("BUY") >= 0) {
							mediator.msgCenter.AddMessageInMsgWin("Order<>" + MSGTIME + " - " + orderText, bg1, fg1);
						} else if (Msg.toUpperCase().indexOf("SELL") >= 0) {
							mediator.msgCenter.AddMessageInMsgWin("Order<>" + MSGTIME + " - " + orderText, bg1, fg1);
						}
					} else {
						if (orderText.indexOf(" Error in Line") > 0) {
							String temp1 = "";
							String temp2 = "";
							// The text is cut around the " Error in Line" marker. If it starts at
							// index 20, characters 0 to 18 are kept and the rest resumes at index
							// 46. This happens only when the text is longer than 46; otherwise it
							// is shown uncut.
							int index = orderText.indexOf(" Error in Line");
							temp1 = orderText.substring(0, index - 1);
							if (orderText.length() > index + 26) {
								temp2 = orderText.substring(index + 26);
								orderText = temp1 + temp2;
							}
						}
						mediator.msgCenter.AddMessageInMsgWin("Order<>" + mediator.myTime.getTime() + " - " + orderText, bg1, fg1);
					}
				}

			} else if (Header1.indexOf("PMEX_ORDER_EXE") >= 0) {
				// PMEX_ORDER_EXE has to be matched before ORDER_EXE, because every PMEX header
				// also contains ORDER_EXE.
				handle_PMEX_ORDER_EXE_packet(Msg);

			} else if (Header1.indexOf("ORDER_EXE") >= 0) {
				// Plain and other non-account ORDER_EXE headers get the colour rules in
				// handle_ORDER_EXE_packet.
				handle_ORDER_EXE_packet(Msg);

			} else if (Header1.indexOf("ORDER_SENT") >= 0) {
				// Lines passed to addMessage are both shown and added to the stored message list.
				String message = "Order<>" + mediator.myTime.getTime() + " - " + Utilities_2.split(Msg, '|')[2];
				Color fg1 = new Color(255, 255, 255);
				Color bg1 = new Color(51, 102, 0);
				addMessage(message, fg1, bg1);
				mediator.msgCenter.AddMessageInMsgWin(message, fg1, bg1);
			}

			else if (Header1.equalsIgnoreCase("ORDERSENDTOMARKETFAIL")) {
				// Send failures go to the message window, a popup, both, or neither, depending on
				// the two LogCommon options.
				if (LogCommon.isErrorMessageInMessageWindow) {
					String message = "Order<>" + mediator.myTime.getTime() + " - " + Utilities_2.split(Msg, '|')[2];
					Color fg1 = MyColors.ErrorBGInMsgWin;
					Color bg1 = MyColors.ErrorFGInMsgWin;
					addMessage(message, fg1, bg1);
					mediator.msgCenter.AddMessageInMsgWin(message, fg1, bg1);

				}

				// The popup is built on a new thread, using a final copy of the message.
				if (LogCommon.isErrorMessageInPopupWindow) {
					final String mes = Msg;
					new Thread() {
						public void run() {
							new OrderErrorPopup(Utilities_2.split(mes, '|')[2], false);

						};
					}.start();

				}

			} else if (Header1.indexOf("REJECTED") > 0) {
				// This matches REJECTED only after position 0 of the header. A rejection in a
				// post-closed market caused by an out-of-range trigger price also gets a hint line
				// about the close price.
				try {
					String message = "Order<>" + mediator.myTime.getTime() + " - " + Utilities_2.split(Msg, '|')[2];
					Color fg1 = new Color(255, 255, 255);
					Color bg1 = Color.BLACK;
					addMessage(message, fg1, bg1);
					mediator.msgCenter.AddMessageInMsgWin(message, fg1, bg1);

					if (mediator.GetMarketStatusText().equalsIgnoreCase("PostClosed")
							&& Utilities_2.split(Msg, '|')[2].toUpperCase().indexOf("TRIGGER PRICE IS OUT OF RANGE") >= 0) {
						mediator.msgCenter.AddMessageInMsgWin("Order<>" + mediator.myTime.getTime() + " - Limit Price in PostClosed Market should be equal to Close Price", new Color(255, 255, 255),
								Color.BLACK);
					}
				} catch (Exception ex) {
					throw ex;
				}
			} else if (Header1.indexOf("ACCOUNT_STATEMENT_END") >= 0) {
				mediator.msgCenter.AddMessageInMsgWin("<>" + MSGTIME + " - Account Statement loaded successfully!");
			} else if (Header1.indexOf("CASH_WITHDRAWAL_STATEMENT_END") >= 0) {
				mediator.msgCenter.AddMessageInMsgWin("<>" + MSGTIME + " - Cash Withdrawal Statement loaded successfully!");
			}
		} catch (Exception ex) {
			mediator.PrintLog(ex, Msg);
		}
	}

	@Override
	public void ConnectionStrength(MessageRecieveEvent event) {
	}

	/**
	 * Moves the web service to the configured URL that contains the new server IP, Msg. Nothing
	 * changes if the current URL already contains it after position 0. Otherwise the first list
	 * entry that contains it after position 0 is chosen, and WebService.SetInstanceNull is called.
	 */
	private void SetWebServiceUrl(String Msg) {
		if (AppConfig.WebServiceURL.indexOf(Msg) <= 0) {
			for (int i = 0; i < AppConfig.WebServiceURLList.size(); i++) {
				if (AppConfig.WebServiceURLList.get(i).toString().indexOf(Msg) > 0) {
					AppConfig.WebServiceURL = AppConfig.WebServiceURLList.get(i).toString();
					try {
						// A failure here is printed and the new URL is kept.
						WebService.SetInstanceNull();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					break;
				}
			}
		}
	}

	/**
	 * Appends the line to the Mediator's shared message list. Each call then starts its own thread
	 * that writes the whole list through ReadWrite, so several writes can run at once.
	 */
	private void addMessage(String message, Color fg, Color bg) {
		MessageWindowBean b = new MessageWindowBean(message, fg, bg);
		mediator.messages.add(b);
		new Thread(new Runnable() {
			@Override
			public void run() {
				new ReadWrite().write(mediator.messages);
			}
		}, "MessageWindowBean Thread").start();
	}

	/**
	 * Chooses colours for the user's own order replies from words anywhere in the message, testing
	 * them in order. REJ comes first, then BOUGHT, then SOLD. CANCELLED PENDING is tested before
	 * PENDING and before CANCELLED, then QUEUED. Anything else is shown white on black.
	 */
	private void handle_ORDER_EXE_packet(String Msg) {
		String MSGTIME = MyTime.getInstance().getTime();
		String orderField = Utilities_2.split(Msg, '|')[2];
		String orderText = Utilities_2.split(orderField, '^')[1];
		// Most tests use indexOf > 0, so a word at position 0 of the message does not match.
		if (Msg.toUpperCase().indexOf("REJ") > 0) {
			String message = "Order<>" + mediator.myTime.getTime() + " - " + orderText;
			Color fg1 = new Color(255, 255, 255);
			Color bg1 = Color.BLACK;
			addMessage(message, fg1, bg1);
			mediator.msgCenter.AddMessageInMsgWin(message, fg1, bg1);

			if (mediator.GetMarketStatusText().equalsIgnoreCase("PostClosed") && orderText.toUpperCase().indexOf("TRIGGER PRICE IS OUT OF RANGE") >= 0) {
				mediator.msgCenter.AddMessageInMsgWin("Order<>" + mediator.myTime.getTime() + " - Limit Price in PostClosed Market should be equal to Close Price", new Color(255, 255, 255), Color.BLACK);
			}
		} else if (Msg.toUpperCase().indexOf("BOUGHT") > 0) {
			String message = "Order<>" + mediator.myTime.getTime() + " - " + orderText;
			Color fg1 = new Color(0, 199, 206);
			Color bg1 = new Color(0, 0, 148);
			addMessage(message, fg1, bg1);
			mediator.msgCenter.AddMessageInMsgWin(message, fg1, bg1);
		} else if (Msg.toUpperCase().indexOf("SOLD") > 0) {
			String message = "Order<>" + mediator.myTime.getTime() + " - " + orderText;
			Color fg1 = new Color(214, 178, 189);
			Color bg1 = new Color(222, 8, 181);
			addMessage(message, fg1, bg1);
			mediator.msgCenter.AddMessageInMsgWin(message, fg1, bg1);
		} else if (Msg.toUpperCase().indexOf("CANCELLED PENDING") > 0) {
			// Buy is tested before sell, so a message containing both gets the buy colours. A
			// cancelled or pending message with neither word shows nothing.
			if (Msg.toUpperCase().indexOf("BUY") > 0) {
				String message = "Order<>" + mediator.myTime.getTime() + " - " + orderText;
				Color fg1 = MyColors.BuyOHRowCancel;
				Color bg1 = MyColors.BuyOHTxtCancel;
				addMessage(message, fg1, bg1);
				mediator.msgCenter.AddMessageInMsgWin(message, fg1, bg1);
			} else if (Msg.toUpperCase().indexOf("SEL") > 0) {
				String message = "Order<>" + mediator.myTime.getTime() + " - " + orderText;
				Color fg1 = MyColors.SelOHRowCancel;
				Color bg1 = MyColors.SelOHTxtCancel;
				addMessage(message, fg1, bg1);
				mediator.msgCenter.AddMessageInMsgWin(message, fg1, bg1);
			}
		} else if (Msg.toUpperCase().indexOf("PENDING") > 0) {

			if (Msg.toUpperCase().indexOf("BUY") > 0) {
				String message = "Order<>" + mediator.myTime.getTime() + " - " + orderText;
				Color fg1 = MyColors.BuyOHRowColor;
				Color bg1 = MyColors.BuyOHTxtColor;
				addMessage(message, fg1, bg1);
				mediator.msgCenter.AddMessageInMsgWin(message, fg1, bg1);
			} else if (Msg.toUpperCase().indexOf("SELL") > 0) {
				String message = "Order<>" + mediator.myTime.getTime() + " - " + orderText;
				Color fg1 = MyColors.SelOHRowColor;
				Color bg1 = MyColors.SelOHTxtColor;
				addMessage(message, fg1, bg1);
				mediator.msgCenter.AddMessageInMsgWin(message, fg1, bg1);
			}
		} else if (Msg.toUpperCase().indexOf("CANCELLED") > 0) {
			if (Msg.toUpperCase().indexOf("BUY") > -1) {

				String message = "Order<>" + MSGTIME + " - " + orderText;
				Color fg1 = Color.WHITE;
				Color bg1 = new Color(123, 115, 24);
				addMessage(message, fg1, bg1);
				mediator.msgCenter.AddMessageInMsgWin(message, fg1, bg1);
			} else {
				String message = "Order<>" + MSGTIME + " - " + orderText;
				Color fg1 = Color.WHITE;
				Color bg1 = new Color(206, 90, 99);
				addMessage(message, fg1, bg1);
				mediator.msgCenter.AddMessageInMsgWin(message, fg1, bg1);
			}
		} else if (Msg.toUpperCase().indexOf("QUEUED") >= 0) {
			orderText = orderText.replace("NOR ", "");
			orderText = orderText.replace("SLO ", "");
			orderText = orderText.replace("Sell Order SHS", "Short Sell Order");
			if (Msg.toUpperCase().indexOf("BUY") >= 0) {
				String message = "Order<>" + MSGTIME + " - " + orderText;
				Color fg1 = Color.WHITE;
				Color bg1 = new Color(0, 195, 198);
				addMessage(message, fg1, bg1);
				mediator.msgCenter.AddMessageInMsgWin(message, fg1, bg1);
			} else if (Msg.toUpperCase().indexOf("SELL") >= 0) {
				String message = "Order<>" + MSGTIME + " - " + orderText;
				Color fg1 = Color.WHITE;
				Color bg1 = new Color(208, 108, 169);
				addMessage(message, fg1, bg1);
				mediator.msgCenter.AddMessageInMsgWin(message, fg1, bg1);
			}
		} else {
			if (orderText.indexOf(" Error in Line") > 0) {
				String temp1 = "";
				String temp2 = "";
				int index = orderText.indexOf(" Error in Line");
				// This is the same " Error in Line" trim as in PrintMsg: if the marker is at index
				// 20, characters 0 to 18 are kept, and the rest follows from index 46 only when
				// the text is longer than 46.
				temp1 = orderText.substring(0, index - 1);
				if (orderText.length() > index + 26) {
					temp2 = orderText.substring(index + 26);
					orderText = temp1 + temp2;
				}
			}
			String message = "Order<>" + mediator.myTime.getTime() + " - " + orderText;
			Color fg1 = new Color(255, 255, 255);
			Color bg1 = Color.BLACK;
			addMessage(message, fg1, bg1);
			mediator.msgCenter.AddMessageInMsgWin(message, fg1, bg1);
		}
	}

	/**
	 * Routes a PMEX execution by the packet type in field 4 and keeps the working and traded order
	 * tables in step.
	 */
	private void handle_PMEX_ORDER_EXE_packet(String Msg) {
		String MSGTIME = MyTime.getInstance().getTime();

		// The fifth field carries the packet type, e.g. NOR$, FIL$, CXL$
		String message[] = Msg.split("\\|", -1);
		String packetType = message[4];

		// Prefixed types are tested before their shorter forms because the longer string contains
		// the shorter one. PNOR$ comes before NOR$, CXLREJ$ before REJ$, PCHG$ before CHG$, and
		// PCXL$ before CXL$. The prefixed types only print a line and leave the tables unchanged.
		if (packetType.indexOf("PNOR$") >= 0) {
			mediator.msgCenter.AddMessageInMsgWin("Order<>" + MSGTIME + " - " + message[2], Color.ORANGE, new Color(123, 115, 24));
		}

		else if (packetType.indexOf("NOR$") >= 0) {
			WorkingOrderBean b = makeWorkingOrderBeanAndAddInWorkingOrder(Msg);
			// A new working order is printed only the first time its order ID is seen; a repeated
			// NOR$ updates the existing row without a second line.
			if (b != null && !b.isAlradyAdded()) {
				if (b.getTransactionType().equalsIgnoreCase("Buy"))
					mediator.msgCenter.AddMessageInMsgWin("Order<>" + MSGTIME + " - " + message[2], Color.white, new Color(0, 195, 198));
				else if (b.getTransactionType().equalsIgnoreCase("Sell"))
					mediator.msgCenter.AddMessageInMsgWin("Order<>" + MSGTIME + " - " + message[2], Color.WHITE, new Color(208, 108, 169));

			}

		}

		else if (packetType.indexOf("FIL$") >= 0) {
			// A fill updates the traded log, prints a buy or sell line, and then either removes or
			// shrinks the working order.
			TradedOrderBean b = makeTradedOrderBeanAndAddInLog(Msg);
			if (b != null) {
				if (b.getTransactionType().equalsIgnoreCase("Buy"))
					mediator.msgCenter.AddMessageInMsgWin("Order<>" + MSGTIME + " - " + message[2], new Color(0, 199, 206), new Color(0, 0, 148));
				else if (b.getTransactionType().equalsIgnoreCase("Sell"))
					mediator.msgCenter.AddMessageInMsgWin("Order<>" + MSGTIME + " - " + message[2], new Color(214, 178, 189), new Color(222, 8, 181));

				// A remaining volume of zero or less removes the working row by order ID. For
				// example, a fill leaving 0 of 100 removes it, and one leaving 70 sets the row's
				// quantity to 70.
				if (b.getRemainingVolume() <= 0) {
					removeFromWorkingOrder(b.getOrderID());
				} else {
					updateWorkingOrderRowsOnPartialFill(b);
				}

			}

		}

		else if (packetType.indexOf("CXLREJ$") >= 0) {
			mediator.msgCenter.AddMessageInMsgWin("Order<>" + MSGTIME + " - " + message[2], Color.WHITE, new Color(123, 115, 24));

		} else if (packetType.indexOf("REJ$") >= 0) {
			mediator.msgCenter.AddMessageInMsgWin("Order<>" + MSGTIME + " - " + message[2], Color.WHITE, Color.RED);

		} else if (packetType.indexOf("PCHG$") >= 0) {
			mediator.msgCenter.AddMessageInMsgWin("Order<>" + MSGTIME + " - " + message[2], Color.WHITE, new Color(123, 115, 24));

		} else if (packetType.indexOf("CHG$") >= 0) {
			makeWorkingOrderBeanAndUpdateInWorkingOrder(Msg);
			mediator.msgCenter.AddMessageInMsgWin("Order<>" + MSGTIME + " - " + message[2], Color.WHITE, new Color(223, 115, 224));

		} else if (packetType.indexOf("PCXL$") >= 0) {
			mediator.msgCenter.AddMessageInMsgWin("Order<>" + MSGTIME + " - " + message[2], Color.WHITE, new Color(123, 115, 24));

		} else if (packetType.indexOf("CXL$") >= 0) {
			// The whole message is passed in, so removeFromWorkingOrder takes the order ID from
			// between the first and second '$'.
			removeFromWorkingOrder(Msg);
			mediator.msgCenter.AddMessageInMsgWin("Order<>" + MSGTIME + " - " + message[2], Color.WHITE, new Color(123, 115, 24));
		}

	}

	/**
	 * Parses the record after the second '$' into a bean. If a row with the same order ID exists,
	 * the bean is marked as already added and updates that row; otherwise it is added as a new
	 * row. Returns null when the message has no '$'.
	 */
	private WorkingOrderBean makeWorkingOrderBeanAndAddInWorkingOrder(String Msg) {
		WorkingOrderBean b = null;
		if (Msg.indexOf("$") >= 0) {
			String messges[] = Msg.split("\\$", -1);
			b = WorkingOrderBean.parse(messges[2]);

			WorkingOrderBean b2 = mediator.pmex_WorkingOrder.getExistingOrderBean(b.getOrderID());

			if (b2 != null) {
				b.setIsAlradyAdded(true);
				mediator.pmex_WorkingOrder.orderPacketUpdate(b);
			} else
				mediator.pmex_WorkingOrder.orderPacketReceived(b);

		}

		return b;
	}

	/**
	 * Parses the third '$' piece, stamps this user as trader, and updates the matching working
	 * row. Returns null when the message has no '$'.
	 */
	private WorkingOrderBean makeWorkingOrderBeanAndUpdateInWorkingOrder(String Msg) {
		WorkingOrderBean b = null;
		if (Msg.indexOf("$") >= 0) {
			String messges[] = Msg.split("\\$", -1);

			b = WorkingOrderBean.parse(messges[2]);
			b.setTrader(LogCommon.UserID);
			mediator.pmex_WorkingOrder.orderPacketUpdate(b);
		}
		return b;
	}

	/**
	 * After a partial fill, the working row's quantity is set to the remaining volume and the
	 * fill's client order ID. The row is stamped with this user and refreshed. If no row matches
	 * the order ID, nothing is changed and null is returned.
	 */
	private WorkingOrderBean updateWorkingOrderRowsOnPartialFill(TradedOrderBean b) {
		WorkingOrderBean wb = mediator.pmex_WorkingOrder.getExistingOrderBean(b.getOrderID());
		if (wb != null) {
			wb.setQuantity(b.getRemainingVolume());
			wb.setClientOrderID(b.getClientOrderID());
			wb.setTrader(LogCommon.UserID);
			mediator.pmex_WorkingOrder.orderPacketUpdate(wb);
		}
		return wb;
	}

	/**
	 * Parses the fill after the second '$' into the traded log. If the buying power window is
	 * open, its position refresh runs on a new thread two seconds later.
	 */
	private TradedOrderBean makeTradedOrderBeanAndAddInLog(String Msg) {
		TradedOrderBean b = null;
		if (Msg.indexOf("$") >= 0) {
			String messges[] = Msg.split("\\$", -1);

			b = TradedOrderBean.parse(messges[2]);

			mediator.pmex_TradedOrder.orderPacketReceived(b);

			if (mediator.pmex_BuyingPower != null) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(2000);
							mediator.pmex_BuyingPower.getTraderPositionWebService();
						} catch (InterruptedException ex) {
							ex.printStackTrace();
						}
					}
				}).start();
			}

		}
		return b;
	}

	/**
	 * Accepts either a full message or a bare order ID. With a '$' present, the ID is the piece
	 * between the first two '$', and the row is removed and also passed to sendMarketOrder. A bare
	 * ID only removes the row.
	 */
	private void removeFromWorkingOrder(String cancelOrTreadeOrderID) {
		if (cancelOrTreadeOrderID.indexOf("$") >= 0) {
			String messges[] = cancelOrTreadeOrderID.split("\\$", -1);
			mediator.pmex_WorkingOrder.removeOrderRow(messges[1]);
			mediator.pmex_WorkingOrder.sendMarketOrder(messges[1]);
		} else
			mediator.pmex_WorkingOrder.removeOrderRow(cancelOrTreadeOrderID);
	}

	/**
	 * Handles this user's execution log. The '#'-separated record in field 4 goes to the order
	 * view as an own order, the outstanding table is refreshed, and the reply is written to the
	 * order file.
	 */
	private void orderExeLogProcess(String[] originalmessage, String responseList) {
		mediator.onOrderViewReceiveEvent(originalmessage[4].replace('#', '|'), true);
		if (mediator.outStandingLog != null)
			mediator.outStandingLog.UpdateTable();
		// The advanced portfolio is updated only while fewer than 50 accounts are loaded, the same
		// limit used for other traders' logs.
		if (mediator.portfolioWatchAdv != null && LogsTC.accountAll.size() < 50)
			mediator.portfolioWatchAdv.onTradeLogReceived(originalmessage[4].replace('#', '|'), true);
		mediator.WriteOrderResponseinFile(responseList);
	}
}
