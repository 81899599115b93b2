/*
 * Drives the library end to end from the command line: it picks the nearest node from the list
 * fetched over FTP with the host and login in args 0 to 2, enrolls the admin and then the user
 * named by args 3 and 4, opens the channel client and prints what each step returns. An args array
 * shorter than five throws ArrayIndexOutOfBoundsException at the first missing index, after the
 * earlier steps have run.
 */
import zalverex.client.ZalverexChannelClient;
import zalverex.network.EnrollUserZalverex;
import zalverex.network.ZalverexChannel;
import zalverex.network.ZalverexConnectionNode;
import zalverex.network.ZalverexNode;
import zalverex.user.ZalverexUserContext;

/**
 * Runs the library's jobs in order. Arguments: FTP host, FTP user, FTP password, username, password.
 */
public class ZalverexExample {

    public static void main(String[] args) throws Exception {
        ZalverexNode node = new ZalverexConnectionNode().connectionSuccess(args[0], args[1], args[2]);
        System.out.println("Nearest node " + node.getNodeNumber() + ": " + node.getNodeIpAddress() + " orderer port " + node.getPortOrderer() + " peer port " + node.getPortPeer());
        EnrollUserZalverex enroll = new EnrollUserZalverex();
        ZalverexUserContext admin = enroll.EnrollUser();
        System.out.println("Admin: " + admin.getName() + " / " + admin.getAffiliation() + " / " + admin.getMspId());
        ZalverexUserContext user = enroll.enrollUserZalverex(args[3], args[4]);
        System.out.println("User: " + user.getName() + " / " + user.getAffiliation() + " / " + user.getMspId());
        ZalverexChannel channel = new ZalverexChannel();
        ZalverexChannelClient client = channel.connectZalverexChannel();
        System.out.println("Channel " + client.channel.getName() + " peers " + client.channel.getPeers() + " orderers " + client.channel.getOrderers());
        System.out.println("Request: " + channel.getRequestInvoke());
    }
}
