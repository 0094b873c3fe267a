/*
 * Checks, under Robolectric, that keys written through DataSharing reach this app's KeyProvider
 * and a second app's KeyProvider. Because the writes happen on DataSharing's own threads, every
 * check waits with TestUtil.idleUntil before asserting. The helper values reads a key's rows back
 * through the content resolver, using the same parameterised selection that DataSharing uses.
 */
package com.solsatra.android.GAND.GloftDUMP;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataSharingTest {
    /**
     * The authority this app's own provider is reached at, which findProviders finds because it
     * ends in ".KeyProvider".
     */
    static final String OWN = "com.solsatra.android.GAND.GloftDUMP.KeyProvider";
    static final String OTHER = "com.other.game.KeyProvider";

    MainActivity activity;

    @Before
    public void setUp() {
        activity = TestUtil.launch();
    }

    /** Installs a second app with its own KeyProvider, as Android would. */
    void installOtherApp() {
        ProviderInfo provider = new ProviderInfo();
        provider.authority = OTHER;
        provider.packageName = "com.other.game";
        provider.name = KeyProvider.class.getName();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.other.game";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.providers = new ProviderInfo[] { provider };
        // Installing the package through the shadow package manager is what lets findProviders
        // discover OTHER.
        shadowOf(activity.getPackageManager()).installPackage(info);
        // The other app keeps its keys in its own database.
        KeyProvider other = new KeyProvider();
        // attachInfo binds the provider to this context and runs its onCreate. Overriding
        // getDatabasePath gives it the file other-keys.db, so its rows stay apart from this app's
        // keys.db.
        other.attachInfo(new ContextWrapper(activity.getApplicationContext()) {
            @Override
            public File getDatabasePath(String name) {
                return super.getDatabasePath("other-" + name);
            }
        }, provider);
        // Lets content resolver calls on OTHER reach this instance.
        ShadowContentResolver.registerProviderInternal(OTHER, other);
    }

    List<String> values(String authority, String key) {
        List<String> values = new ArrayList<String>();
        // Try-with-resources closes the cursor that KeyProvider.query hands back.
        try (Cursor c = activity.getContentResolver().query(Uri.parse("content://" + authority + "/key/"),
                new String[] { "value" }, "key=?", new String[] { key }, null)) {
            while (c.moveToNext())
                values.add(c.getString(0));
        }
        return values;
    }

    @Test
    public void addKeyWritesThenUpdatesTheOneRow() {
        DataSharing.addKey("level", "3");
        TestUtil.idleUntil(() -> values(OWN, "level").equals(List.of("3")));
        DataSharing.addKey("level", "4");
        // Waits only until the new value appears; the exact-list check after it then proves the
        // second call updated the row rather than inserting another.
        TestUtil.idleUntil(() -> values(OWN, "level").contains("4"));
        assertEquals(List.of("4"), values(OWN, "level"));
    }

    @Test
    public void addKeyToAllReachesEveryProvider() {
        installOtherApp();
        DataSharing.addKeyToAll("gems", "12");
        // Both providers must hold exactly one "12" row, which shows that addKeyToAll reached the
        // installed app as well.
        TestUtil.idleUntil(() -> values(OWN, "gems").equals(List.of("12")) && values(OTHER, "gems").equals(List.of("12")));
    }

    @Test
    public void deleteKeyRemovesItEverywhereQuotesIncluded() {
        installOtherApp();
        DataSharing.addKeyToAll("O'Neil", "1");
        DataSharing.addKeyToAll("other", "2");
        // Waits until both providers hold the second key, then reads the first.
        TestUtil.idleUntil(() -> values(OTHER, "other").size() == 1 && values(OWN, "other").size() == 1);
        assertEquals(List.of("1"), values(OTHER, "O'Neil"));

        // The quote in the key would break SQL built by hand; the parameterised selection must
        // match it exactly.
        DataSharing.deleteKey("O'Neil");
        TestUtil.idleUntil(() -> values(OWN, "O'Neil").isEmpty() && values(OTHER, "O'Neil").isEmpty());
        // The untouched key survives in both providers, so deleteKey removed only rows matching
        // its own key.
        assertEquals(List.of("2"), values(OWN, "other"));
        assertEquals(List.of("2"), values(OTHER, "other"));
    }
}
