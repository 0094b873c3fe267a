/*
 * Copies key and value pairs into the KeyProvider of this app and of every other installed app
 * that has one. addKey writes only through the provider list it finds already filled, while
 * addKeyToAll and deleteKey first rebuild that list with findProviders on the caller's thread and
 * then start the worker thread. AddOrUpdate keeps one row per key by updating before it inserts.
 */
package com.solsatra.android.GAND.GloftDUMP;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;

import com.solsatra.android.GAND.GloftDUMP.GLUtils.SUtils;

import java.util.ArrayList;

/**
 * Shares keys between the apps that have a KeyProvider. The game calls addKey, addKeyToAll and
 * deleteKey; each starts a thread of its own.
 */
public class DataSharing
{
    /**
     * The authorities of every installed KeyProvider, this app's included. The key threads lock
     * it while they use it.
     */
    static final ArrayList<String> providerAuthorities = new ArrayList<String>();

    public static void addKey(String key, String value)
    {
        new AddKeyThread(key, value).start();
    }

    public static void addKeyToAll(String key, String value)
    {
        // The provider list is rebuilt before the thread starts, so a newly installed app is
        // included; addKey skips this step.
        findProviders();
        new AddKeyToAllThread(key, value).start();
    }

    public static void deleteKey(String key)
    {
        findProviders();
        new DeleteKeyThread(key).start();
    }

    /**
     * Lists the installed providers whose authority ends in ".KeyProvider".
     */
    static void findProviders()
    {
        // Needs SUtils to hold the activity already; before that getApplicationContext returns
        // null and this line throws.
        PackageManager pm = SUtils.getApplicationContext().getPackageManager();
        synchronized (providerAuthorities)
        {
            // Cleared and refilled under the lock, so a key thread never sees a half-built list.
            providerAuthorities.clear();
            for (PackageInfo info : pm.getInstalledPackages(PackageManager.GET_PROVIDERS))
            {
                if (info.providers == null)
                    continue;
                for (ProviderInfo provider : info.providers)
                {
                    // A provider may declare several authorities separated by semicolons, and each
                    // one is checked on its own.
                    for (String authority : provider.authority.split(";"))
                    {
                        if (authority.endsWith(".KeyProvider"))
                            providerAuthorities.add(authority);
                    }
                }
            }
        }
    }

    /**
     * Updates the key's row, and inserts one when none was updated. A failing provider is skipped.
     */
    static void AddOrUpdate(Uri uri, String key, String value)
    {
        ContentResolver resolver = SUtils.getApplicationContext().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        try
        {
            // The key goes in as a selection argument rather than into the SQL text, so keys with
            // quotes such as O'Neil match exactly. For example, a first addKey of level to 3
            // updates 0 rows and inserts; a second of level to 4 updates that row, returns 1, and
            // inserts nothing, leaving one row.
            if (resolver.update(uri, values, "key=?", new String[] { key }) == 0)
            {
                resolver.insert(uri, values);
            }
        }
        catch (Exception e) { }
    }
}
