/*
 * Drives AmazonBilling directly through its listener callbacks and checks the JavaScript that each
 * answer sends to the page. The Amazon SDK stubs answer as an unpaid, unlicensed store, so a
 * licence has to be handed in by hand.
 */
package com.lanrador.choicescript;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.amazon.device.drm.model.LicenseResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.lanrador.unsupervised.Unsupervised;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AmazonBillingTest {
    /**
     * The full store product id; the page knows the same product as "adfree", as the callbacks
     * show.
     */
    private static final String SKU = "com.lanrador.unsupervised.adfree";
    private ChoiceScriptActivity game;
    private AmazonBilling billing;

    @Before
    public void start() {
        ActivityController<?> c = Robolectric.buildActivity(Unsupervised.class);
        game = (ChoiceScriptActivity) c.get();
        // These fields are set before setup() because the billing is chosen while the activity is
        // created; without them the cast below would fail.
        game.isAmazon = true;
        game.flavor = Flavor.AMAZON;
        c.setup();
        billing = (AmazonBilling) game.billing;
    }

    /**
     * Idles the main looper so that posted loadUrl calls run, then compares only the last URL
     * loaded; the single quotes in js stand for double quotes.
     */
    private void told(String js) {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:" + js.replace('\'', '"'), shadowOf(game.appView).getLastLoadedUrl());
    }

    /**
     * A null receipt is sent as a FAILED purchase, and any other receipt as SUCCESSFUL.
     */
    private void bought(Receipt receipt) {
        billing.onPurchaseResponse(new PurchaseResponse(SKU, receipt == null
                ? PurchaseResponse.RequestStatus.FAILED : PurchaseResponse.RequestStatus.SUCCESSFUL, receipt));
    }

    private void updates(PurchaseUpdatesResponse.RequestStatus status, Receipt... receipts) {
        billing.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse(status, Arrays.asList(receipts)));
    }

    @Test
    public void unpaidStoreAndRefusedLicenceGrantNothing() {
        // Without a licence, the restore at start still reaches the page as true, yet
        // alreadyRestoredTransactions stays false.
        told("restoreCallback('true')");
        assertFalse(billing.alreadyRestoredTransactions());
        billing.getPrice("adfree");
        told("priceCallback('adfree','unavailable')");
        billing.purchase("adfree");
        told("purchaseCallback('adfree','false')");
        // A successful receipt is still reported to the page as not bought while no licence has
        // been granted.
        bought(new Receipt("r1", SKU, false));
        told("purchaseCallback('adfree','false')");
        assertFalse(game.purchasedAdFree());
        billing.onLicenseCommandResponse(new LicenseResponse(LicenseResponse.RequestStatus.NOT_LICENSED));
        told("licenseCallback('false')");
    }

    @Test
    public void purchaseUnderALicenceThenCancelled() {
        // A LICENSED answer triggers a restore that the page hears as true, and it marks
        // transactions as restored.
        billing.onLicenseCommandResponse(new LicenseResponse(LicenseResponse.RequestStatus.LICENSED));
        told("restoreCallback('true')");
        assertTrue(billing.alreadyRestoredTransactions());
        bought(null);
        told("purchaseCallback('adfree','false')");
        bought(new Receipt("r1", SKU, false));
        told("purchaseCallback('adfree','true')");
        assertTrue(game.purchasedAdFree());
        billing.requestReceipts();
        told("receiptsCallback('{\\'adfree\\':\\'r1\\'}')");
        // The same receipt, sent again in an update with its third argument true, takes ad-free
        // away.
        updates(PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL, new Receipt("r1", SKU, true));
        assertFalse(game.purchasedAdFree());
        // A failed update is reported to the page as a failed restore.
        updates(PurchaseUpdatesResponse.RequestStatus.FAILED);
        told("restoreCallback('false')");
    }
}
