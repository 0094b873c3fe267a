/*
 * When run, asks the PopUpsManager singleton to close its popups.
 */
package com.solsatra.android.GAND.GloftDUMP;

final class PopUpsCloseRunnable implements Runnable
{

    @Override
    public void run()
    {
        PopUpsManager.GetInstance().closePopUps();
    }

}
