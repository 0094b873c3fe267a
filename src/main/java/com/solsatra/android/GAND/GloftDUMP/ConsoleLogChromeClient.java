/*
 * Forwards each JavaScript console message from the popup web view to PopUpsBridgeClass.Log at
 * level 1, with the page's source line number appended.
 */
package com.solsatra.android.GAND.GloftDUMP;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

class ConsoleLogChromeClient extends WebChromeClient
{

    public boolean onConsoleMessage(ConsoleMessage consoleMessage)
    {
        PopUpsBridgeClass.Log(1, consoleMessage.message() + " -- From line " + consoleMessage.lineNumber(), "c:\\building\\dhphd\\build_android\\sources\\trident\\libs\\PopupsLib\\src\\PopUpsLib\\os\\android\\PopUpsViewComponent.java", 246);
        // Returning true tells WebView the message is handled, so it is not logged again by the
        // default handler.
        return true;
    }

    ConsoleLogChromeClient(PopUpsViewComponent component)
    {
       
           this.component = component;
         
        
    }

    final PopUpsViewComponent component;
   
}
