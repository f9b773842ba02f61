package com.cs.master.entity;

import java.util.HashMap;
import java.util.Map;

/** The channel's SDK settings: the settings file's value for each of the channel's config keys. */
public class CSMasterConfigInfo {
    private final Map<String, Object> sdkConfigMap = new HashMap<String, Object>();

    public Map<String, Object> getSdkConfigMap() {
        return sdkConfigMap;
    }
}
