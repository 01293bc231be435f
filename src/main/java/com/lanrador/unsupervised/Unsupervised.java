/*
 * Main game activity; its only change is that shouldShowTitle returns true.
 */
package com.lanrador.unsupervised;

import com.lanrador.choicescript.ChoiceScriptActivity;

public class Unsupervised extends ChoiceScriptActivity {
    @Override
    public boolean shouldShowTitle() {
        return true;
    }
}
