/*
 * Holds the latest LoginInfo in memory on a single shared instance; getLoginInfo returns the last
 * value passed to saveLoginInfo, or null before any save.
 */
package com.velbevo.sns.game.data.manager;

import com.velbevo.sns.game.data.bean.LoginInfo;

/**
 * 本地数据的管理.
 * 
 */

public class LocalDataManager {
    private LoginInfo mLoginInfo;

    private LocalDataManager() {
    }

    public static LocalDataManager getInstance() {
        return LocalDataManagerHelper.LOCAL_DATA_MANAGER;
    }

    public void saveLoginInfo(LoginInfo loginInfo){
        mLoginInfo=loginInfo;
    }
    public LoginInfo getLoginInfo(){
        return mLoginInfo;
    }
    public void clearLoginInfo(){
    }

    /**
     * JVM class initialisation builds the instance once, on the first getInstance call.
     */
    private static class LocalDataManagerHelper {
        private static final LocalDataManager LOCAL_DATA_MANAGER = new LocalDataManager();
    }
}
