/*
 * Command-line tool that encrypts a plain node list line by line with Util.Encrypt and writes one
 * encrypted line per input line to node.ls, the file name ConnectionFile retrieves and decrypts.
 */
package zalverex.network;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import zalverex.util.Util;

public class ZalverexSecurity {

    public static void main(String[] args) throws Exception {
        new ZalverexSecurity().SecurityConnection();
    }
    
    private void SecurityConnection() throws FileNotFoundException, IOException, Exception{
           
        String Encrypt =""; 
        String filePath = "/home/ubuntu/zalverex/katunpbnet/channel-objects/nodes.ls";
        String encryptedFilePath = "/home/ubuntu/zalverex/katunpbnet/channel-objects/node.ls";
        
        File file = new File(filePath);
        FileReader fr = new FileReader(file);
        BufferedReader br = new BufferedReader(fr);
        String linea;
         
        FileWriter fichero = new FileWriter(encryptedFilePath);
        PrintWriter pw = null;
        
        // Each input line is expected as address, orderer port and peer port separated by commas,
        // the format ConnectionFile splits after decrypting.
        while ((linea=br.readLine())!=null){  
            Encrypt = Util.Encrypt(linea);
            //Writing Encrypt file 
            pw = new PrintWriter(fichero);
            pw.println(Encrypt);
            //End writing
        }
        // Closing the file writer flushes everything the print writers wrote.
        fichero.close();
        
        
    }
        
}
