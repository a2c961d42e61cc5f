// Stand-in for the Baidu single-player game SDK's callback: the SDK answers with JSON text.
package com.duoku.platform.single.callback;

public interface IDKSDKCallBack {
	void onResponse(String paramString);
}
