package heb.apps.io;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Reads a whole text file as UTF-8, the charset {@link TextFileWriter} writes, keeping its line
 * breaks as they are.
 */
public class TextFileReader {

    private static final String CHARSET_NAME = "utf-8";

    /**
     * @return The file's text, or null if it is missing or cannot be read (the IOException is only
     * printed).
     */
    public static String readFile(File file) {
        try {
            return readStream(new FileInputStream(file));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @param fileName Path inside the app's assets, for example "1/sort.data".
     * @return The asset's text, or null if it is missing or cannot be read.
     */
    public static String readAssetFile(Context context, String fileName) {
        try {
            return readStream(context.getAssets().open(fileName));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the stream to its end and always closes it.
     */
    private static String readStream(InputStream is) throws IOException {
        Reader reader = new InputStreamReader(is, CHARSET_NAME);
        try {
            StringBuilder sb = new StringBuilder();
            char[] buffer = new char[4096];
            int count;
            while ((count = reader.read(buffer)) != -1) {
                sb.append(buffer, 0, count);
            }
            return sb.toString();
        } finally {
            reader.close();
        }
    }
}
