/*
 * Wraps a request to show a popup file on the PopUpsManager singleton as a Callable. A caller can
 * run it on another thread or executor and get back the resulting PopUpsError.
 */
package com.solsatra.android.GAND.GloftDUMP;

import com.solsatra.android.GAND.GloftDUMP.PopUpsManager.PopUpsError;

import java.util.concurrent.Callable;

final class PopUpsShowCallable implements Callable<PopUpsError>
{

    PopUpsShowCallable(String filePath, String queryString)
    {
                
        this.filePath = filePath;
        this.queryString = queryString;
        
    }


    @Override
    public PopUpsError call()
    {
        return showPopUp();
    }

    public PopUpsError showPopUp()
    {
        // Always passes show=true; hiding goes through other paths.
        return PopUpsManager.GetInstance().showPopUps(true, filePath, queryString);
    }

    final String filePath;
    final String queryString;
}
