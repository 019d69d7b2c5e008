/*
 * Tests the installer's download path against StubServer. FileDownloader fetches named files from
 * the served "data" folder into GameInstaller.DATA_PATH, which StartTest.launch sets. The results
 * are checked byte for byte, by CRC32 through CrcChecker, and as zip entries through
 * CountingZipInputStream. Each test writes its files into the TemporaryFolder that a fresh
 * StubServer serves. track checks how Tracker resends an event by counting /notify requests.
 */
package com.solsatra.android.GAND.GloftGZHP.installer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solsatra.android.GAND.GloftGZHP.StartTest;
import com.solsatra.android.GAND.GloftGZHP.billing.BillingTest;
import com.solsatra.android.GAND.GloftGZHP.installer.utils.CountingZipInputStream;
import com.solsatra.android.GAND.GloftGZHP.installer.utils.CrcChecker;
import com.solsatra.android.GAND.GloftGZHP.installer.utils.DownloadItem;
import com.solsatra.android.GAND.GloftGZHP.installer.utils.FileDownloader;
import com.solsatra.android.GAND.GloftGZHP.installer.utils.Tracker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class InstallerTest {

    @Rule
    public TemporaryFolder served = new TemporaryFolder();

    /**
     * 11 characters repeated 5000 times gives 55,000 bytes.
     */
    private byte[] levels = "level data ".repeat(5000).getBytes();
    private byte[] lib = "native code".getBytes();

    private static long crc(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        return crc.getValue();
    }

    /**
     * Writes levels.bin, libgame.so and sounds.zip under data/ and returns the zip bytes so the
     * total download size can be checked. The zip holds one entry of 5000 bytes ("theme" times
     * 1000).
     */
    private byte[] serveFiles() throws Exception {
        File data = served.newFolder("data");
        Files.write(new File(data, "levels.bin").toPath(), levels);
        Files.write(new File(data, "libgame.so").toPath(), lib);
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("sounds/theme.ogg"));
            out.write("theme".repeat(1000).getBytes());
        }
        Files.write(new File(data, "sounds.zip").toPath(), zip.toByteArray());
        return zip.toByteArray();
    }

    /** The files under a folder that this process holds open (Linux lists them in /proc/self/fd). */
    private static List<String> openFilesUnder(String folder) throws IOException {
        List<String> open = new ArrayList<>();
        // Comparing canonical paths lets a symlinked temp folder still match the link targets.
        String base = new File(folder).getCanonicalPath();
        // Each /proc/self/fd entry is a link to what its descriptor refers to; descriptors closed
        // between listing and reading throw and are skipped.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            try {
                String target = Files.readSymbolicLink(fd.toPath()).toString();
                if (target.startsWith(base))
                    open.add(target);
            } catch (IOException closedMeanwhile) {
            }
        }
        return open;
    }

    /** Downloads into the data folder that MainActivity sets at start. */
    private static FileDownloader download(StubServer server, String... names) throws Exception {
        StartTest.launch();
        Vector<DownloadItem> items = new Vector<>();
        for (String name : names)
            items.add(new DownloadItem("data", name));
        FileDownloader downloader = new FileDownloader(server.url(), GameInstaller.DATA_PATH, items, 0);
        downloader.start();
        // The downloader runs as a thread; join waits up to 20 s, and finished shows it ended
        // rather than timed out.
        downloader.join(20000);
        assertTrue(downloader.finished);
        return downloader;
    }

    @Test
    public void dataFilesAreDownloadedCheckedAndUnpacked() throws Exception {
        byte[] zip = serveFiles();
        try (StubServer server = new StubServer(served.getRoot())) {
            // LIBS_PATH is pointed at a fresh folder because libgame.so is expected there, keeping
            // its data/ subpath, instead of under DATA_PATH.
            GameInstaller.LIBS_PATH = served.newFolder("libs").getPath();
            FileDownloader downloader = download(server, "libgame.so", "levels.bin", "sounds.zip");
            assertTrue(downloader.isCompleted());
            // The count must equal the three file sizes summed, so each file was fetched once and
            // in full.
            assertEquals(lib.length + levels.length + zip.length, downloader.getBytesDownloaded());
            // No descriptor under DATA_PATH may stay open once the download is done.
            assertEquals(List.of(), openFilesUnder(GameInstaller.DATA_PATH));
            assertArrayEquals(lib, Files.readAllBytes(new File(GameInstaller.LIBS_PATH, "data/libgame.so").toPath()));
            File levelsFile = new File(GameInstaller.DATA_PATH, "data/levels.bin");
            assertArrayEquals(levels, Files.readAllBytes(levelsFile.toPath()));
            CrcChecker checker = new CrcChecker(levelsFile.getPath());
            assertTrue(checker.verify(crc(levels)));
            checker.close();

            try (CountingZipInputStream in = new CountingZipInputStream(
                    new FileInputStream(new File(GameInstaller.DATA_PATH, "data/sounds.zip")))) {
                assertEquals("sounds/theme.ogg", in.getNextEntry().getName());
                assertEquals(5000, in.readAllBytes().length);
                assertTrue(in.getBytesRead() > 0);
            }
        }
    }

    @Test
    public void fileWithAnotherCrcFailsTheCheck() throws Exception {
        serveFiles();
        try (StubServer server = new StubServer(served.getRoot())) {
            download(server, "levels.bin");
            CrcChecker checker = new CrcChecker(new File(GameInstaller.DATA_PATH, "data/levels.bin").getPath());
            // Flipping the lowest bit gives a different CRC, so verify must fail.
            assertFalse(checker.verify(crc(levels) ^ 1));
        }
    }

    @Test
    public void missingFileFailsTheDownload() throws Exception {
        serveFiles();
        try (StubServer server = new StubServer(served.getRoot())) {
            // errors is a static list shared across tests; clearing it means the 560 asserted
            // below can only come from this download.
            GameInstaller.errors.clear();
            FileDownloader downloader = download(server, "levels.bin", "missing.bin");
            assertTrue(downloader.isFailed());
            assertFalse(downloader.isCompleted());
            assertTrue(GameInstaller.errors.contains(560));
        }
    }

    /** Sends the event as the game does and waits for its tracking thread to end; answers how often the server got it. */
    private static long track(StubServer server, String event) throws InterruptedException {
        Tracker.sendEvent(3, 0, false, true, event);
        // Each thread whose class is named TrackerThread is joined for up to 20 s, so the request
        // has been made before counting. requests grows for the whole life of a server, so the
        // counts are cumulative.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getSimpleName().equals("TrackerThread"))
                thread.join(20000);
        }
        return server.requests.stream().filter(request -> request.startsWith("/notify?") && request.contains(event)).count();
    }

    @Test
    public void oneTimeEventIsSentAgainUntilTheServerTakesIt() throws Exception {
        StartTest.launch();
        try (StubServer server = new StubServer(served.getRoot())) {
            // The unpaid StubServer answers FAILED, so the event goes out again on the next call:
            // counts 1, then 2. A paid server takes it the first time, and the second call sends
            // nothing: 1, then 1.
            assertEquals(1, track(server, "first_launch"));
            assertEquals(2, track(server, "first_launch"));
        }
        try (StubServer server = BillingTest.paidServer(served.getRoot())) {
            assertEquals(1, track(server, "first_launch"));
            assertEquals(1, track(server, "first_launch"));
        }
    }
}
