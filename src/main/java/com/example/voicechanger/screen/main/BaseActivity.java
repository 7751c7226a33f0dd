/*
 * Base activity that gives each subclass the activity_main layout and draws content behind a
 * transparent status bar with dark icons. It also offers small helpers for starting screens,
 * changing view visibility and setting the toolbar title.
 */
package com.example.voicechanger.screen.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.example.voicechanger.R;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // LAYOUT_FULLSCREEN lets content extend under the status bar, and LIGHT_STATUS_BAR
        // switches its icons to dark so they stay visible on the light transparent color set on
        // the next line.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.color_transparent_white));
    }


    public void startActivity(Context context, Class toClass) {
        Intent i = new Intent(context, toClass);
        startActivity(i);
    }


    public void visible(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public void gone(View view) {
        view.setVisibility(View.GONE);
    }

    public void invisible(View view) {
        view.setVisibility(View.INVISIBLE);
    }

    /**
     * Requires the current content view to hold a TextView with id titleToolbar.
     */
    public void setToolbar(String title) {
        TextView titleToolbar = findViewById(R.id.titleToolbar);
        titleToolbar.setText(title);
    }

}
