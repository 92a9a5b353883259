/*
 * Runs one pick-and-crop round and returns the result to its caller. onCreate reads the crop
 * settings from the intent extras and, on a fresh start only, opens either the camera (after a
 * runtime camera permission check) or the gallery picker. Both of those results reach
 * onActivityResult and go to cropImage. The cropper's own result comes back through
 * onActivityResult a third time and ends in setResultOk or setResultCancelled, and each of those
 * finishes the activity. cameraUri is the one piece of state carried between steps. It is kept in
 * the saved instance state, so a recreated activity can still crop the photo the camera wrote.
 */
package com.sellatra.tricevendor.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;

/**
 * Takes a photo with the camera or picks one from the gallery ("image_picker_option" 0 or 1),
 * crops it (optionally locked to "aspect_ratio_x" : "aspect_ratio_Y" and scaled down to at most
 * "max_width" x "max_height") and returns the cropped image's Uri under "path".
 */
public class ImagePickerActivity extends AppCompatActivity {

    /**
     * Callback for showImagePickerOptions; the caller decides what each choice launches, typically
     * starting this activity with the matching image_picker_option.
     */
    public interface PickerOptionListener {
        void onTakeCameraSelected();

        void onChooseGallerySelected();
    }

    /**
     * The request codes tell onActivityResult's branches apart. If one equalled
     * CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, the crop result would be routed into the earlier
     * matching branch.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 0;
    private static final int REQUEST_GALLERY_IMAGE = 1;
    private static final int REQUEST_CAMERA_PERMISSION = 2;

    /**
     * Copied from the extras in onCreate and read only by cropImage.
     */
    private boolean lockAspectRatio, setBitmapMaxWidthHeight;
    private int aspectRatioX, aspectRatioY, maxWidth, maxHeight;
    /**
     * Content Uri of the file the camera writes into. It is set by takeCameraImage, restored in
     * onCreate after recreation, and cropped when the capture returns RESULT_OK.
     */
    private Uri cameraUri;

    /**
     * The sheet offered before the picker opens: camera or gallery.
     */
    public static void showImagePickerOptions(Context context, PickerOptionListener listener) {
        // Item index 0 is the camera and any other index is the gallery, matching
        // image_picker_option 0 and 1.
        new AlertDialog.Builder(context)
                .setTitle("Add image")
                .setItems(new String[]{"Take a picture", "Choose from gallery"}, (dialog, which) -> {
                    if (which == 0) {
                        listener.onTakeCameraSelected();
                    } else {
                        listener.onChooseGallerySelected();
                    }
                })
                .show();
    }

    /**
     * Deletes the camera photos this picker left in the app's cache.
     */
    public static void clearCache(Context context) {
        // listFiles returns null if the folder can't be listed, so the null check skips deletion
        // in that case. cacheDir creates the folder first, so a first call finds it empty rather
        // than missing. Failed deletes are ignored.
        File[] files = cacheDir(context).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * clearCache and takeCameraImage both use this, so they work on the same folder under
     * getCacheDir. mkdirs does nothing when the folder already exists.
     */
    private static File cacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "image_picker");
        dir.mkdirs();
        return dir;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without extras there is no aspect lock (the 1:1 defaults are then unused) and no size
        // limit (the 1000 defaults are unused). The Y key is spelled "aspect_ratio_Y" with a
        // capital Y, and callers must use that exact spelling.
        lockAspectRatio = intent.getBooleanExtra("lock_aspect_ratio", false);
        aspectRatioX = intent.getIntExtra("aspect_ratio_x", 1);
        aspectRatioY = intent.getIntExtra("aspect_ratio_Y", 1);
        setBitmapMaxWidthHeight = intent.getBooleanExtra("set_bitmap_max_width_height", false);
        maxWidth = intent.getIntExtra("max_width", 1000);
        maxHeight = intent.getIntExtra("max_height", 1000);

        // A recreated activity must not launch the picker again, because the camera, gallery or
        // cropper from the first launch will still deliver its result here. Only cameraUri needs
        // restoring.
        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getParcelable("cameraUri");
            return;
        }
        // Any value other than 0 opens the gallery, including a missing extra, which reads as -1.
        if (intent.getIntExtra("image_picker_option", -1) == 0) {
            takeCameraImage();
        } else {
            chooseImageFromGallery();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraUri", cameraUri);
    }

    private void takeCameraImage() {
        // Without the permission, the capture waits: onRequestPermissionsResult calls this method
        // again once permission is granted, so the file and Uri are created only on that second
        // pass.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            return;
        }
        // A millisecond timestamp gives each capture its own file name in the cache folder.
        File file = new File(cacheDir(this), System.currentTimeMillis() + ".jpg");
        // The authority string must match a FileProvider declared in the manifest whose paths
        // cover the image_picker cache folder; otherwise getUriForFile throws
        // IllegalArgumentException.
        cameraUri = FileProvider.getUriForFile(this, "com.sellatra.tricevendor.provider", file);
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        // These flags let the camera app write the photo to, and read, a content Uri it could not
        // otherwise open.
        takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
    }

    private void chooseImageFromGallery() {
        Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickPhoto, REQUEST_GALLERY_IMAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // An empty grantResults array (an interrupted request) counts as a denial and cancels.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takeCameraImage();
            } else {
                setResultCancelled();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE_CAPTURE) {
            if (resultCode == RESULT_OK) {
                // cameraUri here may be the value restored from the saved state if the activity
                // was recreated while the camera was open.
                cropImage(cameraUri);
            } else {
                setResultCancelled();
            }
        } else if (requestCode == REQUEST_GALLERY_IMAGE) {
            // A gallery result without a data Uri is treated as cancelled rather than passed to
            // the cropper.
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                cropImage(data.getData());
            } else {
                setResultCancelled();
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // Reads the crop result out of data; it is null when data carries none, and that case
            // cancels.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK && result != null) {
                setResultOk(result.getUri());
            } else {
                setResultCancelled();
            }
        }
    }

    /**
     * The aspect lock and requested size are applied only when their flags are set. For example,
     * lock_aspect_ratio true with x 16 and Y 9 fixes the crop box to 16:9, while a size of 1000 by
     * 1000 limits the output to those bounds.
     */
    private void cropImage(Uri sourceUri) {
        CropImage.ActivityBuilder builder = CropImage.activity(sourceUri)
                .setGuidelines(CropImageView.Guidelines.ON);
        if (lockAspectRatio) {
            builder.setAspectRatio(aspectRatioX, aspectRatioY);
        }
        if (setBitmapMaxWidthHeight) {
            builder.setRequestedSize(maxWidth, maxHeight);
        }
        // start(this) launches the crop activity with CROP_IMAGE_ACTIVITY_REQUEST_CODE, which is
        // why onActivityResult checks for that code.
        builder.start(this);
    }

    private void setResultOk(Uri imagePath) {
        Intent intent = new Intent();
        // Callers read the cropped image's Uri back as the Parcelable extra "path".
        intent.putExtra("path", imagePath);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void setResultCancelled() {
        // An empty Intent rather than null, so callers also receive non-null data on cancel.
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }
}
