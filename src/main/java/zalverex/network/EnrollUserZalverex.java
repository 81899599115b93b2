/*
 * Enrolls a user with the certificate authority at the corporate URL from the connection settings
 * and returns the resulting user context. Both methods build the CA client and a user context with
 * the same affiliation and MSP id. They hand that context to the client as its admin context, then
 * enroll. EnrollUser uses a fixed admin identity, while enrollUserZalverex takes caller
 * credentials and then calls readUserContext with the enrolled context's affiliation and name.
 */
package zalverex.network;

import java.io.IOException;

import zalverex.client.ZalverexCAClient;
import zalverex.config.SettingsConnection;
import zalverex.system.ZalverexFileManager;
import zalverex.user.ZalverexUserContext;

public class EnrollUserZalverex {

    /**
     * @return UserContext
     * @throws java.lang.Exception
     * @throws java.lang.ClassNotFoundException
     * @throws java.io.IOException
     *
     */
    public ZalverexUserContext EnrollUser() throws Exception, ClassNotFoundException, IOException {

        SettingsConnection dc = new SettingsConnection();
        ZalverexConnection kc = dc.connSettings();

        String CorpUrl = kc.getCorp001url();
        ZalverexCAClient caClient = new ZalverexCAClient(CorpUrl, null);

        ZalverexUserContext UserContext = new ZalverexUserContext();
        UserContext.setName("admin");
        UserContext.setAffiliation("org1");
        UserContext.setMspId("Corp001MSP");
        caClient.setAdminUserContext(UserContext);
        // The context returned by enrollment replaces the one built here, so the caller gets the
        // CA client's object, not the one configured above.
        UserContext = caClient.enrollAdminUser("admin", "<ADMIN_PASSWORD>");

        return UserContext;
    }

    /**
     * @param username
     * @param password
     * @return UserContext
     * @throws Exception
     * @throws ClassNotFoundException
     * @throws IOException
     */
    public ZalverexUserContext enrollUserZalverex(String username, String password) throws Exception, ClassNotFoundException, IOException {

        SettingsConnection dc = new SettingsConnection();
        ZalverexConnection kc = dc.connSettings();

        String CorpUrl = kc.getCorp001url();
        ZalverexCAClient caClient = new ZalverexCAClient(CorpUrl, null);

        ZalverexUserContext UserContext = new ZalverexUserContext();
        UserContext.setName(username);
        UserContext.setAffiliation("org1");
        UserContext.setMspId("Corp001MSP");
        caClient.setAdminUserContext(UserContext);
        UserContext = caClient.enrollAdminUser(username, password);

        ZalverexFileManager.readUserContext(UserContext.getAffiliation(), UserContext.getName());

        return UserContext;
    }
}
