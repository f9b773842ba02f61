package com.cs.master.callback;

public interface CSMasterUpdateCallback {
    /** @param force true when the game must be updated before it may log in */
    void checkFinish(boolean force);
}
