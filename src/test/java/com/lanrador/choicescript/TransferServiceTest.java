/*
 * Tests TransferService, a bound Messenger service that asks the Play licensing service about this
 * app and replies to the calling package. Each test binds a licensing binder to the licensing
 * intent aimed at com.android.vending and maps uid 1001 to the omnibus package and uid 1002 to
 * another one. It then sends a message whose reply Messenger collects the reply bundles on the
 * main looper.
 */
package com.lanrador.choicescript;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.android.vending.licensing.ILicenseResultListener;
import com.android.vending.licensing.ILicensingService;
import com.android.vending.licensing.LicenseServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

@RunWith(RobolectricTestRunner.class)
public class TransferServiceTest {
    private static final String LICENSING = "com.android.vending.licensing.ILicensingService";
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Bundle> replies = new ArrayList<>();

    private Messenger bind(IBinder licenceServer) {
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(LICENSING).setPackage("com.android.vending"),
                new ComponentName(app, "L"), licenceServer);
        // Uid 1001 belongs to the caller that gets an answer and uid 1002 to one that does not.
        shadowOf(app.getPackageManager()).setPackagesForUid(1001, "org.hostedgames.omnibus");
        shadowOf(app.getPackageManager()).setPackagesForUid(1002, "com.example.other");
        return new Messenger(Robolectric.buildService(TransferService.class).create().get().onBind(new Intent()));
    }

    private void ask(Messenger service, int uid) throws Exception {
        Message m = Message.obtain();
        m.replyTo = new Messenger(new Handler(Looper.getMainLooper(), r -> replies.add(r.getData())));
        // The service sees this uid as the sender of the next message.
        ShadowBinder.setCallingUid(uid);
        service.send(m);
        // Idling runs the service's handling and the reply handler.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onlyAnAllowedCallerHearsTheRefusedLicence() throws Exception {
        // This licence server refuses the licence, so the allowed caller hears NOT_LICENSED and
        // the other caller hears nothing.
        Messenger service = bind(new LicenseServer());
        ask(service, 1002);
        assertTrue(replies.isEmpty());
        ask(service, 1001);
        assertEquals(ILicenseResultListener.NOT_LICENSED, replies.get(0).getInt("licenseCode"));
    }

    @Test
    public void requestBeforeTheLicenceIsAnsweredWhenItComes() throws Exception {
        ILicenseResultListener[] pending = new ILicenseResultListener[1];
        // The licence check is stored and not answered, so the request waits until verifyLicense
        // is called later.
        ask(bind(new ILicensingService.Stub() {
            @Override
            public void checkLicense(long nonce, String packageName, ILicenseResultListener listener) {
                pending[0] = listener;
            }
        }), 1001);
        assertTrue(replies.isEmpty());
        pending[0].verifyLicense(ILicenseResultListener.LICENSED, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        // A licensed reply carries billing false and an empty purchases list.
        assertFalse(replies.get(0).getBoolean("billing"));
        assertTrue(replies.get(0).getStringArrayList("purchases").isEmpty());
    }

    @Test
    public void unreachableLicensingServiceFails() throws Exception {
        // When the licensing service cannot be bound, the caller still gets a reply, with
        // licenseCode 0x101.
        shadowOf(app).declareActionUnbindable(LICENSING);
        ask(bind(new LicenseServer()), 1001);
        assertEquals(0x101, replies.get(0).getInt("licenseCode"));
    }
}
