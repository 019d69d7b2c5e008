/*
 * Unpacks a bundled asset archive into the app's external files directory once, then starts the
 * game activity pointed at that directory. onCreate shows a status text and a progress bar and
 * runs prepare on a background thread. prepare skips extraction when a ready marker exists and
 * every file in the asset manifest has its listed size. Extraction writes each entry to a
 * temporary file and renames it, posts progress to the UI thread and writes the marker last. It
 * then stores the path under SDFolder and launches MainActivity, and any failure is logged and
 * shown in a dialog.
 */
package com.solsatra.android.GAND.GloftGZHP.offline;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class OfflineBootstrap extends Activity {
    /**
     * Byte count used as the denominator of the progress percentage and, with a 16 MiB margin, as
     * the free-space requirement.
     */
    private static final long TOTAL = 133_498_306L;
    private ProgressBar progress;
    private TextView status;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        StartupReport.install(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 40, 40, 40);
        status = new TextView(this);
        status.setTextSize(20);
        status.setText("Age of Sparta — тестовая оффлайн-сборка\nПодготовка локальных ресурсов…");
        root.addView(status);
        progress = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progress.setMax(100);
        root.addView(progress);
        setContentView(root);
        new Thread(new Runnable() {
            public void run() {
                prepare();
            }
        }, "OfflineCacheInstaller").start();
    }

    /**
     * Each manifest line is a size, a tab and a relative path; for example, "1024\tdata/a.bin"
     * requires dataDir/data/a.bin to be exactly 1024 bytes. The first missing or wrongly sized
     * file returns false, an empty manifest returns true, and a line without a tab makes substring
     * throw, which prepare reports as a failure.
     */
    private boolean isCacheComplete(File dataDir) throws IOException {
        try (BufferedReader manifest = new BufferedReader(new InputStreamReader(
                getAssets().open("offline/cache_manifest.txt"), "UTF-8"))) {
            String line;
            while ((line = manifest.readLine()) != null) {
                int separator = line.indexOf('\t');
                File target = new File(dataDir, line.substring(separator + 1));
                long expectedSize = Long.parseLong(line.substring(0, separator));
                if (!target.isFile() || target.length() != expectedSize) return false;
            }
            return true;
        }
    }

    private void prepare() {
        try {
            File dataDir = getExternalFilesDir(null);
            if (dataDir == null) throw new IOException("Недоступен каталог данных приложения");
            File ready = new File(dataDir, ".aos-gand-100e-offline-cache-moneyxp-v1-ready");
            // Both tests are needed: a file deleted or truncated after extraction forces a full
            // re-extraction even when the marker is present.
            if (!(ready.isFile() && isCacheComplete(dataDir))) {
                if (dataDir.getUsableSpace() < TOTAL + 16_777_216L) {
                    throw new IOException("Нужно не менее 600 МБ свободного места для распаковки кеша");
                }
                byte[] buffer = new byte[128 * 1024];
                try (ZipInputStream zip = new ZipInputStream(
                        new BufferedInputStream(getAssets().open("offline/cache.zip"), buffer.length))) {
                    ZipEntry entry;
                    long done = 0;
                    int lastPercent = -1;
                    while ((entry = zip.getNextEntry()) != null) {
                        String name = entry.getName();
                        // Only regular files under the package's files/ prefix are extracted, with
                        // the prefix removed; for example, prefix plus data/a.bin becomes
                        // dataDir/data/a.bin.
                        if (!name.startsWith("com.solsatra.android.GAND.GloftGZHP/files/") || entry.isDirectory()) continue;
                        String relative = name.substring("com.solsatra.android.GAND.GloftGZHP/files/".length());
                        File output = new File(dataDir, relative);
                        // Rejects entries whose canonical path leaves dataDir, such as names
                        // containing "..".
                        if (!output.getCanonicalPath().startsWith(dataDir.getCanonicalPath() + File.separator)) {
                            throw new IOException("Недопустимый путь в архиве");
                        }
                        File parent = output.getParentFile();
                        if (!parent.isDirectory() && !parent.mkdirs()) throw new IOException("Не удалось создать каталог");
                        // Writing to a .offline-tmp file and renaming it only after the entry is
                        // complete means an interrupted run never leaves a partial file under its
                        // final name.
                        File temporary = new File(output.getPath() + ".offline-tmp");
                        try (FileOutputStream os = new FileOutputStream(temporary)) {
                            int read;
                            while ((read = zip.read(buffer)) != -1) {
                                os.write(buffer, 0, read);
                                done += read;
                                // Percent of TOTAL extracted so far; for example, done =
                                // 13,349,831 gives 10. The UI is updated only when the value
                                // changes, so there is about one update per percent instead of one
                                // per read.
                                int percent = (int)(done * 100L / TOTAL);
                                if (percent != lastPercent) {
                                    lastPercent = percent;
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            progress.setProgress(percent);
                                            status.setText("Распаковка встроенного кеша: " + percent + "%\nНе закрывайте игру.");
                                        }
                                    });
                                }
                            }
                        }
                        zip.closeEntry();
                        if (!temporary.renameTo(output)) {
                            throw new IOException("Не удалось сохранить " + relative);
                        }
                    }
                }
                // Written only after every entry has been renamed, so its presence means a full
                // extraction finished.
                try (FileOutputStream marker = new FileOutputStream(ready)) {
                    marker.write("aos-gand-100e-offline-cache-moneyxp-v1".getBytes("UTF-8"));
                }
            }
            SharedPreferences prefs = getSharedPreferences("MainActivityPrefs", MODE_PRIVATE);
            // commit writes synchronously and reports success, so the game is never started with
            // an unsaved path.
            if (!prefs.edit().putString("SDFolder", dataDir.getAbsolutePath()).commit()) {
                throw new IOException("Не удалось сохранить путь кеша");
            }
            runOnUiThread(new Runnable() {
                public void run() {
                    Intent game = new Intent();
                    game.setClassName(getPackageName(), "com.solsatra.android.GAND.GloftGZHP.MainActivity");
                    game.putExtra("aos_offline_cache_verified", true);
                    // NEW_TASK with CLEAR_TASK starts the game in a fresh task with this bootstrap
                    // activity removed from it.
                    game.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    StartupReport.stage("OfflineBootstrap: cache ready; launching game");
                    startActivity(game);
                    finish();
                }
            });
        } catch (final Exception e) {
            Log.e("AOS_OFFLINE", "Cache preparation failed", e);
            runOnUiThread(new Runnable() {
                public void run() {
                    status.setText("Подготовка не завершена");
                    new AlertDialog.Builder(OfflineBootstrap.this)
                            .setTitle("Ошибка подготовки кеша")
                            .setMessage(e.toString())
                            .setPositiveButton("Закрыть", null)
                            .show();
                }
            });
        }
    }
}
