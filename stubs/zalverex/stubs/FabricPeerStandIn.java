/* Stand-in for a Fabric peer: the Deliver service only, answering each seek with block 0 of the requested channel. */
package zalverex.stubs;

import java.net.InetSocketAddress;

import org.hyperledger.fabric.protos.common.Common;
import org.hyperledger.fabric.protos.peer.DeliverGrpc;
import org.hyperledger.fabric.protos.peer.EventsPackage.DeliverResponse;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import io.grpc.netty.shaded.io.grpc.netty.NettyServerBuilder;
import io.grpc.stub.StreamObserver;

public class FabricPeerStandIn extends DeliverGrpc.DeliverImplBase {

    public static void start(int port) throws Exception {
        NettyServerBuilder.forAddress(new InetSocketAddress("localhost", port)).addService(new FabricPeerStandIn()).build().start();
    }

    @Override
    public StreamObserver<Common.Envelope> deliver(StreamObserver<DeliverResponse> responses) {
        return new StreamObserver<Common.Envelope>() {
            @Override
            public void onNext(Common.Envelope seek) {
                try {
                    Common.ChannelHeader seekHeader = Common.ChannelHeader.parseFrom(Common.Payload.parseFrom(seek.getPayload()).getHeader().getChannelHeader());
                    System.out.println("Peer stand-in: deliver for channel " + seekHeader.getChannelId());
                    Common.ChannelHeader header = Common.ChannelHeader.newBuilder().setType(Common.HeaderType.CONFIG_VALUE).setChannelId(seekHeader.getChannelId()).build();
                    Common.Envelope config = Common.Envelope.newBuilder().setPayload(Common.Payload.newBuilder()
                            .setHeader(Common.Header.newBuilder().setChannelHeader(header.toByteString())).build().toByteString()).build();
                    // Each seek, whatever position it asks for, gets this same block 0 with a
                    // header-only config, unlike a Fabric peer.
                    Common.Block block = Common.Block.newBuilder().setHeader(Common.BlockHeader.newBuilder().setNumber(0))
                            .setData(Common.BlockData.newBuilder().addData(config.toByteString()))
                            .setMetadata(Common.BlockMetadata.newBuilder().addMetadata(ByteString.EMPTY).addMetadata(ByteString.EMPTY).addMetadata(ByteString.copyFrom(new byte[1])))
                            .build();
                    responses.onNext(DeliverResponse.newBuilder().setBlock(block).build());
                } catch (InvalidProtocolBufferException e) {
                    responses.onError(e);
                }
            }

            @Override
            public void onError(Throwable t) {
            }

            @Override
            public void onCompleted() {
                responses.onCompleted();
            }
        };
    }
}
