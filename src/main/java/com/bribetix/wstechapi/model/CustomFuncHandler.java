/*
 * Checks function keys against a fixed list and applies their string parameters to global
 * configuration. Only "setBranch" has a handler, which parses an integer into
 * GlobalConfig.mBranch; other non-empty keys count as success.
 */
package com.bribetix.wstechapi.model;

import android.text.TextUtils;

import com.bribetix.library.GlobalConfig;

/**
 * 本类用于处理各种功能键的参数。
 */
public class CustomFuncHandler {
    /**
     * 支持的功能键。
     */
    private final String[] keys = {"setBranch"};

    /**
     * 检查参数键值是否存在。
     */
    public boolean checkKeyExist(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        for (String temp : keys) {
            if (temp.equals(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据输入参数对相应的功能进行参数设置。
     */
    public boolean processParams(String key, String params) {

        // Empty or null key or params is rejected before any handler runs.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(params)) {
            return false;
        }

        switch (key) {
            case "setBranch":
                return handleSetBranch(params);
            default:
                // 未知的功能键不做处理，视为成功
                return true;
        }
    }


    private boolean handleSetBranch(String branch) {
        try {
            // For example, "12" sets the branch to 12, while "abc" or "3.5" throws, leaving
            // mBranch unchanged and returning false.
            GlobalConfig.mBranch = Integer.parseInt(branch);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
