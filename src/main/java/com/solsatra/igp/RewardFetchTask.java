/*
 * Asks the rewards server for items owed to this device and reports them through a callback. The
 * request URL carries the game code, a fixed game version, the language code chosen by langIndex
 * and two device identifiers. A status-0 reply with items sends each one to onItem in array order
 * and then the reply's message to onMessage; the failure paths report through onError.
 */
package com.solsatra.igp;

import com.solsatra.android.GAND.GloftDUMP.GLUtils.Device;

import org.json.JSONArray;
import org.json.JSONObject;

final class RewardFetchTask implements Runnable{
	final String gameCode;
	final int langIndex;
	final IGPFreemiumActivity.RewardCallback callback;
	
	RewardFetchTask(String gameCode, int langIndex, IGPFreemiumActivity.RewardCallback callback){
		this.gameCode = gameCode;
		this.langIndex = langIndex;
		this.callback = callback;
	}
	
	public void run() {
        try {
            // The request runs on whatever thread calls run. An out-of-range langIndex makes the
            // languageCodes lookup throw, and that is reported through the catch below.
            String response = IGPFreemiumActivity.getHttpResponse(IGPFreemiumActivity.rewardsServer + "/redir/rewards.php?action=retrieveItems&game_code="
                    + this.gameCode + "&game_ver=1.0.6&lang=" + IGPFreemiumActivity.languageCodes[this.langIndex] + "&user=" + Device.getSerial()
                    + "&hdidfv=" + Device.getHDIDFV());
            if (response != null) {
                JSONObject result = new JSONObject(response);
                int status = result.getInt("status");
                if (status == 0) {
                    JSONArray items = result.getJSONArray("items");
                    int index = 0;
                    // An item missing any of the six fields makes getInt or getString throw, so
                    // the items before it have already reached onItem when onError runs.
                    while (index < items.length()) {
                        JSONObject item = items.getJSONObject(index);
                        int id = item.getInt("id");
                        String type = item.getString("type");
                        int amount = item.getInt("amount");
                        int isInstall = item.getInt("isInstall");
                        String destGameCode = item.getString("destGameCode");
                        String creation = item.getString("creation");
                        this.callback.onItem(id, type, amount, isInstall, destGameCode, creation);
                        ++index;
                    }

                    // The message object is read only when at least one item arrived. A status-0
                    // reply with an empty array becomes an error that still carries status 0.
                    if (items.length() != 0) {
                        JSONObject message = result.getJSONObject("message");
                        String title = message.getString("title");
                        String content = message.getString("content");
                        this.callback.onMessage(title, content);
                    } else {
                        this.callback.onError(status, "No items retrieved.");
                    }
                } else {
                    // On a nonzero status the message is read as a plain string, not as the title
                    // and content object used on success.
                    String message = result.getString("message");
                    this.callback.onError(status, message);
                }
            } else {
                this.callback.onError(-1, "Response is null. Check your network connection.");
            }
        } catch (Exception e) {
            // Status -1 marks client-side failures: a null response, or any parse, lookup or
            // callback exception.
            this.callback.onError(-1, "Exception occured: " + e.getMessage());
        }

        System.gc();
    }
}
