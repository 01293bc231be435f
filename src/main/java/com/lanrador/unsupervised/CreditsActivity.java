/*
 * Concrete credits screen; all behavior comes from AbstractCreditsActivity.
 */
package com.lanrador.unsupervised;

import com.lanrador.choicescript.AbstractCreditsActivity;

public class CreditsActivity extends AbstractCreditsActivity {
}
