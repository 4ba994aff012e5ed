/*
 * Shows one folder's photo paths in a three-column grid. The paths come from the static photoPaths
 * list, which must be filled before this screen starts. Unless the "removeads" preference is on,
 * an empty string is inserted at every multiple of AppConfig.adInterval. The span lookup then
 * gives each of those positions a full row, so PhotoMixedAdapter receives the photos and the
 * placeholders in one list.
 */
package app.lordatra.tvcast.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lordatra.tvcast.R;

import app.ads.AppConfig;
import app.ads.PrefsHelper;
import app.adapter.PhotoMixedAdapter;

import java.util.ArrayList;

public class AlbumPhotosActivity extends AppCompatActivity {

    public static ArrayList<String> photoPaths;
    public TextView titleLabel;
    public ImageView backButton;
    public String folderName;
    public ArrayList<String> photos = new ArrayList<>();
    public PhotoMixedAdapter photoAdapter;
    public Activity activity;
    private RecyclerView gridView;

    private void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_photos);
        activity = AlbumPhotosActivity.this;
        folderName = getIntent().getStringExtra("name");
        // A copy of the static photoPaths, so a screen built again (e.g. turned) pads the plain
        // list, not one that already has its placeholders. A null photoPaths throws here.
        photos = new ArrayList<>(photoPaths);

        gridView = findViewById(R.id.gv_folder);
        backButton = findViewById(R.id.backImg);
        titleLabel = findViewById(R.id.lblTitle);
        titleLabel.setText(folderName);
        backButton.setOnClickListener(view -> onBackClick(view));
        // Insert an empty placeholder entry at every ad slot
        if (!PrefsHelper.getBoolean(this, "removeads", false)) {
            // Worked example with adInterval 3 and [a,b,c,d,e]: inserts at 0, 3 and 6, giving
            // ["",a,b,"",c,d,"",e]. Because the loop runs while i <= size, an empty list still
            // gets one placeholder. [a,b] gets one at each end: ["",a,b,""]. adInterval must be
            // above zero for the % to work.
            for (int i = 0; i <= photos.size(); i++) {
                if (i % AppConfig.adInterval == 0) {
                    photos.add(i, "");
                }
            }
        }
        photoAdapter = new PhotoMixedAdapter(activity, photos);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);

        // Reads the same preference again and must agree with the check above, or placeholder
        // positions and full-width spans would not line up.
        if (!PrefsHelper.getBoolean(this, "removeads", false)) {
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // A span of 3 fills the whole row of the three-column grid, which is what
                    // gives each placeholder a full row.
                    if (position % AppConfig.adInterval == 0)
                        return 3;
                    else
                        return 1;
                }
            });
        }
        gridView.setLayoutManager(gridLayoutManager);
        gridView.setAdapter(photoAdapter);


    }

}
