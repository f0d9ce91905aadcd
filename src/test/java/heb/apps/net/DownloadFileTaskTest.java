/*
 * Runs DownloadFileTask against a local HttpServer on a free loopback port and records the
 * listener's callbacks in results. The server answers only paths ending in /data.txt with BODY,
 * and answers every other path with a 404 and no body. Before answering it waits on the reply
 * latch, so a test can hold a response back. await polls the task's status while idling the main
 * looper, because onPostExecute and the dialog's dismissal run on that looper.
 */
package heb.apps.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import heb.apps.io.TextFileReader;
import heb.apps.language.LangManager;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DownloadFileTaskTest {

    // 3000 bytes, so the copy takes more than one 1024-byte chunk.
    private static final String BODY = "שלום עולם\n".repeat(150);
    /**
     * A zero count lets the handler pass at once. The field is volatile because the server's
     * thread reads it after a test assigns a new latch.
     */
    private volatile CountDownLatch reply = new CountDownLatch(0);
    private HttpServer server;
    private String base;
    private Activity activity;
    private final List<String> results = new ArrayList<>();
    private final DownloadFileTask.RequestListener listener = new DownloadFileTask.RequestListener() {
        @Override
        public void onError(String e) {
            results.add("error " + e);
        }

        @Override
        public void onDownloadComplete(File file) {
            // Reading the file back lets one result check both the file's name and the bytes
            // written.
            results.add(file.getName() + ": " + TextFileReader.readFile(file));
        }
    };

    @Before
    public void start() throws Exception {
        // Port 0 takes any free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/files/", exchange -> {
            try {
                reply.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            byte[] body = BODY.getBytes(StandardCharsets.UTF_8);
            int status = exchange.getRequestURI().getPath().endsWith("/data.txt") ? 200 : 404;
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(status, status == 200 ? body.length : -1);
            try (OutputStream os = exchange.getResponseBody()) {
                if (status == 200) {
                    os.write(body);
                }
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        new LangManager(activity).initLang();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private void await(DownloadFileTask task) throws InterruptedException {
        // Up to 1000 rounds of 10 ms, about ten seconds. It then returns even if the task is
        // unfinished, so the assertions fail instead of the test hanging.
        for (int i = 0; i < 1000 && task.getStatus() != AsyncTask.Status.FINISHED; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void downloadsIntoTheFileWithAndWithoutADialog() throws Exception {
        // Neither a nor b exists yet, so the download has to create the parent directories.
        File dir = new File(activity.getFilesDir(), "a/b");
        DownloadFileTask task = new DownloadFileTask();
        task.startDownloadFile(base + "data.txt", new File(dir, "plain.txt"), listener);
        await(task);
        assertEquals("plain.txt: " + BODY, results.get(0));

        task = new DownloadFileTask();
        task.startDownloadFileWithDialog(activity, "מוריד", false, base + "data.txt", new File(dir, "shown.txt"), listener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        await(task);
        assertFalse(dialog.isShowing());
        assertEquals("shown.txt: " + BODY, results.get(1));
    }

    @Test
    public void failingUrlOrCancelledDialogGivesNoFile() throws Exception {
        File file = new File(activity.getFilesDir(), "missing.txt");
        DownloadFileTask task = new DownloadFileTask();
        task.startDownloadFileWithDialog(activity, "מוריד", true, base + "missing.txt", file, listener);
        await(task);
        // A failed request reports its URL as the error text, closes the dialog and leaves no
        // file.
        assertEquals("[error " + base + "missing.txt]", results.toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(file.exists());

        // The server answers only once the user has cancelled.
        reply = new CountDownLatch(1);
        task = new DownloadFileTask();
        task.startDownloadFileWithDialog(activity, "מוריד", true, base + "data.txt", file, listener);
        // Cancelling the dialog while the server is still waiting cancels the task. After the
        // reply is released, no second result arrives.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        reply.countDown();
        await(task);
        assertTrue(task.isCancelled());
        assertEquals(1, results.size());
    }
}
