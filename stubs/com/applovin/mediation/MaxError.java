// Stand-in for the AppLovin SDK, which is not served here: it loads and shows no real ads.
package com.applovin.mediation;

public interface MaxError {
}
