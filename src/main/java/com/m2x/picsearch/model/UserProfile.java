package com.m2x.picsearch.model;

/**
 * 用户公开资料，由 PicSearchApi.fetchUserInfo 解析；目前没有界面读取其中的字段
 */
public class UserProfile {
}
