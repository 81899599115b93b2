/*
 * Integration tests run against local servers that stand in for the node-list FTP host, the Fabric
 * CA and a Fabric peer, started once for the class. Setup writes a plain node list and runs
 * ZalverexSecurity on it; the tests then read the list back over FTP, pick the nearest node,
 * enroll the admin and a user, check the stored user file, open the channel and inspect the
 * request.
 */
package zalverex.network;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import org.hyperledger.fabric.sdk.Channel;
import org.hyperledger.fabric.sdk.TransactionRequest;
import org.hyperledger.fabric.sdk.User;
import org.junit.BeforeClass;
import org.junit.Test;

import zalverex.stubs.FabricCAStandIn;
import zalverex.stubs.StandIns;
import zalverex.system.ZalverexFileManager;
import zalverex.user.ZalverexUserContext;

public class ZalverexNetworkTest {

    @BeforeClass
    public static void startServers() throws Exception {
        StandIns.start();
        // Four lines: an unresolvable host, loopback, a line without commas, and localhost, each
        // with its orderer port and then its peer port.
        Files.write(Paths.get(StandIns.NODES_DIRECTORY, "nodes.ls"), "no-such-node.invalid,6050,6051\n127.0.0.1,7050,7051\nmalformed\nlocalhost,8050,8051\n".getBytes(StandardCharsets.UTF_8));
        ZalverexSecurity.main(new String[0]);
    }

    @Test(timeout = 9000)
    public void nodeListIsEncryptedAndReadBackOverFtp() throws Exception {
        String encrypted = new String(Files.readAllBytes(Paths.get(StandIns.NODES_DIRECTORY, "node.ls")), StandardCharsets.UTF_8);
        // The encrypted file keeps one line per input line, the malformed one included, and no
        // port shows in clear text.
        assertEquals(4, encrypted.trim().split("\n").length);
        assertFalse(encrypted.contains("7050"));
        // The malformed line is dropped, leaving three hosts in file order.
        assertEquals(Arrays.asList("no-such-node.invalid", "127.0.0.1", "localhost"), new ZalverexConnectionNode().ConnectionFile("localhost", StandIns.FTP_USER, StandIns.FTP_PASSWORD));
        // Waits until the server has closed the FTP session, within the 9-second timeout.
        while (StandIns.ftpServer.getServerContext().getFtpStatistics().getCurrentConnectionNumber() > 0) {
            Thread.sleep(10);
        }
    }

    @Test
    public void nearestNodeTakesAddressAndPortsFromOneEntry() throws Exception {
        ZalverexNode node = new ZalverexConnectionNode().connectionSuccess("localhost", StandIns.FTP_USER, StandIns.FTP_PASSWORD);
        String entry = node.getNodeIpAddress() + "," + node.getPortOrderer() + "," + node.getPortPeer();
        // The node number indexes the well-formed entries, so number 2 is localhost,8050,8051 even
        // though it is the fourth line written.
        assertTrue(entry, Arrays.asList("no-such-node.invalid,6050,6051", "127.0.0.1,7050,7051", "localhost,8050,8051").get(node.getNodeNumber()).equals(entry));
    }

    @Test
    public void adminIsEnrolledWithCertificateFromTheCA() throws Exception {
        ZalverexUserContext admin = new EnrollUserZalverex().EnrollUser();
        assertEquals(Arrays.asList("admin", "org1", "Corp001MSP"), Arrays.asList(admin.getName(), admin.getAffiliation(), admin.getMspId()));
        X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(admin.getEnrollment().getCert().getBytes(StandardCharsets.UTF_8)));
        assertEquals("CN=admin", cert.getSubjectX500Principal().getName());
        cert.verify(FabricCAStandIn.caKeys.getPublic());
    }

    @Test
    public void userIsStoredAndClearedByANewNodeList() throws Exception {
        ZalverexUserContext user = new EnrollUserZalverex().enrollUserZalverex("user1", "user1pw");
        // Enrollment also writes users/org1_user1.ser, holding the same certificate.
        assertEquals(user.getEnrollment().getCert(), ZalverexFileManager.readUserContext("org1", "user1").getEnrollment().getCert());
        new ZalverexConnectionNode().ConnectionFile("localhost", StandIns.FTP_USER, StandIns.FTP_PASSWORD);
        // Reading the node list again deletes stored users.
        assertNull(ZalverexFileManager.readUserContext("org1", "user1"));
    }

    @Test(expected = Exception.class)
    public void wrongSecretIsRefused() throws Exception {
        new EnrollUserZalverex().enrollUserZalverex("user1", "wrong");
    }

    @Test
    public void channelIsInitializedWithPeerAndOrderer() throws Exception {
        Channel channel = new ZalverexChannel().connectZalverexChannel().channel;
        assertEquals("zalverex", channel.getName());
        assertTrue(channel.isInitialized());
        assertEquals("peer0.corp001", channel.getPeers().iterator().next().getName());
        assertEquals(1, channel.getOrderers().size());
    }

    @Test
    public void requestIsMadeUnderTheAdmin() throws Exception {
        Method userContext = TransactionRequest.class.getDeclaredMethod("getUserContext");
        userContext.setAccessible(true);
        // The request must carry the admin context, not the enrolled user.
        assertEquals("admin", ((User) userContext.invoke(new ZalverexChannel().getRequestInvoke())).getName());
    }
}
