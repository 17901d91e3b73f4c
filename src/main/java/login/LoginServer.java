package login;

import jakarta.jws.WebService;

/**
 * The broker's web service, as the client calls it (SOAP over HTTP, JAX-WS). Values marked
 * "encrypted" are EncryptDecrypt.EncryptText output. Replies typed byte[] are compressed text,
 * read with CompressManager.unzipStringFromBytes.
 *
 * WSDL names: namespace http://login/, service LoginServerService, port LoginServerPort.
 */
@WebService(name = "LoginServer", targetNamespace = LoginServer.NAMESPACE)
public interface LoginServer {

    /**
     * These must equal the WSDL names given above, or a client built from them finds no matching
     * service or port.
     */
    String NAMESPACE = "http://login/";
    String SERVICE_NAME = "LoginServerService";
    String PORT_NAME = "LoginServerPort";

    /** Server time, "MMM dd, yyyy HH:mm:ss.SSS". */
    String test();

    /** All four encrypted: user ID, the four password characters asked for, their positions "p1|p2|p3|p4", server code. */
    String securecustomAuthentication(String userId, String password, String passwordPosition, String serverCode);

    String getInfo(String userId, String key, String param);

    byte[] getCompressedData(String userId, String key, String param);

    /** The last argument selects the report. */
    byte[] getOrderHistory(String userId, String p2, String p3, String p4, String p5, String p6, String p7, String report);

    /** The last argument selects the statement kind (FundTransfer, FundTransferBIPL, PMEXAccountStatement, PMEXVaultPosition). */
    String getAccountStatement(String userId, String account, String p3, String p4, String kind);

    String forgotPassword(String userId, String email);

    String generatePassCode(String userId, String secret, String emailOrNew, String mobile, String mode, String houseName);

    /** The PIN is encrypted. */
    String setWithdrawlRequest(String userId, String pin, String amount, String description, String account, String type, String bankAccount, String source);

    String updateWithdrawalRequest(String userId, String account, String serialNo, String requestDate, String status, String source);

    /** The PIN is encrypted. */
    String getWithdrawalStatement(String userId, String pin, String account, String fromDate, String toDate, String source);

    /**
     * days is an int, unlike the other text arguments. Keep the type to match the published
     * operation.
     */
    byte[] getUserMessages(String type, String userId, String messageId, int days);

    /** Dates "yyyy-MM-dd" or null. */
    byte[] userMessagesSearch(String fromDate, String toDate, String find, String type, String userId);

    void updateUserMessages(String userId, String type, String id, boolean read);

    byte[] getTCSetting(String name);

    byte[] getMarginCallByTrader(String userId);

    String getExposureDynamic(String userId, String account, String windowType);

    String getClientInfo(String userId, String account, String param);

    /** Dates "yyyy-MM-dd"; an empty scrip means all. */
    String getClientTransactionSummary(String userId, String clientCode, String fromDate, String toDate, String scrip);
}
