/*
 * Starts the client as an applet: it reads the page parameters into the static settings in
 * AppConfig, LogCommon and LogsKSE, then shows the splash screen. init first applies the look and
 * feel, then calls LoadPropertiesFromJNLP before AppConfig.getAllValues. It then sets the forced
 * password and PIN flags from the identifier and copies the user credentials. Next it rebuilds the
 * service address arrays from text hidden in bundled images using the inner Steganography class,
 * and sets the login mode. It fetches account and application parameters, and only if every step
 * succeeds does it queue the splash screen on the Swing event thread.
 */
import TallaTro.Mediator;

import Ticker.TickerParameters;

import Utilities.LogsTC;
import Utilities.UtilTC;

import common.gui.util.AppConfig;
import common.gui.util.LogCommon;
import common.gui.util.LoginMode;
import common.gui.util.MyColors;
import common.gui.util.Title;
import common.services.WebService;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.WritableRaster;

import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import kse.util.LogsKSE;

import languages.LanguageConstant;

import windows.MySplashScreen;

/*
 *  This is the main applet class.
 *  It reads its configuration from the applet parameters and shows the splash screen.
 */
public class AppletTC extends JApplet
{
	/**
	 * Holds the raw identifier parameter, normalised to an empty string when the page does not
	 * supply one, so the equalsIgnoreCase checks below never see null.
	 */
	String identifier = "";
	/**
	 * When you click on Run as applet, this is the first method executed
	 */
	public void init()
	{
		// Every step runs inside one try block, so an exception at any point skips all later
		// steps, including the splash screen, and leaves only a stack trace on the console.
		System.out.println("Trade Cast Applet.....");
		try
		{
			// setLookAndFeel throws if this look-and-feel class cannot be loaded, for example off
			// Windows, and that aborts the rest of init through the outer catch.
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
			// Set through UIManager before any component is built, so tabbed panes created later
			// pick up this foreground colour.
			UIManager.put("TabbedPane.selectedForeground", MyColors.tabPaneselectedForeground);
			
			String osName=System.getProperty("os.name");
            System.out.println("Operating system name =>"+osName);            
                // Only these two exact OS name strings get the negative left inset on menu items;
                // every other system keeps the default margin.
                if (osName.equalsIgnoreCase("Windows XP") || osName.equalsIgnoreCase("Windows 2003")) {
				UIManager.put("MenuItem.margin", new Insets(2, -10, 2, 2));
            }
			
			// Loading the configuration from the JNLP file.
			System.out.println("Loading Properties From JNLP.....");
				// Runs before AppConfig.getAllValues, so the page parameters are already in
				// AppConfig when the client settings are loaded.
				LoadPropertiesFromJNLP();
			System.out.println("Loading Properties Done.");
			
			System.out.println("Loading Client Settings....");
			AppConfig.getAllValues();
			System.out.println("Loading Client Setting Done.");
			
			identifier = getParameter("identifier");
			if (identifier == null) identifier = "";
			System.out.println("identifier= "+identifier);
			 // The checks are separate ifs, but the values are distinct, so at most one branch
			 // runs; an unknown or empty identifier leaves all LogsKSE flags untouched. For
			 // example, "10" forces both a password change and a PIN change, while "9" forces only
			 // the PIN change.
			 if (identifier.equalsIgnoreCase("3"))
			 {
				 LogsKSE.ChangePasswordMessage = "Your password has been expired. Please change your password!" ;
				 LogsKSE.ChangePasswordForcefully = true;
			 }
			 if (identifier.equalsIgnoreCase("4"))
			 {
				 LogsKSE.ChangePasswordMessage = "Please change your password!" ;
				 LogsKSE.ChangePasswordForcefully = true;
			 }
			 if (identifier.equalsIgnoreCase("9"))
			 {
				  LogsKSE.ChangePinCodeMessage = "Please Change your PIN!" ;
				  LogsKSE.ChangePinCodeForcefully = true;
			 } 
			 if (identifier.equalsIgnoreCase("10"))
			 {
				 LogsKSE.ChangePasswordMessage = "Please change your password!" ;
				 LogsKSE.ChangePasswordForcefully = true;
				 LogsKSE.ChangePinCodeMessage = "Please Change your PIN!" ;
				 LogsKSE.ChangePinCodeForcefully = true;
			 } 
			 if (identifier.equalsIgnoreCase("11"))
			 {
				 LogsKSE.ChangePasswordMessage = "Please change your password!" ;
				 LogsKSE.ChangePasswordForcefully = true;
				 // Only codes 11 and 12 also record the identifier itself in LogsKSE; the other
				 // codes set the message and flags alone.
				 LogsKSE.Identifier = identifier;
			 }
			 if (identifier.equalsIgnoreCase("12"))
			 {
				 LogsKSE.ChangePasswordMessage = "Please change your password!" ;
				 LogsKSE.ChangePasswordForcefully = true;
				 LogsKSE.ChangePinCodeMessage = "Please Change your PIN!" ;
				 LogsKSE.ChangePinCodeForcefully = true;
				 LogsKSE.Identifier = identifier;
			 }
			 
			 // getParameter returns null for a missing parameter, so these fields can be null
			 // here; UtilTC.GetAccounts and the web service call below read LogCommon.UserID after
			 // this point.
			 LogCommon.UserID=getParameter("UserIDFromApplet");
			 LogCommon.UserPassword=getParameter("parameter1");
			 LogsKSE.UserPasswordIndex=getParameter("parameter2");
			 LogCommon.UserCode=getParameter("UserCode");
			 LogCommon.UserType=getParameter("UserType");
			 
			String loginMode = getParameter("LoginMode");
			// Normalised to an empty string, so a missing LoginMode matches none of the branches
			// below and AppConfig.loginMode keeps whatever value it already had.
			if (loginMode == null) loginMode = "";
			 // Boolean.parseBoolean returns false for null or any text other than "true" (case
			 // ignored), so a missing parameter turns the price-limit check off.
			 LogsKSE.CheckPriceLimit=Boolean.parseBoolean(getParameter("CheckPriceLimit"));
			 //---------------------------------Steganography-----------------------------
			 // the web service addresses are read from data hidden in bundled images
			Steganography steganography = new Steganography();
			// decode returns an empty string on any failure, which leaves LogCommon.web as an
			// empty array rather than null.
			LogCommon.web = steganography.decode("/common/gui/images/", "webservice").toCharArray();
			char weberator[] = steganography.decode("/common/gui/images/", "webservice3").toCharArray();
			// web2 is one shorter than the decoded text because the first character is skipped. If
			// the text is empty, the length is -1, the array allocation throws, and the outer
			// catch ends init.
			LogCommon.web2 = new char[weberator.length-1];
			// Each remaining character of the "webservice3" text is used as a numeric index into
			// the "webservice2" text. For instance, characters with codes {x, 3, 0} give web2 =
			// {ws2.charAt(3), ws2.charAt(0)}. An index beyond the string length throws and ends
			// init. The "webservice2" image is decoded again on every pass.
			for(int i=1;i<weberator.length;i++)
				LogCommon.web2[i-1] = steganography.decode("/common/gui/images/", "webservice2").charAt(weberator[i]);
						
			 if(loginMode.equalsIgnoreCase("KSE"))
			 {
				 // The plain mode also hides the buying-power figure for the other market,
				 // unconditionally.
				 AppConfig.loginMode = LoginMode.KSE;
					LogCommon.ShowPMEXBuyingPower = false;
			 }
			 else if(loginMode.equalsIgnoreCase("KSEPMEX"))
			 {
				 AppConfig.loginMode = LoginMode.KSEPMEX;
				 // The combined mode blanks both market title strings before calling Title.Reset,
				 // then registers four extra ticker entries, each keyed by the same name its
				 // TickerParameters is built from.
				 Title.KSE="";Title.PMEX="";Title.Reset();
				 LogsTC.tickerMap.put(LanguageConstant.UpperCapped,new TickerParameters(LanguageConstant.UpperCapped));
				 LogsTC.tickerMap.put(LanguageConstant.LowerLocked,new TickerParameters(LanguageConstant.LowerLocked));
				 LogsTC.tickerMap.put(Title.Custom,new TickerParameters(Title.Custom));
				 LogsTC.tickerMap.put(LanguageConstant.TopMovers,new TickerParameters(LanguageConstant.TopMovers));
				 
				 // In the combined mode, buying power for the other market stays visible only when
				 // the property file was read; otherwise the flag is cleared.
				 if(LogCommon.isPropertyFileRead == false)
					LogCommon.ShowPMEXBuyingPower = false;
				 
			 }
			else if(loginMode.equalsIgnoreCase("PMEX"))
			{
				 AppConfig.loginMode = LoginMode.PMEX;
			}
			
			// Must come after LogCommon.UserID is assigned from the parameters above, since it
			// passes that value in.
			UtilTC.GetAccounts(LogCommon.UserID);
		
			//Get Application Parameters via WebService
			try
			{
				// The application parameters are fetched by user ID and handed to UtilTC.setParam.
				// Any exception here, unlike elsewhere in init, shows an error dialog and then
				// ends the whole JVM through System.exit(0).
				String appParam = WebService.getInstance().getPort().getInfo(LogCommon.UserID, "AppParam=", "");
				
				UtilTC.setParam(appParam);
				Mediator.getInstance().println("appParam = "+appParam);
			}catch(Exception e)
			{
				e.printStackTrace();
				JOptionPane.showMessageDialog(null, "System was unable to detect initial settings, please contact technical support", "Error", JOptionPane.ERROR_MESSAGE);
				System.exit(0);
			}
			// Reached only when every earlier step succeeded, so isApplet stays at its prior value
			// if init fails part way.
			AppConfig.isApplet = true;
		    
			// The splash screen is built and shown on the event dispatch thread through
			// invokeLater, as Swing requires, rather than on the thread that called init.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					        	MySplashScreen frame = MySplashScreen.getInstance();
								frame.ShowSplashScreen();
				}
			});
		}catch(Exception e)
		{
			e.printStackTrace();
		}

	}
	
	/**
	 * Only overwrites the same three static credential fields that init fills from the
	 * UserIDFromApplet, parameter1 and parameter2 parameters; it builds and shows no window
	 * itself.
	 */
	public void ShowForm(String UserID,String Parameter1,String Parameter2)
	{
		try
		{
			LogCommon.UserID=UserID;
			LogCommon.UserPassword=Parameter1;
			LogsKSE.UserPasswordIndex=Parameter2;
			
		}catch(Exception e)
		{
			System.out.println(e.getMessage());
		}
	}
	
	 /**
	  * Recovers text stored in the lowest bit of each colour byte of a bundled PNG. The flow runs
	  * from decode through image_path, getImage and user_space to get_byte_data and decode_text.
	  * It holds no state, so one instance can decode any number of images.
	  */
	 private class Steganography
	 {
		   public Steganography() {}

		   /**
		    * Any failure along the chain, including a missing resource, is caught here and turned
		    * into an empty string. Bytes are converted to text with the platform default charset.
		    */
		   public String decode(String path, String name) {
		      try {
		         BufferedImage image = user_space(getImage(image_path(path, name, "png")));
		         byte[] decode = decode_text(get_byte_data(image));
		         return new String(decode);
		      } catch(Exception e) {
		    	  	e.printStackTrace();
		         	return "";
		      }
		   }

		   
		   /**
		    * Builds the resource name by plain concatenation. For example, ("/common/gui/images/",
		    * "webservice", "png") gives "/common/gui/images/webservice.png", so path must end with
		    * a slash.
		    */
		   private String image_path(String path, String name, String ext) {
		      return  path+name+"."+ext;
		   }
		   /**
		    * Loads the image from the class path relative to this class. On any exception it
		    * returns null, which makes user_space throw and decode fall back to an empty string.
		    */
		   private BufferedImage getImage(String f) {
		      
			   BufferedImage image = null;
		      
		      try 
		      {
		    	  // ImageIcon waits for the image to finish loading, so its width and height are
		    	  // known when toBufferedImage reads them.
		    	  ImageIcon im = new ImageIcon(getClass().getResource(f));
		    	  image=toBufferedImage(im.getImage());
		      } 
		      catch(Exception ex) {
		         ex.printStackTrace();
		      }
		      return image;
		   }
		   private BufferedImage toBufferedImage(Image img)
		   {
		     // An image that is already a BufferedImage is returned as is, without copying.
		     if (img instanceof BufferedImage)
		     {
		    	 return (BufferedImage) img;
		     }

		     // Create a buffered image with transparency
		     BufferedImage bimage = new BufferedImage(img.getWidth(null), img.getHeight(null), BufferedImage.TYPE_INT_ARGB);

		     // Draw the image on to the buffered image
		     Graphics2D bGr = bimage.createGraphics();
		     // Drawing at 0,0 onto an ARGB image of the same size copies every pixel, transparency
		     // included.
		     bGr.drawImage(img, 0, 0, null);
		     bGr.dispose();

		     // Return the buffered image
		     return bimage;
		   }
		   
		   /**
		    * Redraws the image into TYPE_3BYTE_BGR, which stores each pixel as three bytes in a
		    * DataBufferByte. That layout is what lets get_byte_data cast the buffer and lets
		    * decode_text treat consecutive bytes as the blue, green and red channels. Alpha is
		    * dropped.
		    */
		   private BufferedImage user_space(BufferedImage image) {
		      // create a new BufferedImage from the supplied image
		      // this will create a BufferedImage with a 3BYTE_BGR color model
		      BufferedImage new_img = new BufferedImage(
		         image.getWidth(), image.getHeight(),
		        BufferedImage.TYPE_3BYTE_BGR
		      );
		      // create a Graphics2D object from the new image
		      Graphics2D graphics = new_img.createGraphics();
		      // render the supplied image on the new one
		      graphics.drawRenderedImage(image, null);
		      // clean up
		      graphics.dispose();
		      // The returned image is a new copy, so later reads never touch the source image.
		      return new_img;
		   }
		   
		   /**
		    * The cast to DataBufferByte holds only because user_space produced a byte-backed
		    * image. getData returns the raster's backing array in row order: B, G, R for the first
		    * pixel, then the next, and so on.
		    */
		   private byte[] get_byte_data(BufferedImage image) {
		      // get the WritableRaster from the image
		      WritableRaster raster = image.getRaster();
		      // the DataBufferByte gives us the pixel data
		      DataBufferByte buffer = (DataBufferByte)raster.getDataBuffer();
		      // lastly, we return the data as a byte array
		      return buffer.getData();
		   }

		   /**
		    * Layout is a 32-bit length followed by that many bytes. Each bit comes from the lowest
		    * bit of one data byte, most significant bit first.
		    */
		   private byte[] decode_text(byte[] data) {
		      int length = 0;
		      // Text bits start right after the 32 bytes that carry the length header.
		      int offset  = 32;  
		      // loop through 32 bytes of data to determine text length
		      for(int i=0; i<32; ++i) {
		         // Builds the length by shifting in one bit per byte. For example, if the low bits
		         // of bytes 0..31 are twenty-nine zeros then 1,0,1, the length is 5. A set top bit
		         // would yield a negative length, and the array allocation below would throw.
		         length = (length << 1) | (data[i] & 1);
		      }
		      byte[] result = new byte[length];
		      // loop through each byte of text
		      for(int b=0; b<result.length; ++b ) {
		         // loop through each bit within a byte of text
		         for(int i=0; i<8; ++i, ++offset) {
		            // Eight consecutive low bits form one byte, first bit highest. The bits
		            // 0,1,0,0,0,0,0,1 give 0x41. An image holding fewer than 32 + 8×length bytes
		            // throws ArrayIndexOutOfBoundsException, which decode turns into an empty
		            // string.
		            result[b] = (byte)((result[b] << 1) | (data[offset] & 1));
		         }
		      }
		      return result;
		   }
		}
	
	/**
	 * Copies each page parameter into its static setting only when the parameter is present, so
	 * absent ones keep AppConfig's existing values. All reads share one try block. A parse
	 * failure, such as a non-numeric port, stops every assignment after it, while those already
	 * made remain.
	 */
	private void LoadPropertiesFromJNLP()
    {
		try
		{
			if (getParameter("companyName") != null)
		        {AppConfig.companyName = getParameter("companyName");System.out.println(AppConfig.companyName);}
		
		        // Integer.parseInt throws NumberFormatException on text like "80a", which ends the
		        // method through the catch at this point.
		        if (getParameter("tradeCastServerPort") != null)
		            AppConfig.tradeCastServerPort = Integer.parseInt(getParameter("tradeCastServerPort"));
		
		        if (getParameter("feedServerPort") != null)
		            AppConfig.feedServerPort = Integer.parseInt(getParameter("feedServerPort"));
		
		        if (getParameter("tradeCastIP") != null)
		        {
		            // The parameter may hold several entries separated by '|'. The first becomes
		            // the primary value, and the whole string goes to GetIPList. For example,
		            // "a|b" sets tradeCastIP to "a".
		            AppConfig.tradeCastIP = getParameter("tradeCastIP").split("\\|")[0];
		            AppConfig.tradeCastIPList = AppConfig.GetIPList(getParameter("tradeCastIP"));
		        }
		
		        if (getParameter("feedServerIP") != null)
		        {
		            AppConfig.feedServerIP = getParameter("feedServerIP").split("\\|")[0];
		            AppConfig.feedServerIPList = AppConfig.GetIPList(getParameter("feedServerIP"));
		        }
		
		        if (getParameter("houseName") != null)
		        {	AppConfig.houseName = getParameter("houseName");
		        	// The house name feeds two title strings. For example, a house name of "X"
		        	// yields "X Analytics" and "X Research".
		        	Title.CapitalAnalytics = AppConfig.houseName + " Analytics";
		        	Title.InvestorLounge = AppConfig.houseName + " Research";
		        }
		        	
		
		        if (getParameter("welcomeMsg") != null)
		            AppConfig.welcomeMsg = getParameter("welcomeMsg");
		
		        if (getParameter("version") != null)
		            AppConfig.version = getParameter("version");
		
		        if (getParameter("WebServiceURL") != null)
		        {
		            // Only the first '|'-separated entry is kept as the URL; GetIPList is then
		            // called with that single entry.
		            AppConfig.WebServiceURL = getParameter("WebServiceURL").split("\\|")[0];
		            AppConfig.GetIPList(AppConfig.WebServiceURL);
		        }
		
		        if (getParameter("WebServiceTraderPositionURL") != null)
		        {
		            AppConfig.WebServiceTraderPositionURL = getParameter("WebServiceTraderPositionURL").split("\\|")[0];
		            AppConfig.GetIPList(AppConfig.WebServiceTraderPositionURL);
		        }
		
		        if (getParameter("WriteLogInClientMachine") != null)
		            AppConfig.WriteLogInClientMachine = Boolean.parseBoolean(getParameter("WriteLogInClientMachine"));
		
		        if (getParameter("WriteLogInServer") != null)
		            AppConfig.WriteLogInServer = Boolean.parseBoolean(getParameter("WriteLogInServer"));
		
		        if (getParameter("iSSecureAuthentication") != null)
		            AppConfig.iSSecureAuthentication = Boolean.parseBoolean(getParameter("iSSecureAuthentication"));
		
		        if (getParameter("welcomeMsg") != null)
		            AppConfig.welcomeMsg = getParameter("welcomeMsg");
		
		        if (getParameter("isDebug") != null)
		            LogCommon.isDebug = Boolean.parseBoolean(getParameter("isDebug"));
		
		        if (getParameter("isWriteLogIntoFile") != null)
		            LogCommon.isWriteLogIntoFile = Boolean.parseBoolean(getParameter("isWriteLogIntoFile"));
		
		        if (getParameter("TradeCastURL") != null)
		        {
		            AppConfig.TradeCastURL = getParameter("TradeCastURL");
		            // Also published as a JVM system property under the same key, so code that
		            // reads System.getProperty("TradeCastURL") sees the same value.
		            System.setProperty("TradeCastURL", AppConfig.TradeCastURL);
		        }
		
		        if (getParameter("AnnouncementURL") != null)
		            AppConfig.AnnouncementURL = getParameter("AnnouncementURL");
		
		        if (getParameter("companyURL") != null)
		            AppConfig.companyURL = getParameter("companyURL");
		
		        if (getParameter("ServerCode") != null)
		            AppConfig.ServerCode = getParameter("ServerCode");
		
		        if (getParameter("MarketTimingLink") != null)
		            AppConfig.MarketTimingLink = getParameter("MarketTimingLink");
		
		        if (getParameter("KSEAnnouncementLink") != null)
		            AppConfig.KSEAnnouncementLink = getParameter("KSEAnnouncementLink");
		
		        if (getParameter("ShowTradeButton") != null)
		            AppConfig.ShowTradeButton = Boolean.parseBoolean(getParameter("ShowTradeButton"));
		
		        if (getParameter("ShowCompanySnapshotButton") != null)
		            AppConfig.ShowCompanySnapshotButton = Boolean.parseBoolean(getParameter("ShowCompanySnapshotButton"));
		
		        if (getParameter("reportURL") != null)
		            AppConfig.reportURL = getParameter("reportURL");
		
		        if (getParameter("DisclaimerURL") != null)
		            AppConfig.DisclaimerURL = getParameter("DisclaimerURL");
		
		        if (getParameter("WithdrawalRequestType") != null)
		            AppConfig.WithdrawalRequestType = getParameter("WithdrawalRequestType");
		
		        if (getParameter("ExposureWindowType") != null)
		            AppConfig.ExposureWindowType = getParameter("ExposureWindowType");
		
		        if (getParameter("isStandardCapital") != null)
		            AppConfig.isStandardCapital = Boolean.parseBoolean(getParameter("isStandardCapital"));
		
		        if (getParameter("isPMEX") != null)
		            AppConfig.isPMEX = Boolean.parseBoolean(getParameter("isPMEX"));
		
		        if (getParameter("isOrderExportImport") != null)
		            AppConfig.isOrderExportImport = Boolean.parseBoolean(getParameter("isOrderExportImport"));
		
		        if (getParameter("isXDividendWindow") != null)
		            AppConfig.isXDividendWindow = Boolean.parseBoolean(getParameter("isXDividendWindow"));
		
		        if (getParameter("UserIDTitle") != null)
		            AppConfig.UserIDTitle = getParameter("UserIDTitle");
		
		        if (getParameter("BrokerageDisclaimer") != null)
		            AppConfig.BrokerageDisclaimer = getParameter("BrokerageDisclaimer");
		
		        if (getParameter("isExBenefitsWindow") != null)
		            AppConfig.isExBenefitsWindow = Boolean.parseBoolean(getParameter("isExBenefitsWindow"));
		
		        if (getParameter("isHouseMessagePopup") != null)
		            AppConfig.isHouseMessagePopup = Boolean.parseBoolean(getParameter("isHouseMessagePopup"));
		
		        if (getParameter("isVolumeEditInChangeOrder") != null)
		            AppConfig.isVolumeEditInChangeOrder = Boolean.parseBoolean(getParameter("isVolumeEditInChangeOrder"));
		
		        if (getParameter("isShowLogo") != null)
		            AppConfig.isShowLogo = Boolean.parseBoolean(getParameter("isShowLogo"));
		
		        if (getParameter("isShowResetButton") != null)
		            AppConfig.isShowResetButton = Boolean.parseBoolean(getParameter("isShowResetButton"));
		
		        if (getParameter("isWriteTradeLog") != null)
		            AppConfig.isWriteTradeLog = Boolean.parseBoolean(getParameter("isWriteTradeLog"));
		
		        if (getParameter("isStrategyOrder") != null)
		            AppConfig.isStrategyOrder = Boolean.parseBoolean(getParameter("isStrategyOrder"));
		
		        if (getParameter("isFundTransferStatement") != null)
		            AppConfig.isFundTransferStatement = Boolean.parseBoolean(getParameter("isFundTransferStatement"));
		
		        if (getParameter("isFundTransfer") != null)
		            AppConfig.isFundTransfer = Boolean.parseBoolean(getParameter("isFundTransfer"));
		
		        if (getParameter("isFundTransferBIPL") != null)
		            AppConfig.isFundTransferBIPL = Boolean.parseBoolean(getParameter("isFundTransferBIPL"));
		
		        if (getParameter("isCustomerVerificationBIPL") != null)
		            AppConfig.isCustomerVerificationBIPL = Boolean.parseBoolean(getParameter("isCustomerVerificationBIPL"));
		
		        if (getParameter("isCashWithdrawal") != null)
		            AppConfig.isCashWithdrawal = Boolean.parseBoolean(getParameter("isCashWithdrawal"));
		
		        if (getParameter("isPortfolioWatch") != null)
		            AppConfig.isPortfolioWatch = Boolean.parseBoolean(getParameter("isPortfolioWatch"));
		
		        if (getParameter("isShortSell") != null)
		            AppConfig.isShortSell = Boolean.parseBoolean(getParameter("isShortSell"));
		
		        if (getParameter("isLeverageBuy") != null)
		            AppConfig.isLeverageBuy = Boolean.parseBoolean(getParameter("isLeverageBuy"));
		
		        if (getParameter("isAccountStatement") != null)
		            AppConfig.isAccountStatement = Boolean.parseBoolean(getParameter("isAccountStatement"));
		
		        if (getParameter("isBankHistorical") != null)
		            AppConfig.isBankHistorical = Boolean.parseBoolean(getParameter("isBankHistorical"));
		
		        if (getParameter("isPeriodicTradeDetail") != null)
		            AppConfig.isPeriodicTradeDetail = Boolean.parseBoolean(getParameter("isPeriodicTradeDetail"));
		
		        if (getParameter("isPeriodicTradeSummary") != null)
		            AppConfig.isPeriodicTradeSummary = Boolean.parseBoolean(getParameter("isPeriodicTradeSummary"));
		
		        if (getParameter("isPeriodicTradeDetailByDealer") != null)
		            AppConfig.isPeriodicTradeDetailByDealer = Boolean.parseBoolean(getParameter("isPeriodicTradeDetailByDealer"));
		
		        if (getParameter("isPeriodicTradeSummaryByDealer") != null)
		            AppConfig.isPeriodicTradeSummaryByDealer = Boolean.parseBoolean(getParameter("isPeriodicTradeSummaryByDealer"));
		
		        if (getParameter("isOrderHistory") != null)
		            AppConfig.isOrderHistory = Boolean.parseBoolean(getParameter("isOrderHistory"));
		
		        if (getParameter("isCapitalAnalaytic") != null)
		            AppConfig.isCapitalAnalaytic = Boolean.parseBoolean(getParameter("isCapitalAnalaytic"));
		
		        if (getParameter("isInvestorLounge") != null)
		            AppConfig.isInvestorLounge = Boolean.parseBoolean(getParameter("isInvestorLounge"));
		
		        if (getParameter("isMaiers") != null)
		            AppConfig.isMaiers = Boolean.parseBoolean(getParameter("isMaiers"));
		
		        if (getParameter("isSpotWatch") != null)
		            AppConfig.isSpotWatch = Boolean.parseBoolean(getParameter("isSpotWatch"));
		
		        if (getParameter("isExposureViaF1") != null)
		            AppConfig.isExposureViaF1 = Boolean.parseBoolean(getParameter("isExposureViaF1"));
		
		        if (getParameter("isPreviousOrderHistory") != null)
		            AppConfig.isPreviousOrderHistory = Boolean.parseBoolean(getParameter("isPreviousOrderHistory"));
		
		        if (getParameter("isCustodyNetShares") != null)
		            AppConfig.isCustodyNetShares = Boolean.parseBoolean(getParameter("isCustodyNetShares"));
		
		        if (getParameter("isScripHistory") != null)
		            AppConfig.isScripHistory = Boolean.parseBoolean(getParameter("isScripHistory"));
		
		        if (getParameter("isScripWisePosition") != null)
		            AppConfig.isScripWisePosition = Boolean.parseBoolean(getParameter("isScripWisePosition"));
		
		        if (getParameter("isClosePriceExport") != null)
		            AppConfig.isClosePriceExport = Boolean.parseBoolean(getParameter("isClosePriceExport"));
		
		        if (getParameter("isAvgPriceInMarketWatch") != null)
		            AppConfig.isAvgPriceInMarketWatch = Boolean.parseBoolean(getParameter("isAvgPriceInMarketWatch"));
		
		        if (getParameter("isUseSecondaryPassword") != null)
		            AppConfig.isUseSecondaryPassword = Boolean.parseBoolean(getParameter("isUseSecondaryPassword"));
		
		        if (getParameter("isSecondaryPasswordOT") != null)
		            AppConfig.isSecondaryPasswordOT = Boolean.parseBoolean(getParameter("isSecondaryPasswordOT"));
		
		        if (getParameter("isShowAnnouncementInGrid") != null)
		            AppConfig.isShowAnnouncementInGrid = Boolean.parseBoolean(getParameter("isShowAnnouncementInGrid"));
		
		        if (getParameter("isTCPEncryption") != null)
		            AppConfig.isTCPEncryption = Boolean.parseBoolean(getParameter("isTCPEncryption"));
		
		        if (getParameter("fundamentalURL") != null)
		            AppConfig.fundamentalURL = getParameter("fundamentalURL");
		
		        if (getParameter("CompanySnapshotURL") != null)
		            AppConfig.CompanySnapshotURL = getParameter("CompanySnapshotURL");
		
		        if (getParameter("CompanySnapshotURL_SC") != null)
		            AppConfig.CompanySnapshotURL_SC = getParameter("CompanySnapshotURL_SC");
		
		        if (getParameter("AdvancedChartingURL_SC") != null)
		            AppConfig.AdvancedChartingURL_SC = getParameter("AdvancedChartingURL_SC");
		
		        if (getParameter("StockComparisonURL_SC") != null)
		            AppConfig.StockComparisonURL_SC = getParameter("StockComparisonURL_SC");
		
		        if (getParameter("MarketValuationsURL_SC") != null)
		            AppConfig.MarketValuationsURL_SC = getParameter("MarketValuationsURL_SC");
		
		        if (getParameter("ResearchReportsURL_SC") != null)
		            AppConfig.ResearchReportsURL_SC = getParameter("ResearchReportsURL_SC");
		
		        if (getParameter("tradingSignalURL") != null)
		            AppConfig.tradingSignalURL = getParameter("tradingSignalURL");
		
		        // The parameter name differs from the field it sets: graphURL goes into
		        // graphURLSC.
		        if (getParameter("graphURL") != null)
		            AppConfig.graphURLSC = getParameter("graphURL");
		
		        if (getParameter("opinionURL") != null)
		            AppConfig.opinionURL = getParameter("opinionURL");

                if (getParameter("AnalyticsOpenURL_Maiers") != null)
		            AppConfig.AnalyticsOpenURL_Maiers = getParameter("AnalyticsOpenURL_Maiers");
				
				if (getParameter("AnalyticsOpenURL_IL") != null)
		            AppConfig.AnalyticsOpenURL_IL = getParameter("AnalyticsOpenURL_IL");
				
				if (getParameter("AnalyticsPostbackURL_IL") != null)
		            AppConfig.AnalyticsPostbackURL_IL = getParameter("AnalyticsPostbackURL_IL");
				
				if (getParameter("ServiceAuthentication") != null)
		            AppConfig.ServiceAuthentication = Boolean.parseBoolean(getParameter("ServiceAuthentication"));
				
				 if (getParameter("isCashWithdrawalWithBank") != null)
		            AppConfig.isCashWithdrawalWithBank = Boolean.parseBoolean(getParameter("isCashWithdrawalWithBank"));
				 
				  if (getParameter("isTickerEnable") != null)
		            AppConfig.isTickerEnable = Boolean.parseBoolean(getParameter("isTickerEnable"));
				  
				  // Another name mismatch: the page parameter isGeneratePinCode controls
				  // AppConfig.isCreatePinCode.
				  if (getParameter("isGeneratePinCode") != null)
		            AppConfig.isCreatePinCode = Boolean.parseBoolean(getParameter("isGeneratePinCode"));
            
            if (getParameter("isMFSOrder") != null)
		            AppConfig.isMFSOrder = Boolean.parseBoolean(getParameter("isMFSOrder"));
            
            if (getParameter("ResreachMenuText") != null)
		            AppConfig.ResreachMenuText = getParameter("ResreachMenuText");
            
            if (getParameter("ResreachMenuLink") != null)
		            AppConfig.ResreachMenuLink = getParameter("ResreachMenuLink");
			
			if (getParameter("DemoRegistrationLink") != null)
		            AppConfig.DemoRegistrationLink = getParameter("DemoRegistrationLink");
            
            if (getParameter("DemoRegistrationText") != null)
		            AppConfig.DemoRegistrationText = getParameter("DemoRegistrationText");
		
            	if(getParameter("isPMEXAccountStatement")!=null)
            		AppConfig.isPMEXAccountStatement = Boolean.parseBoolean(getParameter("isPMEXAccountStatement"));
            
            	if(getParameter("isPMEXPeriodicTradeDetail")!=null)
            		AppConfig.isPMEXPeriodicTradeDetail = Boolean.parseBoolean(getParameter("isPMEXPeriodicTradeDetail"));
            
            	if(getParameter("isPMEXVaultPosition")!=null)
            		AppConfig.isPMEXVaultPosition = Boolean.parseBoolean(getParameter("isPMEXVaultPosition"));
            
            	if(getParameter("isPMEXExpiringPosition")!=null)
            		AppConfig.isPMEXExpiringPosition = Boolean.parseBoolean(getParameter("isPMEXExpiringPosition"));
            
            	if(getParameter("isPMEXPeriodicTradeSummary")!=null)
            		AppConfig.isPMEXPeriodicTradeSummary = Boolean.parseBoolean(getParameter("isPMEXPeriodicTradeSummary"));
            
		    if(getParameter("LoginWindowTextColor")!=null)
                    {
				// The colour text is first passed through GetSixCharacterHexColor and then parsed
				// as base 16. new Color(int) takes the low 24 bits as red, green and blue, so
				// "FF0000" gives 16711680, which is pure red with full opacity.
				int textcolor = Integer.parseInt(AppConfig.GetSixCharacterHexColor(getParameter("LoginWindowTextColor")), 16);
		    		MyColors.LoginWindowTextColor = new Color(textcolor);
                    }
		}catch(Exception e)
		{
			e.printStackTrace();
		}
    }
	
	/**
	 * Always answers true with no check of its own, so a caller that queries it learns only that
	 * the applet object can still be called.
	 */
	public boolean isAlive()
	{
		return true;
	}
}
