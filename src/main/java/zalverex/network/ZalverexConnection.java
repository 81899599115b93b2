/*
 * Mutable holder for the endpoints used to reach the network: the corporate CA URL, the orderer
 * URL, and the peer's name and URL.
 */
package zalverex.network;

public class ZalverexConnection {

    /**
     * URL handed to the CA client when users are enrolled.
     */
    protected String Corp001url;
    protected String Ordererurl;
    /**
     * Peer name, paired with CorpPeerurl when a peer is created.
     */
    protected String CorpPeer;
    protected String CorpPeerurl;

    public String getCorp001url() {
        return Corp001url;
    }

    public void setCorp001url(String Corp001url) {
        this.Corp001url = Corp001url;
    }

    public String getOrdererurl() {
        return Ordererurl;
    }

    public void setOrdererurl(String Ordererurl) {
        this.Ordererurl = Ordererurl;
    }

    public String getCorpPeer() {
        return CorpPeer;
    }

    public void setCorpPeer(String CorpPeer) {
        this.CorpPeer = CorpPeer;
    }

    public String getCorpPeerurl() {
        return CorpPeerurl;
    }

    public void setCorpPeerurl(String CorpPeerurl) {
        this.CorpPeerurl = CorpPeerurl;
    }

}
