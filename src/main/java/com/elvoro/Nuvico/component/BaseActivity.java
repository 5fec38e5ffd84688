package com.elvoro.Nuvico.component;

import android.app.Activity;

/**
 * The plain base of the app's pages.
 */
public class BaseActivity extends Activity {
}
