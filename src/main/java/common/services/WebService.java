package common.services;

import common.gui.util.AppConfig;

import jakarta.xml.ws.BindingProvider;
import jakarta.xml.ws.Service;
import jakarta.xml.ws.WebServiceException;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import javax.xml.namespace.QName;

import login.LoginServer;

/**
 * Holds the port of the broker's web service at AppConfig.WebServiceURL. The port is made on the
 * first getInstance() after start or after SetInstanceNull(), so a changed WebServiceURL takes
 * effect from then on. Making it fails (WebServiceException) when the service cannot be reached;
 * the next getInstance() tries again.
 */
public class WebService {

    private static final int CONNECT_TIMEOUT = 15000;
    private static final int REQUEST_TIMEOUT = 120000;

    private static WebService instance = null;

    private final LoginServer port;

    private WebService(String url) {
        port = createPort(url);
    }

    public static synchronized WebService getInstance() {
        if (instance == null) {
            instance = new WebService(AppConfig.WebServiceURL);
        }
        return instance;
    }

    public static synchronized void SetInstanceNull() {
        instance = null;
    }

    public LoginServer getPort() {
        return port;
    }

    /** A port of the LoginServer service published at url (its WSDL read from url + "?wsdl"). */
    static LoginServer createPort(String url) {
        if (url == null || url.trim().length() == 0) {
            throw new WebServiceException("No web service URL set");
        }
        url = url.trim();
        try {
            Service service = Service.create(new URL(url + "?wsdl"), new QName(LoginServer.NAMESPACE, LoginServer.SERVICE_NAME));
            LoginServer port = service.getPort(new QName(LoginServer.NAMESPACE, LoginServer.PORT_NAME), LoginServer.class);
            Map<String, Object> context = ((BindingProvider) port).getRequestContext();
            context.put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, url);
            context.put("com.sun.xml.ws.connect.timeout", CONNECT_TIMEOUT);
            context.put("com.sun.xml.ws.request.timeout", REQUEST_TIMEOUT);
            return port;
        } catch (MalformedURLException ex) {
            throw new WebServiceException("Invalid web service URL: " + url, ex);
        }
    }
}
