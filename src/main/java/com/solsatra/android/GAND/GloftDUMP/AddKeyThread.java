/*
 * Runs on its own thread and writes one key/value pair to this app's own KeyProvider content
 * provider. It locks the shared authority list, so its write never overlaps the other key threads
 * that lock it.
 */
package com.solsatra.android.GAND.GloftDUMP;

import android.net.Uri;

import com.solsatra.android.GAND.GloftDUMP.GLUtils.SUtils;

final class AddKeyThread extends Thread
{

    @Override
    public void run()
    {              
        synchronized(DataSharing.providerAuthorities)
        {
            DataSharing.AddOrUpdate(Uri.parse("content://" + SUtils.getApplicationContext().getPackageName() + ".KeyProvider/key/"), key, value);
        }
    }

    AddKeyThread(String key, String value)
    {
                             
        super();
        this.key = key;
        this.value = value;
        
    }

    final String key;
    final String value;
}
