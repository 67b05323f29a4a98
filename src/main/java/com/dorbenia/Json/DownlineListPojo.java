package com.dorbenia.Json;

/**
 * A row type that the callbacks name; no caller reads its fields.
 */
public class DownlineListPojo {
}
