/*
 * Writes a string to a file as UTF-8, replacing any earlier content, and reports success as a
 * boolean instead of throwing.
 */
package heb.apps.io;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class TextFileWriter {

    private static final String CHARSET_NAME = "utf-8";

    public static boolean writeFile(String filePath, String content) {

        try {
            Writer fout = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filePath), CHARSET_NAME));
            try {
                fout.write(content);
            } finally {
                // Closing flushes the buffer, so a write error found at flush time also reaches
                // the catch and yields false.
                fout.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }
}
