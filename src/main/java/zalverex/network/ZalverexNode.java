/*
 * Result of node selection: the chosen node's address, its index in the fetched node list, and its
 * orderer and peer ports, kept as the text read from the list.
 */
package zalverex.network;

public class ZalverexNode {
        
    protected String nodeIpAddress;
    
    /**
     * Zero-based position in the decrypted node list.
     */
    protected int nodeNumber;
    
    protected String portOrderer;
    
    protected String portPeer;

    public String getPortOrderer() {
        return portOrderer;
    }

    public void setPortOrderer(String portOrderer) {
        this.portOrderer = portOrderer;
    }

    public String getPortPeer() {
        return portPeer;
    }

    public void setPortPeer(String portPeer) {
        this.portPeer = portPeer;
    }
    

    public String getNodeIpAddress() {
        return nodeIpAddress;
    }
    
    public void setNodeIpAddress(String nodeIpAddress) {
        this.nodeIpAddress = nodeIpAddress;
    }
    
    public int getNodeNumber() {
        return nodeNumber;
    }
    
    public void setNodeNumber(int nodeNumber) {
        this.nodeNumber = nodeNumber;
    }
    
}
