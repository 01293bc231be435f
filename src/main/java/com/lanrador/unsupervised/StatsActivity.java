/*
 * Concrete stats screen; all behavior comes from AbstractStatsActivity.
 */
package com.lanrador.unsupervised;

import com.lanrador.choicescript.AbstractStatsActivity;

public class StatsActivity extends AbstractStatsActivity {
}
