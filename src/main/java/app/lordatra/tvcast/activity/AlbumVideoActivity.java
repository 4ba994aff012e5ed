/*
 * Shows one folder's video paths in a three-column grid, filled from the static videoPaths list.
 * Unless "removeads" is on, an empty placeholder is inserted at each multiple of
 * AppConfig.adInterval, and the span lookup makes those positions full-width. VideoMixedAdapter
 * then renders the mixed list. Back from the image uses the default back handling.
 */
package app.lordatra.tvcast.activity;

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
import app.adapter.VideoMixedAdapter;

import java.util.ArrayList;

public class AlbumVideoActivity extends AppCompatActivity {

    public static ArrayList<String> videoPaths;
    public TextView titleLabel;
    public ImageView backButton;
    public String folderName;
    public ArrayList<String> videos = new ArrayList<>();
    public VideoMixedAdapter videoAdapter;
    private RecyclerView videoGrid;

    private void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_video);
        folderName = getIntent().getStringExtra("name");
        // A copy of the static videoPaths, so a screen built again (e.g. turned) pads the plain
        // list, not one that already has its placeholders. A null videoPaths throws here.
        videos = new ArrayList<>(videoPaths);
        videoGrid = findViewById(R.id.gv_folder);
        backButton = findViewById(R.id.backImg);
        titleLabel = findViewById(R.id.lblTitle);
        titleLabel.setText(folderName);
        backButton.setOnClickListener(view -> onBackClick(view));
        // Insert an empty placeholder entry at every ad slot
        if (!PrefsHelper.getBoolean(this, "removeads", false)) {
            // For example, with adInterval 2 and [a,b,c] the list becomes ["",a,"",b,"",c,""]: i
            // stops at each even index and size grows by one per insert. An empty list becomes
            // [""].
            for (int i = 0; i <= videos.size(); i++) {
                if (i % AppConfig.adInterval == 0) {
                    videos.add(i, "");
                }
            }
        }
        videoAdapter = new VideoMixedAdapter(AlbumVideoActivity.this, videos);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(AlbumVideoActivity.this, 3);
        // Must see the same "removeads" value as the padding above, so that full-width positions
        // fall exactly on the placeholders.
        if (!PrefsHelper.getBoolean(this, "removeads", false)) {
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Positions that are multiples of adInterval take all 3 columns; every other
                    // cell takes 1.
                    if (position % AppConfig.adInterval == 0)
                        return 3;
                    else
                        return 1;
                }
            });
        }

        videoGrid.setLayoutManager(gridLayoutManager);
        videoGrid.setAdapter(videoAdapter);

    }
}
