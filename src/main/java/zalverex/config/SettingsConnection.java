/*
 * Loads settings.properties from the classpath root and copies four of its keys into a new
 * ZalverexConnection.
 */
package zalverex.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import zalverex.network.ZalverexConnection;

public class SettingsConnection {

    /**
     * @return the connection read from settings.properties
     * @throws IOException
     */
    public ZalverexConnection connSettings() throws IOException {

        Properties settings = new Properties();
        // A missing resource makes the stream null, so load throws NullPointerException rather
        // than an IOException.
        try (InputStream in = SettingsConnection.class.getResourceAsStream("/settings.properties")) {
            settings.load(in);
        }
        ZalverexConnection kc = new ZalverexConnection();
        // Getters on the result give null for any key absent from the file.
        kc.setCorp001url(settings.getProperty("Corp001url"));
        kc.setOrdererurl(settings.getProperty("Ordererurl"));
        kc.setCorpPeer(settings.getProperty("CorpPeer"));
        kc.setCorpPeerurl(settings.getProperty("CorpPeerurl"));
        return kc;
    }
}
