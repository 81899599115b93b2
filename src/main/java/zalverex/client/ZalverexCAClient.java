/*
 * Wraps a Fabric CA client that enrolls an admin identity and saves it: the constructor builds the
 * client for one CA URL, setAdminUserContext supplies the context to fill, and enrollAdminUser
 * enrolls with the CA, stores the enrollment on that context and writes it to disk.
 * setAdminUserContext has to come first, or enrollAdminUser throws NullPointerException.
 */
package zalverex.client;

import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.hyperledger.fabric.sdk.security.CryptoSuite;
import org.hyperledger.fabric_ca.sdk.HFCAClient;

import zalverex.system.ZalverexFileManager;
import zalverex.user.ZalverexUserContext;

public class ZalverexCAClient {

    protected HFCAClient instance;

    protected ZalverexUserContext adminContext;

    /**
     * @param caUrl
     * @param caProperties
     * @throws Exception
     */
    public ZalverexCAClient(String caUrl, Properties caProperties) throws Exception {
        instance = HFCAClient.createNewInstance(caUrl, caProperties);
        instance.setCryptoSuite(CryptoSuite.Factory.getCryptoSuite());
    }

    public void setAdminUserContext(ZalverexUserContext adminContext) {
        this.adminContext = adminContext;
    }

    /**
     * @param username
     * @param password
     * @return the user context with its enrollment
     * @throws Exception
     */
    public ZalverexUserContext enrollAdminUser(String username, String password) throws Exception {
        adminContext.setEnrollment(instance.enroll(username, password));
        // The file name comes from the context's affiliation and name, so affiliation org1 and
        // name admin give users/org1_admin.ser.
        ZalverexFileManager.writeUserContext(adminContext);
        Logger.getLogger(ZalverexCAClient.class.getName()).log(Level.INFO, "Enrolled " + username + " with the CA.");
        return adminContext;
    }
}
