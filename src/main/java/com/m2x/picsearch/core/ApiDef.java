/*
 * Supplies string values and backend endpoint addresses to the rest of the app through static
 * methods only, so callers never create an instance. One group of getters produces each value
 * lazily by passing three byte arrays to Encryptor.assembleAndDecrypt and storing the result in a
 * matching private static field, which later calls return directly. The other group builds each
 * endpoint by appending a fixed relative path to Config.getApiHost(), rebuilding the string on
 * every call. Each cached getter reads and writes only its own field, so no call order is
 * required.
 */
package com.m2x.picsearch.core;

// Each getter decrypts its string on first use and caches the result.
public class ApiDef {
    /**
     * One cache slot per decrypted value, numbered to match its getter. Null marks a value not yet
     * produced; this class never clears a slot, because each getter writes its slot only after
     * reading null.
     */
    private static String cachedValue01 = null;
    private static String cachedValue02 = null;
    private static String cachedValue03 = null;
    private static String cachedValue04 = null;
    private static String cachedValue05 = null;
    private static String cachedValue06 = null;
    private static String cachedValue07 = null;
    private static String cachedValue08 = null;
    private static String cachedValue09 = null;
    private static String cachedValue10 = null;
    private static String cachedValue11 = null;
    private static String cachedValue12 = null;
    private static String cachedValue13 = null;
    private static String cachedValue14 = null;
    private static String cachedValue15 = null;
    private static String cachedValue16 = null;
    private static String cachedValue17 = null;
    private static String cachedValue18 = null;
    private static String cachedValue19 = null;
    private static String cachedValue20 = null;
    private static String cachedValue21 = null;
    private static String cachedValue22 = null;
    private static String cachedValue23 = null;
    private static String cachedValue24 = null;
    private static String cachedValue25 = null;
    private static String cachedValue26 = null;
    private static String cachedValue27 = null;

    /**
     * Returns the cached string when present; otherwise decrypts, stores and returns it. A null
     * result from assembleAndDecrypt is stored as null, so the next call runs the decryption
     * again. An exception from it propagates and leaves the slot unchanged.
     */
    public static String getValue03() {
        if (cachedValue03 != null) {
            return cachedValue03;
        }
        // The arguments are, in order, an array of byte arrays followed by two single byte arrays;
        // whatever assembleAndDecrypt returns becomes the cached string.
        cachedValue03 = Encryptor.assembleAndDecrypt(
				new byte[][] {
				},
				new byte[] {
				},
				new byte[] {
				}
        );
        return cachedValue03;
    }
    /**
     * Same lazy pattern, bound to cachedValue04; editing the byte arrays here changes only this
     * value, since no other getter reads this slot.
     */
    public static String getValue04() {
        if (cachedValue04 != null) {
            return cachedValue04;
        }
        cachedValue04 = Encryptor.assembleAndDecrypt(
				new byte[][] {
				},
				new byte[] {
				},
				new byte[] {
				}
        );
        return cachedValue04;
    }
    public static String getValue05() {
        if (cachedValue05 != null) {
            return cachedValue05;
        }
        cachedValue05 = Encryptor.assembleAndDecrypt(
				new byte[][] {
				},
				new byte[] {
				},
				new byte[] {
				}
        );
        return cachedValue05;
    }
    public static String getValue06() {
        if (cachedValue06 != null) {
            return cachedValue06;
        }
        cachedValue06 = Encryptor.assembleAndDecrypt(
				new byte[][] {
				},
				new byte[] {
				},
				new byte[] {
				}
        );
        return cachedValue06;
    }
    public static String getValue07() {
        if (cachedValue07 != null) {
            return cachedValue07;
        }
        cachedValue07 = Encryptor.assembleAndDecrypt(
				new byte[][] {
				},
				new byte[] {
				},
				new byte[] {
				}
        );
        return cachedValue07;
    }
    public static String getValue08() {
        if (cachedValue08 != null) {
            return cachedValue08;
        }
        cachedValue08 = Encryptor.assembleAndDecrypt(
				new byte[][] {
				},
				new byte[] {
				},
				new byte[] {
				}
        );
        return cachedValue08;
    }
    public static String getValue09() {
        if (cachedValue09 != null) {
            return cachedValue09;
        }
        cachedValue09 = Encryptor.assembleAndDecrypt(
				new byte[][] {
				},
				new byte[] {
				},
				new byte[] {
				}
        );
        return cachedValue09;
    }
    public static String getValue10() {
        if (cachedValue10 != null) {
            return cachedValue10;
        }
        cachedValue10 = Encryptor.assembleAndDecrypt(
				new byte[][] {
				},
				new byte[] {
				},
				new byte[] {
				}
        );
        return cachedValue10;
    }
    /**
     * The check and the assignment are not synchronized, so callers racing on a first call may
     * each run the decryption, and later callers see whichever assignment landed last.
     */
    public static String getValue12() {
        if (cachedValue12 != null) {
            return cachedValue12;
        }
        cachedValue12 = Encryptor.assembleAndDecrypt(
				new byte[][] {
				},
				new byte[] {
				},
				new byte[] {
				}
        );
        return cachedValue12;
    }
    public static String getValue13() {
        if (cachedValue13 != null) {
            return cachedValue13;
        }
        cachedValue13 = Encryptor.assembleAndDecrypt(
				new byte[][] {
				},
				new byte[] {
				},
				new byte[] {
				}
        );
        return cachedValue13;
    }
    public static String getValue14() {
        if (cachedValue14 != null) {
            return cachedValue14;
        }
        cachedValue14 = Encryptor.assembleAndDecrypt(
				new byte[][] {
				},
				new byte[] {
				},
				new byte[] {
				}
        );
        return cachedValue14;
    }
    public static String getValue15() {
        if (cachedValue15 != null) {
            return cachedValue15;
        }
        cachedValue15 = Encryptor.assembleAndDecrypt(
				new byte[][] {
				},
				new byte[] {
				},
				new byte[] {
				}
        );
        return cachedValue15;
    }
    public static String getValue16() {
        if (cachedValue16 != null) {
            return cachedValue16;
        }
        cachedValue16 = Encryptor.assembleAndDecrypt(
				new byte[][] {
				},
				new byte[] {
				},
				new byte[] {
				}
        );
        return cachedValue16;
    }
    public static String getValue17() {
        if (cachedValue17 != null) {
            return cachedValue17;
        }
        cachedValue17 = Encryptor.assembleAndDecrypt(
				new byte[][] {
				},
				new byte[] {
				},
				new byte[] {
				}
        );
        return cachedValue17;
    }
    public static String getValue18() {
        if (cachedValue18 != null) {
            return cachedValue18;
        }
        cachedValue18 = Encryptor.assembleAndDecrypt(
				new byte[][] {
				},
				new byte[] {
				},
				new byte[] {
				}
        );
        return cachedValue18;
    }
    public static String getValue19() {
        if (cachedValue19 != null) {
            return cachedValue19;
        }
        cachedValue19 = Encryptor.assembleAndDecrypt(
				new byte[][] {
				},
				new byte[] {
				},
				new byte[] {
				}
        );
        return cachedValue19;
    }
    public static String getValue20() {
        if (cachedValue20 != null) {
            return cachedValue20;
        }
        cachedValue20 = Encryptor.assembleAndDecrypt(
				new byte[][] {
				},
				new byte[] {
				},
				new byte[] {
				}
        );
        return cachedValue20;
    }
    public static String getValue21() {
        if (cachedValue21 != null) {
            return cachedValue21;
        }
        cachedValue21 = Encryptor.assembleAndDecrypt(
				new byte[][] {
				},
				new byte[] {
				},
				new byte[] {
				}
        );
        return cachedValue21;
    }
    public static String getValue22() {
        if (cachedValue22 != null) {
            return cachedValue22;
        }
        cachedValue22 = Encryptor.assembleAndDecrypt(
				new byte[][] {
				},
				new byte[] {
				},
				new byte[] {
				}
        );
        return cachedValue22;
    }
    public static String getValue23() {
        if (cachedValue23 != null) {
            return cachedValue23;
        }
        cachedValue23 = Encryptor.assembleAndDecrypt(
				new byte[][] {
				},
				new byte[] {
				},
				new byte[] {
				}
        );
        return cachedValue23;
    }
    public static String getValue24() {
        if (cachedValue24 != null) {
            return cachedValue24;
        }
        cachedValue24 = Encryptor.assembleAndDecrypt(
				new byte[][] {
				},
				new byte[] {
				},
				new byte[] {
				}
        );
        return cachedValue24;
    }
    public static String getValue26() {
        if (cachedValue26 != null) {
            return cachedValue26;
        }
        cachedValue26 = Encryptor.assembleAndDecrypt(
				new byte[][] {
				},
				new byte[] {
				},
				new byte[] {
				}
        );
        return cachedValue26;
    }
    /**
     * A new cached value needs both a new static field and a getter that keeps this order of
     * check, decrypt, store, return; returning before storing would decrypt on every call.
     */
    public static String getValue27() {
        if (cachedValue27 != null) {
            return cachedValue27;
        }
        cachedValue27 = Encryptor.assembleAndDecrypt(
				new byte[][] {
				},
				new byte[] {
				},
				new byte[] {
				}
        );
        return cachedValue27;
    }

    // 后台各接口的地址：Config 中的后台地址加上各自的路径
    // 按标签搜索图片，也是两个标签的图片搜索引擎
    public static String getTagSearchUrl() {
        // No separator is added, so the host must end in a slash: a host of base/ yields
        // base/search/tag, while base would yield basesearch/tag. Because nothing is cached, a
        // changed host takes effect on the next call.
        return Config.getApiHost() + "search/tag";
    }

    /**
     * Shares the search/ prefix with tag and group search; callers pick the endpoint by which
     * getter they call, not by a parameter.
     */
    public static String getTopicSearchUrl() {
        return Config.getApiHost() + "search/topic";
    }

    public static String getGroupSearchUrl() {
        return Config.getApiHost() + "search/group";
    }

    /**
     * Keyword and word lookups sit under engine/ rather than search/.
     */
    public static String getKeywordSearchUrl() {
        return Config.getApiHost() + "engine/keyword";
    }

    public static String getWordSearchUrl() {
        return Config.getApiHost() + "engine/word";
    }

    /**
     * Image and keyword reports differ only in the final path segment under report/.
     */
    public static String getImageReportUrl() {
        return Config.getApiHost() + "report/image";
    }

    public static String getKeywordReportUrl() {
        return Config.getApiHost() + "report/keyword";
    }

    /**
     * Feedback is the only path here with a single segment directly under the host.
     */
    public static String getFeedbackUrl() {
        return Config.getApiHost() + "feedback";
    }

    /**
     * Returns config/app_center; every getter from here through getBannersUrl uses the config/
     * prefix.
     */
    public static String getAppInfoUrl() {
        return Config.getApiHost() + "config/app_center";
    }

    public static String getUpdateConfigUrl() {
        return Config.getApiHost() + "config/update";
    }

    public static String getCategoriesUrl() {
        return Config.getApiHost() + "config/navigation";
    }

    public static String getAdsUrl() {
        return Config.getApiHost() + "config/ads";
    }

    /**
     * The path is config/feeds, and the next two getters return config/topics and config/groups;
     * these three need updating together if the server moves its feed, topic or group
     * configuration.
     */
    public static String getDeviceApiUrl() {
        return Config.getApiHost() + "config/feeds";
    }

    public static String getUserApiUrl() {
        return Config.getApiHost() + "config/topics";
    }

    public static String getUserStatusApiUrl() {
        return Config.getApiHost() + "config/groups";
    }

    public static String getHotTagsUrl() {
        return Config.getApiHost() + "config/hot_tags";
    }

    public static String getNoticesUrl() {
        return Config.getApiHost() + "config/notices";
    }

    public static String getBannersUrl() {
        return Config.getApiHost() + "config/banners";
    }

    /**
     * Every getter from here to the end uses the user/ prefix; login and register differ only in
     * the final segment.
     */
    public static String getLoginUrl() {
        return Config.getApiHost() + "user/login";
    }

    public static String getRegisterUrl() {
        return Config.getApiHost() + "user/register";
    }

    public static String getEmailApiUrl() {
        return Config.getApiHost() + "user/reset_password";
    }

    public static String getChangePasswordUrl() {
        return Config.getApiHost() + "user/change_password";
    }

    public static String getNicknameUpdateUrl() {
        return Config.getApiHost() + "user/nickname";
    }

    /**
     * Three separate user lookups: my_info here, then profile and info in the next two getters.
     * Swapping one getter for another sends the request to a different server path.
     */
    public static String getMyInfoUrl() {
        return Config.getApiHost() + "user/my_info";
    }

    public static String getUserInfoUrl() {
        return Config.getApiHost() + "user/profile";
    }

    public static String getUserInfoApiUrl() {
        return Config.getApiHost() + "user/info";
    }
}
