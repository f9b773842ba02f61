/*
 * The quit dialog's answer: quit to leave, cancel to play on.
 */
package com.cs.master.callback;

public interface CSMasterQuitCallBack {
    void quit();

    void cancel();
}
