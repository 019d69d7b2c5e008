package com.solsatra.android.GAND.GloftGZHP.PushNotification;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** The big picture of a push: fetched once from SimplifiedAndroidUtils.bigPictureUrl into the app's cache. */
final class RemoteImageManager {
    private static Bitmap asset;

    private RemoteImageManager() {
    }

    /** Whether the picture is at hand, fetching it first when it is not. */
    static boolean GetLocalAsset(Context context) {
        File file = new File(context.getCacheDir(), "push_" + Integer.toHexString(SimplifiedAndroidUtils.bigPictureUrl.hashCode()));
        if (!file.isFile()) {
            try (InputStream in = new URL(SimplifiedAndroidUtils.bigPictureUrl).openStream();
                 FileOutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                file.delete();
                return false;
            }
        }
        asset = BitmapFactory.decodeFile(file.getPath());
        return asset != null;
    }

    static Bitmap GetAsset() {
        return asset;
    }
}
