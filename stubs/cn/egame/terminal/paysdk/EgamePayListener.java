/*
 * Stand-in for the telecom billing SDK's pay listener: not the real SDK. Only the members the
 * project calls.
 */
package cn.egame.terminal.paysdk;

import java.util.Map;

public interface EgamePayListener {

	void paySuccess(Map<String, String> params);

	void payFailed(Map<String, String> params, int errorCode);

	void payCancel(Map<String, String> params);
}
