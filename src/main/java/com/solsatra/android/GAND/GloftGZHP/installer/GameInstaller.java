package com.solsatra.android.GAND.GloftGZHP.installer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Where the game's data goes, and the errors and native libraries met while it is downloaded. */
public class GameInstaller {
    public static String sd_folder = "";
    public static String DATA_PATH = "";
    public static String LIBS_PATH = "";
    static final List<Integer> errors = new ArrayList<>();
    static final List<String> nativeLibs = new ArrayList<>();

    public static synchronized void addErrorNumber(int error) {
        errors.add(error);
    }

    public static synchronized void addNativeLib(String fileName) {
        nativeLibs.add(fileName);
    }

    public static void makeLibExecutable(String path) {
        File dir = new File(path);
        dir.setReadable(true, false);
        dir.setExecutable(true, false);
    }
}
