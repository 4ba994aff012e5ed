/*
 * Plays a single video full screen. onCreate reads the path, builds the player, and registers an
 * error fallback and next/previous handlers before starting playback. Back, pause, resume, destroy
 * and configuration changes are passed on only when a player exists.
 */
package app.lordatra.tvcast.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.lordatra.tvcast.R;

import tcking.github.com.giraffeplayer.GiraffePlayer;

import org.jetbrains.annotations.NotNull;

/**
 * Hosts a GiraffePlayer instance for the path in EXTRA_VIDEO_PATH and forwards lifecycle and configuration
 * events to it.
 */
public class FullScreenVideoActivity extends AppCompatActivity {

    /**
     * Callers put the video path in the intent under this key.
     */
    public static final String EXTRA_VIDEO_PATH = "video_path";
    public String videoPath;

    private GiraffePlayer player;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_video);


        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        videoPath = getIntent().getStringExtra(EXTRA_VIDEO_PATH);
        // The path must be non-null and at least three characters long, or this substring throws
        // before the player is built.
        String extension = videoPath.substring(videoPath.length() - 3);

        player = new GiraffePlayer(this);
        player.onError(new GiraffePlayer.OnErrorListener() {
            @Override
            public void onError(int what, int extra) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoPath));
                intent.setDataAndType(Uri.parse(videoPath),"video/*");
                startActivity(intent);
            }
        });
        // The next and previous controls only show a toast and do not change the video.
        player.setOnNextPreviousListener(new GiraffePlayer.OnNextPreviousListener() {
            @Override
            public void onNext() {
                Toast.makeText(FullScreenVideoActivity.this, "Next Clicked", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onPrevious() {
                Toast.makeText(FullScreenVideoActivity.this, "Previous Click", Toast.LENGTH_SHORT).show();
            }
        });
        // Playback starts on the given path, and the path itself is shown as the title.
        player.play(videoPath);
        player.setTitle(videoPath);
    }
    @Override
    public void onBackPressed() {
        // Back is consumed while player.onBackPressed() returns true; otherwise the activity closes.
        if (player != null && player.onBackPressed()) {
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
        // The null checks guard the lifecycle calls, since the player is assigned only near the
        // end of onCreate.
        if (player != null) {
            player.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null) {
            player.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.onDestroy();
        }
    }

    @Override
    public void onConfigurationChanged(@NotNull Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (player != null) {
            player.onConfigurationChanged(configuration);
        }
    }
}
