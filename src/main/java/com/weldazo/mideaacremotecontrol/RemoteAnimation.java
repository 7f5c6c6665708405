package com.weldazo.mideaacremotecontrol;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.table.TableState;

/**
 * The other view of a remote: its picture, and a switch button back to the close-up screen named
 * by the "className" extra, for the same "id".
 */
public final class RemoteAnimation extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote_animation);
        int id = getIntent().getIntExtra("id", 0);
        ((ImageView) findViewById(R.id.remoteImage)).setImageResource(TableState.imageIds[id]);
        findViewById(R.id.switchCloseUp).setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setClassName(this, getPackageName() + "." + getIntent().getStringExtra("className"));
            intent.putExtra("id", id);
            startActivity(intent);
            finish();
        });
    }
}
