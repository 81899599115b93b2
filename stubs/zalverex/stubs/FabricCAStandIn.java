/* Stand-in for the Fabric CA server: POST /api/v1/enroll with Basic auth, signs the CSR with its own CA key. */
package zalverex.stubs;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.json.Json;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;

import com.sun.net.httpserver.HttpServer;

public class FabricCAStandIn {

    public static final X500Name CA_NAME = new X500Name("CN=ca.corp001");

    public static KeyPair caKeys;

    static final Map<String, String> IDENTITIES = new HashMap<>();

    static {
        IDENTITIES.put("admin", "<ADMIN_PASSWORD>");
        IDENTITIES.put("user1", "user1pw");
    }

    public static void start(int port) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(256);
        caKeys = generator.generateKeyPair();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/api/v1/enroll", exchange -> {
            String[] auth = new String(Base64.getDecoder().decode(exchange.getRequestHeaders().getFirst("Authorization").substring(6)), StandardCharsets.UTF_8).split(":", 2);
            int status = 401;
            String body = "{\"success\":false,\"result\":null,\"errors\":[{\"code\":20,\"message\":\"Authentication failure\"}],\"messages\":[]}";
            // Checks only Basic auth against the two fixed entries in IDENTITIES, unlike the
            // Fabric CA server, which looks users up in its registry.
            if (auth.length == 2 && auth[1].equals(IDENTITIES.get(auth[0]))) {
                String csr = Json.createReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).readObject().getString("certificate_request");
                status = 200;
                body = "{\"success\":true,\"result\":{\"Cert\":\"" + Base64.getEncoder().encodeToString(sign(auth[0], csr).getBytes(StandardCharsets.UTF_8)) + "\"},\"errors\":[],\"messages\":[]}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    static String sign(String enrollmentId, String csrPem) throws IOException {
        try (PEMParser parser = new PEMParser(new StringReader(csrPem))) {
            PKCS10CertificationRequest csr = (PKCS10CertificationRequest) parser.readObject();
            long now = System.currentTimeMillis();
            X509v3CertificateBuilder builder = new X509v3CertificateBuilder(CA_NAME, BigInteger.valueOf(now), new Date(now), new Date(now + 365L * 24 * 3600 * 1000),
                    new X500Name("CN=" + enrollmentId), csr.getSubjectPublicKeyInfo());
            StringWriter pem = new StringWriter();
            try (JcaPEMWriter writer = new JcaPEMWriter(pem)) {
                writer.writeObject(builder.build(new JcaContentSignerBuilder("SHA256withECDSA").build(caKeys.getPrivate())));
            }
            return pem.toString();
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
