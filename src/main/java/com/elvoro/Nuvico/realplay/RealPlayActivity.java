package com.elvoro.Nuvico.realplay;

import com.elvoro.Nuvico.baseplay.BasePlayActivity;

/**
 * The live view page.
 */
public class RealPlayActivity extends BasePlayActivity {
}
