/*
 * On a background thread, deletes one key from every content provider in
 * DataSharing.providerAuthorities, selecting rows with a SQL condition on the key column.
 */
package com.solsatra.android.GAND.GloftDUMP;

import android.net.Uri;

import com.solsatra.android.GAND.GloftDUMP.GLUtils.SUtils;

final class DeleteKeyThread extends Thread
{

    @Override
    public void run()
    { 
        int count;
        // Quotes are doubled so the key cannot break out of the SQL literal.
        String escapedKey = key == null ? null : key.replace("'", "''");
        synchronized(DataSharing.providerAuthorities)
        {  
            count = DataSharing.providerAuthorities.size();
            for(int i = 0; i < count; i++)
            {        
                Uri uri = Uri.parse("content://" + DataSharing.providerAuthorities.get(i) + "/key/");
                // A failure from one provider is swallowed, so the loop still reaches the
                // remaining authorities.
                try
                {
                    SUtils.getApplicationContext().getContentResolver().delete(uri, "key='" + escapedKey + "'", null);
                }
                catch (Exception e) { }    
            }
        }                                   
      

    }

    DeleteKeyThread(String key)
    {
   
        super();
        this.key = key;
        
    }

    final String key;
}
