/*
 * Callback that receives a single user name string from its caller.
 */
package com.dorbenia.Interface;

public interface IUserName {
    void getUsername(String username);
}
