/*
 * Runs a two-level picker in one GridView: either the album list, or the images of the album named
 * in openAlbum, which is null while the albums are shown. Each MediaStore query runs on a new
 * thread and passes its result to the UI thread, which drops it if the user has since moved to
 * another view. Picks live in selectedImages, which is kept across albums and matched to freshly
 * loaded Image objects by path; limit caps how many there can be. Reading images first needs
 * READ_MEDIA_IMAGES from Android 13 on, or READ_EXTERNAL_STORAGE below that.
 */
package com.sellatra.tricevendor.multiimages.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.multiimages.adapters.CustomAlbumSelectAdapter;
import com.sellatra.tricevendor.multiimages.adapters.CustomImageSelectAdapter;
import com.sellatra.tricevendor.multiimages.models.Album;
import com.sellatra.tricevendor.multiimages.models.Image;

import java.util.ArrayList;

/**
 * Lists the device's photo albums; tapping one shows its images, of which up to the "limit"
 * extra can be selected (across albums). "Done" returns the selection under "images".
 */
public class AlbumSelectActivity extends AppCompatActivity {

    private static final int REQUEST_READ_IMAGES = 1;

    /**
     * Maximum number of picks, taken from the "limit" extra and 1 when the extra is absent; a
     * limit of 0 or less blocks every pick.
     */
    private int limit;
    /**
     * Kept for the life of the screen and returned as it stands under "images".
     */
    private final ArrayList<Image> selectedImages = new ArrayList<>();
    private ArrayList<Album> albums;
    private ArrayList<Image> images;
    /**
     * Set before its query starts, so results that arrive for an album the user has left can be
     * recognised.
     */
    private String openAlbum;

    private GridView gridView;
    private TextView emptyText;
    private TextView doneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_select);
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        gridView = findViewById(R.id.grid_view_album_select);
        emptyText = findViewById(R.id.text_view_empty);
        doneButton = findViewById(R.id.done);

        limit = getIntent().getIntExtra("limit", 1);
        // The button is hidden while nothing is picked, so a result sent from here always carries
        // at least one image.
        doneButton.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("images", selectedImages);
            setResult(RESULT_OK, intent);
            finish();
        });
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            Object adapter = parent.getAdapter();
            // Both the mode and the adapter type are checked because openAlbum changes at once,
            // while the adapter is only replaced when the query finishes; taps in between are
            // ignored.
            if (openAlbum == null && adapter instanceof CustomAlbumSelectAdapter) {
                showImages(albums.get(position).name);
            } else if (openAlbum != null && adapter instanceof CustomImageSelectAdapter) {
                toggleSelection(position);
            }
        });
        // Hides Done until the first pick is made.
        updateDoneButton();

        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            showAlbums();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_READ_IMAGES);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_READ_IMAGES) {
            // Without a grant, the grid stays empty with only the message shown, and the
            // permission is not requested again.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showAlbums();
            } else {
                emptyText.setText("Allow access to your photos to pick images.");
                emptyText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back inside an album returns to the album list instead of leaving, and the picks are
        // kept.
        if (openAlbum != null) {
            showAlbums();
        } else {
            setResult(RESULT_CANCELED);
            super.onBackPressed();
        }
    }

    /**
     * One entry per album (bucket), newest first; its cover is its newest image.
     */
    private void showAlbums() {
        openAlbum = null;
        setTitle("Select album");
        new Thread(() -> {
            ArrayList<Album> found = new ArrayList<>();
            ArrayList<String> names = new ArrayList<>();
            // Rows come newest first, so the first row of each bucket supplies its cover; later
            // rows of a bucket already in names are skipped.
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA},
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(0);
                    // Rows without a bucket name are left out.
                    if (name != null && !names.contains(name)) {
                        names.add(name);
                        Album album = new Album();
                        album.name = name;
                        album.cover = cursor.getString(1);
                        found.add(album);
                    }
                }
                cursor.close();
            }
            runOnUiThread(() -> {
                // If an album was opened while this query ran, its result is discarded.
                if (openAlbum != null) {
                    return;
                }
                albums = found;
                CustomAlbumSelectAdapter adapter = new CustomAlbumSelectAdapter(this, albums);
                // Each of the 2 columns gets half the screen width in pixels, for example 540 on a
                // screen 1080 pixels wide.
                adapter.setLayoutParams(getResources().getDisplayMetrics().widthPixels / 2);
                gridView.setNumColumns(2);
                gridView.setAdapter(adapter);
                showEmpty(albums.isEmpty(), "No albums found.");
            });
        }).start();
    }

    /**
     * The images of one album, newest first; those already picked show as selected.
     */
    private void showImages(String album) {
        openAlbum = album;
        setTitle(album);
        new Thread(() -> {
            ArrayList<Image> found = new ArrayList<>();
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA},
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?", new String[]{album},
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(2);
                    found.add(new Image(cursor.getLong(0), cursor.getString(1), path, false));
                }
                cursor.close();
            }
            runOnUiThread(() -> {
                // The result is dropped if the user went back or opened another album in the
                // meantime.
                if (!album.equals(openAlbum)) {
                    return;
                }
                images = found;
                // Each query creates new Image objects, so their selected state is rebuilt from
                // selectedImages by path.
                for (Image image : images) {
                    image.isSelected = indexOfSelected(image.path) >= 0;
                }
                CustomImageSelectAdapter adapter = new CustomImageSelectAdapter(this, images);
                // Three columns, each a third of the screen width, for example 360 on 1080 pixels.
                adapter.setLayoutParams(getResources().getDisplayMetrics().widthPixels / 3);
                gridView.setNumColumns(3);
                gridView.setAdapter(adapter);
                showEmpty(images.isEmpty(), "No images in this album.");
            });
        }).start();
    }

    private void toggleSelection(int position) {
        Image image = images.get(position);
        if (image.isSelected) {
            image.isSelected = false;
            // Removes by the index found for the path, since the picked object may come from an
            // earlier load of this album; isSelected is only true when its path is in the list, so
            // the index is never -1 here.
            selectedImages.remove(indexOfSelected(image.path));
        } else if (selectedImages.size() >= limit) {
            Toast.makeText(this, "You can select up to " + limit + (limit == 1 ? " image" : " images"), Toast.LENGTH_SHORT).show();
            return;
        } else {
            image.isSelected = true;
            selectedImages.add(image);
        }
        ((CustomImageSelectAdapter) gridView.getAdapter()).notifyDataSetChanged();
        updateDoneButton();
    }

    /**
     * Linear search by path; returns -1 when the path has not been picked.
     */
    private int indexOfSelected(String path) {
        for (int i = 0; i < selectedImages.size(); i++) {
            if (selectedImages.get(i).path.equals(path)) {
                return i;
            }
        }
        return -1;
    }

    private void updateDoneButton() {
        // For example, two picks with a limit of 5 read "Done (2/5)".
        doneButton.setText("Done (" + selectedImages.size() + "/" + limit + ")");
        doneButton.setVisibility(selectedImages.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void showEmpty(boolean empty, String message) {
        emptyText.setText(message);
        emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
