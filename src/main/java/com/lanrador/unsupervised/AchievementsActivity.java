/*
 * Concrete achievements screen; all behavior comes from AbstractAchievementsActivity.
 */
package com.lanrador.unsupervised;

import com.lanrador.choicescript.AbstractAchievementsActivity;

public class AchievementsActivity extends AbstractAchievementsActivity {

}
