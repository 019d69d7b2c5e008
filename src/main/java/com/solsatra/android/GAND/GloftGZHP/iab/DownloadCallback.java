/*
 * Result callback that downloads item images after a request and then notifies a reflected
 * handler. It first scans every item in InAppBilling.itemStore for a value under the
 * getString(0,48) key that contains the getString(0,49) marker. If any item matches, it downloads
 * each matching item's URL over HTTP into imgiab<itemId>.bin in the SD folder and replaces the
 * stored URL with that file name. Finally it sends a bundle with request value 4 through the
 * reflected static method and, if billing is pending, reloads and processes pending items.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import android.os.Bundle;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class DownloadCallback extends ResultCallback {

	@Override
	public void onResult(Bundle result) {
        try {
            // Cleared first, so the flag is reset even if a later step throws.
            InAppBilling.isRequesting = false;
            boolean found = false;
            // Holds the total item count, which bounds both loops.
            int imageId = InAppBilling.getTotalItems();
            int imageCount = 0;
            // The first pass stops at the first matching item; found decides whether any download
            // happens.
            for(imageCount = 0; imageCount < imageId && !found; imageCount++) {
                String imageUrl = null;
                byte filesDownloaded[] = InAppBilling.itemStore.getValue(InAppBilling.listKey,  InAppBilling.getString(0,48), imageCount);
                if(filesDownloaded != null)
                    imageUrl = new String(filesDownloaded);
                if(imageUrl != null && imageUrl.indexOf(InAppBilling.getString(0,49)) != -1)
                    found = true;
            }

            if(found) {
                // hasImageUrls is set only when some item matched.
                if(imageId > 0)
                    InAppBilling.hasImageUrls = true;
                HttpURLConnection imgUrl = null;
                for(imageCount = 0; imageCount < imageId; imageCount++) {
                    String imageUrl = null;
                    byte filesDownloaded[] = InAppBilling.itemStore.getValue(InAppBilling.listKey,  InAppBilling.getString(0,48), imageCount);
                    if(filesDownloaded != null)
                        imageUrl = new String(filesDownloaded);
                    if(imageUrl != null)
                        if(imageUrl.indexOf(InAppBilling.getString(0,49)) != -1) {
                            String InAppImageFile = null;
                            InputStream instream = null;
                            String gPath = null;
                            // The item id names the file and is kept in InAppBilling.imageItemId,
                            // which each matching item overwrites.
                            InAppBilling.imageItemId = new String(InAppBilling.itemStore.getItemId(InAppBilling.listKey, imageCount));
                            InAppImageFile = "imgiab" + InAppBilling.imageItemId + ".bin";
                            gPath = InAppBilling.getSDFolder();
                            String fullPath = gPath + "/" + InAppImageFile;
                            // Exceptions for one item are caught inside the loop, so the remaining
                            // items are still tried.
                            try {
                                URL url = new URL(imageUrl);
                                imgUrl = (HttpURLConnection)url.openConnection();
                                // Only the connect timeout is set; reads use the connection's
                                // default.
                                imgUrl.setConnectTimeout(10000);
                                imgUrl.setRequestMethod("GET");
                                imgUrl.setRequestProperty("Connection", "close");
                                int size = 0;
                                File f = new File(fullPath);
                                // A missing file is created together with its parent directories;
                                // for an existing file, its length is kept for comparison with the
                                // server's size.
                                if(!f.exists()) {
                                    new File(f.getParent()).mkdirs();
                                    f.createNewFile();
                                } else {
                                    size = (int)f.length();
                                }
                                if(imgUrl.getResponseCode() == 200) {
                                    int imgSize = imgUrl.getContentLength();
                                    if(imgSize != 1) {
                                        // When the server's Content-Length equals the local file
                                        // size, the file counts as already downloaded and only the
                                        // stored value is changed to the file name.
                                        if(imgSize == size)
                                            InAppBilling.itemStore.setValue(InAppBilling.listKey,  InAppBilling.getString(0,48), InAppImageFile, imageCount);
                                        else
                                            synchronized(imgUrl) {
                                                instream = imgUrl.getInputStream();
                                                DataInputStream dis = new DataInputStream(instream);
                                                // FileOutputStream truncates the existing file, so
                                                // earlier contents are replaced, not appended to.
                                                FileOutputStream fos = new FileOutputStream(fullPath);
                                                int chunk;
                                                // Copies the body in chunks of at most 128 KiB
                                                for(int offset = 0; offset < imgSize; offset += chunk) {
                                                    // For example, a 300000-byte image is read as
                                                    // 131072, 131072 and 37856 bytes; readFully blocks
                                                    // until each chunk is complete.
                                                    chunk = imgSize - offset;
                                                    if(chunk > 0x20000)
                                                        chunk = 0x20000;
                                                    byte[] imgData = new byte[chunk];
                                                    dis.readFully(imgData);
                                                    fos.write(imgData);
                                                    fos.flush();
                                                }
                                                fos.close();
                                                dis.close();
                                                instream.close();
                                                // The stored URL is replaced by the file name only
                                                // after the whole body has been written; a failure
                                                // leaves the URL stored.
                                                InAppBilling.itemStore.setValue(InAppBilling.listKey,  InAppBilling.getString(0,48), InAppImageFile, imageCount);
                                            }
                                    }
                                }
                            } catch(Exception ex) {
                            }
                        }
                }
                
            }
            // The notification is built and sent whether or not any image was fetched; its
            // getString(0,30) value is 4, where the dialog listeners use 2.
            Bundle bundle = new Bundle();
            bundle.putInt(InAppBilling.getString(0,30), 4);
            byte[] DevPayload = (InAppBilling.itemId != null) ? InAppBilling.itemId.getBytes() : null;
            bundle.putByteArray(InAppBilling.getString(0,35), DevPayload);
            byte[] DevPayload2 = (InAppBilling.listKey != null) ? InAppBilling.listKey.getBytes() : null;
            bundle.putByteArray(InAppBilling.getString(0,38), DevPayload2);
            byte[] TransactPayload = (InAppBilling.transactionPayload != null) ? InAppBilling.transactionPayload.getBytes() : null;
            bundle.putByteArray(InAppBilling.getString(0,42), TransactPayload);
            byte[] appPayload = (InAppBilling.appPayload != null) ? InAppBilling.appPayload.getBytes() : null;
            bundle.putByteArray(InAppBilling.getString(0,39), appPayload);
            bundle.putInt(InAppBilling.getString(0,32), 1);
            bundle.putInt(InAppBilling.getString(0,31), 0);
            try {
                // Passes the bundle to a static handler resolved by reflection
                bundle = (Bundle)Class.forName(InAppBilling.getString(5, 187)).getMethod(InAppBilling.getString(0,198), new Class[] { Bundle.class }).invoke(null, new Object[] {
                    bundle
                });
            } catch(Exception ex) {                
            }
            // Pending items are processed only when at least one item exists, and a GLOFTHelper is
            // created over itemStore only if none exists yet.
            if(InAppBilling.isPending()) {
                InAppBilling.load();
                if(imageId > 0) {
                    if(InAppBilling.helper == null)
                        InAppBilling.helper = new GLOFTHelper(InAppBilling.itemStore);
                    InAppBilling.helper.processPending();
                }
            }
        } catch(Exception e) {}
	}
}
