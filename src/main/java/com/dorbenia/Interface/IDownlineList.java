/*
 * Callback that delivers a list of DownlineListPojo records to the implementer.
 */
package com.dorbenia.Interface;

import com.dorbenia.Json.DownlineListPojo;

import java.util.ArrayList;

public interface IDownlineList {
    void getDownlineList(ArrayList<DownlineListPojo> response);
}
