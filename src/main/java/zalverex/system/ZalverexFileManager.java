/*
 * Saves user contexts with Java serialization, one file per user under the users directory
 * relative to the working directory, and reads them back by the same affiliation and name.
 */
package zalverex.system;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import zalverex.user.ZalverexUserContext;

public class ZalverexFileManager {

    public static final String DIRECTORY = "users";

    /**
     * @param userContext
     * @throws IOException
     */
    public static void writeUserContext(ZalverexUserContext userContext) throws IOException {
        // The return value is ignored: an existing directory is fine, and a failure to create it
        // shows up when the output stream opens.
        new File(DIRECTORY).mkdirs();
        // Writing the same affiliation and name again replaces the earlier file.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(userFile(userContext.getAffiliation(), userContext.getName())))) {
            out.writeObject(userContext);
        }
    }

    /**
     * @param affiliation
     * @param name
     * @return the stored user context, or null where none is stored
     * @throws IOException
     * @throws ClassNotFoundException
     */
    public static ZalverexUserContext readUserContext(String affiliation, String name) throws IOException, ClassNotFoundException {
        File file = userFile(affiliation, name);
        // An unknown user gives null instead of an exception.
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (ZalverexUserContext) in.readObject();
        }
    }

    private static File userFile(String affiliation, String name) {
        return new File(DIRECTORY, affiliation + "_" + name + ".ser");
    }
}
