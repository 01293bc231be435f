/*
 * Concrete login screen; all behavior comes from AbstractLoginActivity.
 */
package com.lanrador.unsupervised;

import com.lanrador.choicescript.AbstractLoginActivity;

public class LoginActivity extends AbstractLoginActivity {
}
