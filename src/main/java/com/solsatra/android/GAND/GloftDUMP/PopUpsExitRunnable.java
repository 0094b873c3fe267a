/*
 * When run, asks the PopUpsManager singleton to exit its popups.
 */
package com.solsatra.android.GAND.GloftDUMP;

final class PopUpsExitRunnable implements Runnable
{

    @Override
    public void run()
    {        
        PopUpsManager.GetInstance().exitPopUps();
    }

}
