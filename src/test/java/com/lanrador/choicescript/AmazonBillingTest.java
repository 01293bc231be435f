package com.lanrador.choicescript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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
    private static final String SKU = "com.lanrador.unsupervised.adfree";
    private ChoiceScriptActivity game;
    private AmazonBilling billing;

    @Before
    public void start() {
        ActivityController<Unsupervised> c = Robolectric.buildActivity(Unsupervised.class);
        game = c.get();
        game.isAmazon = true;
        game.flavor = Flavor.AMAZON;
        c.setup();
        billing = (AmazonBilling) game.billing;
    }

    private String js() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(game.appView).getLastLoadedUrl().replace("javascript:", "");
    }

    private void answer(PurchaseResponse.RequestStatus status, Receipt receipt) {
        billing.onPurchaseResponse(new PurchaseResponse(SKU, status, receipt));
    }

    @Test
    public void amazonStoreAnswersUnpaid() {
        assertEquals("restoreCallback(\"true\")", js());
        assertFalse(billing.alreadyRestoredTransactions());
        assertTrue(billing.alreadyCheckedBillingSupported());
        billing.getPrice("adfree");
        assertEquals("priceCallback(\"adfree\",\"unavailable\")", js());
        billing.purchase("adfree");
        assertEquals("purchaseCallback(\"adfree\",\"false\")", js());
        assertFalse(game.purchasedAdFree());
    }

    @Test
    public void refusedLicenceGrantsNothing() {
        billing.onLicenseCommandResponse(new LicenseResponse(LicenseResponse.RequestStatus.NOT_LICENSED));
        assertEquals("licenseCallback(\"false\")", js());
        answer(PurchaseResponse.RequestStatus.SUCCESSFUL, new Receipt("r1", SKU, false));
        assertEquals("purchaseCallback(\"adfree\",\"false\")", js());
    }

    @Test
    public void purchaseUnderALicenceThenCancelled() {
        billing.onLicenseCommandResponse(new LicenseResponse(LicenseResponse.RequestStatus.LICENSED));
        assertEquals("restoreCallback(\"true\")", js());
        assertTrue(billing.alreadyRestoredTransactions());
        answer(PurchaseResponse.RequestStatus.FAILED, null);
        assertEquals("purchaseCallback(\"adfree\",\"false\")", js());
        answer(PurchaseResponse.RequestStatus.SUCCESSFUL, new Receipt("r1", SKU, false));
        assertEquals("purchaseCallback(\"adfree\",\"true\")", js());
        assertTrue(game.purchasedAdFree());
        assertEquals(billing.getLastPurchaseChange(), game.lastPurchaseChange);
        billing.requestReceipts();
        assertEquals("receiptsCallback(\"{\\\"adfree\\\":\\\"r1\\\"}\")", js());
        updates(PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL, new Receipt("r1", SKU, true));
        assertFalse(game.purchasedAdFree());
        updates(PurchaseUpdatesResponse.RequestStatus.FAILED);
        assertEquals("restoreCallback(\"false\")", js());
    }

    private void updates(PurchaseUpdatesResponse.RequestStatus status, Receipt... receipts) {
        billing.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse(status, Arrays.asList(receipts)));
    }
}
