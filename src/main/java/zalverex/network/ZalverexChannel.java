package zalverex.network;

import java.util.logging.Level;
import java.util.logging.Logger;

import zalverex.client.ZalverexChannelClient;
import zalverex.client.ZalverexClient;
import zalverex.config.SettingsConnection;
import org.hyperledger.fabric.sdk.Orderer;
import org.hyperledger.fabric.sdk.Peer;
import org.hyperledger.fabric.sdk.TransactionProposalRequest;
import zalverex.user.ZalverexUserContext;

/**
 * Builds clients for the channel named "zalverex". Each method enrolls the admin again, so every
 * call goes to the CA.
 */
public class ZalverexChannel {

    /**
     * @return channelClient
     * @throws Exception
     */
    public ZalverexChannelClient connectZalverexChannel() throws Exception {

        // STEP 1 Have an Hyperledger Instance loaded
        EnrollUserZalverex zalverexAdminEnroll = new EnrollUserZalverex();
        // STEP 2 Getting the ZalverexAdminUser from the CAServer
        ZalverexUserContext adminUserContext = zalverexAdminEnroll.EnrollUser();

        // EnrollUser loads its own settings, so the endpoints are read a second time here.
        SettingsConnection dc = new SettingsConnection();
        ZalverexConnection kc = dc.connSettings();

        // STEP 3 Loading the System
        //Orderer
        String OrdererUrl = kc.getOrdererurl();
        //Peer
        String PeerName = kc.getCorpPeer();
        //PeerURL
        String PeerUrl = kc.getCorpPeerurl();
        //Clients
        ZalverexClient katClient = new ZalverexClient(adminUserContext);
        //Getting the Channel Client
        ZalverexChannelClient channelClient = katClient.invokeChannelClient("zalverex");
        //Getting the Channel
        ZalverexChannelClient zalverexChannel = channelClient.getChannel();
        //setting the Peer2Channel
        Peer peer = katClient.getInstance().newPeer(PeerName, PeerUrl);
        //Setting the Orderer2Channel
        Orderer orderer = katClient.getInstance().newOrderer("orderer.ledger.example", OrdererUrl);
        // The peer and orderer are added before initialize(), because the channel is set up from
        // the nodes it holds at that point.
        zalverexChannel.channel.addPeer(peer);
        zalverexChannel.channel.addOrderer(orderer);
        zalverexChannel.channel.initialize();
        Logger.getLogger(ZalverexChannel.class.getName()).log(Level.INFO, "Is Connected to "+zalverexChannel.channel.getName() + "Channel.");

        return channelClient;
    }

    /**
     * @return request
     * @throws Exception
     */
    public TransactionProposalRequest getRequestInvoke() throws Exception {

        // STEP 1 Have an Hyperledger Instance loaded
        EnrollUserZalverex zalverexAdminEnroll = new EnrollUserZalverex();
        // STEP 2 Getting the ZalverexAdminUser from the CAServer
        ZalverexUserContext adminUserContext = zalverexAdminEnroll.EnrollUser();
        //Clients
        ZalverexClient katClient = new ZalverexClient(adminUserContext);
        // The returned request is empty. It only comes from the SDK instance built for the freshly
        // enrolled admin.
        return katClient.getInstance().newTransactionProposalRequest();
    }
}
