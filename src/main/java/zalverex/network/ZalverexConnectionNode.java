/*
 * Fetches an encrypted node list over FTP, decrypts it into addresses and orderer and peer ports,
 * pings each address, and returns the node with the shortest ping. ConnectionFile returns the
 * addresses and appends the ports to the instance's own lists, so on a fresh instance entry i of
 * each list is the same node. nodesPingConnection leaves its result in total and
 * ipAddressConnected, which connectionSuccess reads right after each call.
 */
package zalverex.network;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import zalverex.util.Util;

import org.apache.commons.net.ftp.FTPClient;

public class ZalverexConnectionNode {
    
    /**
     * Address of the last successful ping, or empty after a failed one.
     */
    protected String ipAddressConnected = "";
    
    /**
     * Round-trip time in milliseconds of the last ping; Long.MAX_VALUE marks an unreachable or
     * failed node so it loses the minimum search.
     */
    protected long total = 0;
    
    protected ArrayList<String> nodesPortOrderer = new ArrayList<>();
    
    protected ArrayList<String> nodesPortPeer = new ArrayList<>();
    
    /**
     * @param url
     * @param user
     * @param password
     * @return GetFileNodes
     * @throws IOException
     * @throws Exception
     */
    public ArrayList<String> ConnectionFile(String url, String user, String password) throws IOException, Exception {

        //Clean UpFile
        Util.cleanUpFile();

        FTPClient client = new FTPClient();
        client.connect(url);
        client.enterLocalPassiveMode(); // important!
        client.login(user, password);

        InputStream inputStream = client.retrieveFileStream("node.ls");
        StringBuilder sb = new StringBuilder();
        byte[] data = new byte[1024];
        int count = 0;
        try {
            while ((count = inputStream.read(data)) != -1) {
                sb.append(new String(data, 0, count, Charset.forName("UTF-8")));
            }
            inputStream.close();
        } finally {
            client.disconnect();
        }
        InputStream is = new ByteArrayInputStream(sb.toString().getBytes(Charset.forName("UTF-8")));
        BufferedReader bf = new BufferedReader(new InputStreamReader(is));
        String line;

        ArrayList<String> nodes = new ArrayList<>();
        String[] split = null;

        // Each line is an encrypted "address,ordererPort,peerPort" entry
        while ((line = bf.readLine()) != null) {
            if (!line.replace("\n", "").replace("\t", "").trim().isEmpty()) {
                String DesEcryptText = Util.Desencrypt(line);
                split = DesEcryptText.split(",");
                // Entries with fewer than three fields are dropped; fields after the third are
                // ignored.
                if (split.length < 3) {
                    Logger.getLogger(ZalverexConnectionNode.class.getName()).log(Level.WARNING, "Skipping malformed node entry");
                    continue;
                }
                nodes.add(split[0]);
                nodesPortOrderer.add(split[1]);
                nodesPortPeer.add(split[2]);
            }
        }
        return nodes;
    }

    /**
     * @param ipAddress
     */
    protected void nodesPingConnection(String ipAddress) {
        // Reset before probing so a failure or exception leaves the unreachable markers rather
        // than the previous node's result.
        total = Long.MAX_VALUE;
        ipAddressConnected = "";
        try {
            InetAddress inet = InetAddress.getByName(ipAddress);

            Logger.getLogger(ZalverexConnectionNode.class.getName()).log(Level.INFO, "Sending Ping Request to: " + ipAddress);

            long start = System.currentTimeMillis();

            // isReachable waits up to 1000 ms; total is wall-clock time measured around that call.
            if (inet.isReachable(1000)) {
                //Timer
                long end = System.currentTimeMillis();
                total = end - start;
                ipAddressConnected = ipAddress;

            } else {
                Logger.getLogger(ZalverexConnectionNode.class.getName()).log(Level.INFO, "Ping Request failed");
            }
        } catch (IOException e) {
            System.out.println("Exception:" + e.getMessage());
            Logger.getLogger(ZalverexConnectionNode.class.getName()).log(Level.SEVERE, "Zalverex network doesn't work");
        }

    }

    /**
     * @param url
     * @param user
     * @param password
     * @return connectionSuccess
     * @throws ClassNotFoundException
     * @throws Exception
     */
    public ZalverexNode connectionSuccess(String url, String user, String password) throws ClassNotFoundException, Exception {

        // A separate instance does the pinging and later receives the port lists, because
        // ConnectionFile on this instance fills this instance's lists.
        ZalverexConnectionNode nodes = new ZalverexConnectionNode();

        ArrayList<Long> milliSecons = new ArrayList<>();
        ArrayList<String> ipAddressSucces = new ArrayList<>();

        ArrayList<String> nodesArray = ConnectionFile(url, user, password);

        for (int i = 0; i < nodesArray.size(); i++) {
            nodes.nodesPingConnection(nodesArray.get(i));
            milliSecons.add(nodes.total);
            ipAddressSucces.add(nodes.ipAddressConnected);
        }
        // Find the largest ping time
        long max = 0;
        // The largest time seeds the minimum search; any unreachable node makes it Long.MAX_VALUE.
        for (int i = 0; i < milliSecons.size(); i++) {
            if (milliSecons.get(i) > max) {
                max = milliSecons.get(i);
            }
        }

        // Pick the node with the smallest ping time
        long min = max;
        int minNode = 0;
        // Strict less-than keeps the earliest of equal times, and if no time falls below max, as
        // when all nodes failed, minNode stays 0. Example: times 40, MAX, 25 give max MAX, then 40
        // at index 0 and 25 at index 2, so node 2 wins.
        for (int p = 0; p < milliSecons.size(); p++) {
            if (milliSecons.get(p) < min) {
                min = milliSecons.get(p);
                minNode = p;
            }
        }

        // Re-reads the list into the ping instance so its port lists line up by index with the
        // pinged addresses; the returned addresses are not used.
        nodes.ConnectionFile(url, user, password);

        ZalverexNode zalverexNode = new ZalverexNode();
        // With an empty node list, get(0) throws IndexOutOfBoundsException; for an unreachable
        // winner the stored address is empty.
        zalverexNode.setNodeIpAddress(ipAddressSucces.get(minNode));
        zalverexNode.setNodeNumber(minNode);
        zalverexNode.setPortOrderer(nodes.nodesPortOrderer.get(minNode));
        zalverexNode.setPortPeer(nodes.nodesPortPeer.get(minNode));

        return zalverexNode;
    }

}
