package io.awesome.gagtube.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common parent of the app's activities. Fragments cast their host to it, so every screen that
 * hosts app fragments extends it.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
