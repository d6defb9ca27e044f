/*
 * Stand-in for the telecom billing SDK's exit listener: not the real SDK. Only the members the
 * project calls.
 */
package cn.egame.terminal.paysdk;

public interface EgameExitListener {

	void exit();

	void cancel();
}
