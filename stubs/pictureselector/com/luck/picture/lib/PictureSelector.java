// Stand-in for PictureSelector 2.x (com.luck.picture.lib.PictureSelector): picks pictures through
// the system picker (ACTION_GET_CONTENT, image/*), turns the picker's answer into LocalMedia with
// local file paths, and shows a picture with the system viewer (ACTION_VIEW).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PictureSelector {

    private static final String TAG = "PictureSelector";

    private static Context appContext;
    // The pick in progress: what was already chosen and how many pictures the result may hold.
    private static List<LocalMedia> pendingSelection = new ArrayList<>();
    private static int pendingMax = Integer.MAX_VALUE;
    // Copied picture file -> the picker's uri, so the viewer is handed a uri it may read.
    private static final Map<String, Uri> sourceUris = new HashMap<>();

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** The picker's look; the system picker keeps its own. */
    public PictureSelector themeStyle(int themeStyleId) {
        return this;
    }

    /** mimeType: PictureMimeType.ofImage(). */
    public PictureSelectionModel openGallery(int mimeType) {
        // mimeType is ignored here, while the library picks pictures, video or audio according to
        // it.
        return new PictureSelectionModel(this);
    }

    void pick(List<LocalMedia> selection, int max, int requestCode) {
        pendingSelection = selection;
        pendingMax = max;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max - selection.size() > 1);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            activity.startActivityForResult(
                    new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode);
        }
    }

    /**
     * The pictures of a pick: those chosen before it, then the ones the picker returned (its
     * data uri or clip data), up to the pick's limit. Each new one is copied into the cache so
     * its path is a readable file.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        // Builds the result from static state kept by the last pick, not from data's extras as the
        // library does, so even with null data it still returns the earlier selection.
        ArrayList<LocalMedia> result = new ArrayList<>(pendingSelection);
        List<Uri> uris = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        for (Uri uri : uris) {
            if (uri == null || result.size() >= pendingMax) {
                continue;
            }
            LocalMedia media = new LocalMedia();
            media.setPath(localPath(uri));
            result.add(media);
        }
        return result;
    }

    private static String localPath(Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (appContext == null) {
            return uri.toString();
        }
        ContentResolver resolver = appContext.getContentResolver();
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        File dir = new File(appContext.getCacheDir(), "picture_selector");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + "_" + sourceUris.size()
                + "." + (extension == null ? "jpg" : extension));
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return uri.toString();
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException | SecurityException e) {
            Log.w(TAG, "cannot copy " + uri, e);
            file.delete();
            return uri.toString();
        }
        sourceUris.put(file.getAbsolutePath(), uri);
        return file.getAbsolutePath();
    }

    /** Shows the picture at position of medias in the system viewer. */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        if (medias == null || position < 0 || position >= medias.size()) {
            return;
        }
        String path = medias.get(position).getPath();
        if (path == null) {
            return;
        }
        Uri uri = sourceUris.get(path);
        if (uri == null) {
            uri = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
        }
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "image/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot show " + uri, e);
        }
    }
}
