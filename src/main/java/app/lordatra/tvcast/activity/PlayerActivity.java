/*
 * Plays the video named by the "url" extra in a landscape, full-screen-only GiraffePlayer, titled
 * with the "name" extra. Configuration changes, back presses and the resume, pause and destroy
 * lifecycle calls are passed on to that player.
 */
package app.lordatra.tvcast.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import tcking.github.com.giraffeplayer.GiraffePlayer;

import app.lordatra.tvcast.R;

public class PlayerActivity extends AppCompatActivity {
    public GiraffePlayer player;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        // Fixed to landscape; onConfigurationChanged passes any later configuration change on to
        // the player.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        Bundle bundle = getIntent().getExtras();
        String videoName = bundle.getString("name");
        String videoUrl = bundle.getString("url");

        player = new GiraffePlayer(this);
        player.play(videoUrl);
        player.setTitle(videoName);
        // Both callbacks have empty bodies, so next and previous do nothing here.
        player.setOnNextPreviousListener(new GiraffePlayer.OnNextPreviousListener() {
            @Override
            public void onNext() {

            }

            @Override
            public void onPrevious() {

            }
        });
        player.setFullScreenOnly(true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Each call passed on to the player below is guarded the same way against a player that
        // was never created.
        if (player != null) {
            player.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onBackPressed() {
        // When player.onBackPressed() returns true, the back press is consumed and the activity stays.
        // Otherwise it finishes without calling super.
        if (player != null && player.onBackPressed()) {
            return;
        }
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null) player.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) player.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) player.onDestroy();
    }
}
