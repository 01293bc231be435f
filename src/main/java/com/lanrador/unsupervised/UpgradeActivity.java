/*
 * Concrete upgrade screen; all behavior comes from AbstractUpgradeActivity.
 */
package com.lanrador.unsupervised;

import com.lanrador.choicescript.AbstractUpgradeActivity;

public class UpgradeActivity extends AbstractUpgradeActivity {

}
