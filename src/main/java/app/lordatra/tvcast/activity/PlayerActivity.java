package app.lordatra.tvcast.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import h.h.a.d_2;

import app.lordatra.tvcast.R;

/**
 * Forces landscape, passes the intent's "name" and "url" extras to player, and forwards each
 * lifecycle and configuration event to it.
 */
public class PlayerActivity extends AppCompatActivity {
    public d_2 player;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        Bundle bundle = getIntent().getExtras();
        String videoName = bundle.getString("name");
        String videoUrl = bundle.getString("url");

        player = new d_2(this);
        player.r0(videoUrl);
        player.B0(videoName);
        // Both callbacks are empty, so nothing here reacts to them.
        player.x0(new d_2.s() {
            @Override
            public void a() {

            }

            @Override
            public void b() {

            }
        });
        player.w0(true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (player != null) {
            player.g0(newConfig);
        }
    }

    @Override
    public void onBackPressed() {
        // When player.d0() returns true, the back press is consumed and the activity stays.
        // Otherwise it finishes without calling super.
        if (player != null && player.d0()) {
            return;
        }
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null) player.o0();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) player.m0();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) player.j0();
    }
}
