package com.elvoro.Nuvico.newfeature;

import com.elvoro.Nuvico.component.BaseActivity;

/**
 * The new-feature page, opened on the first launch of a new version.
 */
public class NewFeatureActivity extends BaseActivity {
}
