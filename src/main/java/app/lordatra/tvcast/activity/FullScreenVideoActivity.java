package app.lordatra.tvcast.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.lordatra.tvcast.R;

import h.h.a.d_2;

import org.jetbrains.annotations.NotNull;

/**
 * Hosts a d_2 instance for the path in EXTRA_VIDEO_PATH and forwards lifecycle and configuration
 * events to it.
 */
public class FullScreenVideoActivity extends AppCompatActivity {

    public static final String EXTRA_VIDEO_PATH = "video_path";
    public String videoPath;

    private d_2 player;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_video);


        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The extra is required: a missing path, or one shorter than three characters, fails at
        // substring.
        videoPath = getIntent().getStringExtra(EXTRA_VIDEO_PATH);
        // Last three characters, e.g. "mp4" for "clip.mp4".
        String decoder = videoPath.substring(videoPath.length() - 3);

        player = new d_2(this);
        player.k0(new d_2.o_2() {
            @Override
            public void a(int width, int height) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoPath));
                intent.setDataAndType(Uri.parse(videoPath),"video/*");
                startActivity(intent);
            }
        });
        player.x0(new d_2.s() {
            @Override
            public void a() {
                Toast.makeText(FullScreenVideoActivity.this, "Next Clicked", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void b() {
                Toast.makeText(FullScreenVideoActivity.this, "Previous Click", Toast.LENGTH_SHORT).show();
            }
        });
        player.r0(videoPath);
        player.B0(videoPath);
    }
    @Override
    public void onBackPressed() {
        // Back is consumed while d0() returns true; otherwise the activity closes.
        if (player != null && player.d0()) {
            return;
        }
        else{
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.m0();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null) {
            player.o0();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.j0();
        }
    }

    @Override
    public void onConfigurationChanged(@NotNull Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (player != null) {
            player.g0(configuration);
        }
    }
}
