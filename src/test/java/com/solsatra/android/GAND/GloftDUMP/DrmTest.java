/*
 * Checks the DRM helpers that GloftDrmImpl offers: the stored install id and its bytes, the DRM
 * string, permission checks, and round trips through StringEncrypter.
 */
package com.solsatra.android.GAND.GloftDUMP;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;

import com.solsatra.android.GAND.GloftDUMP.DRM.Gloft.GloftDrmImpl;
import com.solsatra.android.GAND.GloftDUMP.DRM.Gloft.StringEncrypter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrmTest {

    @Test
    public void drmIdsAndPermissions() {
        MainActivity activity = TestUtil.launch();
        // Launching has already stored an HDIDFV under the "Device" preferences, so it can be read
        // back directly.
        String kept = activity.getSharedPreferences("Device", Context.MODE_PRIVATE).getString("HDIDFV", "");
        assertFalse(kept.isEmpty());
        assertArrayEquals(kept.getBytes(), GloftDrmImpl.getDrmIdBytes());
        // Nothing was granted during launch, so there is no DRM string.
        assertNull(GloftDrmImpl.getDrmString());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Only the granted permission reports true; an ungranted one reports false.
        assertTrue(GloftDrmImpl.isPermissionEnabled(Manifest.permission.CAMERA));
        assertFalse(GloftDrmImpl.isPermissionEnabled(Manifest.permission.READ_CONTACTS));
    }

    @Test
    public void stringEncryption() {
        TestUtil.launch();
        StringEncrypter first = new StringEncrypter("secret");
        String hello = first.encrypt("hello");
        String world = first.encrypt("world");
        assertNotEquals(hello, world);
        assertNotEquals("hello", hello);
        assertEquals("hello", first.decrypt(hello));
        assertEquals("world", first.decrypt(world));

        // A new encrypter with the same key decrypts the text, so decryption needs nothing from
        // the instance that encrypted it.
        assertEquals("hello", new StringEncrypter("secret").decrypt(hello));
        // Input that is not valid Base64 decrypts to null rather than throwing.
        assertNull(first.decrypt("not Base64 at all!"));
        assertEquals("", first.encrypt(null));
    }
}
