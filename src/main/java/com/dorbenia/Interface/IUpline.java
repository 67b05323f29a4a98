/*
 * Callback that delivers a list of UplinePojo records to the implementer.
 */
package com.dorbenia.Interface;

import com.dorbenia.Json.UplinePojo;

import java.util.ArrayList;

public interface IUpline {
    void getUplineResult(ArrayList<UplinePojo> uplaine);
}
