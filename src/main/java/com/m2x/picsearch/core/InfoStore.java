/*
 * Holds the current login and profile in shared static fields, which are null until set.
 */
package com.m2x.picsearch.core;

import com.m2x.picsearch.model.LoginInfo;
import com.m2x.picsearch.model.MyInfo;

/**
 * 当前登录会话，由 AppDb 的 getLoginInfo/setLoginInfo、getMyInfo/setMyInfo 保持同步
 */
public class InfoStore {
    public static LoginInfo loginInfo;
    public static MyInfo myInfo;
}
