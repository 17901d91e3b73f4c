package common.services;

import common.gui.util.AppConfig;

import login.LoginServer;

/**
 * Holds the port of the second web service endpoint, at AppConfig.WebServiceTraderPositionURL,
 * used for the PMEX trader positions. Same service as WebService.
 */
public class WebServiceTraderPosition {

    private static WebServiceTraderPosition instance = null;

    private final LoginServer port;

    private WebServiceTraderPosition(String url) {
        port = WebService.createPort(url);
    }

    public static synchronized WebServiceTraderPosition getInstance() {
        if (instance == null) {
            instance = new WebServiceTraderPosition(AppConfig.WebServiceTraderPositionURL);
        }
        return instance;
    }

    public LoginServer getPort() {
        return port;
    }
}
