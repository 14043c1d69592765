/*
 * Data access for the locally cached user profile.
 */
package com.syvenia.fiance.dao;

import com.syvenia.fiance.logic.user.eneity.UserDetailBean;

public interface UserDao {

    UserDetailBean query();
    void save(UserDetailBean detail);
    void delete();
}
