package zalverex.util;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import zalverex.system.ZalverexFileManager;

public class Util {

    private static final SecretKeySpec KEY = new SecretKeySpec("zalverex-nodes16".getBytes(StandardCharsets.UTF_8), "AES");

    /**
     * @param text
     * @return the text encrypted, as one line of Base64
     * @throws Exception
     */
    public static String Encrypt(String text) throws Exception {
        // Base64 without line breaks, so the result is a single line.
        return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * @param text a line written by Encrypt
     * @return the plain text
     * @throws Exception
     */
    public static String Desencrypt(String text) throws Exception {
        // Text not produced with this key gives a BadPaddingException or a Base64
        // IllegalArgumentException.
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, KEY);
        return cipher;
    }

    /**
     * Deletes the stored user contexts.
     */
    public static void cleanUpFile() {
        // A missing folder gives null; non-empty subfolders survive, since delete fails on them
        // without error.
        File[] files = new File(ZalverexFileManager.DIRECTORY).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
