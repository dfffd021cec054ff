/*
 * Holds the name and avatar link shown for a user; the shared UNKNOWN instance has both null.
 */
package com.obrolin.service.model;

public class UserInfo {
    /**
     * Stands for a user the service could not tell.
     */
    public static final UserInfo UNKNOWN = new UserInfo(null, null);

    public String name;
    public String avatarUrl;

    public UserInfo(String name, String avatarUrl) {
        this.name = name;
        this.avatarUrl = avatarUrl;
    }
}
