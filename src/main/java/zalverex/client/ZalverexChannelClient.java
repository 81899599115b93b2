/*
 * Holds a Fabric channel in a public field; getChannel returns the holder itself, not the channel.
 */
package zalverex.client;

import org.hyperledger.fabric.sdk.Channel;

public class ZalverexChannelClient {

    public Channel channel;

    public ZalverexChannelClient(Channel channel) {
        this.channel = channel;
    }

    public ZalverexChannelClient getChannel() {
        return this;
    }
}
