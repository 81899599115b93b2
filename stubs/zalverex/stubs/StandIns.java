/* Launcher of the servers the library talks to: the node-list FTP server (Apache FtpServer), the Fabric CA stand-in and the Fabric peer stand-in. */
package zalverex.stubs;

import java.io.File;
import java.net.URI;

import org.apache.commons.net.ftp.FTP;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;

import zalverex.config.SettingsConnection;
import zalverex.network.ZalverexConnection;

public class StandIns {

    public static final String FTP_USER = "nodes";

    public static final String FTP_PASSWORD = "nodespw";

    public static final String NODES_DIRECTORY = "/home/ubuntu/zalverex/katunpbnet/channel-objects";

    public static DefaultFtpServer ftpServer;

    public static synchronized void start() throws Exception {
        if (ftpServer != null) {
            return;
        }
        ZalverexConnection kc = new SettingsConnection().connSettings();
        FabricCAStandIn.start(URI.create(kc.getCorp001url()).getPort());
        FabricPeerStandIn.start(URI.create(kc.getCorpPeerurl()).getPort());
        new File(NODES_DIRECTORY).mkdirs();
        FtpServerFactory ftp = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(FTP.DEFAULT_PORT);
        ftp.addListener("default", listener.createListener());
        BaseUser user = new BaseUser();
        user.setName(FTP_USER);
        user.setPassword(FTP_PASSWORD);
        user.setHomeDirectory(NODES_DIRECTORY);
        ftp.getUserManager().save(user);
        (ftpServer = (DefaultFtpServer) ftp.createServer()).start();
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Stand-ins up.");
        Thread.currentThread().join();
    }
}
