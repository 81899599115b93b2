package zalverex.client;

import org.hyperledger.fabric.sdk.HFClient;
import org.hyperledger.fabric.sdk.security.CryptoSuite;

import zalverex.user.ZalverexUserContext;

public class ZalverexClient {

    protected HFClient instance;

    /**
     * @param context the user the client acts as
     * @throws Exception
     */
    public ZalverexClient(ZalverexUserContext context) throws Exception {
        instance = HFClient.createNewInstance();
        instance.setCryptoSuite(CryptoSuite.Factory.getCryptoSuite());
        // newChannel refuses to work until both the crypto suite and the user context are set.
        instance.setUserContext(context);
    }

    public HFClient getInstance() {
        return instance;
    }

    /**
     * @param name
     * @return the client of the new channel of that name
     * @throws Exception
     */
    public ZalverexChannelClient invokeChannelClient(String name) throws Exception {
        // Creates the channel uninitialized; the same name twice on one client throws.
        return new ZalverexChannelClient(instance.newChannel(name));
    }
}
