/*
 * On a background thread, writes one key/value pair to every content provider authority listed in
 * DataSharing.providerAuthorities.
 */
package com.solsatra.android.GAND.GloftDUMP;

import android.net.Uri;

final class AddKeyToAllThread extends Thread
{

    @Override
    public void run()
    {
        int size; 
        
        synchronized(DataSharing.providerAuthorities)
        {        
            size = DataSharing.providerAuthorities.size();
            for(int i = 0; i < size; i++)
            {
                DataSharing.AddOrUpdate(Uri.parse("content://" + DataSharing.providerAuthorities.get(i) + "/key/"), key, value);
            }
        }                
    }

    AddKeyToAllThread(String key, String value)
    {
                
        super();
        this.key = key;
        this.value = value;
   
    }

    final String key;
    final String value;
}
