// Stand-in for the Baidu single-player game SDK's settings: only the mode the plug-in asks for.
package com.duoku.platform.single;

public class DKPlatformSettings {
	public enum SdkMode {
		SDK_PAY
	}
}
